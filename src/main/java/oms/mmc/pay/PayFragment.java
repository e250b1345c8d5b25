/*
 * Runs one purchase screen from product lookup to payment result. onCreate reads PayIntentParams
 * from the nested arguments Intent, builds the MMCPayController and probes which pay SDK classes
 * can be loaded. onViewCreated binds the views, starts the product-info request and builds the
 * list of pay options. The pay button sends the selected option to a helper flow through
 * payController.goPay, and the controller answers through the PayCallback methods. resultCode is
 * the shared state: those methods and the pay flows set it, it decides what the button does, it is
 * handed back by setResult, and onResume uses it to re-check an order after a restart.
 */
package oms.mmc.pay;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.HttpRequestManager;
import com.velviria.base.http.error.HttpError;

import java.util.List;

import oms.mmc.R;
import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.app.listener.Reloadable;
import oms.mmc.config.ConfigManager;
import oms.mmc.pay.alipay.AliPayHelper;
import oms.mmc.pay.api.ProductInfoApi;
import oms.mmc.pay.dialog.PayDialogHelper;
import oms.mmc.pay.prize.MMCPrizeActivity;
import oms.mmc.pay.unionpay.UnionPayHelper;
import oms.mmc.pay.util.NetworkUtil;
import oms.mmc.pay.wxpay.WxPayHelper;
import oms.mmc.util.AppPropertyUtils;
import oms.mmc.util.DataStore;
import oms.mmc.util.DateUtils;
import oms.mmc.util.DeviceUtil;
import oms.mmc.util.LogUtil;
import oms.mmc.util.SpUtil;
import oms.mmc.widget.NoNetworkDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the controller's PayCallback, so the controller must be built with this fragment
 * (onCreate does that) before any pay result can reach onPaySuccessed, onPayCancel or
 * onPayFailture.
 */
public class PayFragment extends BaseFragment implements MMCPayController.PayCallback, Reloadable {
    public static final String TAG = PayFragment.class.getSimpleName();
    /**
     * Request code used for the READ_PHONE_STATE permission request and also for starting the
     * prize screen; handlePermissionResult acts only on requests made with this code.
     */
    public static int REQ_READ_PHONE_STATUS_CODE = 10000;
    /**
     * Compared with the result code in onActivityResult; on a match, the returned "prize" and
     * "prize_name" extras are read.
     */
    public static final int RES_CHOOSE_PRIZE_CODE = 10001;

    public static final String ALI_PAY_CLASS = "com.alipay.sdk.app.PayTask";
    public static final String UNION_PAY_CLASS = "com.unionpay.UPPayAssistEx";
    public static final String WX_PAY_CLASS = "com.tencent.mm.opensdk.openapi.IWXAPI";

    /**
     * Index into payOptions, written by the adapter's selection listener; stays 0 when the user
     * never taps, so the first option is paid with, and startPay reads it with get(), so it must
     * stay within the list.
     */
    protected int selectedPosition = 0;
    /**
     * Set in onCreate to true when AppPropertyUtils.getCountryCode returns a nonzero value.
     */
    protected boolean inChina = false;
    /**
     * Starts at 1003 and is set to 1003 on cancel, 1002 on failure, 1004 when any pay flow starts
     * and 1001 on success; ClickHandler, checkOrderIfRestarted and setResultData all read it.
     */
    protected int resultCode = 1003;

    // ------------------ UI ---------------
    protected View prizeLayout;

    protected TextView couponPriceText;

    protected TextView finalPriceText;

    protected PayDialogHelper dialogHelper;
    /**
     * Assigned only by payWithGoogle; the PayCallback methods dismiss whatever it currently holds.
     */
    protected ProgressDialog waitingDialog;
    /**
     * Set from the prize screen's result and shown on prizeButton once a discounted price is
     * displayed.
     */
    private String selectedPrizeName;
    /**
     * Built in initData; the adapter shows it and startPay indexes it with selectedPosition.
     */
    protected List<MMCPayOnLineParams> payOptions;
    /**
     * Everything the payment needs; onCreate finishes the activity unless it is present with a
     * non-empty productid, and later steps write orderId, prizeid, serverid and serviceContent
     * into it.
     */
    protected PayIntentParams intentParams;
    protected MMCPayController payController;
    /**
     * Each helper stays null when its pay method is disabled in intentParams or its SDK class
     * cannot be loaded; startPay then skips that method.
     */
    protected AliPayHelper aliPayHelper;
    protected WxPayHelper wxPayHelper;
    protected UnionPayHelper unionPayHelper;
    /**
     * Keeps the countdown from being created again when product info is reloaded by a retry or a
     * prize choice.
     */
    private boolean countDownStarted = false;
    private CountDownTimer countDownTimer;
    /**
     * Set by onRestart and cleared by checkOrderIfRestarted, so each restart causes at most one
     * order check.
     */
    protected boolean restarted = false;
    protected ListView choiceList;
    protected PayChoiceAdapter choiceAdapter;

