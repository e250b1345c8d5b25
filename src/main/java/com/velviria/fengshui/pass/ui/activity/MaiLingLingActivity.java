/*
 * Shows a paid fortune page for the year in the intent extra "year", which defaults to 2020. A buy
 * tap starts a purchase whose payment parameters carry that year. onCreate finds the views,
 * creates the payment helpers, registers a non-exported receiver for the order-sync action, binds
 * clicks and fills in the price text. When that broadcast arrives, the receiver records the order,
 * opens the result module for the same year and closes the page. A cover view and an alert window
 * form an overlay that a tap on the cover or the back key hides.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.constants.AppConstants;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.module.order.FengShuiPayManager;
import com.velviria.fengshui.pass.module.order.OrderMapUtils;
import com.velviria.fengshui.pass.module.order.PaymentParams;
import com.velviria.fengshui.pass.order.pay.PayPermissions;

import oms.mmc.config.ConfigManager;

import org.json.JSONObject;

/**
 * 麦玲玲风水改运法界面
 */
public class MaiLingLingActivity extends FslpBasePayableActivity implements View.OnClickListener {

    private Button buyBottomButton;
    private Button vipBuyButton;
    private TextView coverView;
    /**
     * Always hidden together with coverView, by a cover tap or by back.
     */
    private ConstraintLayout alertWindow;
    private TextView alertBuyButton;
    private TextView titleOneView;
    private TextView subtitleOneView;
    private TextView titleTwoView;
    private TextView subtitleTwoView;
    private TextView descTwoView;
    private TextView headInfoView;
    /**
     * Read from the intent in initView. It feeds the text formatting, the payment fangwei field
     * and the module opened after the sync broadcast.
     */
    private int year;

    private FengShuiPayManager orderHelper;
    private PayPermissions payManager3;
    private SyncOrderReceiver syncReceiver;

