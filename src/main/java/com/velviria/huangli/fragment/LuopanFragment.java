/*
 * Drives a compass screen. onViewCreated wires the views, registers an unlock broadcast receiver,
 * computes today's five deity directions for the compass sectors and sets up an orientation sensor
 * listener with a screen wake lock. Each sensor event rotates the compass and rewrites the
 * 24-point and 8-point direction labels. The listener and wake lock follow onResume, onPause and
 * the user-visible hint. All deity options except one are gated on a paid flag. When it is false,
 * the buy screen opens, and a broadcast later re-reads the flag and hides the lock cover.
 * onPaySuccess uploads an order record, and reUnloadOrder offers a retry dialog for that upload.
 */
package com.velviria.huangli.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvavan.pay.model.PayOrderModel;
import com.velviria.alg.huangli.core.HuangLi;
import com.velviria.alg.huangli.core.HuangLiFactory;
import com.velviria.huangli.R;
import com.velviria.huangli.activity.BuyLuoPanActivity;
import com.velviria.huangli.base.fragment.BaseFragment;
import com.velviria.huangli.bean.AlmanacData;
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;
import com.velviria.huangli.customview.CompassView;
import com.velviria.huangli.customview.LuopanCorrectWindow;
import com.velviria.huangli.impl.FengShuiOrderCallback;
import com.velviria.huangli.impl.PayCallback;
import com.velviria.huangli.util.AlmanacDataUtils;
import com.velviria.huangli.util.ChannelUtils;
import com.velviria.huangli.util.FengShuiOrderUploader;
import com.velviria.huangli.util.FengShuiPayState;
import com.velviria.huangli.util.PayHelper;
import com.velviria.huangli.util.PreferenceHelper;
import com.velviria.huangli.util.TongjiUtils;

import java.util.Calendar;
import java.util.List;

import oms.mmc.config.ConfigManager;
import oms.mmc.lib_highlight.HighLightView;
import oms.mmc.util.ViewFinder;

import org.json.JSONObject;

/**
 * 罗盘
 */
public class LuopanFragment extends BaseFragment implements View.OnClickListener, CompassView.CompassClickListener, PayCallback, FengShuiOrderCallback {

    /**
     * Static, so it outlives this instance. It is set when the correction popup is shown, and on
     * later view creations it makes the popup show again unless the "luopan" preferences hold
     * no_more = true.
     */
    public static boolean isLuopanCorrected;
    /**
     * 电源唤醒锁，在没有休眠的时候让屏幕一直亮着
     */
    private android.os.PowerManager.WakeLock wakeLock = null;
    /**
     * 传感器管理对象
     */
    private android.hardware.SensorManager sensorManager = null;
    /**
     * 方向传感器对象
     */
    private android.hardware.Sensor sensor = null;
    /**
     * 方响传感器事件监听器
     */
    private android.hardware.SensorEventListener sensorListener = null;

    private CompassView compassView = null;
    private TextView fangweiText = null;
    private TextView fangxiangText = null;
    private Dialog exitDialog = null;
    private TextView analysisText = null;
    private RadioGroup optionGroup = null;

    private HuangLi huangLi = null;
    private AlmanacData almanacData = null;
    private String[] fangweiNames = null;
    private String[] fangxiangNames = null;

    /**
     * Azimuth last applied to the views, used to drop changes smaller than one degree.
     */
    private float lastAzimuth = 0.0f;
    /**
     * Set in onViewCreated from sensor availability; startSensor and stopSensor only touch the
     * listener when it is true.
     */
    private boolean hasSensor = false;
    private Calendar calendar = null;
    private Button buyButton;
    /**
     * Paid flag read from FengShuiPayState in onViewCreated and again by UnlockBro. It gates the
     * options and the lock cover.
     */
    private boolean payJiXiang;
    boolean handled = false;


