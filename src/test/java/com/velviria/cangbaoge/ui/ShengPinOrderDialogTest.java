/*
 * Tests ShengPinOrderDialog against a LocalServer that answers the shop info and order requests.
 * setUp shows the dialog for the pixiu goods over a bare host activity and waits until the price
 * from the info answer appears, so each test starts after that request is done. One test fills the
 * delivery form, using the area picker, and expects an order POST followed by the order page
 * opening. The other leaves the phone empty and expects the form to be rejected without any
 * request.
 */
package com.velviria.cangbaoge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talvavan.testing.LocalServer;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.activity.CbgAreaChoiceActivity;
import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.cangbaoge.testing.ShopFixtures;

import oms.mmc.app.WebBrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShengPinOrderDialogTest {

    private LocalServer server;
    private Activity host;
    private ShengPinOrderDialog dialog;

    @Before
    public void setUp() throws Exception {
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).setSecret("shop-test-secret");
        // The info answer sets the price to 99. The order answer returns an order id with a page
        // URL, which the success test expects to open in WebBrowserActivity.
        server = new LocalServer()
                .answer("/treasure/shop/info", "{\"status\":1,\"content\":{\"data\":{\"price\":99}}}")
                .answer("/treasure/shop/order", "{\"status\":1,\"content\":{\"data\":{\"order_id\":\"9\",\"url\":\"http://shop.test/order/9\"}}}");
        host = Robolectric.setupActivity(Activity.class);
        dialog = new ShengPinOrderDialog(host, ShopFixtures.pixiu());
        dialog.initWindow();
        dialog.showAtLocation(host.getWindow().getDecorView(), android.view.Gravity.BOTTOM, 0, 0);
        // Polls until the price field reads 99. This proves the info request has been answered and
        // its result applied before any test runs.
        LocalServer.waitFor(() -> "99".equals(text(R.id.good_price_tv)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the current text of a view in the dialog's content. EditText fields are read the same
     * way because they are TextViews.
     */
    private String text(int id) {
        return ((TextView) dialog.getContentView().findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) dialog.getContentView().findViewById(id)).setText(text);
    }

    @Test
    public void aCompleteOrderIsPlacedAndItsShopPageOpens() throws Exception {
        assertEquals("貔貅", text(R.id.goods_name_tv));
        dialog.getContentView().findViewById(R.id.user_area_edt).performClick();
        // Clicking the area field must start CbgAreaChoiceActivity for a result. The test then
        // supplies the picked parts through the dialog's setters instead of running the picker.
        assertEquals(CbgAreaChoiceActivity.class.getName(), shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
        dialog.setCountryStr("中国");
        dialog.setProvinceStr("广东省");
        dialog.setCityStr("深圳市");
        dialog.setDistrictStr("南山区");
        // setAreaResult joins country, province, city and district with no separator and puts the
        // result in the area field, as the next assertion shows.
        dialog.setAreaResult();
        assertEquals("中国广东省深圳市南山区", text(R.id.user_area_edt));
        type(R.id.user_name_tv, "张三");
        type(R.id.user_phone_tv, "13800000000");
        type(R.id.user_adress_edt, "科技园1号");

        dialog.getContentView().findViewById(R.id.gongqingdaojia_order_commit_btn).performClick();
        // Polls until the dialog has closed, and only then checks the order request and the
        // started page.
        LocalServer.waitFor(() -> !dialog.isShowing());

        assertTrue(server.requests.contains("POST /treasure/shop/order"));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void anOrderWithoutPhoneIsNotSent() {
        type(R.id.user_name_tv, "张三");
        // The area is typed straight into its field here, so the missing phone is the only gap in
        // the form.
        type(R.id.user_area_edt, "中国广东省");
        type(R.id.user_adress_edt, "科技园1号");

        dialog.getContentView().findViewById(R.id.gongqingdaojia_order_commit_btn).performClick();
        // Runs the work queued on the main looper, so the toast has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.contains("POST /treasure/shop/order"));
        // A rejected form leaves the dialog showing, with no order sent.
        assertTrue(dialog.isShowing());
    }
}
