/*
 * Signs a user in, opens the VIP benefits page against StandInServer and checks its two lists. The
 * gift list comes first, and its header row holds the benefits list. The test then claims the
 * first benefit and reads the confirmation dialog. Each wait polls until an adapter exists and
 * holds the expected count, since both lists fill from server answers.
 */
package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.R;
import com.velviria.fengshui.run.StandInServer;
import com.velviria.talvavan.login.core.LoginManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The VIP benefits page of a signed-in user, against the stand-in server: its two lists, and claiming a benefit. */
@RunWith(RobolectricTestRunner.class)
public class MemberDiscountActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start("stand-in-server-vip.log");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void benefitsAreListedAndOneIsClaimed() throws Exception {
        // Login happens before the activity starts, so the page loads as a signed-in user.
        LoginManager.getMsgHandler().login(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(MemberDiscountActivity.class).setup().get();
        RecyclerView gifts = activity.findViewById(R.id.rv_content);
        LocalServer.waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 4);
        assertEquals(4, gifts.getAdapter().getItemCount());   // the user header and three gifts
        // The benefits RecyclerView lives in the gift list's header row, which only exists after a
        // layout pass binds it.
        layOut(activity);
        RecyclerView benefits = activity.findViewById(R.id.rv_header);   // in the list's header
        LocalServer.waitFor(() -> benefits.getAdapter() != null && benefits.getAdapter().getItemCount() == 2);
        // A second layout pass gives the benefits list its child rows; child 0 is the first row
        // laid out.
        layOut(activity);
        benefits.getChildAt(0).performClick();
        // The claim answer comes back from the server, so the test waits for a dialog that is
        // showing before reading its text.
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView claimed = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("会员首单礼券已领取", claimed.getText().toString());
    }

    /**
     * A fixed 720x1280 exact layout of the whole window, which makes lists bind their rows.
     */
    private static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
    }
}
