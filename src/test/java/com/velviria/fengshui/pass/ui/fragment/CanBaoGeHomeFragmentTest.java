/*
 * Checks the shop tab fragment hosted in a plain FragmentActivity. Each test gets a fresh shop
 * server from ShopFixtures, stopped afterwards. One test closes a separate shop screen through its
 * whole lifecycle, then sends the sign-in broadcast, and expects the tab to be the loader's
 * listener again. The other checks that the tab's back button does not finish its host.
 */
package com.velviria.fengshui.pass.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.talvavan.testing.LocalServer;
import com.velviria.cangbaoge.activity.CbgChoiceActivity;
import com.velviria.cangbaoge.helper.ShengPinDataLoader;
import com.velviria.cangbaoge.testing.ShopFixtures;
import com.velviria.fengshui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CanBaoGeHomeFragmentTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopFixtures.shopServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signingInAfterTheShopScreenClosedReloadsForTheShopTab() {
        FragmentActivity main = Robolectric.setupActivity(FragmentActivity.class);
        CanBaoGeHomeFragment tab = new CanBaoGeHomeFragment();
        // commitNow adds the fragment synchronously, so its view and receivers exist before the
        // next step.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // the drawer's 我的藏宝阁 opens the shop screen, then Back closes it
        Robolectric.buildActivity(CbgChoiceActivity.class).setup().pause().stop().destroy();

        main.sendBroadcast(new Intent("mmc.talvavan.login.action"));
        ShadowLooper.idleMainLooper();
        // assertSame requires this very tab instance to be the loader's registered listener after
        // the broadcast is delivered.
        assertSame(tab, ShengPinDataLoader.getInstance().mOnDataLoadFinshListener);
    }

    @Test
    public void theMenuButtonOutsideTheMainScreenLeavesTheShopOpen() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CanBaoGeHomeFragment()).commitNow();
        host.findViewById(R.id.cbg_back_btn).performClick();
        // The back button must leave the host running when the tab is not inside the main screen.
        assertFalse(host.isFinishing());
    }
}