    protected View proDetailLayout;
    protected View loadLayout;
    protected View successLayout;
    protected TextView successProName;
    protected Button payButton;
    protected TextView debugInfoText;
    protected TextView productNameText;
    private View productMoneyLayout;
    protected TextView productNumberText;
    protected TextView productMoneyText;
    protected TextView prizeButton;

    private View productMoneyLayout2;
    protected TextView timeTipText;
    protected TextView countTimeText;
    protected TextView originalPriceText;
    protected TextView timeLimitPriceText;

    /**
     * 新建一个支付界面，无需再次传递intent参数。
     *
     * @param intentParams 支付界面参数。
     */
    public static PayFragment newInstance(Intent intentParams) {
        // The whole Intent is stored under the key; onCreate later reads PayIntentParams from that
        // Intent's extras under the same key, so the caller must put them there. With a null
        // Intent no arguments are set and onCreate finishes the activity.
        PayFragment fragment = new PayFragment();
        Bundle bundle = new Bundle();
        if (intentParams != null) {
            bundle.putParcelable("com_velviria_pay_intent_params",
                    intentParams);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // payController is created only when onCreate passed all its checks; when onCreate
        // returned early and finished the activity, view setup is skipped so the missing
        // intentParams is never read.
        if (payController == null) return;
        initViews(view);
        initData();
        setupListeners();
    }

    private void initViews(View view) {
        choiceList = (ListView) view.findViewById(R.id.com_velviria_pay_choice_listview);
        proDetailLayout = (LinearLayout) view.findViewById(R.id.com_velviria_pay_pro_detail);
        loadLayout = (LinearLayout) view.findViewById(R.id.com_velviria_pay_load_layout);
        successLayout = (LinearLayout) view.findViewById(R.id.com_velviria_pay_suc_layout);
        successProName = (TextView) view.findViewById(R.id.com_velviria_pay_suc_pro_name);
        payButton = (Button) view.findViewById(R.id.com_velviria_pay_button);
        debugInfoText = (TextView) view.findViewById(R.id.com_velviria_pay_duct_debug_info);
        // Hidden by default; loadProductInfo shows it only in debug mode or against the test URL.
        debugInfoText.setVisibility(View.GONE);

        productNameText = (TextView) view.findViewById(R.id.com_velviria_pay_duct_name);
        productMoneyLayout = (LinearLayout) view.findViewById(R.id.com_velviria_pay_duct_money_layout);
        productNumberText = (TextView) view.findViewById(R.id.com_velviria_pay_duct_number);
        productMoneyText = (TextView) view.findViewById(R.id.com_velviria_pay_duct_money);
        prizeButton = (TextView) view.findViewById(R.id.com_velviria_prize_button);
        productMoneyLayout2 = (RelativeLayout) view.findViewById(R.id.com_velviria_pay_duct_money_layout2);
        timeTipText = (TextView) view.findViewById(R.id.com_velviria_pay_tv_time_tip);
        countTimeText = (TextView) view.findViewById(R.id.com_velviria_pay_tv_count_time);
        originalPriceText = (TextView) view.findViewById(R.id.com_velviria_pay_tv_original_price);

        timeLimitPriceText = (TextView) view.findViewById(R.id.com_velviria_pay_tv_time_limit_price);
        prizeLayout = view.findViewById(R.id.com_velviria_pay_prize_layout);
        couponPriceText = (TextView) view.findViewById(R.id.com_velviria_pay_tv_coupon_price);
        finalPriceText = (TextView) view.findViewById(R.id.com_velviria_pay_tv_final_price);


        // The prize button appears only when prizes are enabled and userid, channel and productid
        // are all non-null, which the prize screen and the consume request rely on.
        if (intentParams.enablePrize && intentParams.userid != null && intentParams.channel != null && intentParams.productid != null) {
            prizeButton.setVisibility(View.VISIBLE);
        }

        proDetailLayout.setVisibility(View.VISIBLE);

        // Both price layouts stay hidden until showProductInfo picks one from the price type.
        productMoneyLayout.setVisibility(View.GONE);
        productMoneyLayout2.setVisibility(View.GONE);

        successLayout.setVisibility(View.GONE);
        loadLayout.setVisibility(View.GONE);
    }

    protected void initData() {
        // Must run after initViews, because loadProductInfo writes to debugInfoText and
        // productNameText at once.
        loadProductInfo();
        // Default options are built first, then replaced by getFinalParams with the three helpers,
        // so the list can depend on which helpers were created in initPaySdks.
        payOptions = MMCPayOnLineParams.getDefaultParams(getActivity(),
                intentParams.enabGmPay);
        payOptions = MMCPayOnLineParams.getFinalParams(payOptions, aliPayHelper,
                wxPayHelper, unionPayHelper);
    }

    protected void setupListeners() {
        // The adapter is both the list's item-click listener and its data source, and its position
        // callback is the only writer of selectedPosition.
        choiceAdapter = new PayChoiceAdapter(getActivity(),
                payOptions);
        choiceAdapter
                .setListener(new PayChoiceAdapter.PosSelectListener() {
                    @Override
                    public void onPosSelected(int pos) {
                        PayFragment.this.selectedPosition = pos;
                    }
                });

        choiceList.setOnItemClickListener(choiceAdapter);
        choiceList.setAdapter(choiceAdapter);

        ClickHandler clickHandler = new ClickHandler();
        payButton.setOnClickListener(clickHandler);
        prizeButton.setOnClickListener(clickHandler);
    }

    /**
     * 获取商品信息的重试对话框
     */
    private void showRetryDialog() {
        // Retrying calls loadProductInfo again, which opens a new waiting dialog and repeats the
        // whole request.
        dialogHelper.showRetryAddOrderDialog(new PayDialogHelper.RetryClickListener() {
            @Override
            public void onClick() {
                loadProductInfo();
            }
        });
    }

    private void showProductInfo(ProductInfoApi.ProductInfo info) {
        // For online-URL params, the server id, name and content are copied from the response
        // first, so a later pay or order check uses the server's values.
        if (PayIntentParams.isUrlOnline(intentParams)) {
            updateParamsFromProduct(info);
        }

        //根据priceType改变布局
        final int priceType = TextUtils.isEmpty(intentParams.productOriginPrice) ? 1 : 2;

        String productName = getString(R.string.com_velviria_pay_act_product_name);
        String productNum = getString(R.string.com_velviria_pay_act_product_num);
        String productMoney = getString(R.string.com_velviria_pay_act_product_money);

        // Type 2 (a non-empty productOriginPrice) shows the original, time-limited and final
        // prices with a countdown; type 1 shows number and money in the simpler layout.
        if (priceType == 2) {
            productMoneyLayout2.setVisibility(View.VISIBLE);
            // useCustomerProName chooses the caller's productContent over the server's, in both
            // layouts.
            productName += intentParams.useCustomerProName ? intentParams.productContent : info.productContent;
            productNameText.setText(productName);

            //是否显示优惠券
            if (TextUtils.isEmpty(intentParams.couponTitle)) {
                prizeLayout.setVisibility(View.GONE);
            } else {
                prizeLayout.setVisibility(View.VISIBLE);
                couponPriceText.setText(intentParams.couponTitle);
            }

            //显示原价
            String originalPrice = getString(R.string.com_velviria_pay_act_original_price, intentParams.productOriginPrice);
            originalPriceText.setText(originalPrice);
            // setFlags replaces all paint flags with strike-through plus anti-aliasing.
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // An original price of "0" is hidden with INVISIBLE, so the layout keeps its space.
            if ("0".equals(intentParams.productOriginPrice)) originalPriceText.setVisibility(View.INVISIBLE);

            //限时优惠价
            String timeLimitPrice = getString(R.string.com_velviria_pay_act_time_limit_price, info.priceOriginal);
            timeLimitPriceText.setText(Html.fromHtml(timeLimitPrice));

            // The discount price is used only when the server sent one and a prize is chosen; for
            // example, with a prizeid but an empty priceDiscount, priceOriginal is shown as the
            // final price.
            String priceFinal = info.priceOriginal;
            if (!TextUtils.isEmpty(info.priceDiscount) && !TextUtils.isEmpty(intentParams.prizeid)) {
                priceFinal = info.priceDiscount;
            }
            String Price = getString(R.string.com_velviria_pay_act_final_price, priceFinal);
            finalPriceText.setText(Html.fromHtml(Price));


            ConfigManager configManager = ConfigManager.getInstance();
            String key = configManager.getKey("show_mmc_pay_count_time", "true");
            // parseBoolean is false for any value except "true" in any case, so any other config
            // value hides the tip and the countdown, but the timer below still runs.
            if (!Boolean.parseBoolean(key)) {
                timeTipText.setVisibility(View.INVISIBLE);
                countTimeText.setVisibility(View.INVISIBLE);
            }
            if (!countDownStarted) {
                countDownStarted = true;
                String countMinutes = configManager.getKey("mmc_pay_count_time", "15");
                // With the default "15" the timer runs 15 × 60 × 1000 = 900000 ms and ticks every
                // 1000 ms.
                int minutes = Integer.parseInt(countMinutes.trim());
                countDownTimer = new CountDownTimer(minutes * 60 * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Milliseconds are cut down to whole seconds, so 899400 ms left is shown
                        // as 899 seconds.
                        countTimeText.setText(DateUtils.secToTime((int) (millisUntilFinished / 1000)));
                    }

                    @Override
                    public void onFinish() {
                        countTimeText.setText("00:00");
                    }
                }.start();
            }
        } else {
            productMoneyLayout.setVisibility(View.VISIBLE);
            productName += intentParams.useCustomerProName ? intentParams.productContent : info.productContent;
            productNameText.setText(productName);

            productNumberText.setText(productNum + info.productNum);

            // hiddenPrice hides only the money line of the type 1 layout; the type 2 prices ignore
            // it.
            if (intentParams.hiddenPrice) {
                productMoneyText.setVisibility(View.GONE);
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder(productMoney);
                // With both a discount and a prize, the original price is struck through, followed
                // by four spaces and the discount price in orange at 25dp; without them, only the
                // original price is shown in that orange style.
                if (!TextUtils.isEmpty(info.priceDiscount) && !TextUtils.isEmpty(intentParams.prizeid)) {
                    AppPropertyUtils.appendSsb(ssb, info.priceOriginal,
                            new StrikethroughSpan());
                    ssb.append("    ");
                    AppPropertyUtils.appendSsb(ssb, info.priceDiscount,
                            new ForegroundColorSpan(Color.rgb(0xff, 0x69, 0x00)), new AbsoluteSizeSpan(25, true));
                    // The button label changes only once a discounted price is shown, so choosing
                    // a prize the server gives no discount for leaves the label as it was.
                    if (!TextUtils.isEmpty(selectedPrizeName)) {
                        prizeButton.setText("已选择：" + selectedPrizeName);
                        prizeButton.setTextColor(Color.rgb(0xff, 0x69, 0x00));
                    }
                } else {
                    AppPropertyUtils.appendSsb(ssb, info.priceOriginal,
                            new ForegroundColorSpan(Color.rgb(0xff, 0x69, 0x00)), new AbsoluteSizeSpan(25, true));
                }
                productMoneyText.setText(ssb);
            }

        }


    }

