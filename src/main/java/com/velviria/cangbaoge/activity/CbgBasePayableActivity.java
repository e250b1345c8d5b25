/*
 * Provides a base activity that fixes font scaling and builds a payment request for a goods item.
 * payForGoods picks the product id, and may swap in a VIP pay point from AppConfig. It then
 * attaches goods and duration parameters, applies a coupon tier chosen by the pay point's day
 * count, and passes the PayParams to the click handler held by AppConfig. The lifecycle overrides
 * only delegate to super.
 */
package com.velviria.cangbaoge.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.RecordModel;
import com.velviria.cangbaoge.base.CbgBaseActivity;
import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.model.bean.ShengPinPayPoint;
import com.velviria.cangbaoge.model.order.PayUtils;

import java.util.Collections;
import java.util.List;

import oms.mmc.util.LogUtil;

public class CbgBasePayableActivity extends CbgBaseActivity {
    @Override
    public Resources getResources() {//禁止App字体大小跟随系统设置而改变
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void initDatas() {

    }

    protected void payForGoods(ShengPinBaseInfo infoData, ShengPinPayPoint payPoint, int shengPinId) {
        PayParams.Products product = new PayParams.Products();
        // Starts with the pay point's own id; the block below may replace it.
        product.setId(payPoint.getPay_point());


        // Only for a user who is both GM and VIP: takes the first configured pay point with the
        // same expire_day and a non-empty vip_pay_point, and uses that id. If none qualifies, the
        // normal id stays.
        if (AppConfig.getInstance(getApplicationContext()).isGm() && AppConfig.getInstance(getApplicationContext()).isVip()) {
            List<ShengPinPayPoint> payPoints = AppConfig.getInstance(getApplicationContext()).getmShengPinPayPointList();
            if (payPoints != null && payPoints.size() > 0) {
                for (ShengPinPayPoint mPayPoint : payPoints) {
                    if (mPayPoint.getExpire_day() == payPoint.getExpire_day()) {
                        String vip_pay_point = mPayPoint.getVip_pay_point();
                        if (!TextUtils.isEmpty(vip_pay_point)) {
                            product.setId(vip_pay_point);
                            break;
                        }
                    }
                }
            }
        }
        JsonObject parameters = new JsonObject();
        parameters.addProperty("user_goods_id", String.valueOf(shengPinId));
        // Duration in seconds, expire_day times 86400; for example, 30 days gives 2592000.
        parameters.addProperty("_duration", String.valueOf(payPoint.getExpire_day() * 60 * 60 * 24));
        parameters.addProperty("goods_id", String.valueOf(infoData.getGoods_id()));
        product.setParameters(parameters);
        RecordModel recordId = new RecordModel();
        recordId.setId(String.valueOf(shengPinId));
        // The record id and the user_goods_id parameter both carry shengPinId as a string.
        PayParams cbg = PayParams.genPayParams(this, AppConfig.getInstance(this).getProductId(), "cangbaoge", "unique_cbg", recordId, Collections.singletonList(product));
        // Coupon tiers pick a slot in PayUtils.PRIZE and PRODUCTID: 30 days uses slot 0, 90 days
        // slot 1, and 360 or more slot 2. Any other length, such as 60 or 180, gets no coupon
        // settings at all.
        if (30 == payPoint.getExpire_day()) {
            cbg.setCouponRule(PayUtils.PRIZE[0]);
            cbg.setUseCoupon(true);
            cbg.setCouponAppId("4");
            cbg.setPriceProductId(PayUtils.PRODUCTID[0]);

        } else if (90 == payPoint.getExpire_day()) {
            cbg.setCouponRule(PayUtils.PRIZE[1]);
            cbg.setUseCoupon(true);
            cbg.setCouponAppId("4");
            cbg.setPriceProductId(PayUtils.PRODUCTID[1]);
        } else if (payPoint.getExpire_day() >= 360) {
            cbg.setCouponRule(PayUtils.PRIZE[2]);
            cbg.setUseCoupon(true);
            cbg.setCouponAppId("4");
            cbg.setPriceProductId(PayUtils.PRODUCTID[2]);
        }
        // In debug logging mode the charged amount is overridden to 0.01.
        if (LogUtil.Debug) {
            cbg.setCustomAmount(0.01f);
        }
        cbg.setDescription(infoData.getGoods_name());
        // If AppConfig holds no click handler, the request is built but never sent.
        if (AppConfig.getInstance(getApplicationContext()).getCangBaoGeClick() != null) {
            AppConfig.getInstance(getApplicationContext()).getCangBaoGeClick().pay(this, cbg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
