/*
 * Shows the subscribe reminder over a bare activity and clicks its views, checking the
 * show-reminder preference and the popup's status after each click. MmkvUtils.init runs before the
 * flag is first saved or read.
 */
package oms.mmc.fslp.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.enums.PopupStatus;
import com.velviria.fengshui.lib_base.utils.MmkvUtils;
import com.velviria.fengshui.pass.PassPreferences;

import oms.mmc.fslp.compass.ui.dialog.SubscribeNotifyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The subscribe reminder: "don't show again" turns the reminder off (and back on when unticked); "later" closes it. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeNotifyDialogTest {

    @Test
    public void dontShowAgainTurnsTheReminderOff() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MmkvUtils.init(activity);
        PassPreferences.Companion.getInstance().saveIsShowSubscribeDialog(true);
        SubscribeNotifyDialog dialog = new SubscribeNotifyDialog(activity);
        dialog.show();
        // Idling lets the popup finish showing so that its views can be found.
        ShadowLooper.idleMainLooper();

        CheckBox noShow = dialog.findViewById(R.id.vNoShowCb);
        // Each click toggles the box, and the preference follows the tick: ticked turns the
        // reminder off, and unticked turns it back on.
        noShow.performClick();
        assertFalse(PassPreferences.Companion.getInstance().getIsShowSubscribeDialog());
        noShow.performClick();
        assertTrue(PassPreferences.Companion.getInstance().getIsShowSubscribeDialog());

        dialog.findViewById(R.id.vLaterUseTv).performClick();
        // Closing is posted, so the looper is idled before the status can read Dismiss.
        ShadowLooper.idleMainLooper();
        assertEquals(PopupStatus.Dismiss, dialog.getPopupStatus());
    }
}
