/*
 * Robolectric checks of the main screen's server-driven parts, fed by a LocalServer and an image
 * loader that records URLs instead of fetching them. The first test answers the ad and modal paths
 * with five items, then waits for the bottom bar to take their titles and two-state icons. It taps
 * the floating button and expects a browser screen, closes the button, and opens the fourth tab,
 * whose page must show the served group and item titles. The second test loads a floating button's
 * layout twice and expects one child.
 */
package oms.mmc.bcview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.pass.ui.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import config.DragViewConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import oms.mmc.bcview.drag.BCDragView;
import oms.mmc.fast.base.image.ImageLoader2;
import oms.mmc.fast.base.image.ImageLoaderManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's bottom bar and floating button, as the server's ad config (timings navigation, homeFloatView) sets them,
 * and its CalraVio tab, a server-driven page. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenBCViewsTest {
    /**
     * Both tests assign this field, because stopServer calls stop on it after every test.
     */
    private LocalServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** The app's image loader fetches from the web; here each URL gives a plain colour and is recorded. */
    static class ColourLoader implements ImageLoader2 {
        /**
         * Each URL handed to a load method is added here, so a test can check which image strings
         * the screen asked for.
         */
        final List<String> loaded = new ArrayList<>();

        public void loadImage(Activity a, Object url, ImageView view, int delay) { loaded.add(String.valueOf(url)); }
        public void loadImageToRound(Activity a, Object url, ImageView view, int delay) { loaded.add(String.valueOf(url)); }
        public void loadGif(Activity a, Object url, ImageView view, int delay) { loaded.add(String.valueOf(url)); }
        public void preloadImage(Activity a, Object url) { }
        public void loadImageImmediate(Activity a, Object url, ImageView view, FrameLayout box, int delay) { loaded.add(String.valueOf(url)); }
        public void loadImageOrGif(Activity a, Object url, ImageView view, int delay) { loaded.add(String.valueOf(url)); }
        /**
         * This returns red for a URL ending in "on.png" and grey for any other, so the selected
         * and unselected states of an icon come out as different drawables.
         */
        public void getCacheImageAsDrawable(Activity a, Object url, Function1<? super Drawable, Unit> callback) {
            callback.invoke(new ColorDrawable(String.valueOf(url).endsWith("on.png") ? Color.RED : Color.GRAY));
        }
    }

    /**
     * This is a depth-first search that succeeds on the first TextView whose whole text equals the
     * given string. A partial match does not count.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theBarTakesTheServersIconsAndTitlesAndTheFloatingButtonOpensItsPage() throws Exception {
        com.velviria.fengshui.run.LaunchApp.startProviders(RuntimeEnvironment.getApplication());
        ColourLoader images = new ColourLoader();
        ImageLoaderManager.getInstance().setImageLoader(images);
        String icons = "https://img.example/off.png,https://img.example/on.png";
        StringBuilder list = new StringBuilder();
        // This builds five items with ids 1 to 5, titles T1 to T5 and pages t1.html to t5.html,
        // all with the same two-icon image field.
        for (int i = 1; i <= 5; i++) {
            // type 2 is no pop-up: the same answer serves the bar, the button and the pop-ups
            list.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"T").append(i)
                    .append("\",\"type\":\"2\",\"img\":\"").append(icons).append("\",\"width\":\"40\",\"height\":\"40\",")
                    .append("\"content_type\":\"internal-url\",\"content\":\"https://tools.example/t").append(i)
                    .append(".html\",\"show_close_button\":1,\"track_point\":\"\",\"extend\":\"{}\"}");
        }
        // The ad path answers page 50 with one group, "精选", holding one item, "八字精批". The modal
        // path answers with code 0 and the five items.
        server = new LocalServer().answer("/calravio-ad/ad", "{\"data\":[{\"id\":1,\"page_id\":50,\"title\":\"精选\","
                        + "\"layout_type\":1,\"show_title\":1,\"width\":200,\"height\":30,\"calravioList\":[{\"id\":10,"
                        + "\"title\":\"八字精批\",\"show_title\":1,\"extend\":\"{}\",\"contentType\":\"internal-url\","
                        + "\"content\":\"https://tools.example/bazi.html\"}]}]}")
                .answer("/calravio-ad/modal", "{\"code\":0,\"data\":{\"click_intercept\":1,\"list\":[" + list + "]}}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioButton tab1 = main.findViewById(com.velviria.fengshui.R.id.vBCNavigationTab1);
        RadioButton tab5 = main.findViewById(com.velviria.fengshui.R.id.vBCNavigationTab5);
        // Index 1 of getCompoundDrawables is the top drawable. The last tab getting one means the
        // server's answer has reached the bar.
        LocalServer.waitFor(() -> tab5.getCompoundDrawables()[1] != null);

        assertEquals("T1", tab1.getText().toString());
        assertEquals("T5", tab5.getText().toString());
        // The two recorded colours are combined into a state list, one drawable per checked state.
        assertTrue(tab1.getCompoundDrawables()[1] instanceof StateListDrawable);

        View button = main.findViewById(R.id.vBCMoveFrameLayout);
        assertEquals(View.VISIBLE, main.findViewById(R.id.vBCDragView).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vBCViewClose).getVisibility());
        assertTrue(images.loaded.contains(icons));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Any activity started so far is cleared, so the next assertion sees only what the tap
        // starts.
        shadowOf(main).clearNextStartedActivities();
        long now = SystemClock.uptimeMillis();
        // The down and up events come 50 ms apart at the same point, so the button receives a tap
        // rather than a drag.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("com.velviria.fengshui.pass.ui.activity.WebBrowserActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.vBCViewClose).performClick();
        // Clicking the close view hides the whole floating view, not just the close control.
        assertTrue(main.findViewById(R.id.vBCDragView).getVisibility() == View.GONE);

        // the CalraVio tab is a server-driven page (page 50)
        main.findViewById(com.velviria.fengshui.R.id.vBCNavigationTab4).performClick();
        View tab = null;
        // The fourth tab's page is found by its fragment class among all the activity's fragments.
        for (androidx.fragment.app.Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.velviria.fengshui.pass.ui.fragment.CalraVioTabFragment) tab = page.getView();
        }
        // This is an effectively final copy of the found view, for use inside the lambda below.
        View calraVio = tab;
        LocalServer.waitFor(() -> hasText(calraVio, "八字精批"));
        assertTrue(hasText(calraVio, "精选") && hasText(calraVio, "八字精批"));
    }

    @Test
    public void loadingTheFloatingButtonAgainKeepsOneCopyOfItsLayout() throws Exception {
        // An empty server is started here only so that stopServer has one to stop.
        server = new LocalServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BCDragView drag = new BCDragView(activity);
        // Two loads in a row must leave exactly one child, so a second load must not append
        // another copy of the layout.
        drag.loadDragViewData(activity, new DragViewConfig());
        drag.loadDragViewData(activity, new DragViewConfig());
        assertEquals(1, drag.getChildCount());
    }
}