    /**
     * Shifts an index by four places on an 8-way ring (0-3 map to 4-7, 4-7 map to 0-3), and any
     * other value gives 4. Callers multiply by 45 for degrees, so a table value of 2 becomes 6 and
     * then 270.
     */
    private int toLuopanIndex(int index) {
        switch (index) {
            case 0:
                return 4;
            case 1:
                return 5;
            case 2:
                return 6;
            case 3:
                return 7;
            case 4:
                return 0;
            case 5:
                return 1;
            case 6:
                return 2;
            case 7:
                return 3;
        }
        return 4;
    }

    private LinearLayout lockCover;

    /**
     * Analysis entries are indexed 0 to 4, shared by the option buttons and the compass click
     * types.
     */
    private String getAnalysisText(int index) {
        return getResources().getStringArray(R.array.alc_luopan_fangwei_analysis)[index];
    }

    private void refreshCompassSectors() {
        // Sectors always use the current moment, and this also replaces the calendar set from the
        // intent in onViewCreated.
        calendar = Calendar.getInstance();
        almanacData = AlmanacDataUtils.getFullData(getActivity(), calendar);
        huangLi = almanacData;

        // 各神方位角度：阳贵、阴贵、喜神、生门、财神
        int day = almanacData.cyclicalDay % 10;
        // The row is chosen by cyclicalDay modulo 10, while the shengmen table below is indexed by
        // the full cyclicalDay.
        int[] fangwei = HuangLiFactory.DATA_FANWEI[day];
        final int YINGUI_INDEX = toLuopanIndex(fangwei[4]);
        // The array positions follow the order in the comment above, with indexes 0 to 4 matching
        // the setShowJiShen values used in onOptionSelected. Each entry is remapped by
        // toLuopanIndex and scaled to degrees.
        final int[] zidao = new int[]{toLuopanIndex(fangwei[3]) * 45, YINGUI_INDEX * 45, toLuopanIndex(fangwei[0]) * 45, toLuopanIndex(HuangLiFactory.DATA_FANWEI_SHENGMEN[huangLi.cyclicalDay]) * 45, toLuopanIndex(fangwei[2]) * 45
        };
        compassView.updateFangWei(zidao);
    }

    private void onOptionSelected(int checkedId) {
        analysisText.setVisibility(View.VISIBLE);
        // Gated options set their analysis text before the pay check. If unpaid, they return
        // without calling setShowJiShen, so the compass keeps its previous sector. The yingui and
        // yangui buttons swap indexes: analysis 0 with sector 1, and analysis 1 with sector 0.
        if (checkedId == R.id.alc_luopan_yingui_rb) {
            analysisText.setText(getAnalysisText(0));
            boolean pay = goToPay();
            if (!pay) {
                return;
            }
            compassView.setShowJiShen(1);

        } else if (checkedId == R.id.alc_luopan_yangui_rb) {
            // The yangui option is the only one that skips goToPay.
            compassView.setShowJiShen(0);
            analysisText.setText(getAnalysisText(1));
        } else if (checkedId == R.id.alc_luopan_xi_rb) {
            analysisText.setText(getAnalysisText(2));
            boolean pay = goToPay();
            if (!pay) {
                return;
            }
            compassView.setShowJiShen(2);
        } else if (checkedId == R.id.alc_luopan_shengmen_rb) {
            analysisText.setText(getAnalysisText(3));
            boolean pay = goToPay();
            if (!pay) {
                return;
            }
            compassView.setShowJiShen(3);
        } else if (checkedId == R.id.alc_luopan_cai_rb) {
            analysisText.setText(getAnalysisText(4));
            boolean pay = goToPay();
            if (!pay) {
                return;
            }
            compassView.setShowJiShen(4);
        }
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alc_activity_luopan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Receives the results forwarded from onActivityResult.
        activityResultHelper = new PayHelper(this);
        payConfig = new FengShuiPayState(getContext());
        payJiXiang = payConfig.getPayJiXiangLuoPan();
        // Unregistered in onDestroy.
        registerBro();
        // Lets setUserVisibleHint ignore calls that arrive before the views and sensor fields
        // exist.
        viewCreated = true;
        calendar = Calendar.getInstance();
        if (getActivity() != null && getActivity().getIntent() != null) {
            // A missing extra yields 0, the epoch.
            long intExtra = getActivity().getIntent().getLongExtra("ext_data", 0);
            calendar.setTimeInMillis(intExtra);
        }

        fangweiNames = getResources().getStringArray(R.array.alc_luopan_fangwei);
        fangxiangNames = getResources().getStringArray(R.array.alc_luopan_fangxiang);

        fangweiText = (TextView) findViewById(R.id.alc_luopan_fangwei);
        fangxiangText = (TextView) findViewById(R.id.alc_luopan_fangxiang);
        buyButton = (Button) findViewById(R.id.alc_compass_btn_enter);
        lockCover = (LinearLayout) findViewById(R.id.alc_luopan_lock_cover);
        buyButton.setOnClickListener(this);
        if (!ChannelUtils.isHuawei(getActivity())) {
            ChannelUtils.isOppo(getActivity());
        }
        analysisText = (TextView) findViewById(R.id.alc_luopan_fangwei_analysis);
        compassView = (CompassView) findViewById(R.id.alc_luopan_compass);


        // Looked up through the activity rather than this fragment's view.
        optionGroup = (RadioGroup) ViewFinder.findView(getActivity(), R.id.alc_luopan_item_opt_layout);

        // 传感器设置
        sensorManager = (android.hardware.SensorManager) getActivity().getSystemService(android.content.Context.SENSOR_SERVICE);
        // Returns null on devices without the sensor, the case handled below. Its events carry
        // azimuth, pitch and roll in values[0..2].
        sensor = sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_ORIENTATION);