    /**
     * Overwrites the caller's serverid, name and content with the server's, but builds
     * serviceContent only when the caller gave none, so a supplied one is kept.
     */
    private void updateParamsFromProduct(ProductInfoApi.ProductInfo info) {
        intentParams.serverid = info.serverid;
        intentParams.productName = info.productName;
        intentParams.productContent = info.productContent;

        if (intentParams.serviceContent == null) {
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("product_id", intentParams.productid);
                jsonParams.put("server_id", intentParams.serverid);

                jsonParams.put("online_server_id", intentParams.onLineServerId);
                jsonParams.put("online_order_id", intentParams.onLineOrderId);
            } catch (JSONException e) {
                // A JSONException is only printed; the content is still built from whatever keys
                // were put before it.
                e.printStackTrace();
            }
            // The JSON carries the product, server and online order ids and is wrapped with type
            // 1.
            intentParams.serviceContent = new MMCPayController.ServiceContent(1, jsonParams.toString());
        }
    }

    /**
     * 优惠券提交
     */
    private void consumePrize() {
        // Posts the prize id, user id, device UUID and type 0 with a 7000 ms timeout, 2 retries
        // and backoff multiplier 1.0; the callbacks change no state, so the payment result does
        // not depend on it.
        HttpRequest request = new HttpRequest.Builder(
                PayUrls.getPrizeOverUrl()).setRetryPolicy(7000, 2, 1.0F)
                .setMethod(HttpRequest.METHOD_POST)
                .addParam("prizeid", intentParams.prizeid)
                .addParam("userid", intentParams.userid)
                .addParam("devicesn", DeviceUtil.getUUID(getActivity()))
                .addParam("type", 0)
                .build();
        HttpRequestManager.getInstance(getActivity()).request(request, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String msg = "消耗优惠券成功：" + result;
            }

            @Override
            public void onError(HttpError error) {
                String msg = "消耗优惠券失败：" + error.getMsg();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 显示等待窗口,并且不能交互
     */
    protected void showLoadingState() {
        proDetailLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        loadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示支付失败的状态
     */
    protected void showPayFailedState() {
        // When an online order id exists, the result is returned and the activity closed right
        // away; otherwise the detail view comes back with the failure dialog, so the user can
        // press pay again.
        if (!TextUtils.isEmpty(intentParams.onLineOrderId)) {
            setResultData();
            finishActivity();
        } else {
            proDetailLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            loadLayout.setVisibility(View.GONE);

            dialogHelper.showFailureDialog();
        }
    }

    /**
     * 开始支付
     */
    protected void startPay() {
        // Dispatches on paymodeId: "2" goes to payWithWechat, "3" to payWithUnion, "4" to
        // payWithGoogle, and anything else to payWithAlipay; a branch whose helper is null starts
        // no flow.
        MMCPayOnLineParams params = payOptions.get(selectedPosition);
        if (LogUtil.Debug) {
            Toast.makeText(getActivity(), params.paymodeName, Toast.LENGTH_SHORT).show();
        }

        if (params.paymodeId.equals("2")) {
            if (wxPayHelper != null) {
                payWithWechat();
            }
        } else if (params.paymodeId.equals("3")) {
            if (unionPayHelper != null) {
                try {
                    int currentAPI = android.os.Build.VERSION.SDK_INT;
                    // On API 23 and up with useAndroidM, READ_PHONE_STATE must be granted first;
                    // returning here skips showLoadingState, and the union flow resumes from
                    // onRequestPermissionsResult.
                    if (currentAPI >= 23 && intentParams.useAndroidM) {

                        int check = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
                        if (check != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.READ_PHONE_STATE},
                                    REQ_READ_PHONE_STATUS_CODE);
                            return;
                        }
                    }
                } catch (Exception e) {
                }
                // An exception from the permission check is swallowed, so the union flow still
                // starts.
                payWithUnion();
            }
        } else if (params.paymodeId.equals("4")) {
            payWithGoogle();
        } else {
            if (aliPayHelper != null) {
                payWithAlipay();
            }
        }
        // Reached by every branch except the permission return; the load layout stays until a
        // PayCallback method changes the view.
        showLoadingState();
    }

    protected void checkOrder() {
        // orderId is written by OrderRecorder when the controller reports an order, so with no
        // recorded order there is nothing to check.
        if (TextUtils.isEmpty(intentParams.orderId)) {
            return;
        }

        final ProgressDialog dialog = dialogHelper.showWaitingDialog(R.string.com_velviria_pay_order_check);
        // isWxPayV3 chooses between the two check-order URLs.
        String url = PayUrls.getCheckOrderUrl(intentParams.isWxPayV3);
        String Mstr = "[WXPay] [Check] 微信支付校验订单URL : " + url;

        HttpRequest request = new HttpRequest.Builder(url).setRetryPolicy(7000, 2, 1.0F)
                .setMethod(1)
                .addParam("appkey", PayUrls.getAppKey())
                .addParam("ordersn", intentParams.orderId)
                .addParam("product_id", intentParams.productid)
                .addParam("service_id", intentParams.serverid)
                .build();
        String msg2 = "订单号 : " + intentParams.orderId;

        // Issued together with the fragment, the same object onDestroy passes to cancelRequest.
        HttpRequestManager.getInstance(getActivity()).request(request, new HttpCallback<String>() {
            // Filled by onSuccess or onError and read in onFinish, which therefore relies on one
            // of them running first.
            private ResponseParser.BaseData baseData;

            @Override
            public void onSuccess(String result) {
                baseData = ResponseParser.getBaseData(result);
            }

            @Override
            public void onError(HttpError error) {
                baseData = ResponseParser.getErrorData();
            }

            @Override
            public void onFinish() {
                dialogHelper.dismissWaitingDialog(dialog);
                // Only a successful check changes state, by running the normal success path; a
                // failed check leaves resultCode at 1004, and the screen stays as it was.
                if (baseData.isSuccess()) {
                    onPaySuccessed(intentParams.productid, intentParams.serverid, intentParams.serviceContent);
                }
            }
        }, this);
    }

    protected void payWithGoogle() {
        // Each pay flow sets 1004 before goPay, which blocks the pay button and lets
        // checkOrderIfRestarted recognize a payment in progress.
        resultCode = 1004;
        AbsOnlineChooser.chooseGoogle(getActivity());
        // Only this flow opens a waiting dialog; the PayCallback methods close it through the
        // waitingDialog field.
        waitingDialog = dialogHelper.showWaitingDialog(R.string.com_velviria_pay_order_paying);
        // mFlow is static on MMCPayController, so the chosen flow is shared by every controller,
        // not just this fragment's.
        MMCPayController.mFlow = MMCPayController.MMCPayFlow.GMPAY;
        payController.goPay(getActivity(), intentParams);
    }

    protected void payWithAlipay() {
        resultCode = 1004;
        AbsOnlineChooser.chooseAliPay(getActivity());
        MMCPayController.mFlow = MMCPayController.MMCPayFlow.ALIPAY;
        payController.goPay(getActivity(), intentParams);
    }

    protected void payWithUnion() {
        resultCode = 1004;
        AbsOnlineChooser.chooseUnion(getActivity());
        MMCPayController.mFlow = MMCPayController.MMCPayFlow.UNIONPAY;
        payController.goPay(getActivity(), intentParams);
    }

    protected void payWithWechat() {
        resultCode = 1004;
        AbsOnlineChooser.chooseWechat(getActivity());
        MMCPayController.mFlow = MMCPayController.MMCPayFlow.WECHAT;
        payController.goPay(getActivity(), intentParams);
    }

    /**
     * Each enabled method is probed with Class.forName; a missing SDK class leaves its helper null
     * and logs an error instead of failing at pay time.
     */
    protected void initPaySdks() {
        if (intentParams.enableAliPay) {
            try {
                Class.forName(ALI_PAY_CLASS);
                aliPayHelper = payController.getAliPay(getActivity());
            } catch (ClassNotFoundException e) {
                aliPayHelper = null;
                LogUtil.e(
                        TAG,
                        "没有引入支付宝支付的SDK\ncompile 'com.alipay:msp:15.1.3:sdk'\ncompile 'com.taobao:utdid:1.0.0'");
            }
        }

        if (intentParams.enabWxPay) {
            try {
                Class.forName(WX_PAY_CLASS);
                wxPayHelper = payController.getWXPay(getActivity());
            } catch (ClassNotFoundException e) {
                wxPayHelper = null;
                LogUtil.e(TAG,
                        "没有引入微信支付的SDK\ncompile 'com.tencent:mmsdk:1.8'");
            }
        }

        if (intentParams.enabUnionPay) {
            try {
                Class.forName(UNION_PAY_CLASS);
                unionPayHelper = payController.getUnionPay(getActivity());
            } catch (ClassNotFoundException e) {
                unionPayHelper = null;
                LogUtil.e(
                        TAG,
                        "没有引入银联支付的SDK\ncompile 'com.union:biiiling:3.3.5'");
            }
        }

        // The order recorder is registered only when at least one helper exists, so with only the
        // "4" flow orderId is never set here and checkOrder returns early.
        if (aliPayHelper != null || wxPayHelper != null || unionPayHelper != null) {
            payController.addOnOrderCallBack(new OrderRecorder());
        }
    }

    protected void finishPay() {
        setResultData();
        finishActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that onRestoreInstanceState reads.
        outState.putParcelable("com_velviria_pay_intent_params", intentParams);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only intentParams is restored; the controller, helpers and views are rebuilt by onCreate
        // and onViewCreated.
        intentParams = savedInstanceState.getParcelable("com_velviria_pay_intent_params");
    }

    @Override
    public void reloadUrl() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments == null) {
            finishActivity();
            return;
        }
        Intent intent = arguments.getParcelable("com_velviria_pay_intent_params");
        if (intent == null) {
            finishActivity();
            return;
        }
        // The params are nested inside the Intent from newInstance, under the same key as the
        // Bundle entry.
        intentParams = intent
                .getParcelableExtra("com_velviria_pay_intent_params");
        if (intentParams == null) {
            finishActivity();
            return;
        }
        if (TextUtils.isEmpty(intentParams.productid)) {
            finishActivity();
            return;
        }

        // initPaySdks runs last because it needs both intentParams and payController.
        DataStore.update(getActivity());
        inChina = AppPropertyUtils.getCountryCode(getActivity()) != 0;
        payController = new MMCPayController(getActivity(), this);
        dialogHelper = new PayDialogHelper(getActivity());

        initPaySdks();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null root means the XML root's layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.com_velviria_pay_activity_main, null);
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onBackPressed() {
        // The current resultCode and params are handed back before the activity closes; returning
        // false reports the back press as not consumed here.
        setResultData();
        return false;
    }

    /**
     * The caller receives resultCode and the possibly updated intentParams, including orderId and
     * prizeid; the null checks cover a fragment no longer attached to an activity.
     */
    protected void setResultData() {
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putParcelable("com_velviria_pay_intent_params", intentParams);
        i.putExtras(b);
        if(getActivity() != null){
            getActivity().setResult(resultCode, i);
        }
    }

    private void finishActivity() {
        if(getActivity() != null){
            getActivity().finish();
        }
    }

    @Override
    public void onPaySuccessed(String product_id, String service_id,
                               MMCPayController.ServiceContent params) {

        // Success closes both dialogs, sends the prize-consume request when a prize was used and
        // then finishes with 1001.
        resultCode = 1001;
        dialogHelper.dismissFailureDialog();
        dialogHelper.dismissWaitingDialog(waitingDialog);

        if (!TextUtils.isEmpty(intentParams.prizeid)) {
            consumePrize();
        }
        finishPay();
    }

    @Override
    public void onPayCancel(String product_id, String service_id,
                            MMCPayController.ServiceContent params) {
        // A cancel sets 1003, which allows the pay button again unless showPayFailedState closes
        // the screen first.
        resultCode = 1003;
        dialogHelper.dismissWaitingDialog(waitingDialog);
        showPayFailedState();
    }

    @Override
    public void onPayFailture(String product_id, String service_id,
                              MMCPayController.ServiceContent params) {
        // A failure sets 1002; the screen then behaves as it does after a cancel.
        resultCode = 1002;
        dialogHelper.dismissWaitingDialog(waitingDialog);
        showPayFailedState();
    }

    @Override
    public void onRestart() {
        // Only sets the flag; the order check runs in onResume once the view is active again.
        restarted = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, after leaving for an outside app to pay with option "2" and coming back
        // before any callback, resultCode is still 1004, so the order is checked on the server.
        if (restarted) {
            checkOrderIfRestarted();
        }
    }

    protected void checkOrderIfRestarted() {
        // The flag is cleared before any test, so a failed check is not repeated on later resumes.
        restarted = false;
        if (payOptions != null
                && payOptions.size() > 0
                && "2".equals(payOptions
                .get(selectedPosition).paymodeId)
                && resultCode == 1004) {
            checkOrder();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A chosen prize updates prizeid and the name, then reloads product info so the discounted
        // price and the new label are shown; every other result goes to the controller.
        if (resultCode == RES_CHOOSE_PRIZE_CODE) {
            intentParams.prizeid = data.getStringExtra("prize");
            selectedPrizeName = data.getStringExtra("prize_name");
            loadProductInfo();
        } else {
            payController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payController != null) payController.onDestroy();
        // Cancelling stops onTick from writing to countTimeText after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (getActivity() != null) {
            HttpRequestManager.getInstance(getActivity()).cancelRequest(this);
        }
    }

    protected void loadProductInfo() {
        // Either debug logging or the test URL shows the debug panel.
        if (LogUtil.Debug || PayUrls.isTestUrl()) {
            debugInfoText.setVisibility(View.VISIBLE);
            String testInfo = "当前支付接口:" + (PayUrls.isTestUrl() ? "测试接口" : "正式接口");
            String DebugInfo = "当前应用Log状态L.debug:" + (LogUtil.Debug ? "true" : "false");
            debugInfoText.setText("此调试信息在正式环境会自动隐藏\n" + testInfo + "\n" + DebugInfo);
        }

        // The caller's product content is shown at once, before the server responds.
        if (!TextUtils.isEmpty(intentParams.productContent)) {
            String productName = getString(R.string.com_velviria_pay_act_product_name);
            productName += intentParams.productContent;
            productNameText.setText(productName);
        }
        final ProgressDialog dialog = dialogHelper.showWaitingDialog(R.string.com_velviria_pay_order_info_request);

        String url = PayUrls.getGoodInfoUrl();
        // Online-URL params use the online goods URL, and showProductInfo then copies the returned
        // server fields into the params.
        if (PayIntentParams.isUrlOnline(intentParams)) {
            url = PayUrls.getOnlineGoodInfoUrl();
        }

        ProductInfoApi.getProductInfo(getActivity(), url, intentParams, new ProductInfoApi.ProductInfoCallback() {

            @Override
            public void onSuccess(ProductInfoApi.ProductInfo info) {
                // Both callbacks return early once the activity is finishing, so no view or dialog
                // of a closing screen is touched.
                if (AppPropertyUtils.isFinishing(getActivity())) {
                    return;
                }
                dialogHelper.dismissWaitingDialog(dialog);
                showProductInfo(info);

            }

            @Override
            public void onError(String msg) {
                if (AppPropertyUtils.isFinishing(getActivity())) {
                    return;
                }
                dialogHelper.dismissWaitingDialog(dialog);
                // A failed lookup offers a retry dialog plus a short toast; the pay button is not
                // disabled.
                showRetryDialog();
                Toast.makeText(getActivity(), R.string.com_velviria_pay_retry_message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    private void handlePermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == REQ_READ_PHONE_STATUS_CODE) {
            // Only the first result is checked, since the request asks for READ_PHONE_STATE alone;
            // a grant starts the union flow, a denial shows the permission dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                payWithUnion();
            } else {
                dialogHelper.reqPermissionDialog();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode, grantResults);
    }

    /**
     * The pay button starts a payment when resultCode is 1002 or 1003, closes with the result at
     * 1001, and does nothing at 1004 while a flow runs.
     */
    public class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == payButton) {

                if (resultCode == 1003 ||
                        resultCode == 1002 ||
                        resultCode == 1003
                        ) {
                    // Without a network a dialog is shown and no payment is started.
                    if (!NetworkUtil.hasNetWork(getActivity())) {
                        new NoNetworkDialog(getActivity(), R.style.OMSMMCDialog).show();
                        return;
                    }
                    // serverid may be filled only by the product response for online-URL params,
                    // so the button does nothing until that response arrives.
                    if (!TextUtils.isEmpty(intentParams.serverid))
                        startPay();
                } else if (resultCode == 1001) {
                    setResultData();
                    finishActivity();
                }
            } else if (v == prizeButton) {
                // The prize screen gets the full params; its chosen prize comes back through
                // onActivityResult.
                Intent intent = new Intent(getActivity(), MMCPrizeActivity.class);
                intent.putExtra("com_velviria_pay_intent_params", intentParams);
                startActivityForResult(intent, REQ_READ_PHONE_STATUS_CODE);
            }

        }

    }

    /**
     * Receives the order id the controller creates, which checkOrder and the returned result both
     * need.
     */
    public class OrderRecorder implements MMCPayController.OrderCallback {

        @Override
        public void callback(String order, int order_type) {
            // The id is kept under "last_order_id" and in intentParams.orderId, which
            // setResultData returns to the caller.
            SpUtil.put(getActivity(), "last_order_id", order);
            intentParams.orderId = order;
        }

    }
}
