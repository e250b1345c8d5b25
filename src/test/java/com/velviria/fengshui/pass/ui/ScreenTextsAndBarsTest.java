/*
 * Guards against screens that display a view's own resource id name as text, and against screens
 * showing two title bars. A recursive walk over the shown views collects every TextView whose
 * text, reduced to letters and digits, equals its id name. The feng shui screens and the guide
 * dialog must yield nothing. The second test checks which bar each kind of screen uses: its own
 * top bar, the action bar, or a toolbar holding its menu action.
 */
package com.velviria.fengshui.pass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMainActivity;
import com.velviria.fengshui.pass.ui.activity.JiaJvFengshuiActivity;
import com.velviria.fengshui.pass.ui.activity.OfficeFengshuiActivity;
import com.velviria.fengshui.pass.ui.activity.WatchWaterWindActivity;
import com.velviria.fengshui.pass.ui.dialog.ShiJingGuideDialog;
import com.velviria.huangli.R;
import com.velviria.huangli.activity.ZeriCollectActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The written layouts on the screens a user reaches: words, not view ids, as text; one title bar a screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTextsAndBarsTest {

    /**
     * Keeps only ASCII letters and digits and lowercases the rest, so an id "fslp_title" and a
     * text "Fslp Title" both become "fslptitle". Chinese text reduces to an empty string and never
     * matches an id.
     */
    private static String plain(CharSequence text) {
        return text.toString().replaceAll("[^A-Za-z0-9]", "").toLowerCase();
    }

    /** Each shown TextView under the view whose text is its own id name, as "id=text". */
    private static void idNamesShown(View view, StringBuilder out) {
        // A hidden view ends the walk for its whole subtree, so text inside hidden containers is
        // never reported.
        if (!view.isShown()) return;
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            String name = view.getResources().getResourceEntryName(view.getId());
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0 && plain(text).equals(plain(name))) out.append(name).append('=').append(text).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) idNamesShown(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static String idNamesShown(Activity activity) {
        // Idles the main looper first, so posted work that sets texts or visibility has run before
        // the walk.
        ShadowLooper.idleMainLooper();
        StringBuilder out = new StringBuilder();
        idNamesShown(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    @Test
    public void fengShuiScreensAndGuidesShowWordsNotViewIds() {
        for (Class<? extends Activity> screen : Arrays.asList(
                OfficeFengshuiActivity.class, JiaJvFengshuiActivity.class, WatchWaterWindActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // The screen's simple name is the failure message, and any offending view appears as
            // "id=text" in the reported difference.
            assertEquals(screen.getSimpleName(), "", idNamesShown(activity));
        }
        AppCompatActivity host = Robolectric.buildActivity(JiaJvFengshuiActivity.class).setup().get();
        ShiJingGuideDialog guide = new ShiJingGuideDialog();
        guide.show(host.getSupportFragmentManager(), "guide");
        // DialogFragment.show commits its transaction asynchronously, so the looper is idled
        // before the dialog and its window exist.
        ShadowLooper.idleMainLooper();
        StringBuilder shown = new StringBuilder();
        idNamesShown(guide.getDialog().getWindow().getDecorView(), shown);
        assertEquals("", shown.toString());
    }

    @Test
    public void eachScreenShowsOneTitleBar() {
        // a screen that draws its own top bar gets no action bar from the app theme
        JiaJvFengshuiActivity home = Robolectric.buildActivity(JiaJvFengshuiActivity.class).setup().get();
        assertNull(home.getSupportActionBar());
        assertTrue(home.getTopBarView().isShown());

        // the Zi Wei screens use the action bar as their title bar
        ElrevanMainActivity ziWei = Robolectric.buildActivity(ElrevanMainActivity.class).setup().get();
        assertNotNull(ziWei.getSupportActionBar());
        assertTrue(ziWei.getSupportActionBar().isShowing());

        // the almanac's toolbar is its bar, and its menu action sits in it rather than in the overflow
        ZeriCollectActivity almanac = Robolectric.buildActivity(ZeriCollectActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(almanac.getToolbar().isShown());
        View topBar = almanac.getTopBarView();
        // A missing top bar and a hidden one both count as no second bar.
        assertTrue(topBar == null || !topBar.isShown());
        // The menu action is looked up as a view in the activity, which finds it only when it is
        // laid out in the toolbar rather than held in the overflow menu.
        View delete = almanac.findViewById(R.id.alc_menu_zeri_collect_del);
        assertNotNull(delete);
        assertTrue(delete.isShown());
    }
}
