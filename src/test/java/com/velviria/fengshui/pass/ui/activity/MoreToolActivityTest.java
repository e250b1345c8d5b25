/*
 * Serves a single tool block for the more-tools page through a LocalServer and waits for its image
 * entry to appear. It then checks that clicking the entry starts the level screen.
 */
package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** More tools: the server's tool block (page 51); a tool opens its module. */
@RunWith(RobolectricTestRunner.class)
public class MoreToolActivityTest {

    @Test
    public void moreToolsListsTheToolsAndOpensTheLevel() throws Exception {
        // One section with one tool whose content names the module shuipingyi. The assertion
        // checks that this module opens LevelActivity.
        LocalServer server = new LocalServer().answer("/calravio-ad/ad", "{\"data\":[{\"id\":51,\"page_id\":51,\"title\":\"工具\","
                + "\"layout_type\":1,\"status\":1,\"show_title\":1,\"margin\":\"10,10,15,15,8,8,8\",\"calravioList\":[{\"id\":1,"
                + "\"section_id\":51,\"title\":\"水平仪\",\"img\":\"http://127.0.0.1:9/img/level.png\",\"width\":60,\"height\":60,"
                + "\"status\":1,\"show_title\":1,\"contentType\":\"model\",\"content\":\"{\\\"modulename\\\":\\\"shuipingyi\\\"}\"}]}]}");
        try {
            MoreToolActivity activity = Robolectric.buildActivity(MoreToolActivity.class).setup().get();
            // The block view only exists once the ad answer is parsed and rendered, so a non-null
            // lookup marks the block as shown.
            LocalServer.waitFor(() -> activity.findViewById(R.id.vAdBlockContentImage) != null);
            View level = activity.findViewById(R.id.vAdBlockContentImage);

            // Advances Robolectric's system clock one second before the click, so any time-based
            // check in the click path sees that time has passed.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            level.performClick();

            // Robolectric records the started activity instead of running it, so the test reads
            // its target class from the recorded intent.
            assertEquals(LevelActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Stopped in finally so a failed wait or assertion does not leave the server running.
            server.stop();
        }
    }
}
