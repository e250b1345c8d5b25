/*
 * Drives the goods detail activity against the local shop server, with the pixiu goods stored in
 * the database before each test. The cases cover buying a plan from the plan popup, opening and
 * saving the wallpaper of a bought treasure, showing the server's count of people who took a
 * goods, and ignoring an area result that arrives before any order dialog. On the buying path, a
 * POST creates the user goods, and only then is PayActivity started for a result with the plan's
 * pay point and the user goods id. An unpaid result must start nothing further and must not
 * broadcast success.
 */
package com.velviria.cangbaoge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvavan.pay.PayActivity;
import com.talvavan.pay.model.PayParams;
import com.talvavan.testing.LocalServer;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.db.CangBaoGeDbManager;
import com.velviria.cangbaoge.helper.AppPrefs;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.order.PayUtils;
import com.velviria.cangbaoge.testing.ShopFixtures;
import com.velviria.cangbaoge.view.ShengPinLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CbgShengPinActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopFixtures.shopServer();
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.setFirstInstall(app, false);
        CangBaoGeDbManager.getInstance(app).insertOrUpdateOneShengPinBaseInfo(ShopFixtures.pixiu());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void buyingAPlanPaysItsPayPointForANewUserGoodsAndTheUnpaidAnswerBuysNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CbgShengPinActivity.class)
                .putExtra("shengpin", ShopFixtures.pixiu());
        CbgShengPinActivity activity = Robolectric.buildActivity(CbgShengPinActivity.class, intent).setup().get();

        // The bottom status image opens the plan popup, which Robolectric reports as the
        // application's latest popup window.
        activity.findViewById(R.id.cbg_sp_operation_item_bottom_status_image).performClick();
        PopupWindow plans = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Buy first sends the POST for a new user goods. The pay activity starts only after that
        // answer arrives, so the test waits for a started-for-result intent.
        plans.getContentView().findViewById(R.id.cbg_taocan_buy_btn).performClick();
        LocalServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        assertTrue(server.requests.contains("POST /treasure/user/goods"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The pay screen is started with PayUtils.PAY_REQ_CODE, and receiveResult below uses that
        // request to route the result back to this activity.
        assertEquals(PayUtils.PAY_REQ_CODE, started.requestCode);
        Intent pay = started.intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        PayParams params = (PayParams) pay.getSerializableExtra("com_velviria_pay_intent_params");
        // Whitespace is stripped so the JSON checks do not depend on how the product string is
        // formatted. Both values must appear as JSON strings.
        String products = params.getProductString().replaceAll("\\s", "");
        assertTrue(products, products.contains("\"id\":\"goods1_30\""));
        assertTrue(products, products.contains("\"user_goods_id\":\"55\""));

        // An OK result code alone does not mean paid. With pay_status 4, the activity must act as
        // if nothing was bought.
        Intent unpaid = new Intent().putExtra("pay_status", 4);
        shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, unpaid);
        // The pay intent itself is the only started intent on record. Nothing opens after the
        // unpaid result, and no PAY_SUCCESS_BROADCAST goes out.
        assertEquals(pay, shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .noneMatch(i -> CbgShengPinActivity.PAY_SUCCESS_BROADCAST.equals(i.getAction())));
    }

    @Test
    public void tappingABoughtTreasureOpensItsWallpaperWhichSaves() throws Exception {
        ShengPin bought = new ShengPin();
        bought.setUser_goods_id(77);
        bought.setGoods_id(1);
        bought.setUser_goods_status("normal");
        // Expires 30 days from now, in epoch seconds, so this copy is still current.
        bought.setExpire_time((int) (System.currentTimeMillis() / 1000) + 30 * 86400);
        bought.setWish_name("张三");
        bought.setWish_birthday_str("1990年正月初一");
        CangBaoGeDbManager.getInstance(RuntimeEnvironment.getApplication()).insertOrUpdateOneShengPinBuyInfo(bought);
        // The intent carries both the goods and the owned copy, with myUserGoodsId matching the
        // copy's id, 77.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CbgShengPinActivity.class)
                .putExtra("shengpin", ShopFixtures.pixiu()).putExtra("userShengpin", bought)
                .putExtra("isComeFromMyDalroZa", true).putExtra("myShengPinActionCmd", -2).putExtra("myUserGoodsId", 77);
        // visible() attaches the window so that window locations and touch dispatch through the
        // decor view work.
        CbgShengPinActivity activity = Robolectric.buildActivity(CbgShengPinActivity.class, intent).setup().visible().get();
        ShengPinLayout box = (ShengPinLayout) ((ViewGroup) activity.findViewById(R.id.cbg_sp_operation)).getChildAt(0);
        // Waits up to 100 ms for the box to accept touches. The assertion fails if isEnableTouch
        // never turns on.
        assertTrue(LocalServer.waitFor(Duration.ofMillis(100), () -> box.isEnableTouch));

        View picture = activity.findViewById(R.id.cbg_sp_scrollView);
        int[] at = new int[2];
        picture.getLocationInWindow(at);
        // The tap goes to the centre of the scroll view in window coordinates and is dispatched
        // from the decor view, like a finger on the screen.
        float x = at[0] + picture.getWidth() / 2f, y = at[1] + picture.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a drag.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CbgWallpaperActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent is then opened as a real wallpaper activity so that saving can be
        // checked.
        CbgWallpaperActivity wallpaper = Robolectric.buildActivity(CbgWallpaperActivity.class, opened).setup().visible().get();
        wallpaper.findViewById(R.id.cbg_wall_save).performClick();
        assertEquals("保存成功，请到相册查看", ShadowToast.getTextOfLatestToast());
        // The save is expected to be an insert into MediaStore's external images collection. Only
        // the first recorded insert is checked.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(wallpaper.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void goodsNobodyHereHasShowHowManyHaveTakenThem() throws Exception {
        // This answer is set before the activity starts, so the count request receives 1037.
        server.answer("/treasure/virtual/goods/numbers", "{\"status\":1,\"content\":{\"goods_id\":1,\"please_num\":1037}}");
        // The pay cache is cleared so no purchase is on record for this goods, which is the case
        // the taken count is shown for.
        CangBaoGeDbManager.getInstance(RuntimeEnvironment.getApplication()).cleanShengPinPayCache();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CbgShengPinActivity.class)
                .putExtra("shengpin", ShopFixtures.pixiu());
        CbgShengPinActivity activity = Robolectric.buildActivity(CbgShengPinActivity.class, intent).setup().get();
        TextView count = activity.findViewById(R.id.cbg_sp_qing_number);
        // The count arrives asynchronously, so the test polls the text until it contains the
        // number.
        LocalServer.waitFor(() -> count.getText().toString().contains("1037"));
        // The expected text is built from the resource format string, so the test follows its
        // wording.
        assertEquals(String.format(activity.getString(R.string.cbg_gongqing_number), "1037"), count.getText().toString());
    }

    @Test
    public void anAreaPickedBeforeTheOrderDialogExistsIsIgnored() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CbgShengPinActivity.class)
                .putExtra("shengpin", ShopFixtures.pixiu());
        CbgShengPinActivity activity = Robolectric.buildActivity(CbgShengPinActivity.class, intent).setup().get();
        // Request 1 with result code 2 is what the area picker returns. Arriving before any order
        // dialog exists, it must not finish the activity.
        activity.onActivityResult(1, 2, new Intent().putExtra("area", 7).putExtra("city", "深圳"));
        assertFalse(activity.isFinishing());
    }
}