    /**
     * payManager3 is created here with the activity, and later replaced by the receiver with an
     * instance built on the application context.
     */
    private void initPayHelpers(){
        orderHelper = new FengShuiPayManager();
        payManager3 = new PayPermissions(this);
    }
    /**
     * Listens only for the sync-order action, and RECEIVER_NOT_EXPORTED keeps other apps'
     * broadcasts out. onDestroy unregisters it.
     */
    private void registerSyncReceiver(){
        syncReceiver = new SyncOrderReceiver();
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
        ContextCompat.registerReceiver(this, syncReceiver, localFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    private void initReserved(){

    }
    /**
     * Must run after initView, otherwise these view fields are still null.
     */
    private void bindClickListeners(){
        buyBottomButton.setOnClickListener(this);
        vipBuyButton.setOnClickListener(this);
        alertBuyButton.setOnClickListener(this);
        coverView.setOnClickListener(this);
    }

    private void initData(){
        // If the fslp_price config value is absent, or is not a JSON object with an mll entry, the
        // constructor or getString throws. The catch then leaves both buy texts as laid out.
        String pricesJson = ConfigManager.getInstance().getKey("fslp_price","");

        try {
            JSONObject pricesObj = new JSONObject(pricesJson);
            String mllAmount = pricesObj.getString("mll");
            // First line of the button: the label in a light tone, 14dp (the true flag means dp
            // units) and bold across its whole length.
            SpannableString str1 = new SpannableString(getString(R.string.luopan_pay_mll_txt));
            str1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE9CC")),0,str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan normalSpan = new AbsoluteSizeSpan(14,true);
            StyleSpan normalStyle = new StyleSpan(Typeface.BOLD);
            str1.setSpan(normalSpan,0,str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            str1.setSpan(normalStyle,0,str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableString str2 = new SpannableString(getString(R.string.luopan_pay_mll_price));
            str2.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE9CC")),0,str2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // This single 10dp span instance is attached to both str2 and str3.
            AbsoluteSizeSpan preciseSpan = new AbsoluteSizeSpan(10,true);
            str2.setSpan(preciseSpan,0,str2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // The configured price followed by a closing parenthesis, in a stronger orange than
            // the label.
            SpannableString str3 = new SpannableString(mllAmount +")");
            str3.setSpan(new ForegroundColorSpan(Color.parseColor("#FFBA5F")),0,str3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            str3.setSpan(preciseSpan,0,str3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The result has two lines. With mll "68", the first line is the label and the second
            // is the price label followed by "68)".
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(str1);
            builder.append("\n");
            builder.append(str2);
            builder.append(str3);

            buyBottomButton.setText(builder);
            // The alert button gets only the raw amount, with no spans.
            alertBuyButton.setText(mllAmount);
        } catch (Exception e) {
            String message = "MaiLingLingActivity,"+e.getMessage();
        }
    }
    private void initView(){
        buyBottomButton = findViewById(R.id.fslp_mll_buy_bottom_box);
        vipBuyButton = findViewById(R.id.vip_buy_btn);
        coverView = findViewById(R.id.fslp_mll_cover);
        alertWindow = findViewById(R.id.fslp_mll_window_alert);
        alertBuyButton = findViewById(R.id.fslp_mll_alert_buy);
        titleOneView = findViewById(R.id.fslp_mll_body_title_one);
        subtitleOneView = findViewById(R.id.fslp_mll_body_subtitle_one);
        titleTwoView = findViewById(R.id.fslp_mll_body_title_two);
        subtitleTwoView = findViewById(R.id.fslp_mll_body_subtitle_two);
        descTwoView = findViewById(R.id.mllDescTwo);
        headInfoView = findViewById(R.id.fslp_mll_head_info);
        year = getIntent().getIntExtra("year",2020);
        String titleOne = getResources().getString(R.string.mll_yunshi_title_one);
        String subTitleOne = getResources().getString(R.string.mll_yunshi_subtitle_one);
        String titleTwo = getResources().getString(R.string.mll_yunshi_title_two);
        String subTitleTwo = getResources().getString(R.string.mll_yunshi_subtitle_two);
        String descTwo = getResources().getString(R.string.mll_yunshi_desc_two);
        String headInfo = getResources().getString(R.string.mll_yunshi_desc);
        // Each resource is a format string filled with the year; String.format uses the default
        // locale.
        titleOneView.setText(String.format(titleOne,year));
        subtitleOneView.setText(String.format(subTitleOne,year));
        subtitleTwoView.setText(String.format(subTitleTwo,year));
        titleTwoView.setText(String.format(titleTwo,year));
        headInfoView.setText(String.format(headInfo,year));
        // Only 2019, 2020 and 2021 get a zodiac suffix. For any other year descTwoView keeps its
        // layout text.
        if(year == 2019){
            descTwoView.setText(String.format(descTwo,year + "猪年"));
        }else if (year == 2020){
            descTwoView.setText(String.format(descTwo,year + "鼠年"));
        }else if(year == 2021){
            descTwoView.setText(String.format(descTwo,year + "牛年"));
        }
    }
    @Override
    protected ShareTask.ShareParams createShareParams(ShareTask.ShareParams params) {
        // Ignores the incoming params and supplies null as the share parameters.
        return null;
    }

    @Override
    protected void onRecordSaved(String recordId) {
        super.onRecordSaved(recordId);
    }

    /**
     * 设置当前页面专用的支付参数
     */
    @Override
    protected PaymentParams buildPaymentParams(PaymentParams params) {
        // The year travels in fangwei, both degree fields are set to -1, and the shop name is
        // looked up from the fixed product label.
        params.shopName = OrderMapUtils.getShopName(getActivity(),"麦玲玲运势");// 购买的商品名称
        params.degree = -1;       // 度数
        params.preciseDegrees = -1;//precise
        params.fangwei = String.valueOf(year);
        params.shopContent = "麦玲玲运势";
        return params;
    }
    @Override
    protected void styleTitleText(TextView title) {
        super.styleTitleText(title);
        title.setText("麦玲玲风水改运法");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView must come before bindClickListeners and initData, because both
        // dereference the view fields.
        setContentView(R.layout.activity_mai_ling_ling);
        initView();
        initPayHelpers();
        registerSyncReceiver();
        initReserved();
        bindClickListeners();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Wrapped in a try, so the exception unregisterReceiver throws for an unregistered
        // receiver cannot escape onDestroy.
        try{
            unregisterReceiver(syncReceiver);
        }catch (Exception e){}

    }

    @Override
    public void onBackPressed() {
        // While the overlay is showing, back only hides the cover and the alert window; a later
        // back leaves the page.
        if(coverView.getVisibility() == View.VISIBLE){
            coverView.setVisibility(View.GONE);
            alertWindow.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * 接收支付结果服务器同步广播的广播接收器
     */
    private class SyncOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Runs on any broadcast with the sync action and never reads the intent. It records
            // the current orderId, opens the mll module for the same year and then finishes this
            // page.
            payManager3 = new PayPermissions(getApplicationContext());
            onRecordSaved(orderId);
            ActionRouter.getInstance().openModule(MaiLingLingActivity.this,"mll",String.valueOf(year));
            finish();

        }
    }

    @Override
    public void onClick(View v) {
        // The bottom buy button and the alert buy button both start payment with the same item id,
        // 17.
        if(v.getId() ==R.id.fslp_mll_buy_bottom_box ||v.getId() == R.id.fslp_mll_alert_buy){
            payForItem(17);
        }else if(v.getId() == R.id.fslp_mll_cover){
            coverView.setVisibility(View.GONE);
            alertWindow.setVisibility(View.GONE);
        }else if(v == vipBuyButton){
            ActionRouter.getInstance().openModule(getActivity(), AppConstants.ACTION_VIP,"mllfengshui");
        }

    }
}
