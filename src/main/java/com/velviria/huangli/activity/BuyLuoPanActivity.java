/*
 * Shows a list of compass positions, each built from paired string arrays and a fixed image table,
 * with a bottom buy button whose label comes from a fetched price. Buying, from the button or a
 * list row, builds a one-product payment request and passes it to PayHelper. Activity results are
 * forwarded to PayHelper. On payment success the order is turned into records and uploaded. If the
 * uploader reports a failure, a retry dialog appears. A broadcast receiver, registered in onCreate
 * and unregistered in onDestroy, opens the compass page and closes this one when an order-sync
 * broadcast arrives.
 */
package com.velviria.huangli.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.RecordModel;
import com.velviria.fengshui.lib_base.utils.PayPriceHelper;
import com.velviria.huangli.R;
import com.velviria.huangli.adapter.BuyLuoPanAdapter;
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;
import com.velviria.huangli.bean.LuoPanItem;
import com.velviria.huangli.impl.FengShuiOrderCallback;
import com.velviria.huangli.impl.PayCallback;
import com.velviria.huangli.util.FengShuiOrderUploader;
import com.velviria.huangli.util.PayHelper;
import com.velviria.huangli.util.TongjiUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import oms.mmc.config.ConfigManager;

import org.json.JSONObject;

public class BuyLuoPanActivity extends AlcBaseActivity implements PayCallback, FengShuiOrderCallback,
        BuyLuoPanAdapter.PayListener, View.OnClickListener {

    private RecyclerView luoPanList;
    private BuyLuoPanAdapter adapter;
    private List<LuoPanItem> luoPanItems;
    private Button buyButton;
    private PayHelper payHelper;
    /**
     * Created and registered in onCreate and unregistered in onDestroy.
     */
    private BuyLuoPanActivity.UnlockBro unlockReceiver;

    @Override
    protected void onTitleViewReady(TextView titleView) {
        super.onTitleViewReady(titleView);
        // Called from bindBarViews during setContentView, so the title is in place before the rest
        // of onCreate runs.
        titleView.setText("定坐向");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The remaining steps depend on this order. initView needs the inflated layout. The items
        // must exist before the adapter is given the list reference. The click binding needs
        // buyButton from initView.
        setContentView(R.layout.activity_buy_luo_pan);
        payHelper = new PayHelper(this);
        // Turns the top bar back on after the base class switched it off.
        requestTopView(true);
        // Registered here, so sync broadcasts are received for the activity's whole life until
        // onDestroy, including while it is paused.
        registerUnlockReceiver();
        initView();
        loadLuoPanItems();
        setupRecyclerView();
        bindButtonClick();
    }

    private void setupRecyclerView() {
        adapter = new BuyLuoPanAdapter(this);
        adapter.setLuoPanBuyBenas(luoPanItems);
        luoPanList.setLayoutManager(new LinearLayoutManager(this));
        luoPanList.setAdapter(adapter);
    }

    private void bindButtonClick() {
        buyButton.setOnClickListener(this);
    }

    /**
     * Rows are built by index from three parallel tables. Titles and details must have equal
     * length, and at most five titles fit the image table.
     */
    private void loadLuoPanItems() {
        luoPanItems = new ArrayList<>();
        String[] luoPanDesc = getResources().getStringArray(R.array.luopan_position_detail);
        String[] luoPanTitle = getResources().getStringArray(R.array.luopan_position_title);
        int[] luoPanImage = new int[]{
                R.mipmap.caishen, R.mipmap.xishen,
                R.mipmap.yanguishen, R.mipmap.yingguishen,
                R.mipmap.shengmen
        };
        // On a length mismatch the list stays empty but not null, so the adapter shows zero rows.
        if (luoPanTitle.length != luoPanDesc.length) {
            return;
        }
        for (int i = 0; i < luoPanTitle.length; i++) {
            luoPanItems.add(new LuoPanItem(luoPanTitle[i], luoPanDesc[i], luoPanImage[i]));
        }
    }

    private void initView() {
        luoPanList = findViewById(R.id.luopan_buy_list);
        buyButton = findViewById(R.id.alc_luopan_buy);
        try {
            // The price is looked up for the same product id that goToPay charges, then formatted
            // into the button label through a string resource. The callback returns null in place
            // of Unit. Any exception leaves the label from the layout.
            PayPriceHelper.getPayPrice(this, "100760005", new Function1<Float, Unit>() {
                @Override
                public Unit invoke(Float aFloat) {
                    String str = String.format(getString(R.string.huangli_caiwei_price), aFloat);
                    buyButton.setText(str);
                    return null;
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Both the bottom button and the adapter's non-use rows end here. The request always holds
     * exactly one product, with a JSON parameter object whose "degree" is "-1".
     */
    @Override
    public void goToPay() {
        List<PayParams.Products> listProduct = new ArrayList<>();
        PayParams.Products product = new PayParams.Products();
        product.setId("100760005");
        JsonObject params = new JsonObject();
        params.addProperty("degree", "-1");
        product.setParameters(params);
        listProduct.add(product);
        PayParams body = PayParams.genPayParams(this, "10076", "fengshui", "user", new RecordModel(), listProduct);
        payHelper.goPay(getActivity(), body, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so a payment flow started through PayHelper can receive them.
        if (payHelper != null) {
            payHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 点击购买
    @Override
    public void onClick(View v) {
        if (v == buyButton) {
            TongjiUtils.addTongji(this, "cawei_buy_bottom_btn_click");
            goToPay();
        }
    }

    /**
     * The order is converted under the "fengshui_jishen" tag, and the upload JSON carries its
     * order id. This activity is the uploader's callback, so an upload failure comes back through
     * reUnloadOrder. Any exception here is caught and nothing is shown.
     */
    @Override
    public void onPaySuccess(PayOrderModel payOrderModel) {
        try {
            List<FengShuiRecordModel> recordModels = FengShuiOrderUploader.getFengShuiRecordModel(payOrderModel, "fengshui_jishen");
            JSONObject uploadJson = FengShuiOrderUploader.getUploadStr("fengshui_jishen", payOrderModel.getOrderId());
            String str = "即将保存的内容为：" + uploadJson.toString();
            FengShuiOrderUploader.getInstant().startUploadData(getActivity(), uploadJson, recordModels, this);
        } catch (Exception e) {
            String msg = "保存失败：" + e.getLocalizedMessage();
        }
    }

    @Override
    public void onPayFail() {

    }

    @Override
    public void reUnloadOrder(final JSONObject jsonObject, final List<FengShuiRecordModel> models) {
        TongjiUtils.addTongji(getApplicationContext(), "reunload_order_alert_show", "显示弹窗");
        String content = ConfigManager.getInstance().getKey(this, "payAlert", "订单内容上传失败，请重试或联系客服");
        new AlertDialog.Builder(this).setMessage(content).setTitle("温馨提示")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TongjiUtils.addTongji(getApplicationContext(), "reunload_order_alert_show", "点击重试");
                        FengShuiOrderUploader.getInstant().startUploadData(getActivity(), jsonObject, models, BuyLuoPanActivity.this);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TongjiUtils.addTongji(getApplicationContext(), "reunload_order_alert_show", "点击取消");
            }
        }).show();
    }

    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver was never registered, for example when
        // onCreate stopped early; the catch keeps onDestroy from failing.
        try {
            unregisterReceiver(unlockReceiver);
        } catch (Exception e) {
            String msg = "reason：" + e.getLocalizedMessage();
        }
    }

    private void registerUnlockReceiver() {
        unlockReceiver = new BuyLuoPanActivity.UnlockBro();
        IntentFilter intentFilter = new IntentFilter("com.velviria.fengshui.pass.receiver.syncorder");
        // Registered as not exported, so broadcasts sent by other apps are not delivered to it.
        ContextCompat.registerReceiver(this, unlockReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    // Opens the compass page and closes this one once an order sync is broadcast
    public class UnlockBro extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent i = new Intent(BuyLuoPanActivity.this, LuoFeiActivity.class);
            // SINGLE_TOP reuses the compass activity if it is already on top instead of stacking a
            // second copy; finish then closes the purchase screen.
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            finish();
        }
    }
}
