/*
 * Checks how payForGoods turns a goods and a plan into PayParams: the product id, the per-product
 * parameters, and the coupon settings chosen from the plan's length. An AppBridge registered on
 * AppConfig records the params passed to pay, so each test reads them from the paid field. The gm,
 * vip and pay point list settings on AppConfig are reset after each test so they cannot carry into
 * the next.
 */
package com.velviria.cangbaoge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talvavan.pay.model.PayParams;
import com.velviria.cangbaoge.bridge.AppBridge;
import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.model.bean.ShengPinPayPoint;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CbgBasePayableActivityTest {

    /**
     * The last PayParams handed to the bridge's pay. Each payForGoods call overwrites it, and it
     * stays null until the first call.
     */
    private PayParams paid;
    private CbgBasePayableActivity activity;
    private ShengPinBaseInfo goods;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Only pay does anything. The navigation callbacks are required by the interface but are
        // left empty here.
        AppConfig.getInstance(app).setCangBaoGeClick(new AppBridge() {
            @Override
            public void pay(Activity activity, PayParams params) {
                paid = params;
            }

            @Override
            public void gotoWeb(Context context, String url) {
            }

            @Override
            public void gotoVip(Context context, String from) {
            }

            @Override
            public void gotoLogin(Context context) {
            }

            @Override
            public void updateAccessToken(Context context) {
            }
        });
        goods = new ShengPinBaseInfo();
        goods.setGoods_id(1);
        goods.setGoods_name("貔貅");
        activity = Robolectric.setupActivity(CbgBasePayableActivity.class);
    }

    @After
    public void tearDown() {
        AppConfig config = AppConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setGm(false);
        config.setVip(false);
        config.setmShengPinPayPointList(null);
    }

    /**
     * Builds a plan from a length in days and a pay point. Plain plans pass null for the vip pay
     * point.
     */
    private static ShengPinPayPoint plan(int days, String payPoint, String vipPayPoint) {
        ShengPinPayPoint point = new ShengPinPayPoint();
        point.setExpire_day(days);
        point.setPay_point(payPoint);
        point.setVip_pay_point(vipPayPoint);
        return point;
    }

    @Test
    public void aMonthPlanPaysItsPointForTheUserGoodsWithTheMonthCoupon() {
        // The third argument, 55, comes back as the product's user_goods_id parameter.
        activity.payForGoods(goods, plan(30, "goods1_30", null), 55);

        assertEquals("goods1_30", paid.getProducts().get(0).getId());
        assertEquals("55", paid.getProducts().get(0).getParameters().get("user_goods_id").getAsString());
        // _duration is the plan length in seconds: 30 days × 86400 = 2592000.
        assertEquals("2592000", paid.getProducts().get(0).getParameters().get("_duration").getAsString());
        assertEquals("1", paid.getProducts().get(0).getParameters().get("goods_id").getAsString());
        assertTrue(paid.isUseCoupon());
        // A 30-day plan turns the coupon on and sets the price product id to cangbaoge_ followed
        // by the day count.
        assertEquals("0714001", paid.getCouponRule());
        assertEquals("cangbaoge_30", paid.getPriceProductId());
        assertEquals("4", paid.getCouponAppId());
    }

    @Test
    public void plansOfAYearOrMoreUseTheYearCouponAndOtherLengthsNone() {
        // A 365-day plan gets a different coupon rule, and cangbaoge_365 as its price product id.
        activity.payForGoods(goods, plan(365, "goods1_365", null), 55);
        assertEquals("0714003", paid.getCouponRule());
        assertEquals("cangbaoge_365", paid.getPriceProductId());

        // A 7-day plan gets neither length's settings, so the coupon is off and no rule is set.
        activity.payForGoods(goods, plan(7, "goods1_7", null), 55);
        assertFalse(paid.isUseCoupon());
        assertNull(paid.getCouponRule());
    }

    @Test
    public void aVipOnTheGmBuildPaysTheVipPointOfThePlanWithTheSameLength() {
        AppConfig config = AppConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setGm(true);
        config.setVip(true);
        // The 30-day entry is second in this list. A correct result therefore shows the match is
        // made by expire day, not by position.
        config.setmShengPinPayPointList(Arrays.asList(plan(90, "x_90", "vip_90"), plan(30, "x_30", "vip_30")));

        activity.payForGoods(goods, plan(30, "goods1_30", null), 55);

        // With gm and vip both on, the id comes from the vip pay point of the configured 30-day
        // entry, not from the pay point of the plan that was passed in.
        assertEquals("vip_30", paid.getProducts().get(0).getId());
    }
}
