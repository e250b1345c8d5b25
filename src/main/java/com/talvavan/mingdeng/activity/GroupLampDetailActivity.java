/*
 * Shows a lamp bundle passed in the "lamp" intent extra and sells it for one of four durations.
 * initView draws the page and tracks the chosen duration in selectedPayIndex. It fills the price
 * labels from the product-id array that matches the bundle's lamp count. The pay button reads the
 * matching comma-separated pay-point id and hands off to buyLamp, which builds one order per lamp,
 * keeps them in lampOrders and starts payment. onActivityResult then sends those stored orders to
 * the server with the payment token, and a successful save broadcasts an update action and closes
 * the screen.
 */
package com.talvavan.mingdeng.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvavan.mingdeng.MingDengManager;
import com.talvavan.mingdeng.R;
import com.talvavan.mingdeng.http.LampApi;
import com.talvavan.mingdeng.http.PriceHelper;
import com.talvavan.mingdeng.model.GroupLampModel;
import com.talvavan.mingdeng.model.LampModel;
import com.talvavan.mingdeng.model.LampOrderModel;
import com.talvavan.mingdeng.view.DotParticle;
import com.talvavan.mingdeng.view.LampGongxiaoDialog;
import com.talvavan.mingdeng.view.LoadingDialog;
import com.talvavan.mingdeng.view.Particle;
import com.talvavan.mingdeng.view.ShapeFlowView;
import com.talvavan.mingdeng.view.VerticalTextView;
import com.talvavan.mingdeng.view.VipDialogHelper;
import com.talvavan.pay.PayManager;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.RecordModel;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import mmc.image.ImageLoader2;
import oms.mmc.config.ConfigManager;
import oms.mmc.paycancel.PayCancelHelper;

public class GroupLampDetailActivity extends AppCompatActivity {

