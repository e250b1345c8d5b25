/*
 * Shows one lamp's detail screen, where the user either buys a new lamp or extends an owned one,
 * and then sends the payment result to the server. onCreate reads the lamp from the Intent and
 * calls initView to fill the screen, then calls loadGongyiInfo to fetch the donation amount. The
 * pay button calls goToPay, which stores orderId and duration in fields. onActivityResult reads
 * those fields back once payment succeeds, creates or updates the lamp, and moves on to the wish
 * page. The fields creating, payIndex, orderId, duration and amount are shared by these steps, so
 * goToPay must run before a payment result can be handled.
 */
package com.talvavan.mingdeng.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.talvavan.mingdeng.MingDengManager;
import com.talvavan.mingdeng.R;
import com.talvavan.mingdeng.model.LampModel;
import com.talvavan.mingdeng.model.MyLampModel;
import com.talvavan.mingdeng.http.LampApi;
import com.talvavan.mingdeng.http.PriceHelper;
import com.talvavan.mingdeng.view.DeclarationDialog;
import com.talvavan.mingdeng.view.DotParticle;
import com.talvavan.mingdeng.view.LampGongxiaoDialog;
import com.talvavan.mingdeng.view.ShapeFlowView;
import com.talvavan.mingdeng.view.VerticalTextView;
import com.talvavan.mingdeng.view.LampEventDialog;
import com.talvavan.mingdeng.view.LoadingDialog;
import com.talvavan.mingdeng.view.Particle;
import com.talvavan.mingdeng.view.VipDialogHelper;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.PayManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.core.share.ShareManager;
import com.velviria.core.share.model.ShareParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import mmc.image.ImageLoader2;

import oms.mmc.tools.ConfigManager;
import oms.mmc.tools.StatisticsHelper;
import oms.mmc.util.PayCancelHelper;
import oms.mmc.util.SingleClickListener;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

import org.json.JSONObject;

/**
 * A lamp is required for this screen; myLamp is present only when the user already owns this lamp,
 * and most branches below switch on whether it is null.
 */
public class LampDetailActivity extends AppCompatActivity {

    private LampModel lamp;
    private MyLampModel myLamp;
    private ShapeFlowView flowView;
    /**
     * Index 0 to 3 of the selected term (30 days, 90 days, 1 year, 3 years). It is used in three
     * places: the comma-separated pay ids, PriceHelper.MING_DENG_PRODUCT_ID and the duration
     * switch in goToPay, so it must stay inside 0..3.
     */
    private int payIndex = 3;//默认购买3年

    private ImageView lampImage;

    /**
     * Set to true in onCreate when no owned lamp was passed, so the server request types it as
     * "create" instead of "update". It is cleared again after the wish page returns.
     */
    private boolean creating = false;
    /**
     * Filled only by goToPay and read later in onActivityResult, so a payment result handled
     * before goToPay has run sees null here.
     */
    private String orderId;//订单id，也可以作为list_id
    /**
     * Length of the purchased term in seconds, written by goToPay and sent with the lamp creation
     * request.
     */
    private long duration;//持续时间
    /**
     * Starts empty, so the donation dialog shows no digits until loadGongyiInfo has stored the
     * server value.
     */
    private String amount = "";

