/*
 * Shows the stored person's natal chart in a MingPanView, drawn and styled through a MingPanView2
 * controller. Touching a palace turns its position, relative to the Ming palace, into
 * selectedPosition through the elrevan_plug_mingpan_pos array. The analysis menu item passes that
 * value to ElrevanMingPanAnalysisActivity. Other menu items open the yearly, monthly and daily
 * screens, and the share button or menu item shares the chart view. When launched with
 * action_sorce 1, a delayed handler message opens the analysis screen on its own; a result of 1
 * from request 1 closes this screen.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import elrevan.main.ElrevanMainFragment;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.velviria.lamandys.liba_datapick.DataPick;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanUtil;
import elrevan.plug.util.PersonHolder;
import elrevan.plug.util.ShareCallback;
import elrevan.plug.util.ShareUtil;
import elrevan.birth.info.ContactBirthInfo;

import java.util.Calendar;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView2;
import oms.mmc.fortunetelling.independent.elrevan.chart.NatalChart;
import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.fortunetelling.independent.ziwei.guide.GuideDialog;
import oms.mmc.fortunetelling.independent.elrevan.util.StatIds;
import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView;
import oms.mmc.permissionshelper.PermissionHelper;

public class ElrevanMingPanActivity extends ElreVanBaseActionBarActivity {
    PermissionHelper permissionHelper;
    private NatalChart mingPan;
    private MingPanView mingPanView = null;
    private MingPanView2 mingPanController;
    private ContactBirthInfo contact;
    /**
     * Stays -1 until a palace is touched, and that -1 is then what the analysis screen receives.
     */
    private int selectedPosition = -1;

    @SuppressLint("HandlerLeak")
    Handler analysisHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (isFinishing()) {
                return;
            }
            Intent analysis = new Intent(ElrevanMingPanActivity.this, ElrevanMingPanAnalysisActivity.class);
            Bundle bundleExtra = ElrevanMingPanAnalysisActivity.getArgument(0, true);
            analysis.putExtras(bundleExtra);
            startActivityForResult(analysis, 1);
        }
    };
    private int[] gongPositions;
    /**
     * A pos of -1 leaves selectedPosition unchanged, so the last palace touched stays selected.
     */
    private MingPanView2.OnTouchGongListener touchListener = new MingPanView2.OnTouchGongListener() {
        @Override
        public void onTouchGong(int pos) {
            String pos1 = "position:" + pos;
            if (pos != -1) {
                int currentGongPostion = ElrevanUtil.getCurrentGongPostion(mingPan.getIndexMingGong(), pos);
                // Maps the touch, relative to the Ming palace, through the elrevan_plug_mingpan_pos
                // array; gongPositions must be loaded before this listener can fire.
                selectedPosition = gongPositions[currentGongPostion];
                pos1 = "current:" + currentGongPostion + "mPos:" + selectedPosition;
            }
        }
    };


    private void setupShareButton() {
        // iv_share has to exist in the layout, which is why this runs from initView after
        // setContentView.
        ImageView viewById = findViewById(R.id.iv_share);
        viewById.setVisibility(View.VISIBLE);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the ID_47 click event before sharing; the menu share logs ID_46 instead.
                MobclickAgent.onEvent(getActivity(), StatIds.ID_47, StatIds.NAME_47);
                share();
            }
        });
    }

    private void initAdsAndTitle() {
        requestAds(false);
        setBarTitle(R.string.elrevan_plug_tianpan_title);
    }

    private void showSetupDialog() {
        GuideDialog.show(this, getSupportFragmentManager(), "mingpan_list_setup4.8.8", GuideDialog.MINGPAN_POSITION, false);
    }

    private void share() {
        // Puts the controller into share status for the duration of the share. The callback turns
        // it back off whatever the result, after logging a "Share" event with status 1 or 0 and
        // the channel.
        mingPanController.setShareStatus(true);
        ShareCallback callback = new ShareCallback() {
            @Override
            public void shareResult(boolean isSuccess, String channel) {
                DataPick.getInstance().addEventCustom("Share")
                        .putCustomProperty("content", "命盘排盘分享")
                        .putCustomProperty("channel", channel)
                        .putCustomProperty("status", String.valueOf(isSuccess ? 1 : 0)).build()
                        .logConvertJson();
                mingPanController.setShareStatus(false);
            }
        };
        ShareUtil.executeShare(getActivity(), mingPanView, permissionHelper, callback);
    }

    /**
     * Extras for starting this screen; onCreate reads "action_sorce" and defaults to 2 when it is
     * missing.
     */
    public static Bundle getArguments(int from) {
        Bundle bundle = new Bundle();
        bundle.putInt("action_sorce", from);
        return bundle;
    }

    /**
     * Needs mingPan and contact to be set already, since the controller is built from them. All
     * drawables, colours and the touch listener are set on the controller before setMingAdapter
     * hands it to the view.
     */
    public void initView() {
        mingPanView = (MingPanView) findViewById(R.id.mingpan_view);
        mingPanView.setEnableAutoScale(true, false);
        Resources res = getResources();
        mingPanController = new MingPanView2(this, mingPanView, mingPan, contact.getContact());
        mingPanController.setOnTouchGongListener(touchListener);
        mingPanController.setCenterDrawable(res.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg));
        mingPanController.setShareLogoDrawable(res.getDrawable(R.drawable.elrevan_plug_lingji_share_logo));
        mingPanController.setMingOtherLogoDrawable(res.getDrawable(R.drawable.elrevan_plug_share_logo_qianse));
        mingPanController.setShareLogoDrawableSmall(res.getDrawable(R.drawable.elrevan_plug_lingji_share_logo_small));
        mingPanController.setWaterMarDrawable(res.getDrawable(R.drawable.elrevan_plug_watermark_logo));
        mingPanController.setGongNameBGColor(res.getColor(R.color.elrevan_plug_gong_name_bg_color));
        mingPanController.setLineColor(res.getColor(R.color.elrevan_plug_gong_line_color));
        mingPanController.setSanfangsizhengLineColor(res.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
        mingPanController.setBgFocusColor(res.getColor(R.color.elrevan_plug_gong_bgfocus_color));
        mingPanController.setSiHuaBGColor(res.getColor(R.color.elrevan_plug_gong_sihua_bg_color));
        mingPanView.setMingAdapter(mingPanController);
        setupShareButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used for both ways of opening the analysis screen, so its result 1
        // closes the chart as well.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // The activity closes only when mingPanView.onBackPressed() returns true. A false result
        // keeps the screen open.
        if (mingPanView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdsAndTitle();
        // Loaded before the chart view is built, because the touch listener indexes this array.
        gongPositions = getResources().getIntArray(R.array.elrevan_plug_mingpan_pos);
        setContentView(R.layout.elrevan_plug_mingpan_app);
        permissionHelper = new PermissionHelper();
        showSetupDialog();
        contact = PersonHolder.getPersonWrap(false);
        // onCreate has no guard for a null PersonHolder entry; the natal chart is built from its
        // lunar birth data and gender before initView.
        mingPan = ElrevanChart.getInstance(this).getMingPan(this, contact.getPersonLunar(), contact.getGender());
        initView();
        int from = getIntent().getIntExtra("action_sorce", 2);
        // With the default 2, or any value other than 1, nothing is scheduled.
        if (from == 1) {
            // opened from source 1: jump to the analysis page after a short delay
            analysisHandler.sendEmptyMessageDelayed(0, 1000);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mingpan_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Removes the pending auto-open message, so it cannot fire after the screen is gone.
        analysisHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.elrevan_plug_top_mingpan_share) {
            MobclickAgent.onEvent(getActivity(), StatIds.ID_46, StatIds.NAME_46);
            share();
            return true;
        } else if (id == R.id.elrevan_plug_top_mingpan_fenxi) {
            Intent analysis = new Intent(this, ElrevanMingPanAnalysisActivity.class);
            // Passes the palace picked by touch, or -1 when none has been touched.
            Bundle bundleExtra = ElrevanMingPanAnalysisActivity.getArgument(selectedPosition, true);
            analysis.putExtras(bundleExtra);
            startActivityForResult(analysis, 1);
            MobclickAgent.onEvent(getActivity(), StatIds.ID_20, StatIds.NAME_20);
            return true;
        } else if (id == R.id.elrevan_plug_top_liunian) {
            MobclickAgent.onEvent(getActivity(), StatIds.ID_21, StatIds.NAME_21);
            Intent intent = new Intent(getActivity(), ElrevanPanYearActivity.class);
            // The yearly screen opens on ElrevanMainFragment.HOT_LIU_YEAR with its second argument
            // set to false. These three screen branches return the result of super rather than
            // true.
            intent.putExtras(ElrevanPanYearActivity.getArguments(ElrevanMainFragment.HOT_LIU_YEAR, false));
            startActivity(intent);
        } else if (id == R.id.elrevan_plug_top_liuyue) {
            Intent intent = new Intent(this, ElrevanPanMonthPanActivity.class);
            // The monthly and daily screens both start from the current date taken when the item
            // is tapped.
            Bundle bundleExtra = ElrevanPanMonthPanActivity.getArguments(Calendar.getInstance());
            intent.putExtras(bundleExtra);
            startActivity(intent);
            MobclickAgent.onEvent(getActivity(), StatIds.ID_22, StatIds.NAME_22);
        } else if (id == R.id.elrevan_plug_top_liunri) {
            Intent intent = new Intent(this, ElrevanPanDailyActivity.class);
            Bundle bundleExtra = ElrevanPanDailyActivity.getArguments(Calendar.getInstance());
            intent.putExtras(bundleExtra);
            startActivity(intent);
            MobclickAgent.onEvent(getActivity(), StatIds.ID_23, StatIds.NAME_23);
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results to the helper that share() hands to ShareUtil.
        permissionHelper.dealResult(requestCode, permissions, grantResults);
    }
}
