/*
 * Shows the sign-in prompt through TipsDialogs.loginTips while signed out. The test presses the
 * submit button and checks that the prompt closes and the user is signed in. A second call while
 * signed in shows no new dialog. The message handler must be initialised with the activity and
 * given a click handler before the prompt is used.
 */
package elrevan.dialog.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.velviria.talvavan.login.core.DefaultMsgClick;
import com.velviria.talvavan.login.core.LoginManager;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The prompt after a year reading is bought: signed-out users are asked to sign in, signed-in
 * users are not asked.
 */
@RunWith(RobolectricTestRunner.class)
public class TipsDialogsTest {

    @Test
    public void loginTipsAsksOnlyWhenSignedOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init ties the handler to this activity before isLogin or the prompt is used.
        LoginManager.getMsgHandler().init(activity);
        // as AppInitializer does at start
        LoginManager.getMsgHandler().setMsgClick(new DefaultMsgClick());
        assertFalse(LoginManager.getMsgHandler().isLogin());

        TipsDialogs.loginTips(activity);
        // Robolectric records shown dialogs, so the latest one is the prompt that loginTips just
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.elrevan_dialog_login_tips),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // the submit button signs in through the sign-in service and closes the prompt
        dialog.findViewById(R.id.tv_submit_left).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(LoginManager.getMsgHandler().isLogin());

        TipsDialogs.loginTips(activity);
        // Getting the same dialog back means the second call opened nothing new, since the user is
        // now signed in.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
