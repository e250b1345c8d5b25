/*
 * Checks the prayer-lamp tab against a LocalServer answering the lamp-list and packs paths. The
 * fragment is added with commitNow to a plain AppCompatActivity. The first test waits for the
 * first lamp's name view to appear, then uses the two buttons to switch the pager between its
 * first and second page. The second test checks that the top-left button does not finish a host
 * that is not the main screen.
 */
package com.velviria.fengshui.pass.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's prayer-lamp tab: the server's lamps, and its two buttons switch between the shop and my lamps. */
@RunWith(RobolectricTestRunner.class)
public class MingDengFragmentTest {

    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lampTabListsTheLampsAndSwitchesToMyLamps() throws Exception {
        // Status 1 with a single lamp, and an empty array for packs, so only one lamp row is
        // built.
        server = new LocalServer().answer("/lamp/list", "{\"status\":1,\"content\":[{\"lamp_id\":\"1\",\"name\":\"财运灯\",\"flag\":0}]}")
                .answer("/packs", "[]");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MingDengFragment()).commitNow();
        // The name view only exists once the response has been handled, so the wait polls until
        // findViewById finds it.
        LocalServer.waitFor(() -> activity.findViewById(R.id.qfmdBuyLampName1) != null);
        assertEquals("财运灯", ((TextView) activity.findViewById(R.id.qfmdBuyLampName1)).getText().toString());

        ViewPager pages = activity.findViewById(R.id.viewPager);
        // lampCenter moves the pager to page 1, and lampBuy moves it back to page 0.
        activity.findViewById(R.id.lampCenter).performClick();
        assertEquals(1, pages.getCurrentItem());
        activity.findViewById(R.id.lampBuy).performClick();
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void theMenuButtonOutsideTheMainScreenLeavesTheLampsOpen() throws Exception {
        // An empty lamp list is enough here, since only the button's effect on the host is
        // checked.
        server = new LocalServer().answer("/lamp/list", "{\"status\":1,\"content\":[]}").answer("/packs", "[]");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MingDengFragment()).commitNow();
        activity.findViewById(oms.mmc.R.id.oms_mmc_top_left_btn).performClick();
        assertFalse(activity.isFinishing());
    }
}