    /**
     * Fetches the donation data asynchronously and, for lamp id 22 only, shows an icon whose
     * action depends on ownership. An owned lamp gets a certificate dialog; an unowned one gets a
     * link to a page.
     */
    private void loadGongyiInfo() {
        LampApi.getGongyiData(this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing key or bad JSON throws here; the catch below only prints it, so
                    // amount keeps its earlier value and no icon is shown.
                    amount = jsonObject.getString("amount");
                    // lamp_id 为 22 的是公益灯
                    if (myLamp != null && "22".equals(myLamp.getLamp_id())) {
                        ImageView imageView = findViewById(R.id.iv_zhengshu);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setOnClickListener(new SingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                StatisticsHelper.onEvent(LampDetailActivity.this, "gongyideng_zhengshu", "公益灯点击证书");
                                showGongyiDialog();
                            }
                        });
                    } else if (myLamp == null && "22".equals(lamp.getLamp_id())) {
                        ImageView imageView = findViewById(R.id.iv_zhengshu);
                        imageView.setBackgroundResource(R.drawable.qfmd_gongyijihua_icon);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setOnClickListener(new SingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                StatisticsHelper.onEvent(LampDetailActivity.this, "gongyijihua_click", "公益计划点击");
                                // The address comes from remote configuration, with the built-in
                                // string used when the key is unset.
                                String url = ConfigManager.getInstance().getKey(LampDetailActivity.this, "qfmd_gongyijihua_url", "https://ssl.gongyi.qq.com/m/weixin/detail.htm?et=dtlfx&pid=214473&from=groupmessage");
                                MingDengManager.getInstance().getMdClickHandler().openUrl(LampDetailActivity.this, url);

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Opens the wish editor with request code 100, which onActivityResult matches to take the
     * updated lamp back. It needs myLamp to be non-null.
     */
    private void openWishPage() {
        Intent intent;
        if (lamp.getLamp_id().equals("22")) {
            intent = new Intent(this, GongYiWishActivity.class);
        } else {
            intent = new Intent(this, WishActivity.class);
        }
        intent.putExtra("listId", myLamp.getList_id());
        startActivityForResult(intent, 100);
    }

    /**
     * Builds the donation certificate dialog: the user's round avatar, then one digit view per
     * character of amount, plus share and close buttons.
     */
    private void showGongyiDialog() {
        DeclarationDialog dialog = new DeclarationDialog(this);

        final View view = LayoutInflater.from(this).inflate(R.layout.qfmd_gongyi_dialog, null, false);
        final ImageView iv_head = view.findViewById(R.id.iv_head);
        final ImageView iv_close = view.findViewById(R.id.iv_close);


        if (!TextUtils.isEmpty(MingDengManager.getInstance().getUserData().getHead())) {
            ImageLoader2.getInstance().loadUrlImageToRound(this, MingDengManager.getInstance().getUserData().getHead(), iv_head, 0);

        }

        view.findViewById(R.id.tv_share).setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The close icon is hidden while the dialog view is rendered into a bitmap, so it
                // does not appear in the shared image, and is shown again afterwards.
                iv_close.setVisibility(View.GONE);
                ShareManager.initSDK(LampDetailActivity.this);
                ShareParams params = new ShareParams();

                Bitmap bitmap = GongYiWishActivity.createBitmap(view);
                params.bitmap = bitmap;
                ShareManager.getInstance().showShareDialog(LampDetailActivity.this, params, null);
                iv_close.setVisibility(View.VISIBLE);
                StatisticsHelper.onEvent(LampDetailActivity.this, "gongyideng_share2", "详情页点击分享");
            }
        });

