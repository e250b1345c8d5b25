/*
 * Drives CbgWishActivity through writing a wish for an owned ShengPin, against a LocalServer that
 * answers the wish request. A wish needs a name, its content and a birthday picked from a popup.
 * Confirming it goes through a dialog, posts the wish, stores it on the ShengPin in
 * CangBaoGeDbManager, and finishes the activity with the updated ShengPin as its result. Without a
 * birthday the form is rejected with a toast and nothing is posted. With isupdate true, the newly
 * typed name replaces the one the ShengPin arrived with.
 */
package com.velviria.cangbaoge.writewish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.talvavan.testing.LocalServer;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.db.CangBaoGeDbManager;
import com.velviria.cangbaoge.model.bean.ShengPin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CbgWishActivityTest {

    /**
     * A fresh server is started for each test, so server.requests only holds requests made during
     * that test.
     */
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer().answer("/treasure/user/goods/wish", "{\"status\":1,\"content\":{\"user_wish_id\":31}}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Depth-first search for the first Button whose text equals the given text. It returns null
     * when no Button matches.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Passes the ShengPin as a serializable extra with isupdate false, and runs the activity
     * through setup so its views exist and it is resumed.
     */
    private CbgWishActivity open(ShengPin shengPin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CbgWishActivity.class)
                .putExtra("shengpin", shengPin).putExtra("isupdate", false);
        return Robolectric.buildActivity(CbgWishActivity.class, intent).setup().get();
    }

    private static void pickBirthday(CbgWishActivity activity) {
        EditText birthday = activity.findViewById(R.id.cbgWishBirthday);
        long now = SystemClock.uptimeMillis();
        // A raw ACTION_UP touch, not a click, is what opens the date picker popup on the birthday
        // field.
        birthday.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // The picker is a PopupWindow, found as the latest one the application's shadow recorded.
        // Its 确定 button confirms the date it shows.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findButton(picker.getContentView(), "确定").performClick();
    }

    @Test
    public void aWrittenWishIsSentSavedOnTheGoodsAndHandedBack() throws Exception {
        ShengPin owned = new ShengPin();
        owned.setUser_goods_id(7);
        owned.setGoods_id(3);
        CbgWishActivity activity = open(owned);

        ((EditText) activity.findViewById(R.id.cbgWishName)).setText("张三");
        ((EditText) activity.findViewById(R.id.cbgWishContent)).setText("家宅平安");
        pickBirthday(activity);
        // Submitting shows a confirmation dialog, and that dialog's ok button sends the wish.
        activity.findViewById(R.id.cbgWishOk).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cbg_dialog_ok).performClick();
        // The activity finishes only after the wish has been handled, so polling isFinishing waits
        // for the whole round trip.
        LocalServer.waitFor(activity::isFinishing);

        assertTrue(server.requests.contains("POST /treasure/user/goods/wish"));
        // The result code is WishFragment's constant. The result intent hands the ShengPin back
        // under "shengpin" with the wish filled in.
        assertEquals(WishFragment.WISH_RESULT_CODE, shadowOf(activity).getResultCode());
        ShengPin returned = (ShengPin) shadowOf(activity).getResultIntent().getSerializableExtra("shengpin");
        assertEquals("张三", returned.getWish_name());
        assertEquals("家宅平安", returned.getWish_content());
        // The stored record is looked up by user goods id 7. It must carry the typed name and a
        // wish status of normal.
        ShengPin stored = CangBaoGeDbManager.getInstance(activity).findShengPinByUserGoodsId(7);
        assertEquals("张三", stored.getWish_name());
        assertEquals("normal", stored.getWish_status());
    }

    @Test
    public void aWishWithoutBirthdayIsNotSent() {
        ShengPin owned = new ShengPin();
        owned.setUser_goods_id(8);
        CbgWishActivity activity = open(owned);

        ((EditText) activity.findViewById(R.id.cbgWishName)).setText("张三");
        ((EditText) activity.findViewById(R.id.cbgWishContent)).setText("家宅平安");
        activity.findViewById(R.id.cbgWishOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("/wish"))); // the Application's start-up requests aside
    }

    @Test
    public void anEditedWishKeepsTheNewName() throws Exception {
        ShengPin owned = new ShengPin();
        owned.setUser_goods_id(9);
        // The ShengPin arrives with an earlier name and isupdate true. The name handed back must
        // be the newly typed one, not the one it arrived with.
        owned.setWish_name("李四");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CbgWishActivity.class)
                .putExtra("shengpin", owned).putExtra("isupdate", true);
        CbgWishActivity activity = Robolectric.buildActivity(CbgWishActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.cbgWishName)).setText("张三");
        ((EditText) activity.findViewById(R.id.cbgWishContent)).setText("家宅平安");
        pickBirthday(activity);
        activity.findViewById(R.id.cbgWishOk).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cbg_dialog_ok).performClick();
        LocalServer.waitFor(activity::isFinishing);

        ShengPin returned = (ShengPin) shadowOf(activity).getResultIntent().getSerializableExtra("shengpin");
        assertEquals("张三", returned.getWish_name());
    }
}
