/*
 * Checks the wish form on WishActivity: each missing field stops the save with its own toast, and
 * a complete form is posted to the server and returned to the caller. The test fills the name,
 * opens the birthday picker by a touch and confirms it through its button, then enters the wish
 * text. The LocalServer answers the update path with a saved lamp, whose list id must come back in
 * the result intent. button() finds the picker's confirm button by its label, since the popup's
 * views have no known ids.
 */
package com.talvavan.mingdeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.talvavan.mingdeng.R;
import com.talvavan.mingdeng.model.MyLampModel;
import com.talvavan.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WishActivityTest {
    private LocalServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Depth-first search of the view tree for the first Button whose text equals the given label,
     * or null when none matches.
     */
    private static Button button(View view, String text) {
        // contentEquals compares against the CharSequence getText() returns, which may not be a
        // String.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theWishNeedsNameBirthdayAndTextAndIsSavedOnTheLamp() throws Exception {
        server = new LocalServer().answer("/api/update",
                "{\"status\":\"1\",\"content\":{\"lamp_id\":\"1\",\"list_id\":\"MD1\",\"wish_bless\":\"张三\",\"wish_content\":\"平安\"}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WishActivity.class).putExtra("listId", "MD1");
        WishActivity activity = Robolectric.buildActivity(WishActivity.class, start).setup().get();
        ((EditText) activity.findViewById(R.id.qfmdWishName)).setText("张三");
        activity.findViewById(R.id.qfmdWishOk).performClick();
        assertEquals("请输入生日", ShadowToast.getTextOfLatestToast());

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1) with no meta state is what opens the date picker here;
        // the picker is shown in a PopupWindow rather than a dialog.
        activity.findViewById(R.id.qfmdWishBirthday).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirms the picker's preselected date, which is enough to fill the birthday.
        button(picker.getContentView(), "确定").performClick();
        activity.findViewById(R.id.qfmdWishOk).performClick();
        assertEquals("请输入心愿", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.qfmdWishContent)).setText("平安");
        activity.findViewById(R.id.qfmdWishOk).performClick();
        // The save is asynchronous; the screen finishes only after the server's answer has been
        // handled.
        LocalServer.waitFor(activity::isFinishing);

        assertTrue(server.requests.contains("POST /api/update"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the lamp parsed from the server's content, so its list_id is the
        // server's MD1.
        assertEquals("MD1", ((MyLampModel) shadowOf(activity).getResultIntent().getSerializableExtra("data")).getList_id());
    }
}
