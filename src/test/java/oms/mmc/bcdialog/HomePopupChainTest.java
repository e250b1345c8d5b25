/*
 * Drives the main screen's pop-up chain against a LocalServer that answers the modal and ad
 * endpoints with canned JSON. Each test starts a fresh server and the app's providers, builds a
 * bare FragmentActivity and asks DialogCheckManager to show its dialogs. It then watches the
 * latest shadow dialog, because the dialogs appear only after the server answers. The
 * click_intercept flag in the modal answer decides whether clicking a pop-up's content ends the
 * chain or lets the next pop-up follow.
 */
package oms.mmc.bcdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.pass.ui.dialog.check.DialogCheckManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's server-driven pop-ups, chained as the main screen asks for them (DialogCheckManager). */
@RunWith(RobolectricTestRunner.class)
public class HomePopupChainTest {
    /**
     * Every test has to assign this before it finishes, because stopServer dereferences it
     * unconditionally.
     */
    private LocalServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds one pop-up entry as JSON. pageId is inserted raw, so callers pass either null or an
     * already quoted string such as "\"16\"", while width and height are fixed at 300 and the
     * close button is on.
     */
    private static String popup(int id, String type, String pageId) {
        return "{\"id\":" + id + ",\"title\":\"p" + id + "\",\"type\":\"" + type + "\",\"page_id\":" + pageId
                + ",\"content\":\"https://tools.example/p" + id + ".html\",\"content_type\":\"internal-url\",\"close_type\":3,"
                + "\"img\":\"https://img.example/img/p.png\",\"width\":\"300\",\"height\":\"300\",\"show_close_button\":1,"
                + "\"track_point\":\"\",\"extend\":\"{}\"}";
    }

    /**
     * Serves two pop-ups, the first (type 0) with no page and the second (type 1) bound to page
     * 16, plus one ad block for page 16. It then starts the chain and returns once the first
     * dialog exists and enough time has passed for a click to register.
     */
    private FragmentActivity showHomePopups(int clickIntercept) throws Exception {
        server = new LocalServer()
                .answer("/calravio-ad/modal", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"click_intercept\":" + clickIntercept
                        + ",\"list\":[" + popup(1, "0", "null") + "," + popup(2, "1", "\"16\"") + "]}}")
                .answer("/calravio-ad/ad", "{\"data\":[{\"id\":1,\"page_id\":16,\"title\":\"风水好物\",\"layout_type\":1,"
                        + "\"show_title\":1,\"calravioList\":[{\"id\":10,\"title\":\"貔貅\",\"show_title\":1,\"extend\":\"{}\","
                        + "\"contentType\":\"internal-url\",\"content\":\"https://tools.example/a.html\"}]}]}");
        com.velviria.fengshui.run.LaunchApp.startProviders(org.robolectric.RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogCheckManager.instance.showDialogFunc1(activity);
        // Blocks until the condition holds, since the pop-up is built only after the modal answer
        // comes back.
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps closer than 500 ms apart count once
        return activity;
    }

    /**
     * Collects the text of every TextView under view, depth first, into out and returns that same
     * list, so nested dialog layouts can be searched for the ad titles.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void closingAPopupShowsTheNextOneWithItsAdBlocks() throws Exception {
        showHomePopups(1);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // The first pop-up has no page, so its dialog has no ad list view.
        assertNull(first.findViewById(R.id.vDialogListView));

        // Closing the first pop-up moves the chain on to the second. The wait targets the ad block
        // titles, because they are only present once the page 16 block has been rendered into the
        // new dialog.
        first.findViewById(R.id.vDialogClose).performClick();
        LocalServer.waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())
                .containsAll(List.of("风水好物", "貔貅")));
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        // Being bound to page 16, the second pop-up gains the list view that holds the ad
        // endpoint's block and its item.
        assertNotNull(second.findViewById(R.id.vDialogListView));
        assertTrue(texts(second.getWindow().getDecorView(), new ArrayList<>()).containsAll(List.of("风水好物", "貔貅")));
    }

    @Test
    public void aPopupWhoseHeightIsLeftEmptyShowsAtTheDefaultHeight() throws Exception {
        // Only the modal endpoint is answered here, with the single type-0 pop-up whose height
        // string is replaced by an empty one.
        server = new LocalServer().answer("/calravio-ad/modal", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"click_intercept\":1,\"list\":["
                + popup(1, "0", "null").replace("\"height\":\"300\"", "\"height\":\"\"") + "]}}");
        com.velviria.fengshui.run.LaunchApp.startProviders(org.robolectric.RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogCheckManager.instance.showDialogFunc1(activity);
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The expected height is 345 dp converted with round-half-up. At density 1.5, for example,
        // 345 × 1.5 + 0.5 = 518.0, which gives 518 pixels, so the check holds at whatever density
        // the runner uses.
        assertEquals((int) (345 * activity.getResources().getDisplayMetrics().density + 0.5f),
                popup.findViewById(R.id.vDialogBg).getLayoutParams().height);
    }

    /**
     * With click_intercept 0, clicking the first pop-up's image opens its page in a web browser
     * activity, and the second pop-up never shows.
     */
    @Test
    public void aClickedPopupOpensItsPageAndTheServersInterceptSkipsTheRest() throws Exception {
        FragmentActivity activity = showHomePopups(0);
        Dialog first = ShadowDialog.getLatestDialog();

        first.findViewById(R.id.vDialogBg).performClick();
        // Waits for both the started activity and the dismissed dialog, then for every pending
        // server answer, so a late second dialog would have had its chance to appear.
        LocalServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null && !first.isShowing());
        LocalServer.waitForAnswers();

        assertEquals("com.velviria.fengshui.pass.ui.activity.WebBrowserActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(first.isShowing());
        // The latest dialog is still the first one, which shows that the chain stopped instead of
        // moving on to pop-up 2.
        assertEquals(first, ShadowDialog.getLatestDialog());
    }
}
