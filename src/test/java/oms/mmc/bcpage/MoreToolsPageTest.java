/*
 * Checks that MoreToolActivity builds its page from the ad endpoint's blocks. A LocalServer
 * answers with three blocks of layout types 2, 5 and 9. The test waits until a tool from the
 * type-5 block appears, looks up titles by exact text anywhere in the decor view, and taps one
 * tool's image to see which activity starts.
 */
package oms.mmc.bcpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.pass.ui.activity.LevelActivity;
import com.velviria.fengshui.pass.ui.activity.MoreToolActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A server-driven page (the more-tools page, page 51): its blocks by layout type, and a tool that opens its module. */
@RunWith(RobolectricTestRunner.class)
public class MoreToolsPageTest {
    private LocalServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds one block for page 51. tools comes in pairs of title and module name, so an
     * odd-length array would index past its end. Item ids are id * 10 + i, so block 1's second
     * tool (i = 2) gets 12, and each item's content is an escaped JSON string naming its module.
     */
    private static String block(int id, String title, int layoutType, String... tools) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < tools.length; i += 2) {
            items.append(i > 0 ? "," : "").append("{\"id\":").append(id * 10 + i).append(",\"title\":\"").append(tools[i])
                    .append("\",\"show_title\":1,\"width\":60,\"height\":60,\"img\":\"https://img.example/t.png\",\"extend\":\"{}\",")
                    .append("\"contentType\":\"model\",\"content\":\"{\\\"modulename\\\":\\\"").append(tools[i + 1]).append("\\\"}\"}");
        }
        return "{\"id\":" + id + ",\"page_id\":51,\"title\":\"" + title + "\",\"layout_type\":" + layoutType
                + ",\"show_title\":1,\"margin\":\"10,10,15,15,8,8,8\",\"calravioList\":[" + items + "]}";
    }

    /**
     * Adds every TextView whose text equals text exactly, searching the whole subtree depth first.
     */
    private static void collect(View view, String text, List<View> out) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text, out);
        }
    }

    /**
     * Returns the first match in depth-first order, or null when there is none.
     */
    private static View find(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void theBlocksShowTheirToolsAndATapOpensTheTool() throws Exception {
        server = new LocalServer().answer("/calravio-ad/ad", "{\"data\":["
                + block(1, "风水工具", 2, "水平仪", "shuipingyi", "办公风水", "office") + ","
                + block(2, "测算", 5, "每日运势", "yunshi") + ","
                + block(3, "停用", 9, "旧工具", "old") + "]}");
        MoreToolActivity activity = Robolectric.buildActivity(MoreToolActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Rendering of the server answer is detected by the type-5 block's only tool.
        LocalServer.waitFor(() -> find(root, "每日运势") != null);

        // The first title is not in the server answer, so it comes from the page itself; the
        // others are block and tool titles from blocks 1 and 2.
        for (String shown : new String[]{"风水运势工具", "风水工具", "水平仪", "办公风水", "测算", "每日运势"}) {
            assertTrue(shown, find(root, shown) != null);
        }
        assertEquals(null, find(root, "停用")); // layout types past 6 are not shown

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps closer than 500 ms apart count once
        // A tool's title and image share a parent cell, so the image is reached through the
        // title's parent.
        View cell = (View) find(root, "水平仪").getParent();
        cell.findViewById(R.id.vAdBlockContentImage).performClick();
        // The tool whose module name is shuipingyi is expected to open LevelActivity.
        assertEquals(LevelActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
