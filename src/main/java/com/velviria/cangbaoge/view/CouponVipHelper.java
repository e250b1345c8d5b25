/*
 * Fetches a member-only coupon reward and shows the dialogs around it. getPrize first checks that
 * the user is logged in and is a VIP. It then asks the server whether the user's first VIP order
 * earns a reward, and only if it does requests the coupon for task "56". The parsed CouponModel
 * goes to the caller's callback. showVipGuide builds a full-screen dialog from a type code: type 1
 * shows the coupon, type 2 shows a guide to buying membership, and any other case finishes the
 * activity. Both requests send the login token as a header.
 */
package com.velviria.cangbaoge.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.util.JsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.cangbaoge.widget.FullScreenDialog;
import com.velviria.talvavan.login.core.LoginManager;

import java.text.DecimalFormat;

import org.json.JSONObject;

import oms.mmc.statistics.StatisticsHelper;

public class CouponVipHelper {
    /**
     * 获取奖励
     */
    public static void getPrize(final Activity activity, final CouponCallback callback) {
        // Returns without calling the callback, so callers that are not logged in or not VIP get
        // no reply at all.
        if (!LoginManager.getMsgHandler().isLogin() || !LoginManager.getMsgHandler().getUserInFo().isVip()) {
            return;
        }

        // The coupon request is nested inside this success handler, so it is only sent after the
        // first-order query has answered.
        queryFirstVipOrder(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optBoolean yields false when "reward" is missing or not a boolean, so no
                    // coupon is requested in that case.
                    if (jsonObject.optBoolean("reward")) {
                        requestCoupon("56", new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // A body that fails to parse into a CouponModel gives null here,
                                // and the callback is then skipped.
                                CouponModel couponModel = JsonUtils.fromJson(response.body(), CouponModel.class);
                                if (couponModel != null) {
                                    callback.onSuccess(couponModel);
                                }

                            }
                        });
                    }
                } catch (Exception e) {
                    // A malformed first-order response is only logged, and the callback is never
                    // invoked.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * type 为 1 时显示会员首单优惠券弹窗，为 2 时显示引导会员弹窗，否则结束 Activity
     */
    public static void showVipGuide(final Activity activity, int type, final CouponModel save) {
        FullScreenDialog fullScreenDialog = null;
        // Type 1 with a null coupon does not match the type 2 branch either, so it ends in the
        // activity.finish() branch.
        if (type == 1 && save != null) {
            StatisticsHelper.onEvent(activity, "v10.0.6_vip_first_dialog_show", "会员首单赠送优惠券弹窗显示:" + "藏宝阁");
            fullScreenDialog = new FullScreenDialog(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.cbg_vip_get_coupon_dialog, null, false);

            TextView textTitle = view.findViewById(R.id.tv_title);
            TextView textNum = view.findViewById(R.id.tv_num);
            TextView textZhe = view.findViewById(R.id.tv_zhe);
            // The formatted value is split into number and unit: for example, a discount of 85
            // becomes "8.5折", so the number shows "8.5" and the unit shows "折". An unknown coupon
            // type gives "", which leaves the number empty and the unit as "折".
            textNum.setText(formatCouponValue(save).replace("元", "").replace("折", ""));
            textZhe.setText(formatCouponValue(save).contains("元") ? "元" : "折");
            TextView textTime = view.findViewById(R.id.tv_time);
            TextView textOk = view.findViewById(R.id.tv_ok);

            textTitle.setText(save.getName());
            // Month and day are read from fixed positions, characters 5-6 and 8-9, so the expiry
            // must start in a yyyy-MM-dd layout. A shorter string throws here.
            textTime.setText("有效期至:" + save.getExpiredAt().substring(5, 7) + "月" + save.getExpiredAt().substring(8, 10) + "日");

            textOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsHelper.onEvent(activity, "v10.0.6_vip_first_dialog_click", "会员首单赠送优惠券弹窗点击：" + "藏宝阁");
                    // When the coupon carries no type or no action, the click falls back to a
                    // fixed default module.
                    if (save.getExtend().getType() == null || save.getExtend().getAction() == null) {
                        AppConfig.getInstance(activity).getCangBaoGeClick().openModule(activity, "LJMS_NEW_GiftAndCouponCro", "");
                        return;
                    }

                    if ("url".equals(save.getExtend().getType())) {
                        String url = save.getExtend().getAction();
                        // Appends the coupon code with "&" if the URL already has a query string,
                        // otherwise with "?". For example, "a?x=1" becomes "a?x=1&code=C", and "a"
                        // becomes "a?code=C".
                        url = url.contains("?") ? (url + "&code=" + save.getCode()) : (url + "?code=" + save.getCode());
                        // 跳转网页
                        AppConfig.getInstance(activity).getCangBaoGeClick().gotoWeb(activity, url);
                        return;
                    }

                    // A type that is neither "url" nor "module" matches no branch, so the click
                    // does nothing beyond logging the event.
                    if ("module".equals(save.getExtend().getType())) {
                        // 跳转模块
                        AppConfig.getInstance(activity).getCangBaoGeClick().openModule(activity,
                                save.getExtend().getAction(), save.getExtend().getData());
                        return;
                    }
                }
            });

            fullScreenDialog.setContentView(view);
        } else if (type == 2) {
            StatisticsHelper.onEvent(activity, "v10.0.6_guide_vip_dialog_show", "引导会员弹窗显示：" + "藏宝阁");
            fullScreenDialog = new FullScreenDialog(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.cbg_no_vip_guide_dialog, null, false);
            View ivGo = view.findViewById(R.id.iv_go);
            View tvMore = view.findViewById(R.id.tv_more);

            // Both buttons open the same module. "Buy" passes "1" as the data and "Learn more"
            // passes "", which lets the target tell the two apart.
            ivGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsHelper.onEvent(activity, "v10.0.6_guide_vip_dialog_click", "引导会员弹窗点击购买：" + "藏宝阁");
                    AppConfig.getInstance(activity).getCangBaoGeClick().openModule(activity, "ljvip", "1");
                }
            });

            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsHelper.onEvent(activity, "v10.0.6_guide_vip_dialog_click", "引导会员弹窗点击了解：" + "藏宝阁");
                    AppConfig.getInstance(activity).getCangBaoGeClick().openModule(activity, "ljvip", "");
                }
            });
            fullScreenDialog.setContentView(view);
        } else {
            // Any type other than 1 or 2, or type 1 without a coupon, closes the activity and
            // shows no dialog.
            activity.finish();
        }

        // Only the two dialog branches assign a dialog, so this guard skips the finish case.
        if (fullScreenDialog != null) {
            fullScreenDialog.show();
        }
    }

    /**
     * Posts the task id and the app id as form parameters, with the login token as a header. The
     * response body is handed unchanged to the given callback.
     */
    private static void requestCoupon(String taskId, StringCallback responseCallback) {
        PostRequest request = OkGo.post("https://api.example/v3/activity/coupon")
                .params("task_id", taskId);
        request.headers("X-ACCESS-TOKEN", LoginManager.getMsgHandler().getToken());
        request.params("mmc_appid", LoginManager.getMsgHandler().getMsgClick().getAppid());
        request.execute(responseCallback);
    }

    /**
     * Sends only the token header with no parameters. The server identifies the user from that
     * token alone.
     */
    private static void queryFirstVipOrder(StringCallback responseCallback) {
        PostRequest request = OkGo.post("https://api.example/v3/vip/order/first");
        request.headers("X-ACCESS-TOKEN", LoginManager.getMsgHandler().getToken());
        request.execute(responseCallback);
    }

    /**
     * 优惠券金额：
     * 随机、固定金额：取 save 与 maxSave 中较小者，最多两位小数，单位元
     * 折扣：discount 除以 10，单位折
     */
    private static String formatCouponValue(CouponModel couponModel) {
        // The "0.##" pattern keeps at most two decimals and drops trailing zeros, so 10.50 prints
        // as "10.5" and 20 prints as "20".
        String type = couponModel.getType();
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        if ("random".equals(type)) {
            // Takes the lower of save and maxSave, so a save of 30 with a maxSave of 20 shows
            // "20元". The "save" branch below uses the same formula.
            return decimalFormat.format(Math.min(couponModel.getSave().floatValue(), couponModel.getMaxSave().floatValue())) + "元";
        }

        if ("discount".equals(type)) {
            // Divides by ten to turn the stored discount into the 折 scale, so 85 becomes 8.5. A
            // zero discount gives 0 either way.
            float discount = couponModel.getDiscount().floatValue() != 0 ? couponModel.getDiscount().floatValue() / 10 : 0;
            return decimalFormat.format(discount) + "折";
        }

        if ("save".equals(type)) {
            return decimalFormat.format(Math.min(couponModel.getSave().floatValue(), couponModel.getMaxSave().floatValue())) + "元";
        }
        // Any other coupon type gives an empty string, with no unit.
        return "";
    }


    /**
     * Called only on success with a non-null coupon, and the interface has no failure callback.
     */
    public interface CouponCallback {
        void onSuccess(CouponModel couponModel);
    }
}
