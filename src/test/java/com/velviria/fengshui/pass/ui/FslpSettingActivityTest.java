/*
 * Exercises the settings screen and what it opens: the reminder switch's stored preference, the
 * rows that start the help list and the version page, the help list leading into a paged guide,
 * and the version text. Activities are built with Robolectric, and started intents are read from
 * the shadow rather than launched.
 */
package com.velviria.fengshui.pass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.activity.AppVersionActivity;
import com.velviria.fengshui.pass.ui.activity.HelpContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings, the help pages it opens, and the version page. */
@RunWith(RobolectricTestRunner.class)
public class FslpSettingActivityTest {

    @Test
    public void theDailyReminderSwitchIsSavedAndTheRowsOpenHelpAndVersion() {
        FslpSettingActivity settings = Robolectric.buildActivity(FslpSettingActivity.class).setup().get();
        settings.findViewById(R.id.fslp_setting_notify_fengshui).performClick();
        // Each read's default is the opposite of the expected value, so the assertion passes only
        // if the click wrote the key: the first click stores false, the second stores true.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("fengshui_tixing", true));
        settings.findViewById(R.id.fslp_setting_notify_fengshui).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("fengshui_tixing", false));

        settings.findViewById(R.id.fslp_setting_shuoming).performClick();
        assertEquals(HelpInfoActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.fslp_setting_version).performClick();
        assertEquals(AppVersionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHelpEntryOpensItsGuideWhichTurnsToTheNextPictureThenCloses() {
        HelpInfoActivity help = Robolectric.buildActivity(HelpInfoActivity.class).setup().get();
        ListView list = help.findViewById(R.id.g_listview);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking the second entry, at position 1, is expected to put 2 into "extra_tag".
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent guide = shadowOf(help).getNextStartedActivity();
        assertEquals(2, guide.getIntExtra("extra_tag", 0));

        // The guide is built from the captured intent, so it receives the same extra.
        HelpContentActivity content = Robolectric.buildActivity(HelpContentActivity.class, guide).setup().get();
        TextView button = content.findViewById(R.id.fslp_guide_button);
        button.performClick();
        // The first click turns the page and changes the button to the confirm text while the
        // screen stays open; only the second click finishes it.
        assertEquals(content.getString(R.string.fslp_guide_confirm), button.getText().toString());
        assertFalse(content.isFinishing());
        button.performClick();
        assertTrue(content.isFinishing());
    }

    @Test
    public void theVersionPageShowsTheInstalledVersion() throws Exception {
        AppVersionActivity version = Robolectric.buildActivity(AppVersionActivity.class).setup().get();
        // The expected text is built from the installed package's versionName, so it follows
        // whatever version the build sets.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        assertEquals("当前版本：" + name, ((TextView) version.findViewById(R.id.fslp_app_version_page_version)).getText().toString());
    }
}
