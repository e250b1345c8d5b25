/*
 * Runs the charity wish form end to end. The screen loads the donation count from the local
 * server. The test then fills in the name, the wish and a birthday picked in a popup, and submits
 * the form. The result dialog spells out the donated amount one digit per child view, and
 * confirm() finds the popup's button by its text.
 */
package com.talvavan.mingdeng.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvavan.mingdeng.R;
import com.talvavan.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GongYiWishActivityTest {
    private LocalServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private static Button confirm(View view) {
        // Compares text with contentEquals, so the button's text can be any CharSequence.
        if (view instanceof Button && "确定".contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        // Depth-first search. The instanceof check is inside the loop condition, so a leaf ends
        // the loop at once, and null means no matching button was found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = confirm(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void charityWishShowsTheDonationsAndTheAmountGivenInTheResult() throws Exception {
        // The public activity answer gives the donation count of 12 and the amount of 305. The
        // update answer returns the lamp and the list id of MD2, the same one the intent passes.
        server = new LocalServer().answer("/activity/public", "{\"number\":\"12\",\"amount\":\"305\"}")
                .answer("/api/update", "{\"status\":\"1\",\"content\":{\"lamp_id\":\"22\",\"list_id\":\"MD2\"}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GongYiWishActivity.class).putExtra("listId", "MD2");
        GongYiWishActivity activity = Robolectric.buildActivity(GongYiWishActivity.class, start).setup().get();
        TextView times = activity.findViewById(R.id.tv_times);
        // The count text is empty until the answer arrives, so the test waits for any text before
        // it compares.
        LocalServer.waitFor(() -> times.getText().length() > 0);
        assertEquals("已累计捐赠12次", times.getText().toString());

        ((EditText) activity.findViewById(R.id.qfmdWishName)).setText("李四");
        ((EditText) activity.findViewById(R.id.qfmdWishContent)).setText("助学");
        long now = SystemClock.uptimeMillis();
        // The birthday field reacts to a touch-down event rather than to a click, so a raw
        // ACTION_DOWN at (1, 1) inside the field opens the picker.
        activity.findViewById(R.id.qfmdWishBirthday).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The picker is shown as a popup window, so its confirm button is found in the
        // application's latest popup rather than in the activity's views.
        confirm(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performClick();
        activity.findViewById(R.id.qfmdWishOk).performClick();
        // The dialog is shown after submitting finishes asynchronously, so the test waits until
        // the latest dialog has the digit row.
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ly_num) != null);

        Dialog result = ShadowDialog.getLatestDialog();
        LinearLayout digits = result.findViewById(R.id.ly_num);
        // The amount 305 has three digits, so there are three child views, and the third holds 5.
        assertEquals(3, digits.getChildCount());
        assertEquals("5", ((TextView) digits.getChildAt(2).findViewById(R.id.tv_num)).getText().toString());
    }
}
