/*
 * Checks the lamp shop's main screen. One test pages through the intro dialog opened from the
 * title bar's right view. The other test lists the lamps the local server returns and opens the
 * detail screen for the one tapped. Each test creates its own server, and the shared tearDown
 * stops it.
 */
package com.talvavan.mingdeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talvavan.mingdeng.activity.LampDetailActivity;
import com.talvavan.mingdeng.model.LampModel;
import com.talvavan.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MDMainActivityTest {
    private LocalServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theIntroPagesThroughAndClosesOnlyFromItsLastPage() throws Exception {
        // Created even though the test needs no answers, because the shared tearDown stops
        // whatever server the test left.
        server = new LocalServer();
        MDMainActivity activity = Robolectric.buildActivity(MDMainActivity.class).setup().get();
        activity.findViewById(R.id.qfmdTitleRightView).performClick();
        Dialog intro = ShadowDialog.getLatestDialog();
        ViewPager pages = intro.findViewById(R.id.content);
        Button done = intro.findViewById(R.id.done);

        // Jumps straight to a page and then reads the button, without sliding through the pages
        // between.
        pages.setCurrentItem(1);
        assertEquals("下一步", done.getText().toString());
        // On a page before the last, the button must not be clickable, so it cannot close the
        // intro early.
        assertFalse(done.isClickable());
        // At index 3 the button must read as the final step, and the tap on the next line must
        // close the dialog.
        pages.setCurrentItem(3);
        assertEquals("我知道了", done.getText().toString());
        done.performClick();
        assertFalse(intro.isShowing());
    }

    @Test
    public void lampShopListsTheServersLampsAndOpensOneToBuy() throws Exception {
        // The two lamps arrive in the order id 2 then id 1, and only id 1 has flag 1. The packs
        // list is empty, so only lamps fill the screen.
        server = new LocalServer().answer("/lamp/list", "{\"status\":1,\"content\":[{\"lamp_id\":\"2\",\"name\":\"学业灯\",\"flag\":0},"
                + "{\"lamp_id\":\"1\",\"name\":\"财运灯\",\"flag\":1}]}").answer("/packs", "[]");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MDMainActivity.class);
        MDMainActivity activity = Robolectric.buildActivity(MDMainActivity.class, start).setup().get();
        // The first slot may not exist until the list has been inflated, so the wait checks for
        // its presence before it reads the text.
        LocalServer.waitFor(() -> activity.findViewById(R.id.qfmdBuyLampName1) != null
                && "财运灯".contentEquals(((TextView) activity.findViewById(R.id.qfmdBuyLampName1)).getText()));

        // The list is shown newest first, three to a row; the hot lamp carries its badge.
        assertEquals("财运灯", ((TextView) activity.findViewById(R.id.qfmdBuyLampName1)).getText().toString());
        assertEquals("学业灯", ((TextView) activity.findViewById(R.id.qfmdBuyLampName2)).getText().toString());
        // The mask on the first slot is shown for the lamp whose flag is 1.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qfmdBuyLampMask1).getVisibility());
        // With only two lamps, the third slot's buy button is hidden but still takes its space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.qfmdBuyLampCommit3).getVisibility());
        // The recorded request path is the full /api/v2/lamp/list, longer than the path the answer
        // was registered under.
        assertTrue(server.requests.contains("GET /api/v2/lamp/list"));

        // The first slot's buy button opens the detail screen, and it passes along the lamp shown
        // in that slot, which here is id 1.
        activity.findViewById(R.id.qfmdBuyLampCommit1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LampDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", ((LampModel) detail.getSerializableExtra("lamp")).getLamp_id());
    }
}