        compassView.setOnCompassViewClickListener(this);

        // Must run after compassView is assigned, since it pushes the sector angles into it.
        refreshCompassSectors();
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LuopanFragment.this.onOptionSelected(checkedId);
            }
        });

        // Called directly because attaching the listener does not fire it, so the screen starts on
        // the ungated yangui option.
        onOptionSelected(R.id.alc_luopan_yangui_rb);

        // On the first visit, a highlight guide points at the yingui button after 500 ms.
        // Otherwise the correction popup is shown on the key_correct first run, or again if it was
        // shown before and not dismissed for good.
        if (PreferenceHelper.isFirst(getActivity(), "key_luopan")) {
            try {
                getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HighLightView hightLightView = new HighLightView(getActivity());
                        ImageView ivDialog = new ImageView(getActivity());
                        View targetView = findViewById(R.id.alc_luopan_yingui_rb);
                        ivDialog.setImageResource(R.drawable.alc_luopan_guide_e_bottom);
                        hightLightView.setTargetView(targetView)
                                .setCanTouchToDimiss(true)
                                .setGuideView(ivDialog)
                                .setLocationType(HighLightView.LOCATIONTYPE.TOP_RIGHT)
                                .setMaskType(HighLightView.MASK_TYPE.CIRCLE)
                                .setOffsetY(10)
                                .show();
                    }
                }, 500);
            } catch (Exception e) {
                e.getLocalizedMessage();
            }


        } else if (PreferenceHelper.isFirst(getActivity(), "key_correct") || (isLuopanCorrected && !PreferenceHelper.getSp(getActivity(), "luopan").getBoolean("no_more", false))) {
            isLuopanCorrected = true;
            showGuidePopup();
        }

        if (sensor == null) {// 不支持罗盘
            hasSensor = false;

            // The unsupported dialog appears after 1.5 s. The early return also skips the wake
            // lock, updateLockVisibility and the price label.
            scheduleUnsupportedDialog();
            return;

        } else {
            hasSensor = true;
            sensorListener = new android.hardware.SensorEventListener() {

                @Override
                public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {

                }

                @Override
                public void onSensorChanged(android.hardware.SensorEvent event) {
                    handleSensorEvent(event);
                }
            };

            android.os.PowerManager pm = (android.os.PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            // Keeps the screen on, dimmed, while held. It is acquired in startSensor and released
            // in stopSensor.
            wakeLock = pm.newWakeLock(android.os.PowerManager.SCREEN_DIM_WAKE_LOCK, "LuoPanActivity");
            updateLockVisibility();
        }
        try {
            // The button text comes from the caiweiluopan field of the fslp_price JSON. Any parse
            // failure or missing key is caught and leaves the text as it was.
            String configString = ConfigManager.getInstance().getKey(getContext(), "fslp_price", "");
            JSONObject jsonObject = new JSONObject(configString);
            String caiwei = jsonObject.getString("caiweiluopan");
            if (!caiwei.isEmpty()) {
                buyButton.setText(caiwei);
            }
        } catch (Exception e) {
            String errorMessage = e.getLocalizedMessage();
            if (errorMessage == null) return;
            errorMessage = "解析价格出错,原因：" + e.getLocalizedMessage();

        }
    }

    private void handleSensorEvent(SensorEvent event) {
        // 小于1度的差异不予理会
        if (Math.abs(lastAzimuth - event.values[0]) < 1) {
            return;
        }
        // The stored value changes only when an event passes the one-degree check, so slow drift
        // adds up against it. From 10.0, a reading of 10.6 is ignored, and 11.2 is then applied.
        lastAzimuth = event.values[0];

        // Pitch is values[1] and roll is values[2].
        compassView.update(lastAzimuth, computeSinPair(event.values[1], event.values[2]));

        updateFangwei(event.values[0]);
        updateDegreeText(event.values[0]);

    }

    /**
     * Returns the sine of roll first, then pitch; a 30-degree roll gives 0.5 in slot 0.
     */
    protected double[] computeSinPair(float pitch, float roll) {
        return new double[]{Math.sin(Math.toRadians(roll)), Math.sin(Math.toRadians(pitch))};
    }

    private void showAnalysisDialog(String title, String text) {
        Dialog dialog = new Dialog(getActivity(), R.style.OMSMMCTRANSLUCENTDialog);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.alc_yiji_dialog_layout, null);

        // 标题
        TextView titleText = (TextView) layout.findViewById(R.id.dialog_title_text);
        // 内容
        TextView contentText = (TextView) layout.findViewById(R.id.dialog_analysis_text);
        // 推荐信息
        layout.findViewById(R.id.alc_yiji_dialog_tuijian_ll).setVisibility(View.GONE);
        layout.findViewById(R.id.alc_almanac_jieshi_ad_layout).setVisibility(View.GONE);

        dialog.setContentView(layout);

        Window dialogWindow = dialog.getWindow();
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is 80% of the display width.
        lp.width = (int) (0.8 * width);

        dialogWindow.setAttributes(lp);

        titleText.setText(title);
        contentText.setText(text);

        dialog.show();
    }

    @Override
    public void onCompassViewClick(int type) {
        // Type 0 and any unknown type fall into the default case with the yinguishen title, and
        // the analysis still comes from index type.
        String analysis = getAnalysisText(type);
        String titleMessage = null;
        switch (type) {
            case 1: {
                titleMessage = getString(R.string.alc_luopan_fangwei_yangguishen, almanacData.guishenfwStr);
                break;
            }
            default: {
                titleMessage = getString(R.string.alc_luopan_fangwei_yingguishen, almanacData.yinguishenfwStr);

                break;
            }
            case 2: {
                titleMessage = getString(R.string.alc_luopan_fangwei_xishen, almanacData.xishenfwStr);
                break;
            }
            case 3: {
                titleMessage = getString(R.string.alc_luopan_fangwei_shengmen, almanacData.shengmenfwStr);
                break;
            }
            case 4: {
                titleMessage = getString(R.string.alc_luopan_fangwei_caishen, almanacData.caishenfwStr);
                break;
            }
        }

        showAnalysisDialog(titleMessage, analysis);
    }

    private void showGuidePopup() {
        View decor = getActivity().getWindow().getDecorView();
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms later on the decor view, so the window is attached before the popup
                // anchors to it.
                new LuopanCorrectWindow(getActivity()).show(decor, false);
            }
        }, 500);
    }

    private void showUnsupportedDialog() {
        // Built once and cached. It cannot be cancelled, and only the exit button is visible,
        // since the other is hidden.
        if (exitDialog == null) {
            exitDialog = new Dialog(getActivity(), R.style.alc_yueli_jishi_style);
            LinearLayout exitLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.alc_layout_yueli_exit_dialog, null);
            TextView titleText = (TextView) ViewFinder.findView(exitLayout, R.id.alc_yueli_exit_text);
            titleText.setText(R.string.alc_luopan_title_unsupport);
            Button sureBtn = (Button) ViewFinder.findViewAndClick(exitLayout, R.id.alc_yueli_exit_waive_btn, this);
            Button cancelBtn = (Button) ViewFinder.findViewAndClick(exitLayout, R.id.alc_yueli_exit_cancel_btn, this);
            sureBtn.setText(R.string.alc_title_share);
            sureBtn.setVisibility(View.GONE);
            cancelBtn.setText(R.string.alc_luopan_exit);
            exitDialog.setCancelable(false);
            int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) (0.8 * width), LinearLayout.LayoutParams.WRAP_CONTENT);
            exitDialog.setContentView(exitLayout, param);
        }
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    private void scheduleUnsupportedDialog() {
        // Delays the dialog by 1500 ms.
        postDelay(new Runnable() {
            @Override
            public void run() {
                showUnsupportedDialog();
            }
        }, 1500);
    }

    @Override
    public void onClick(View v) {
        // Both exit-dialog buttons only dismiss it.
        if (v.getId() == R.id.alc_yueli_exit_waive_btn) {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        } else if (v.getId() == R.id.alc_yueli_exit_cancel_btn) {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        } else if (v == buyButton) {
            // Logs the click, then opens the buy screen if unpaid. Once paid, updateLockVisibility
            // hides this button.
            TongjiUtils.addTongji(getContext(), "caiwei_detail_buy_bottom_btn_click");
            goToPay();
        }
    }

    private void startSensor() {
        // isHeld guards stop the double acquire or release that would follow from onResume and the
        // visibility hint both calling in.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        if (hasSensor) {
            // Events come at the SENSOR_DELAY_GAME rate.
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private void stopSensor() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (hasSensor) {
            sensorManager.unregisterListener(sensorListener);
        }
    }


    @Override
    public void onResume() {
        startSensor();
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is skipped until onViewCreated has built the sensor and wake lock fields.
        if (viewCreated) {
            if (isVisibleToUser) {
                startSensor();
            } else {
                stopSensor();
            }
        }
    }

    @Override
    public void onPause() {
        stopSensor();
        super.onPause();
    }

    private void updateDegreeText(float azimuth) {
        // Splits the circle into 8 sectors of 45 degrees, each centred on a multiple of 45, using
        // truncation plus a positive-remainder bump. For 100: 77.5 / 45 truncates to 1, the
        // remainder 32 bumps it to 2. For 350: 7 bumps to 8, which wraps to 0.
        int degree = (int) ((float) (azimuth - 0.5 * 45) / 45);
        int mod = (int) ((float) (azimuth - 0.5 * 45) % 45);
        if (mod > 0) {
            degree++;
        }
        if (degree > 7) {
            degree = 0;
        }
        if (fangxiangNames != null && !(fangxiangNames.length <= degree)) {
            fangxiangText.setText(fangxiangNames[degree < 0 ? 0 : degree] + " " + getString(R.string.alc_luopan_fangwei_jiaodu, String.valueOf(azimuth)));
        }
    }

    private void updateFangwei(float degree) {
        // Splits the circle into 24 sectors of 15 degrees in the same way. For 100: 92.5 / 15
        // gives 6, the remainder 2 makes it 7. For 355: 23 bumps to 24 and is reset to 0.
        int fangIo = (int) ((float) (degree - 0.5 * 15) / 15);
        int mod = (int) ((float) (degree - 0.5 * 15) % 15);
        if (mod > 0) {
            fangIo++;
        }
        if (fangIo > 23 || fangIo < 0) {
            fangIo = 0;
        }

        fangweiText.setText(fangweiNames[fangIo]);
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultHelper != null) {
            activityResultHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        //注销广播
        super.onDestroy();
        try {
            // Any exception here, such as a receiver that was never registered, is swallowed.
            getContext().unregisterReceiver(unlockBro);
        } catch (Exception e) {
            String reason = "reason:" + e.getLocalizedMessage();

        }
    }

    @Override
    public void onPaySuccess(PayOrderModel model) {
        // 增加 jishen字段
        try {
            // Builds the record list and upload JSON tagged fengshui_jishen for this order, then
            // uploads them with this fragment as the FengShuiOrderCallback. Any exception is
            // swallowed.
            List<FengShuiRecordModel> fengShuiRecordModel = FengShuiOrderUploader.getFengShuiRecordModel(model, "fengshui_jishen");

            JSONObject uploadStr = FengShuiOrderUploader.getUploadStr("fengshui_jishen", model.getOrderId());

            FengShuiOrderUploader instant = FengShuiOrderUploader.getInstant();
            instant.startUploadData(getActivity(), uploadStr, fengShuiRecordModel, this);
        } catch (Exception e) {
        }


    }

    /**
     * Returns true when paid. Otherwise it opens BuyLuoPanActivity (SINGLE_TOP reuses it if it is
     * already on top) and returns false, so callers stop.
     */
    public boolean goToPay() {
        if (!payJiXiang) {
            Intent intent = new Intent(getContext(), BuyLuoPanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return false;
        }

        return true;
    }


    private FengShuiPayState payConfig;
    private boolean viewCreated;

    @Override
    public void onPayFail() {

    }

    private PayHelper activityResultHelper;


    /**
     * Fires on the sync broadcast, re-reads the paid flag and refreshes the lock cover and buy
     * button.
     */
    public class UnlockBro extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            payConfig = new FengShuiPayState(getContext());
            payJiXiang = payConfig.getPayJiXiangLuoPan();

            updateLockVisibility();

        }
    }

    private void updateLockVisibility() {
        // Both views are hidden once paid and shown otherwise.
        lockCover.setVisibility(payJiXiang ? View.GONE : View.VISIBLE);
        buyButton.setVisibility(payJiXiang ? View.GONE : View.VISIBLE);
    }

    private LuopanFragment.UnlockBro unlockBro;

    private void registerBro() {
        unlockBro = new LuopanFragment.UnlockBro();
        final IntentFilter filter = new IntentFilter("com.velviria.fengshui.pass.receiver.syncorder");
        getContext().registerReceiver(unlockBro, filter);
    }

    @Override
    public void reUnloadOrder(final JSONObject orderJson, final List<FengShuiRecordModel> records) {
        TongjiUtils.addTongji(getContext(), "reunload_order_alert_show", "显示弹窗");
        String title = "温馨提示";
        String payMessage = ConfigManager.getInstance().getKey(getContext(), "payAlert", "订单内容上传失败，请重试或联系客服");
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setMessage(payMessage)
                .setTitle(title).setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TongjiUtils.addTongji(getContext(), "reunload_order_alert_show", "点击重试");
                        FengShuiOrderUploader instant = FengShuiOrderUploader.getInstant();
                        instant.startUploadData(getActivity(), orderJson, records, LuopanFragment.this);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TongjiUtils.addTongji(getContext(), "reunload_order_alert_show", "点击取消");
                    }
                })
                .show();
    }
}
