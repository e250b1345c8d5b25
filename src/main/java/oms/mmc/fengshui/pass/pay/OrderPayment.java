/*
 * Payment activity that turns the caller's PaymentParams into a PayIntentParams request and
 * launches MMCPayActivity with it. It also hands pay results that carry the pay intent extra to
 * PayVersionManager. On the vivo channel, a logged-out user is sent to login and no payment
 * starts.
 */
package oms.mmc.fengshui.pass.pay;

import android.content.Intent;
import android.os.Bundle;

import com.talvavan.pay.ToastUtil;
import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.cangbaoge.model.order.BasePayActivity;
import com.velviria.cangbaoge.model.order.PaymentParams;
import com.velviria.talvavan.login.core.LoginManager;

import oms.mmc.statistics.StatisticsHelper;
import oms.mmc.version.PayVersionManager;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.PayIntentParams;

public class OrderPayment extends BasePayActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without the pay intent params extra are ignored here.
        if (data != null && data.getParcelableExtra("com_velviria_pay_intent_params") != null) {
            PayVersionManager.setPayResult(resultCode, data, this);
        }
    }

    @Override
    public void onPayCancel(String prizeId, String productId, String serviceId, MMCPayController.ServiceContent serviceContent) {

    }

    @Override
    public void pay(final String userId, final String productId, final String serviceId, final MMCPayController.ServiceContent serviceContent,
                    final PaymentParams params) {
        String log = "pay--> shopName:" + params.shopName + " content:" + params.shopContent;

        float price = params.price;
        boolean debug = AppConfig.Debug;

        // Any channel name containing vivo requires login. Without it, the user gets the login
        // screen and a toast, and pay returns early.
        if (StatisticsHelper.getUmengChannel(getActivity()).contains("vivo")) {
            if (!LoginManager.getMsgHandler().isLogin()) {
                LoginManager.getMsgHandler().getMsgClick().goLogin(getActivity());
                ToastUtil.show(getActivity(), "请先登录");
                return;
            }
        }
        PayIntentParams intentParams = new PayIntentParams();
        intentParams.isWxPayV3 = true;// 是否是微信支付V3版本
        // WeChat (V3) and Alipay are offered and UnionPay is not. The user ID also fills the user
        // name.
        intentParams.prizeid = null;
        intentParams.productid = productId;
        intentParams.enabWxPay = true;
        intentParams.enableAliPay = true;
        intentParams.enabUnionPay = false;
        // Price, product texts, service ID and service content pass through from the caller
        // unchanged.
        intentParams.productPrice = price;
        intentParams.userid = userId;
        intentParams.username = userId;
        // 提示文本
        intentParams.productName = params.shopName;
        intentParams.productContent = params.shopContent;
        intentParams.serverid = serviceId;
        intentParams.serviceContent = serviceContent;

        PayIntentParams.startPay(getActivity(), intentParams, MMCPayActivity.class);
    }


}