    /**
     * Bundle read from the intent in onCreate; every other method assumes it is non-null, which
     * onCreate guarantees by finishing early.
     */
    private GroupLampModel groupLamp;
    private ImageView lampImageView;
    /**
     * Index 0..3 of the chosen duration, shared by the radio buttons, the pays list and the
     * comma-separated pay-point ids. It starts at 3 unless a pay entry is marked default.
     */
    private int selectedPayIndex = 3;
    /**
     * Orders built by the last buyLamp call and read back in onActivityResult once payment
     * succeeds, so it must outlive the trip to the payment screen.
     */
    private List<LampOrderModel> lampOrders = new ArrayList<>();
    private ShapeFlowView shapeFlowView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfmd_group_detail_activity);
        groupLamp = (GroupLampModel) getIntent().getSerializableExtra("lamp");
        // Without a bundle nothing on the page can be filled, so the screen closes before initView
        // runs.
        if (groupLamp == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        lampImageView = findViewById(R.id.qfmdDetailLampView);
        ImageLoader2.getInstance().loadUrlImage(this, groupLamp.getLampImageUrl(), lampImageView, R.drawable.qifu_lamp_default);

        findViewById(R.id.qfmdTitleLeftView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.qfmdTitleNameView)).setText(groupLamp.getName());
        ((ImageView) findViewById(R.id.qfmdMainTopBg)).setBackgroundResource(R.drawable.qifu_main_top_bg2);

        ((TextView) findViewById(R.id.qfmdTitleRightView)).setText(R.string.md_gongxiao);
        findViewById(R.id.qfmdTitleRightView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The effect dialog takes a single-lamp model, so the bundle's four text fields
                // are copied into a fresh LampModel for it.
                LampModel model = new LampModel();
                model.setProfile(groupLamp.getProfile());
                model.setEffect(groupLamp.getEffect());
                model.setDesc(groupLamp.getDesc());
                model.setTarget(groupLamp.getTarget());
                LampGongxiaoDialog lampDialog = new LampGongxiaoDialog(GroupLampDetailActivity.this);
                lampDialog.setQiFuLamp(model);
                lampDialog.show();
            }
        });

        shapeFlowView = findViewById(R.id.qfmdDetailLiZi);

        // Ten dot particles are built, each given a random value in [0, 60) and a fixed 0.5f.
        List<Particle> shapeEntity = new ArrayList<>();
        if (shapeEntity.size() <= 0) {
            for (int i = 0; i < 10; i++) {
                DotParticle dotParticle = new DotParticle(Math.random() * 60, 0.5f, shapeFlowView);
                shapeEntity.add(dotParticle);
            }
        }

        List<Particle> entities = shapeFlowView.getShapeEntity();

        // The fresh particles are set and the animation started only when the view's current list
        // is empty or holds more than ten. A null list, or one of one to ten, is left running as
        // is.
        if (entities != null) {
            if (entities.size() > 10 || entities.size() <= 0) {
                shapeFlowView.setShapeEntity(shapeEntity);
                shapeFlowView.start();
            }
        }

        VerticalTextView gongxiao = (VerticalTextView) findViewById(R.id.qfmdDetailGongXiao);
        gongxiao.setFirstHighLight(true);
        // The first character is highlighted and the bundle's target text is appended after the
        // localized prefix.
        gongxiao.setText(getString(R.string.qfmd_key_shiyong2).concat(groupLamp.getTarget()));

        TextView tip = (TextView) findViewById(R.id.qfmdDetailTip);
        String name = groupLamp.getName();
        String tipString = getString(R.string.qfmd_tips_add_time, name);
        SpannableString tipSpan = new SpannableString(tipString);
        // Colors from index 5 up to two characters before the end, for example 5..18 for a
        // 20-character tip. The formatted string must be at least seven characters long, or end
        // would fall before start and setSpan would throw.
        tipSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#fa3e23")), 5, tipString.length() - 2
                , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tip.setText(tipSpan);

        findViewById(R.id.qfmdDetailPayButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The configured pay-point ids must split into exactly four entries, one per
                // duration radio, since selectedPayIndex indexes them directly.
                String[] split = MingDengManager.getInstance().getPayid().split(",");
                if (split.length != 4) {
                    Toast.makeText(GroupLampDetailActivity.this, "请设置正确的付费点", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(MingDengManager.getInstance().getAppidV3())) {
                    Toast.makeText(GroupLampDetailActivity.this, "请设置正确的v3产品id", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The pays list must hold at least selectedPayIndex + 1 entries. The pay entry and
                // the pay-point id are taken at the same index, so their order must match the
                // radios.
                buyLamp(groupLamp.getPays().get(selectedPayIndex), split[selectedPayIndex]);
                MobclickAgent.onEvent(GroupLampDetailActivity.this, "qfmd_qingdengge_diandeng_click", "点击组合灯购买按钮");
            }
        });

        ((RadioGroup) findViewById(R.id.radioGroup_lamp)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_1) {
                    selectedPayIndex = 0;
                    MobclickAgent.onEvent(GroupLampDetailActivity.this, "qfmd_qingdengge_diandeng_click", "点击选择30天");
                } else if (checkedId == R.id.radio_2) {
                    selectedPayIndex = 1;
                    MobclickAgent.onEvent(GroupLampDetailActivity.this, "qfmd_qingdengge_diandeng_click", "点击选择90天");
                } else if (checkedId == R.id.radio_3) {
                    selectedPayIndex = 2;
                    MobclickAgent.onEvent(GroupLampDetailActivity.this, "qfmd_qingdengge_diandeng_click", "点击选择1年");
                } else if (checkedId == R.id.radio_4) {
                    selectedPayIndex = 3;
                    MobclickAgent.onEvent(GroupLampDetailActivity.this, "qfmd_qingdengge_diandeng_click", "点击选择3年");
                }
            }
        });

        // The first pay entry whose default_pay is the string "true" wins. If none is marked, the
        // initial index 3 stays.
        for (int i = 0; i < groupLamp.getPays().size(); i++) {
            if (groupLamp.getPays().get(i).getDefault_pay() != null) {
                if ("true".equals(groupLamp.getPays().get(i).getDefault_pay())) {
                    selectedPayIndex = i;
                    break;
                }
            }
        }
        // Syncs the radio group with the chosen index. Only 0..3 have buttons, so a default found
        // at index 4 or later would check nothing.
        switch (selectedPayIndex) {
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

        TextView vipPrice1 = (TextView) findViewById(R.id.tv_vip_price1);
        TextView vipPrice2 = (TextView) findViewById(R.id.tv_vip_price2);
        TextView vipPrice3 = (TextView) findViewById(R.id.tv_vip_price3);
        TextView vipPrice4 = (TextView) findViewById(R.id.tv_vip_price4);

        RadioButton radio1 = (RadioButton) findViewById(R.id.radio_1);
        RadioButton radio2 = (RadioButton) findViewById(R.id.radio_2);
        RadioButton radio3 = (RadioButton) findViewById(R.id.radio_3);
        RadioButton radio4 = (RadioButton) findViewById(R.id.radio_4);
        // Lamp count picks the price table: bundles of 2, 3 or 5 lamps each have four product ids
        // in radio order. Any other count hides the VIP prices and leaves the radio labels as the
        // layout set them.
        if (groupLamp.getLampIds().size() == 2) {
            final String[] group2Id = PriceHelper.MING_DENG_GROUP_2_PRODUCT_ID;
            vipPrice1.setText("￥" + PriceHelper.getVipPrice(GroupLampDetailActivity.this, group2Id[0]));
            vipPrice2.setText("￥" + PriceHelper.getVipPrice(GroupLampDetailActivity.this, group2Id[1]));
            vipPrice3.setText("￥" + PriceHelper.getVipPrice(GroupLampDetailActivity.this, group2Id[2]));
            vipPrice4.setText("￥" + PriceHelper.getVipPrice(GroupLampDetailActivity.this, group2Id[3]));

            radio1.setText("30天 ￥" + PriceHelper.getPrice(GroupLampDetailActivity.this, group2Id[0]));
            radio2.setText("90天 ￥" + PriceHelper.getPrice(GroupLampDetailActivity.this, group2Id[1]));
            radio3.setText("1年 ￥" + PriceHelper.getPrice(GroupLampDetailActivity.this, group2Id[2]));
            radio4.setText("3年 ￥" + PriceHelper.getPrice(GroupLampDetailActivity.this, group2Id[3]));
        } else if (groupLamp.getLampIds().size() == 3) {
            final String[] group3Id = PriceHelper.MING_DENG_GROUP_3_PRODUCT_ID;

            vipPrice1.setText("￥" + PriceHelper.getVipPrice(GroupLampDetailActivity.this, group3Id[0]));
            vipPrice2.setText("￥" + PriceHelper.getVipPrice(GroupLampDetailActivity.this, group3Id[1]));
            vipPrice3.setText("￥" + PriceHelper.getVipPrice(GroupLampDetailActivity.this, group3Id[2]));
            vipPrice4.setText("￥" + PriceHelper.getVipPrice(GroupLampDetailActivity.this, group3Id[3]));

            radio1.setText("30天 ￥" + PriceHelper.getPrice(GroupLampDetailActivity.this, group3Id[0]));
            radio2.setText("90天 ￥" + PriceHelper.getPrice(GroupLampDetailActivity.this, group3Id[1]));
            radio3.setText("1年 ￥" + PriceHelper.getPrice(GroupLampDetailActivity.this, group3Id[2]));
            radio4.setText("3年 ￥" + PriceHelper.getPrice(GroupLampDetailActivity.this, group3Id[3]));
        } else if (groupLamp.getLampIds().size() == 5) {
            final String[] group5Id = PriceHelper.MING_DENG_GROUP_5_PRODUCT_ID;

            vipPrice1.setText("￥" + PriceHelper.getVipPrice(GroupLampDetailActivity.this, group5Id[0]));
            vipPrice2.setText("￥" + PriceHelper.getVipPrice(GroupLampDetailActivity.this, group5Id[1]));
            vipPrice3.setText("￥" + PriceHelper.getVipPrice(GroupLampDetailActivity.this, group5Id[2]));
            vipPrice4.setText("￥" + PriceHelper.getVipPrice(GroupLampDetailActivity.this, group5Id[3]));

            radio1.setText("30天 ￥" + PriceHelper.getPrice(GroupLampDetailActivity.this, group5Id[0]));
            radio2.setText("90天 ￥" + PriceHelper.getPrice(GroupLampDetailActivity.this, group5Id[1]));
            radio3.setText("1年 ￥" + PriceHelper.getPrice(GroupLampDetailActivity.this, group5Id[2]));
            radio4.setText("3年 ￥" + PriceHelper.getPrice(GroupLampDetailActivity.this, group5Id[3]));
        } else {
            vipPrice1.setVisibility(View.GONE);
            vipPrice2.setVisibility(View.GONE);
            vipPrice3.setVisibility(View.GONE);
            vipPrice4.setVisibility(View.GONE);
        }
        // Even when prices were filled above, turning the VIP feature off hides all four VIP
        // labels.
        if (!MingDengManager.getInstance().isOpenVipFunc()) {
            vipPrice1.setVisibility(View.GONE);
            vipPrice2.setVisibility(View.GONE);
            vipPrice3.setVisibility(View.GONE);
            vipPrice4.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one product per lamp in the bundle, all using the same pay-point id s, and records a
     * matching LampOrderModel for the server call after payment. lampOrders is cleared first, so
     * retrying a purchase never carries orders over from an earlier attempt.
     */
    private void buyLamp(GroupLampModel.PaysBean paysBean, String s) {
        List<PayParams.Products> products = new ArrayList<>();
        lampOrders.clear();
        String list_id = "";
        // An empty lamp-id list sends no products and leaves list_id as the empty string.
        for (int i = 0; i < groupLamp.getLampIds().size(); i++) {
            PayParams.Products product = new PayParams.Products();
            product.setId(s);
            JsonObject data = new JsonObject();
            String needTime = PayManager.getNeedTime(System.currentTimeMillis());
            // A new order id is made for every lamp: "MD", the time string, then
            // (random*9+1)*10000 cast to int, which lies in 10000..99999. For example, a random
            // value of 0.5 gives 55000.
            list_id = "MD" + needTime + (int) ((Math.random() * 9 + 1) * 10000);
            LampOrderModel lampOrderModel = new LampOrderModel();
            // Lamp ids are stored as strings but must parse as integers here, or parseInt throws
            // before payment starts.
            lampOrderModel.setLamp_id(Integer.parseInt(groupLamp.getLampIds().get(i)));
            lampOrderModel.setList_id(list_id);
            lampOrderModel.setBuy_time(paysBean.getValidity());
            lampOrderModel.setType("create");
            lampOrders.add(lampOrderModel);
            // The validity string must also parse as an int for the product parameters, while the
            // order keeps it as text in buy_time.
            data.addProperty("_duration", Integer.parseInt(paysBean.getValidity()));
            data.addProperty("lamp_id", groupLamp.getLampIds().get(i));
            data.addProperty("list_id", list_id);
            data.addProperty("type", "create");
            product.setParameters(data);
            products.add(product);
        }
        RecordModel recordModel = new RecordModel();
        // The record carries only the id generated for the last lamp in the loop.
        recordModel.setId(list_id);
        PayParams payParams = PayParams.genPayParams(this, MingDengManager.getInstance().getAppidV3()
                , "mingdeng", "unique", recordModel, products);
        // The validity string selects both the coupon rule and which slot of the bundle's
        // product-id array sets the displayed price. Any validity other than the first three
        // compared falls to slot 3. A bundle size other than 2, 3 or 5 sets no price product id.
        if (paysBean.getValidity().equals("2592000")) {
            payParams.setCouponRule("0707006");
            if (groupLamp.getLampIds().size() == 2) {
                payParams.setPriceProductId(PriceHelper.MING_DENG_GROUP_2_PRODUCT_ID[0]);
            } else if (groupLamp.getLampIds().size() == 3) {
                payParams.setPriceProductId(PriceHelper.MING_DENG_GROUP_3_PRODUCT_ID[0]);
            } else if (groupLamp.getLampIds().size() == 5) {
                payParams.setPriceProductId(PriceHelper.MING_DENG_GROUP_5_PRODUCT_ID[0]);
            }
        } else if (paysBean.getValidity().equals("7776000")) {
            payParams.setCouponRule("0707007");
            if (groupLamp.getLampIds().size() == 2) {
                payParams.setPriceProductId(PriceHelper.MING_DENG_GROUP_2_PRODUCT_ID[1]);
            } else if (groupLamp.getLampIds().size() == 3) {
                payParams.setPriceProductId(PriceHelper.MING_DENG_GROUP_3_PRODUCT_ID[1]);
            } else if (groupLamp.getLampIds().size() == 5) {
                payParams.setPriceProductId(PriceHelper.MING_DENG_GROUP_5_PRODUCT_ID[1]);
            }
        } else if (paysBean.getValidity().equals("31536000")) {
            payParams.setCouponRule("0707008");
            if (groupLamp.getLampIds().size() == 2) {
                payParams.setPriceProductId(PriceHelper.MING_DENG_GROUP_2_PRODUCT_ID[2]);
            } else if (groupLamp.getLampIds().size() == 3) {
                payParams.setPriceProductId(PriceHelper.MING_DENG_GROUP_3_PRODUCT_ID[2]);
            } else if (groupLamp.getLampIds().size() == 5) {
                payParams.setPriceProductId(PriceHelper.MING_DENG_GROUP_5_PRODUCT_ID[2]);
            }
        } else {
            payParams.setCouponRule("0707009");
            if (groupLamp.getLampIds().size() == 2) {
                payParams.setPriceProductId(PriceHelper.MING_DENG_GROUP_2_PRODUCT_ID[3]);
            } else if (groupLamp.getLampIds().size() == 3) {
                payParams.setPriceProductId(PriceHelper.MING_DENG_GROUP_3_PRODUCT_ID[3]);
            } else if (groupLamp.getLampIds().size() == 5) {
                payParams.setPriceProductId(PriceHelper.MING_DENG_GROUP_5_PRODUCT_ID[3]);
            }
        }
        payParams.setUseCoupon(true);
        payParams.setCouponAppId("4");
        // Payment is handed to the click handler held by the manager; the outcome arrives in
        // onActivityResult.
        MingDengManager.getInstance().getMdClickHandler().pay(this, payParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper decides whether the result is a successful payment and supplies a token. Only
        // then are the stored orders sent; a failure does nothing here.
        PriceHelper.handlePayResult(requestCode, resultCode, data, new PriceHelper.PayResultCallback() {
            @Override
            public void onSuccess(String token) {
                // Guards against a result arriving with no orders built, for example when the
                // activity was recreated and the list started empty again.
                if (lampOrders == null || lampOrders.size() == 0) {
                    return;
                }
                Gson gson = new Gson();
                String json = gson.toJson(lampOrders);
                final LoadingDialog loadingDialog = new LoadingDialog(GroupLampDetailActivity.this);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                // The orders go to the server as one JSON array together with the payment token.
                // The non-cancelable dialog keeps the user on the page until the request ends.
                LampApi.createOrenewLamp(token, json, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Toast.makeText(GroupLampDetailActivity.this, R.string.md_buy_success, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // Other screens can listen for this action to refresh their lamp lists
                        // after a purchase.
                        intent.setAction("qifumingdeng_update");
                        sendBroadcast(intent);
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The payment has already gone through at this point, so the screen stays
                        // open and only the server save is reported as failed.
                        Toast.makeText(GroupLampDetailActivity.this, "明灯创建失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }

                    // OkGo calls onFinish after both success and error, so the dialog closes
                    // either way. Only success shows the success toast, sends the update
                    // broadcast and finishes the screen.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingDialog.dismiss();
                    }
                });
            }

            @Override
            public void onFail() {

            }
        });
        // Runs for every result after the helper call, independent of whether the payment callback
        // fired.
        if (requestCode == PayManager.PAY_REQUEST_CODE) {
            int pay_status = data.getIntExtra("pay_status", 0);
            // 如果支付取消，判断是否需要弹出窗口
            if (pay_status == 4) {
                PayCancelHelper.payCancel(this, new PayCancelHelper.OpenUrlCallback() {
                    @Override
                    public void openUrl(Context context, String url) {
                        MingDengManager.getInstance().getMdClickHandler().openUrl(GroupLampDetailActivity.this, url);
                    }
                });
            }
        }
    }

    /**
     * Lets the VIP dialog intercept only the first back press that actually shows it.
     */
    private boolean vipDialogPending = true;

    @Override
    public void onBackPressed() {
        // Dialog texts come from remote config keys, with the built-in strings used when a key is
        // absent.
        String title = ConfigManager.getInstance().getKey(this, "mingdeng_vip_dialog_title", "点亮明灯，身心光明");
        String subTitle = ConfigManager.getInstance().getKey(this, "mingdeng_vip_dialog_msg", "可领单品明灯90天免费券");
        String subTitle2 = ConfigManager.getInstance().getKey(this, "mingdeng_vip_dialog_price", "会员明灯全场7折");
        // If the dialog is shown, this press is consumed and the flag is cleared so the next press
        // leaves. If show returns false, back proceeds at once and the flag stays set for a later
        // attempt.
        if (vipDialogPending && VipDialogHelper.show(this, title, subTitle, subTitle2, "")) {
            vipDialogPending = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Resets the particle view and drops the reference once the screen is gone.
        if (shapeFlowView != null) {
            shapeFlowView.reset();
            shapeFlowView = null;
        }
    }
}
