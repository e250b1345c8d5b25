/*
 * Shows the layout analysis for one compass reading and handles unlocking it and saving it as a
 * record. onCreate reads the degree, direction label and paid flag from the intent and derives
 * fangWeiIndex from the degree. onInitData then loads purchase states and requests the detail,
 * passing the orientation and degree to the LuopanTopAdapter delegate. The unlock buttons and
 * PayAllDialog all open the same "布局分析" payment. A non-VIP user who owns nothing sees the buy
 * dialog once on back. The right button saves a record through onGuideSaved, which hides the
 * button after success.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.adapter.BaseLuopanAdapter;
import com.velviria.fengshui.pass.adapter.LuopanTopAdapter;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.module.order.OrderMapUtils;
import com.velviria.fengshui.pass.module.order.PaymentParams;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;
import com.velviria.fengshui.pass.ui.dialog.PayAllDialog;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JianzhuActivity extends FslpBaseDetailActivity implements View.OnClickListener, PayAllDialog.BuyListener {
    /**
     * Compass degree from "extra_data", 0 if there is no intent; floored for preciseDegrees.
     */
    private float direction2 = 0;
    /**
     * Direction label from "extra_data_2"; it becomes both the fangwei and the shop name of the
     * order.
     */
    private String fangwei = "";
    private PayAllDialog buyDialog;
    /**
     * Makes the buy dialog on back appear at most once per screen, so a second back press leaves.
     */
    private boolean dialogShown;
    private boolean pending = false;
    private boolean guideBack = false;

    /**
     * Sends a Umeng event under the "看风水页" id, with event as its label.
     */
    private void trackEvent(String event) {
        MobclickAgent.onEvent(this.getActivity(), "看风水页", event);
    }

    @Override
    protected void onTopLeftClick(View leftButton) {
        onBackPressed();
    }

    /**
     * Opens the guide dialog unless it is already showing, then records the save-record analytics.
     */
    @Override
    protected void onTopRightClick(View rightButton) {
        showGuideDialog();
        if (null != guideDialog) {
            if (!guideDialog.isShowing()) {
                guideDialog.show();
            }
        }
        addTongji("V381kanfengshui_baocunjilu");
        LogUtil.e("统计", "看风水保存记录");
    }

    @Override
    protected ShareTask.ShareParams createShareParams(ShareTask.ShareParams params) {
        return null;
    }

    @Override
    protected void onRecordSaved(String id) {
        super.onRecordSaved(id);
    }

    /**
     * The base values are filled first and only the direction fields are replaced. preciseDegrees
     * is the floored degree, so 123.7 becomes 123.
     */
    @Override
    protected PaymentParams buildPaymentParams(PaymentParams params) {
        super.buildPaymentParams(params);
        params.degree = fangWeiIndex;
        params.preciseDegrees = (int) Math.floor(direction2);
        params.fangwei = fangwei;
        params.shopName = OrderMapUtils.getShopName(getActivity(), fangwei);
        return params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getIntent()) {
            direction2 = getIntent().getFloatExtra("extra_data", 0);
            fangwei = getIntent().getStringExtra("extra_data_2");
            isPaid = getIntent().getBooleanExtra("extra_save", false);
        }
        // Computed after direction2 is read, so it reflects the intent degree.
        fangWeiIndex = DirectionUtils.getDegreeOriente(DirectionUtils.getFangXiangStr(direction2));
        UM_TYPE = 0;
        prepare();
        onInitData();
        showOnceGuide("spGuideJianZhu");
        // Created here so that onBackPressed and the buyFs/closeActivity callbacks have a dialog
        // to show and dismiss.
        buyDialog = new PayAllDialog();
        buyDialog.setBuyClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the payment for this direction and closes the buy dialog.
     */
    @Override
    public void buyFs() {
        showPayDialog(DirectionUtils.getFangXiang(fangWeiIndex), "布局分析", -1, null);
        buyDialog.dismiss();
    }

    @Override
    public void closeActivity() {
        buyDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        if (guideBack) {
            trackEvent("引导返回");
        }
        trackEvent("返回");
        // flag ends true if any purchase state is true. For example, {false, true, false} gives
        // true and the screen closes normally; all false shows the buy dialog instead, once.
        if (!FslpUtils.isVip()) {
            PayPermissions payPermissions = new PayPermissions(getApplicationContext());
            boolean[] temp = payPermissions.getPays(DirectionUtils.getFangXiang(fangWeiIndex));
            payStates = temp;
            boolean flag = false;
            for (int i = 0; i < payStates.length; i++) {
                if (!payStates[i]) {
                    continue;
                }
                flag = payStates[i];
            }
            if (!flag && !dialogShown) {
                buyDialog.show(getSupportFragmentManager(), this.getClass().getName());
                dialogShown = true;
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Also run again from the retry layout in onClick. It refreshes payStates and re-requests the
     * detail for the direction label of direction2.
     */
    protected void onInitData() {
        PayPermissions payPermissions = new PayPermissions(getApplicationContext());
        boolean[] temp = payPermissions.getPays(DirectionUtils.getFangXiang(direction2));
        payStates = temp;
        String faxiang = DirectionUtils.getFangXiangStr(direction2);
        requestDetail(faxiang);
        detailDelegate.setCurOrient(faxiang);
        detailDelegate.setCurDegree(direction2);
    }

    @Override
    protected BaseLuopanAdapter createDetailDelegate() {
        return new LuopanTopAdapter(getActivity(),0);
    }

    @Override
    protected void styleRightButton(Button rightButton) {
        super.styleRightButton(rightButton);
        // The button ends up visible, sized to its content and labelled with the save-record text.
        rightButton.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = rightButton.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightButton.setLayoutParams(params);
        rightButton.setText(R.string.fslp_save_record);
        rightButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void styleTitleText(TextView titleTextView) {
        super.styleTitleText(titleTextView);
        titleTextView.setText(R.string.fslp_bazhai_fenbu);
    }

    /**
     * The failure layout retries by showing the loading state and reloading. Both unlock buttons
     * open the same payment and differ only in the analytics they send.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.luopan_wait_fail_layout) {
            loadStateView.setLoading();
            onInitData();
        } else if (id == R.id.fslp_jiesuo_all_btn || id == R.id.fslp_pay_once_tv) {
            showPayDialog(DirectionUtils.getFangXiang(fangWeiIndex), "布局分析", -1, null);
            if (id == R.id.fslp_jiesuo_all_btn) {
                // 解锁
                addTongji("V373_luopan_jiesuo_click");
                addTongji("V381kanfengshui_yijianjiesuo");
                LogUtil.e("统计", "看风水一键解锁");
            } else {
                // 查看
                addTongji("V373_luopan_chakan_click");
                addTongji("V381kanfengshui_yijianjiesuo");
                LogUtil.e("统计", "看风水马上查看");
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see the new intent; fields read in onCreate keep their values.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts the record with the direction index, the degree and the saved id, behind a loading
     * dialog. Both the error and success callbacks set paySuccessFlags[0] and dismiss the loader.
     */
    @Override
    protected void onGuideSaved(String id) {
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setContentText(getString(R.string.fslp_record_saving));
        loadingDialog.show();
        FengShuiRequests.requestAddHouseRecord(this.fangWeiIndex, this.direction2, id, 0, null, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                paySuccessFlags[0] = true;
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.fslp_shijing_toast_text2, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                paySuccessFlags[0] = true;
                String result = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("status");
                    // Success needs a JSON body whose "status" is "ok"; the button is then hidden
                    // so the record is not saved twice from this screen. A body that is not JSON
                    // reaches the catch and shows the failure toast.
                    if ("ok".equals(code)) {
                        Toast.makeText(getActivity(), R.string.fslp_shijing_toast_text1, Toast.LENGTH_LONG).show();
                        getTopBarView().getRightButton().setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.fslp_shijing_toast_text2, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.fslp_shijing_toast_text2, Toast.LENGTH_LONG).show();
                }
                loadingDialog.dismiss();
            }
        });
        // Sent as soon as the request starts, whatever its outcome.
        addTongji("V373_luopan_baocun_click");
    }
}