        iv_close.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // dialog is captured by this listener, so it must stay effectively final.
                dialog.dismiss();
            }
        });

        LinearLayout ly_num = view.findViewById(R.id.ly_num);
        ly_num.removeAllViews();

        // Each character becomes its own cell, so an amount of "1024" yields four item views, and
        // an empty amount yields none.
        char[] chars = amount.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.qfmd_gongyi_num_item, null, false);
            TextView tv_num = inflate.findViewById(R.id.tv_num);
            tv_num.setText("" + chars[i]);
            ly_num.addView(inflate);
        }

        dialog.setContentView(view);
        dialog.show();
    }

    private void showWishDialog() {
        LampEventDialog eventDialog = new LampEventDialog(this, lamp, myLamp);
        eventDialog.show();
    }


    /**
     * Binds every view from lamp and myLamp. It runs from onCreate and again after the wish page
     * returns, so each listener it sets replaces the previous one instead of adding to it.
     */
    private void initView() {
        lampImage = findViewById(R.id.qfmdDetailLampView);
        ImageLoader2.getInstance().loadUrlImage(this, lamp.getImage(), lampImage, R.drawable.qifu_lamp_default);

        findViewById(R.id.qfmdTitleLeftView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if ("22".equals(lamp.getLamp_id())) {
            ImageView viewById = findViewById(R.id.qifu_qingdeng_bg_hua);
            viewById.setBackgroundResource(R.drawable.qifu_main_qing_big_lamp_gongyi_bg);
        }

        TextView nameView = findViewById(R.id.tv_master_name);
        TextView tv_master_birthday = findViewById(R.id.tv_master_birthday);
        VerticalTextView gongxiao = findViewById(R.id.qfmdDetailGongXiao);
        ImageView paizi = findViewById(R.id.qfmdDetailPaiZi);
        // Without an owned lamp the effect text is shown; with one, the owner name, birthday and
        // clickable plaque are shown instead.
        if (myLamp == null) {
            nameView.setVisibility(View.GONE);
            tv_master_birthday.setVisibility(View.GONE);
            gongxiao.setVisibility(View.VISIBLE);
            paizi.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            tv_master_birthday.setVisibility(View.VISIBLE);
            gongxiao.setVisibility(View.GONE);
            paizi.setVisibility(View.VISIBLE);
            paizi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showWishDialog();
                    StatisticsHelper.onEvent(LampDetailActivity.this, "qfmd_lamp_detail_xinyuan", "点击：" + lamp.getName() + "心愿弹窗");
                }
            });

            // The blessing name is laid out one line per piece, with the label and colon above it.
            nameView.setText("缘主\n：\n" + myLamp.getWish_bless());
            // With no blessing set, an edit icon is drawn below the text, and tapping the name
            // opens the wish page to fill it in.
            if (TextUtils.isEmpty(myLamp.getWish_bless())) {
                Drawable drawable_hatEdit = getResources().getDrawable(R.drawable.qfmd_icon_edit_wish);
                drawable_hatEdit.setBounds(0, 0, drawable_hatEdit.getMinimumWidth(), drawable_hatEdit.getMinimumHeight());
                nameView.setCompoundDrawables(null, null, null, drawable_hatEdit);
                nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openWishPage();
                    }
                });
            } else {
                nameView.setCompoundDrawables(null, null, null, null);

            }

            // The birthday is stored as a numeric string. A 10-digit value such as 1600000000 is
            // taken as seconds and multiplied by 1000; a 13-digit one is used as milliseconds.
            if (!TextUtils.isEmpty(myLamp.getWish_birthday())) {
                Calendar calendar = Calendar.getInstance();
                String getWish_birthday = myLamp.getWish_birthday();

                // 超过 11 位按毫秒处理，否则按秒处理
                if (String.valueOf(getWish_birthday).length() > 11) {
                    calendar.setTimeInMillis(Long.parseLong(myLamp.getWish_birthday()));
                } else {
                    calendar.setTimeInMillis(Long.parseLong(myLamp.getWish_birthday()) * 1000);
                }


                // The solar date is converted to a lunar date string, and the time-of-day label
                // for the hour is appended to it.
                String lunarDateString = Lunar.getLunarDateString(this, DateUtil.solarToLundar(DateUtil.getDatePart(calendar)));
                String lunarTimeStringZaowan = Lunar.getLunarTimeStringZaowan(this, calendar.get(Calendar.HOUR_OF_DAY), true);
                tv_master_birthday.setText(lunarDateString.concat(lunarTimeStringZaowan));
            }
        }


        ((TextView) findViewById(R.id.qfmdTitleNameView)).setText(lamp.getName());
        ((TextView) findViewById(R.id.qfmdDetailLampName)).setText(lamp.getName());
        ((ImageView) findViewById(R.id.qfmdMainTopBg)).setBackgroundResource(R.drawable.qifu_main_top_bg2);


        TextView tv_gongxiao = findViewById(R.id.qfmdTitleRightView);
        tv_gongxiao.setText(getString(R.string.md_gongxiao));
        tv_gongxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the four text fields the effect dialog needs are copied into a new model.
                LampModel lampModel = new LampModel();
                lampModel.setProfile(lamp.getProfile());
                lampModel.setEffect(lamp.getEffect());
                lampModel.setDesc(lamp.getDesc());
                lampModel.setTarget(lamp.getTarget());

                LampGongxiaoDialog gongxiaoDialog = new LampGongxiaoDialog(LampDetailActivity.this);
                gongxiaoDialog.setQiFuLamp(lampModel);
                gongxiaoDialog.show();
                StatisticsHelper.onEvent(LampDetailActivity.this, "qfmd_lamp_detail_gongxiao", "点击：" + lamp.getName() + "功效弹窗");
            }
        });


        flowView = findViewById(R.id.qfmdDetailLiZi);

        List<Particle> flowEntities = new ArrayList<>();

        // The list was just created, so it is always filled here with ten dot particles, each with
        // speed 0.5 and a random angle in [0, 60) degrees.
        if (flowEntities.size() <= 0) {
            // 生成 10 个飘落的光点
            for (int i = 0; i < 10; i++) {
                float speed = 0.5f;
                double degree = 60 * Math.random();
                flowEntities.add(new DotParticle(degree, speed, flowView));
            }
        }
        List<Particle> shapeEntity = this.flowView.getShapeEntity();

        // The new particles are installed and the animation started only when the view holds none
        // or more than ten. A null list, or one with 1 to 10 particles, is left as it is.
        if (shapeEntity != null && (shapeEntity.size() > 10 || shapeEntity.size() <= 0)) {
            this.flowView.setShapeEntity(flowEntities);
            this.flowView.start();
        }

        VerticalTextView gongXiaoView = findViewById(R.id.qfmdDetailGongXiao);
        gongXiaoView.setFirstHighLight(true);
        gongXiaoView.setText(getString(R.string.qfmd_key_shiyong2).concat(lamp.getTarget()));

        TextView tipsView = findViewById(R.id.qfmdDetailTip);
        // The lamp name is formatted into the tip string. The span colours from the sixth
        // character up to two characters before the end, so a tip shorter than seven characters
        // would throw.
        String tips = getString(R.string.qfmd_tips_add_time, lamp.getName());
        SpannableString spannableString = new SpannableString(tips);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fa3e23"));
        spannableString.setSpan(span, 5, tips.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tipsView.setText(spannableString);

        if (myLamp != null) {
            ((Button) findViewById(R.id.qfmdDetailPayButton)).setText(R.string.md_tianjia_dengyou);
        }

        findViewById(R.id.qfmdDetailPayButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The pay ids must be exactly four comma-separated values, one per term. For
                // example "a,b,c,d" with payIndex 3 pays with "d".
                String idData = MingDengManager.getInstance().getPayid();
                String[] split = idData.split(",");
                if (split.length != 4) {
                    Toast.makeText(LampDetailActivity.this, "请设置正确的付费点", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(MingDengManager.getInstance().getAppidV3())) {
                    Toast.makeText(LampDetailActivity.this, "请设置正确的v3产品id", Toast.LENGTH_SHORT).show();
                    return;
                }

                goToPay(split[payIndex]);

                MobclickAgent.onEvent(LampDetailActivity.this, "qfmd_qingdengge_diandeng_click", "点击购买按钮");

            }
        });

        ((RadioGroup) findViewById(R.id.radioGroup_lamp)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Each radio maps to a fixed payIndex. Checking a radio from code below also reaches
            // this listener, so that logs a selection event too.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.radio_1) {
                    payIndex = 0;
                    MobclickAgent.onEvent(LampDetailActivity.this, "qfmd_qingdengge_diandeng_click", "点击选择30天");
                } else if (id == R.id.radio_2) {
                    payIndex = 1;
                    MobclickAgent.onEvent(LampDetailActivity.this, "qfmd_qingdengge_diandeng_click", "点击选择90天");
                } else if (id == R.id.radio_3) {
                    payIndex = 2;
                    MobclickAgent.onEvent(LampDetailActivity.this, "qfmd_qingdengge_diandeng_click", "点击选择1年");
                } else if (id == R.id.radio_4) {
                    payIndex = 3;
                    MobclickAgent.onEvent(LampDetailActivity.this, "qfmd_qingdengge_diandeng_click", "点击选择3年");
                }
            }
        });

        // The first pay entry whose default_pay is the string "true" replaces the 3-year default.
        // Its position in the list becomes payIndex, and the matching radio is checked below.
        for (int i = 0; i < lamp.getPays().size(); i++) {
            if (lamp.getPays().get(i).getDefault_pay() != null && "true".equals(lamp.getPays().get(i).getDefault_pay())) {
                payIndex = i;
                break;
            }
        }

        switch (payIndex) {
            case 0:

                ((RadioButton) findViewById(R.id.radio_1)).setChecked(true);

                break;

            case 1:

                ((RadioButton) findViewById(R.id.radio_2)).setChecked(true);

                break;

            case 2:

                ((RadioButton) findViewById(R.id.radio_3)).setChecked(true);

                break;

            case 3:

                ((RadioButton) findViewById(R.id.radio_4)).setChecked(true);

                break;

        }

        TextView price1 = ((TextView) findViewById(R.id.tv_vip_price1));
        TextView price2 = ((TextView) findViewById(R.id.tv_vip_price2));
        TextView price3 = ((TextView) findViewById(R.id.tv_vip_price3));
        TextView price4 = ((TextView) findViewById(R.id.tv_vip_price4));

        RadioButton rb_1 = findViewById(R.id.radio_1);
        RadioButton rb_2 = findViewById(R.id.radio_2);
        RadioButton rb_3 = findViewById(R.id.radio_3);
        RadioButton rb_4 = findViewById(R.id.radio_4);

        // Entries 0 to 3 of this array line up with the four radios and price labels, in the same
        // order as payIndex.
        String[] MING_DENG_PRODUCT_ID = PriceHelper.MING_DENG_PRODUCT_ID;

        price1.setText("￥" + PriceHelper.getVipPrice(this, MING_DENG_PRODUCT_ID[0]));
        price2.setText("￥" + PriceHelper.getVipPrice(this, MING_DENG_PRODUCT_ID[1]));
        price3.setText("￥" + PriceHelper.getVipPrice(this, MING_DENG_PRODUCT_ID[2]));
        price4.setText("￥" + PriceHelper.getVipPrice(this, MING_DENG_PRODUCT_ID[3]));

        rb_1.setText("30天 ￥" + PriceHelper.getPrice(this, MING_DENG_PRODUCT_ID[0]));
        rb_2.setText("90天 ￥" + PriceHelper.getPrice(this, MING_DENG_PRODUCT_ID[1]));
        rb_3.setText("1年 ￥" + PriceHelper.getPrice(this, MING_DENG_PRODUCT_ID[2]));
        rb_4.setText("3年 ￥" + PriceHelper.getPrice(this, MING_DENG_PRODUCT_ID[3]));

        // Member prices are filled in first and then hidden entirely when the member feature is
        // turned off.
        if (!MingDengManager.getInstance().isOpenVipFunc()) {
            price1.setVisibility(View.GONE);
            price2.setVisibility(View.GONE);
            price3.setVisibility(View.GONE);
            price4.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the payment request for payId and hands it to the configured click handler. It also
     * records orderId and duration, which onActivityResult needs after the payment returns.
     */
    public void goToPay(String payId) {

        PayParams.Products product = new PayParams.Products();
        product.setId(payId);

        JsonObject jsonObject = new JsonObject();

        // The random part is (r*9+1)*10000 truncated to int, which always gives five digits from
        // 10000 to 99999. For example r = 0.5 gives 55000.
        String orderNum = "MD" + PayManager.getNeedTime(System.currentTimeMillis()) + (int) ((Math.random() * 9 + 1) * 10000);
        orderId = orderNum;
        // Renewing an owned lamp reuses its list id, so the payment and the server update target
        // the existing record instead of a new order number.
        if (myLamp != null && !TextUtils.isEmpty(myLamp.getList_id())) {
            orderId = myLamp.getList_id();
        }

        // The price product id is taken from PriceHelper by the same index, separately from the
        // configured payId.
        String priceId = PriceHelper.MING_DENG_PRODUCT_ID[payIndex];

        // Default of three 365-day years: 3 × 365 × 86400 = 94608000 seconds. The 30-day term is
        // 30 × 86400 = 2592000, 90 days is 7776000, and one year is 31536000.
        duration = 94608000L;
        String couponRule = "0707004";//默认三年的

        // 时长以秒为单位
        switch (payIndex) {
            case 0:
                duration = 2592000L;
                couponRule = "0707001";
                break;
            case 1:
                duration = 7776000L;
                couponRule = "0707002";
                break;
            case 2:
                duration = 31536000L;
                couponRule = "0707003";
                break;
            case 3:
                duration = 94608000L;
                break;
        }

        // These four values travel with the product as its parameters. type tells the server
        // whether the lamp is new or being extended.
        jsonObject.addProperty("_duration", duration);
        jsonObject.addProperty("list_id", orderId);
        jsonObject.addProperty("lamp_id", lamp.getLamp_id());
        jsonObject.addProperty("type", creating ? "create" : "update");

        product.setParameters(jsonObject);

        RecordModel model = new RecordModel();
        model.setId(orderId);

        PayParams params = PayParams.genPayParams(this, MingDengManager.getInstance().getAppidV3(),
                "mingdeng",
                "unique",
                model, Collections.singletonList(product));

        params.setCouponRule(couponRule);
        params.setUseCoupon(true);
        params.setDescription(lamp.getName());
        params.setCouponAppId("4");
        params.setPriceProductId(priceId);
        MingDengManager.getInstance().getMdClickHandler().pay(this, params);
    }

    /**
     * Handles two separate results. A payment result creates or updates the lamp on the server and
     * then opens the wish page. A wish page result (request code 100) reloads the owned lamp and
     * redraws the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PriceHelper.handlePayResult(requestCode, resultCode, data, new PriceHelper.PayResultCallback() {
            @Override
            public void onSuccess(String payId) {
                //支付成功，请求接口购买
                final LoadingDialog loadingDialog = new LoadingDialog(LampDetailActivity.this);
                loadingDialog.setCancelable(false);
                loadingDialog.show();

                // This reuses the orderId and duration stored by goToPay, and creating decides
                // between a create and an update call.
                LampApi.createLamp(payId, lamp.getLamp_id(), orderId, String.valueOf(duration), creating, new StringCallback() {
                    // Records whether the server call succeeded, because onFinish runs after both
                    // onSuccess and onError and must tell them apart.
                    private boolean created = false;

                    @Override
                    public void onSuccess(Response<String> response) {
                        created = true;
                        Toast.makeText(LampDetailActivity.this, getString(R.string.md_buy_success), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(LampDetailActivity.this, "点灯失败", Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingDialog.dismiss();
                        //发广播刷新列表
                        Intent intent = new Intent();
                        // The refresh broadcast is sent whether or not the call succeeded; only
                        // the jump to the wish page depends on success.
                        intent.setAction("qifumingdeng_update");
                        LampDetailActivity.this.sendBroadcast(intent);
                        if (!created) {
                            return;
                        }


                        Intent intent1;
                        if (lamp.getLamp_id().equals("22")) {
                            intent1 = new Intent(LampDetailActivity.this, GongYiWishActivity.class);
                        } else {
                            intent1 = new Intent(LampDetailActivity.this, WishActivity.class);
                        }
                        // needDaoLiang is set only on this path, after a successful purchase, and
                        // this screen is then closed.
                        intent1.putExtra("listId", orderId);
                        intent1.putExtra("needDaoLiang", true);
                        startActivity(intent1);
                        LampDetailActivity.this.finish();
                    }
                });
            }

            @Override
            public void onFail() {

            }
        });

        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            MyLampModel model = (MyLampModel) data.getSerializableExtra("data");

            // The model is applied only when the screen already had an owned lamp with an id.
            // After that the lamp is treated as existing, so a later payment is sent as an update.
            if (myLamp != null && myLamp.getLamp_id() != null) {
                myLamp = model;
                creating = false;
                initView();
            }

        }
        // This check is separate from the PriceHelper callback above and runs on every result
        // carrying this request code.
        if (requestCode == PayManager.PAY_REQUEST_CODE && data != null) {
            int pay_stauts = data.getIntExtra("pay_status", 0);
            // Only pay_status 4 on the pay request is handed to PayCancelHelper. Other statuses are
            // ignored.
            if (pay_stauts == 4) {
                PayCancelHelper.payCancel(this, new PayCancelHelper.OpenUrlCallback() {
                    @Override
                    public void openUrl(Context context, String url) {
                        MingDengManager.getInstance().getMdClickHandler().openUrl(LampDetailActivity.this, url);
                    }

                });
            }
        }
    }


    /**
     * Lets the member offer dialog interrupt leaving the screen at most once per activity
     * instance.
     */
    private boolean showVipDialog = true;

    @Override
    public void onBackPressed() {
        // Title, message and price text come from remote configuration, and the built-in strings
        // are used when a key is unset.
        String title = ConfigManager.getInstance().getKey(this, "mingdeng_vip_dialog_title", "点亮明灯，身心光明");
        String msg = ConfigManager.getInstance().getKey(this, "mingdeng_vip_dialog_msg", "可领单品明灯90天免费券");
        String price = ConfigManager.getInstance().getKey(this, "mingdeng_vip_dialog_price", "会员明灯全场7折");
        // The first back press shows the offer if VipDialogHelper.show returns true, and the
        // second press then leaves. If the dialog cannot be shown, the screen closes at once.
        if (showVipDialog && VipDialogHelper.show(this, title, msg, price, "")) {
            showVipDialog = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfmd_lamp_detail_activity);

        // Both models arrive as Serializable extras; lamp is mandatory and myLamp is optional.
        lamp = (LampModel) getIntent().getSerializableExtra("lamp");
        myLamp = (MyLampModel) getIntent().getSerializableExtra("myLamp");

        if (lamp == null) {
            finish();
            return;
        }

        // No owned lamp means this visit buys a new one, so the later server call is a create.
        if (myLamp == null) {
            creating = true;
        }

        initView();

        // This runs after initView so the dialogs it sets up can read myLamp and lamp.
        loadGongyiInfo();

        StatisticsHelper.onEvent(this, "qfmd_lamp_detail", "进入：" + lamp.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The particle animation is reset and the reference dropped, so the view is not kept after
        // the activity ends.
        if (flowView != null) {
            flowView.reset();
            flowView = null;
        }
    }
}
