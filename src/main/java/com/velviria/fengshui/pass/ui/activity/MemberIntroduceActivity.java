/*
 * Presents the VIP introduction screen: a web fragment shows the pitch, a price line comes from a
 * cached request, and the buy button or an incoming "data" extra starts payment. The payment
 * result arrives in onActivityResult, which hands the order id to buyVip. When the server accepts
 * that notice, buyVip either calls requestVipWeal or opens MemberDiscountActivity, depending on
 * that same extra. refreshUserInfo then reloads the profile, broadcasts the login change and
 * closes the screen. The userInfo field is read in onCreate and on each buy tap, and startVipPay
 * relies on it being non-null.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.talvavan.mingdeng.view.LoadingDialog;
import com.talvavan.pay.PayCallback;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.RecordModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.FslpBasePayManager;
import com.velviria.fengshui.pass.lingji.config.ApiUrls;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.ui.dialog.LoginTipDialog;
import com.velviria.fengshui.pass.ui.fragment.WebBrowserFragment;
import com.velviria.talvavan.login.core.LoginManager;
import com.velviria.talvavan.login.core.LoginMsgClick;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.UserInfoParser;
import com.velviria.talvavan.login.http.UserInfoRequest;

import java.util.Collections;

import oms.mmc.online.ConfigManager;
import oms.mmc.online.StatisticsHelper;
import oms.mmc.utils.AppPropertyUtils;
import oms.mmc.utils.LogUtil;

import org.json.JSONObject;

@Route(path = "/mobiles/vip")
public class MemberIntroduceActivity extends FslpBaseActivity {

    /**
     * Web fragment added in initView; onBackPressed asks it first, so initView must run before a
     * back press can be handled.
     */
    private WebBrowserFragment introduceFragment;
    /**
     * Created fresh in buyVip and dismissed either in buyVip's error path or in refreshUserInfo's
     * callbacks, so it spans the notify call and the profile reload.
     */
    private LoadingDialog loadingDialog;
    /**
     * Cached login profile; null means not logged in, which is the case that routes to
     * showLoginDialog instead of payment.
     */
    private TalvavanUserInFo userInfo;

    /**
     * 发起VIP购买支付
     */
    private void startVipPay() {
        // Builds a single-product order; the product id and the strings passed to genPayParams and
        // goPay are fixed values handed on as given.
        PayParams.Products product = new PayParams.Products();
        product.setId("100760038");

        JsonObject parameters = new JsonObject();
        boolean debug = LogUtil.Debug;
        // 3600 × 24 × 365 = 31,536,000, which is 365 days when counted in seconds.
        parameters.addProperty("_duration", 3600 * 24 * 365);
        // The user center id is attached only when present; userInfo must be non-null here, which
        // both callers check before calling.
        if (!TextUtils.isEmpty(userInfo.getUserCenterId())) {
            parameters.addProperty("user_center_id",userInfo.getUserCenterId());
        }
        product.setParameters(parameters);


        PayParams payParams = PayParams.genPayParams(getActivity(),
                "10076", "vip", "user", new RecordModel(),
                Collections.singletonList(product));
        // goPay starts the payment flow; its outcome comes back through onActivityResult, not as a
        // return value.
        FslpBasePayManager.goPay(getActivity(), payParams, "0716001");
    }

    /**
     * 请求VIP福利接口
     */
    private void requestVipWeal() {
        // Sent with the current login token as a header; the callback leaves the response unread,
        // so only the server-side effect of the call matters.
        PostRequest<String> post = OkGo.post(ApiUrls.VIP_WEAL);
        post.headers("X-ACCESS-TOKEN", LoginManager.getMsgHandler().getToken());
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
    }

    /**
     * 加载VIP信息
     */
    private void loadVipInfo() {
        // cacheTime is 7,200,000 ms, that is two hours, under the cache mode named here.
        GetRequest<String> get = OkGo
                .<String>get(ApiUrls.VIP_INFO)
                .cacheMode(CacheMode.LING_JI_CACHE)
                .cacheTime(7200000L);
        get.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    TextView tehuiTv = findViewById(R.id.tv_tehui);
                    TextView jiazhiTv = findViewById(R.id.tv_jiazhi);
                    // Expects integer fields price and cost; a missing field or a malformed body
                    // throws into the catch below and leaves both texts as laid out.
                    tehuiTv.setText(String.format(getString(R.string.lingji_vip_instroduce_tehui), json.getInt("price")));
                    jiazhiTv.setText(String.format(getString(R.string.lingji_vip_instroduce_jiazhi), json.getInt("cost")));
                    // Strikes through the value line so it reads as the original price next to the
                    // offer.
                    jiazhiTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                // Cached and fresh responses go through the same code, so a cached body fills the
                // prices the same way a fresh one does.
                onSuccess(response);
            }
        });
    }

    /**
     * 购买VIP后通知后台
     */
    private void buyVip(String orderNo) {
        // A new dialog on each call; it stays up through the notify request and is closed in
        // onError here or in refreshUserInfo's callbacks.
        loadingDialog = new LoadingDialog(MemberIntroduceActivity.this);
        loadingDialog.show();

        PostRequest<String> get = OkGo.post(ApiUrls.BUY_VIP);
        get.params("order_id", orderNo);
        get.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A non-empty data extra marks a screen opened for the auto-buy flow in onCreate;
                // then the weal endpoint is called instead of opening the discount screen.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
                    requestVipWeal();
                } else {
                    startActivity(new Intent(MemberIntroduceActivity.this, MemberDiscountActivity.class));
                }
                Toast.makeText(MemberIntroduceActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
                // Reloads the profile so the saved user carries the new VIP state; that call also
                // closes this screen.
                refreshUserInfo();

            }

            @Override
            public void onError(Response<String> response) {
                loadingDialog.dismiss();
                Toast.makeText(MemberIntroduceActivity.this, "购买失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Offers login: confirm forwards to the registered LoginMsgClick when one exists, and both
     * buttons dismiss the dialog.
     */
    private void showLoginDialog() {
        com.velviria.fengshui.pass.ui.dialog.LoginTipDialog dialog = new LoginTipDialog(MemberIntroduceActivity.this);
        dialog.setTitleTv("提示");
        dialog.setContentTv(R.string.fslp_vip_dialog_content);
        dialog.setOnClickButtonListener(new LoginTipDialog.ButtonClickListener() {
            @Override
            public void onCancelButtonClick() {
                dialog.dismiss();
            }

            @Override
            public void onConfirmButtonClick() {
                LoginMsgClick msgClick = LoginManager.getMsgHandler().getMsgClick();
                if (msgClick != null) {
                    msgClick.goLogin(MemberIntroduceActivity.this.getActivity());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the payment manager's reading of the result is used; the request and result codes
        // are not checked here.
        FslpBasePayManager.handlePayResult(requestCode, resultCode, data, new PayCallback() {
            @Override
            public void onPaySuccess(PayOrderModel payOrderModel) {
                // buyVip runs only when the paid order lists at least one product; an order with a
                // null or empty product list, or a failed payment, leaves the screen as it is.
                if (payOrderModel.getProducts() != null &&
                        payOrderModel.getProducts().getList() != null &&
                        payOrderModel.getProducts().getList().size() != 0) {
                    buyVip(payOrderModel.getOrderId());
                }
            }

            @Override
            public void onPayFail(PayOrderModel payOrderModel) {
            }
        });
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Reloading needs a token; an empty one ends the method before any request is sent.
        String token = LoginManager.getMsgHandler().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        UserInfoRequest.reqUserInFo(this, token, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                // Skips all UI work once the activity is finishing, so a late callback does not
                // touch a closing screen.
                if (AppPropertyUtils.isFinishing(getActivity())) {
                    return;
                }
                loadingDialog.dismiss();
                // On error the screen still closes, after the dialog is dismissed.
                finish();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    if (AppPropertyUtils.isFinishing(getActivity())) {
                        return;
                    }
                    loadingDialog.dismiss();
                    String body = response.body();
                    JSONObject jsonObject = new JSONObject(body);
                    // The profile sits as a string under data; it is parsed into a
                    // TalvavanUserInFo and saved together with that raw string.
                    String data = jsonObject.getString("data");
                    TalvavanUserInFo info = UserInfoParser.convertToTalvavanUser(data);
                    LoginManager.getMsgHandler().saveUserInFo(getActivity(), data, info);
                    Intent intent = new Intent();
                    // Announces the changed login state with this package name and type 1, so
                    // receivers of this action can refresh.
                    intent.setAction("mmc.talvavan.login.action");
                    intent.putExtra("talvavan_login_pkg", getPackageName());
                    intent.putExtra("talvavan_login_type", 1);
                    getActivity().sendBroadcast(intent);
                    finish();
                } catch (Exception e) {
                    // Parse or save failures end up here after the dialog is already dismissed,
                    // and the screen then stays open.
                    String reason = "reason:" + e.getLocalizedMessage();
                }
            }
        });
    }

    private void initData() {
        loadVipInfo();
    }

    private void initView() {
        findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsHelper.onEvent(MemberIntroduceActivity.this, "huiyuan_kaitong_click", "会员_马上开通_点击");
                // Reads the profile again at tap time, since login may have happened through the
                // dialog after onCreate.
                userInfo = LoginManager.getMsgHandler().getUserInFo();
                if (userInfo == null) {
                    showLoginDialog();
                } else {
                    if (userInfo.isVip()) {
                        Toast.makeText(MemberIntroduceActivity.this, "您已是会员", Toast.LENGTH_SHORT).show();
                    } else {
                        startVipPay();
                    }
                }
            }
        });
        // The introduction URL comes from online config under the given key, with a built-in
        // default.
        introduceFragment = com.velviria.fengshui.pass.ui.fragment.WebBrowserFragment.newInstance(ActionRouter.setupWebIntentParams(
                ConfigManager.getInstance().getKey("lingji_vip_introduce_url_v2", "https://hd.vendor-one.example/spa/fslpvipcopy?channel")));
        // Added into fragment_vip; the reference is kept in introduceFragment for back handling.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_vip, introduceFragment,
                null).commit();
    }

    @Override
    public void onBackPressed() {
        // The fragment gets back first and returns true when it handled it; only otherwise does
        // the activity close.
        if (introduceFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lingji_activity_member_introduce);
        addTongji("vip_ui_notvip");
        StatisticsHelper.onEvent(MemberIntroduceActivity.this, "huiyuanjieshao", "会员介绍页进入次数");
        userInfo = LoginManager.getMsgHandler().getUserInFo();
        initView();
        initData();
        // A non-empty data extra asks for purchase at once: a logged-out user sees the login
        // prompt, an existing VIP gets a toast and the screen closes, anyone else goes straight to
        // payment.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            // Here login also requires isLogin, a stricter test than the buy button, which checks
            // only for a null profile.
            if (userInfo == null || !LoginManager.getMsgHandler().isLogin()) {
                showLoginDialog();
            } else {
                if (userInfo.isVip()) {
                    Toast.makeText(MemberIntroduceActivity.this, "您已是会员", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    startVipPay();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void styleRightButton(Button rightButton) {
        super.styleRightButton(rightButton);
        // Takes the base-styled button and turns it into the visible agreement entry.
        ViewGroup.LayoutParams layoutParams = rightButton.getLayoutParams();
        // The button sizes to its text.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightButton.setLayoutParams(layoutParams);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("协议");
        rightButton.setTextSize(15f);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap, then opens a fixed agreement page through the router.
                addTongji("vip_tequan_xieyi_click");
                ActionRouter.gotoOnlineListPage(MemberIntroduceActivity.this, "https://protocol.vendor-two.example/fengshuiluopan/vip.html");
            }
        });
        rightButton.setTextColor(getResources().getColor(R.color.fslp_base_text_1));
    }

    @Override
    protected void styleTitleText(TextView tv) {
        super.styleTitleText(tv);
        tv.setText("VIP特权介绍");
    }
}
