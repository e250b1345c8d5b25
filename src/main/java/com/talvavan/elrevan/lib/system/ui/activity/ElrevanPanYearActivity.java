/*
 * Shows a yearly chart for one person and lets the user step between years, open a detailed
 * analysis screen for a year, or buy it through a payment dialog. onCreate runs initTitle, sets
 * the layout, then initData (reads the year, loads the person, builds the natal chart, creates the
 * dialog), then initView (binds views, configures the chart adapter, calls loadYear). Each
 * loadYear updates the year buttons, runs isPay, and hands the adapter a year chart derived from
 * the natal chart. The pendingDetail flag links the detail requests (button, menu, launch extra)
 * to isPay, which acts on it and clears it. onPaySuccess reloads the person, opens the analysis
 * for a paid year, and rebuilds the dialog.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import elrevan.main.ElrevanMainFragment;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.umeng.analytics.MobclickAgent;

import com.velviria.lamandys.liba_datapick.DataPick;

import elrevan.birth.info.ContactBirthInfo;
import elrevan.plug.util.PersonHolder;
import elrevan.plug.util.ShareCallback;
import elrevan.plug.util.ShareUtil;

import app.elrevan.paydialog.LiuNianPayDialog;

import java.util.Calendar;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBasePayActivity;
import oms.mmc.fortunetelling.independent.elrevan.chart.AnnualChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.NatalChart;
import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.fortunetelling.independent.elrevan.util.StatIds;
import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView;
import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView2;
import oms.mmc.fortunetelling.independent.elrevan.view.ElrevanMingPanView;
import oms.mmc.lib_highlight.HighLightView;
import oms.mmc.lib_highlight.OnHighLightListener;
import oms.mmc.permissionshelper.PermissionManager;

public class ElrevanPanYearActivity extends ElreVanBasePayActivity implements View.OnClickListener {
    /**
     * Draws chart data into mingPanView; loadYear replaces its chart for every shown year, and
     * share() switches its share status on and off around a capture.
     */
    private ElrevanMingPanView mingPanAdapter;
    private MingPanView mingPanView;
    private ContactBirthInfo person;
    /**
     * Natal chart built once in initData from the person's lunar data and gender; every yearly
     * chart is derived from it and it is never replaced.
     */
    private NatalChart mingPan;
    /**
     * Year currently shown; every change through the buttons or menu is followed by loadYear so
     * the chart and labels match it.
     */
    private int year;
    private View containerLayout;
    private View buttonLayout;
    private View preYearFly;
    private View preYearButton;
    private View nextYearButton;
    private Button yunchengYearButton;
    /**
     * Holds the person it was built with, so initYearDialog rebuilds it after a payment to pick up
     * the refreshed person.
     */
    LiuNianPayDialog yearDialog;
    /**
     * Set when the user asks for a year's detail; isPay acts on it and resets it in both paid and
     * unpaid branches, and onPaySuccess also clears it.
     */
    boolean pendingDetail = false;
    /**
     * Passed to ShareUtil and fed permission results from onRequestPermissionsResult.
     */
    private PermissionManager permissionsHelper = new PermissionManager();

    /**
     * 点击命盘宫位以外区域(-1)时切换标题栏的显示
     */
    private MingPanView2.OnTouchGongListener gongTouchListener = new MingPanView2.OnTouchGongListener() {
        @Override
        public void onTouchGong(int gongIndex) {
            ActionBar actionBar = getSupportActionBar();
            // Only -1 (outside any palace) toggles the bar; touches on a palace index leave it
            // unchanged.
            if (gongIndex == -1) {
                if (actionBar.isShowing()) {
                    actionBar.hide();
                } else {
                    actionBar.show();
                }
            }
        }
    };

    /**
     * Hides the previous-year controls when getXusui for the shown year is 1 or less, which stops
     * stepping further back; INVISIBLE keeps their layout space so the other buttons do not shift.
     */
    private void updateYearButtons() {
        if ((ElrevanChart.getXusui(person.getPersonLunar(), year)) <= 1) {
            preYearFly.setVisibility(View.INVISIBLE);
            preYearButton.setVisibility(View.INVISIBLE);
        } else {
            preYearFly.setVisibility(View.VISIBLE);
            preYearButton.setVisibility(View.VISIBLE);
        }
        nextYearButton.setVisibility(View.VISIBLE);
    }

    /**
     * The analysis screen gets its arguments from its own getArguments, so the extra keys stay in
     * one place.
     */
    private void openAnalysis(int year, boolean isShowLoginTips) {
        Bundle bundle = ElrevanAnalysisYearActivity.getArguments(year, isShowLoginTips);
        Intent intent = new Intent(getActivity(), ElrevanAnalysisYearActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initYearDialog() {
        yearDialog = new LiuNianPayDialog(this, person);
        // payManager comes from the base pay activity.
        yearDialog.setPayManager(payManager);
    }

    private void showGuide() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is written only in onDismiss, so until the guide is dismissed it is offered
        // again on every focus gain.
        boolean showed = sp.getBoolean("Key_elrevan_liunian_guide", false);
        if (showed) return;
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        int pwidth = outMetrics.widthPixels;


        ImageView image1 = new ImageView(this);
        image1.setImageResource(R.drawable.elrevan_plug_guide_lilunian_detail);
        // UNSPECIFIED specs measure the image at its natural size, since it has not been laid out
        // yet.
        image1.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int iwidth = image1.getMeasuredWidth();

        yunchengYearButton.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int view11width = yunchengYearButton.getMeasuredWidth();
        int[] locationa = new int[2];
        yunchengYearButton.getLocationOnScreen(locationa);

        // Pixel gap between a horizontally centered image and the button's left edge, converted to
        // dp; for example a 1080 px screen, 600 px image and button at x=300 give (1080-600)/2-300
        // = -60 px before conversion.
        int offx = HighLightView.px2dp(getActivity(), (pwidth - iwidth) / 2 - locationa[0]);

        new HighLightView(this).setTargetView(yunchengYearButton).setCanTouchToDimiss(true)
                .setGuideView(image1)
                .setLocationType(HighLightView.LOCATIONTYPE.TOP)
                .setMaskType(HighLightView.MASK_TYPE.ROUNDRECT)
                .setOffsetX(offx)
                .setRound(0)
                .setListener(new OnHighLightListener() {
                    @Override
                    public void onShow(HighLightView highLightView) {

                    }

                    @Override
                    public void onDismiss(HighLightView highLightView) {

                        // Stored on dismiss, so later showGuide calls return at the early check.
                        sp.edit().putBoolean("Key_elrevan_liunian_guide", true).apply();
                    }
                }).show();

    }

    private void initTitle() {
        this.requestAds(false);
        this.setBarTitle(R.string.elrevan_plug_liunian_title);
    }

    private void share() {
        // Share status is on only while the share runs; the callback turns it off for both success
        // and failure.
        mingPanAdapter.setShareStatus(true);
        ShareCallback callback = new ShareCallback() {
            @Override
            public void shareResult(boolean result, String channel) {
                DataPick.getInstance().addEventCustom("Share")
                        .putCustomProperty("content", "流年运程排盘分享")
                        .putCustomProperty("channel", channel)
                        .putCustomProperty("status", String.valueOf(result ? 1 : 0))
                        .build().logConvertJson();
                mingPanAdapter.setShareStatus(false);
            }
        };
        // The captured content is containerLayout, so anything outside it is not included.
        ShareUtil.executeShare(this.getActivity(), containerLayout, permissionsHelper, callback);
    }

    /**
     * Buttons and the detail label are updated before the chart is swapped, and isPay may open the
     * analysis screen or the dialog right away when pendingDetail is set.
     */
    private void loadYear(int year) {
        updateYearButtons();
        isPay();
        ElrevanChart instance = ElrevanChart.getInstance(getActivity());
        // This local shadows the natal-chart field, which stays unchanged and is reused for the
        // next year.
        AnnualChartData mingPan = instance.getMingPanLiuNianPan(this.mingPan, year);
        mingPanAdapter.setMingPan(mingPan);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showYearDialog() {
        // The dialog always opens on the year currently shown.
        yearDialog.setCurrentYear(year);
        yearDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        yearDialog.show();

    }

    /**
     * Both overloads use the same keys that initData and onCreate read; this one leaves
     * showLoginTips unset.
     */
    public static Bundle getArguments(int year, boolean isGoDetail) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_to_liunina_year", year);
        bundle.putBoolean("isGoDetail", isGoDetail);
        return bundle;
    }

    public static Bundle getArguments(int year, boolean isGoDetail, boolean isShowTips) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_to_liunina_year", year);
        bundle.putBoolean("isGoDetail", isGoDetail);
        bundle.putBoolean("showLoginTips", isShowTips);
        return bundle;
    }

    private void initData(Bundle savedInstanceState) {
        // Expects the extras built by getArguments; an absent year key reads as 0.
        year = getIntent().getExtras().getInt("key_to_liunina_year");
        person = PersonHolder.getPersonWrap(true);
        ElrevanChart instance = ElrevanChart.getInstance(getActivity());
        // Must run before initView, which passes this chart and the person to the adapter.
        mingPan = instance.getMingPan(getActivity(), person.getPersonLunar(), person.getGender());
        initYearDialog();

    }

    public void initView() {
        buttonLayout = findViewById(R.id.liunian_button_layout);
        containerLayout = findViewById(R.id.liunian_container_layout);
        mingPanView = (MingPanView) findViewById(R.id.liunian_view);
        mingPanView.setEnableAutoScale(true, true);
        // The adapter starts with the natal chart; loadYear at the end of initView replaces it
        // with the year chart.
        mingPanAdapter = new ElrevanMingPanView(getActivity(), mingPanView, mingPan, person.getContact());
        mingPanAdapter.setOnTouchGongListener(gongTouchListener);

        mingPanAdapter.setMingOtherLogoDrawable(getResources().getDrawable(R.drawable.elrevan_plug_share_logo_qianse));
        mingPanAdapter.setShareLogoDrawable(getResources().getDrawable(R.drawable.elrevan_plug_lingji_share_logo));
        mingPanAdapter.setWaterMarDrawable(getResources().getDrawable(R.drawable.elrevan_plug_watermark_logo));
        mingPanAdapter.setCenterDrawable(getResources().getDrawable(R.drawable.elrevan_plug_mingpan_center_bg));

        mingPanAdapter.setGongNameBGColor(getResources().getColor(R.color.elrevan_plug_gong_name_bg_color));
        mingPanAdapter.setLineColor(getResources().getColor(R.color.elrevan_plug_gong_line_color));
        mingPanAdapter.setSanfangsizhengLineColor(getResources().getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
        mingPanAdapter.setBgFocusColor(getResources().getColor(R.color.elrevan_plug_gong_bgfocus_color));
        mingPanAdapter.setSiHuaBGColor(getResources().getColor(R.color.elrevan_plug_gong_sihua_bg_color));
        // Uses the same color resource as the palace-name background.
        mingPanAdapter.setXianTianColor(getResources().getColor(R.color.elrevan_plug_gong_name_bg_color));
        mingPanView.setMingAdapter(mingPanAdapter);

        preYearFly = findViewById(R.id.pre_year_fly);
        preYearButton = findViewById(R.id.pre_year_btn);
        preYearButton.setOnClickListener(this);

        nextYearButton = findViewById(R.id.next_year_btn);
        nextYearButton.setOnClickListener(this);

        yunchengYearButton = ((Button) findViewById(R.id.yuncheng_year_btn));
        yunchengYearButton.setOnClickListener(this);

        // On a normal start pendingDetail is still false here, so isPay only sets the button
        // label.
        loadYear(year);
    }

    /**
     * Paid year: opens the analysis if a detail was requested, and labels the button with the
     * year. Unpaid year: when detail was requested, a year before the calendar year only changes
     * the label while the current or a later year opens the payment dialog; with no request, past
     * and other years get different labels.
     */
    public void isPay() {
        if (person.isPayLiuNian(year)) {
            if (pendingDetail) {
                openAnalysis(year, false);
                pendingDetail = false;
            }
            yunchengYearButton.setText(getString(R.string.elrevan_plug_liunian_year_yuncheng, year));
        } else {
            if (pendingDetail) {
                // Past unpaid years never open the payment dialog, only the label changes.
                if (year < Calendar.getInstance().get(Calendar.YEAR)) {
                    yunchengYearButton.setText(getString(R.string.elrevan_plug_liunian_years, year));
                } else {
                    showYearDialog();
                }
                pendingDetail = false;
            } else {
                if (year < Calendar.getInstance().get(Calendar.YEAR)) {
                    yunchengYearButton.setText(getString(R.string.elrevan_plug_liunian_years, year));
                } else {
                    yunchengYearButton.setText(getString(R.string.elrevan_plug_liunian_year_yuncheng, year));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int request, int reslut, Intent data) {
        super.onActivityResult(request, reslut, data);
        // Closes this screen only when both the request and the result code are 1.
        if (request == 1 && reslut == 1) {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.pre_year_btn) {
            // Stepping back stops when updateYearButtons hides this button.
            year -= 1;
            loadYear(year);
            DataPick.getInstance().addEventClick().putTitle("流年运程排盘").putModuleName("上一年").build().logConvertJson();

        } else if (i == R.id.next_year_btn) {
            DataPick.getInstance().addEventClick().putTitle("流年运程排盘").putModuleName("下一年").build().logConvertJson();
            year += 1;
            loadYear(year);

        } else if (i == R.id.yuncheng_year_btn) {
            // Set before isPay so the click acts at once; the logged year is the one shown when
            // clicked.
            pendingDetail = true;
            isPay();
            DataPick.getInstance().addEventClick().putTitle("流年运程排盘").putModuleName(year + "运程详批").build().logConvertJson();
            MobclickAgent.onEvent(getActivity(), StatIds.ID_3, (StatIds.NAME_3 + ":" + year + "年"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        setContentView(R.layout.elrevan_plug_liunian_layout);
        initData(savedInstanceState);
        initView();

        boolean isGoDetail = getIntent().getBooleanExtra("isGoDetail", false);
        // A second loadYear runs with the flag set, so at launch isPay opens the analysis or the
        // payment dialog for the shown year.
        if (isGoDetail) {
            pendingDetail = true;
            loadYear(year);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.liunianpan_menu, menu);
        // Both titles come from HOT_LIU_YEAR and the year after it, matching the years the two
        // items jump to.
        menu.findItem(R.id.elrevan_plug_liunian_this_year).setTitle(getString(R.string.elrevan_plug_liunian_2014_item, ElrevanMainFragment.HOT_LIU_YEAR));
        menu.findItem(R.id.elrevan_plug_liunian_next_year).setTitle(getString(R.string.elrevan_plug_liunian_2014_item, ElrevanMainFragment.HOT_LIU_YEAR + 1));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.elrevan_plug_liunian_share) {
            this.share();
            return true;
        } else if (i == R.id.elrevan_plug_liunian_this_year) {
            // Each year item jumps to its year and requests the detail, so loadYear's isPay opens
            // the analysis or the dialog.
            pendingDetail = true;
            year = ElrevanMainFragment.HOT_LIU_YEAR;
            DataPick.getInstance().addEventClick().putTitle("流年运程排盘").putModuleName(year + "运程详批").build().logConvertJson();
            loadYear(year);
            return true;

        } else if (i == R.id.elrevan_plug_liunian_next_year) {
            pendingDetail = true;
            year = ElrevanMainFragment.HOT_LIU_YEAR + 1;
            DataPick.getInstance().addEventClick().putTitle("流年运程排盘").putModuleName(year + "运程详批").build().logConvertJson();
            loadYear(year);
            return true;

        }

        // Home closes the screen; other ids go to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Nothing to reset here: isPay already cleared pendingDetail when it showed the dialog.
     */
    @Override
    public void onPayFail() {

    }

    @Override
    public void onPaySuccess(String info) {
        // A finishing screen must not start the analysis or rebuild the dialog.
        if (isFinishing()) return;
        // Reloaded so the purchase just made is seen by isPayLiuNian.
        person = PersonHolder.getPersonWrap(true);
        int jumpyear = year;
        // If the shown year is unpaid, the fixed years 2020 and then 2021 are checked in that
        // order and the first paid one is used; if none is paid, no screen opens.
        if (!person.isPayLiuNian(jumpyear)) {
            if (person.isPayLiuNian(2020)) {
                jumpyear = 2020;
            } else if (person.isPayLiuNian(2021)) {
                jumpyear = 2021;
            }
        }
        if (person.isPayLiuNian(jumpyear)) {
            openAnalysis(jumpyear, true);
        }
        // Rebuilt with the refreshed person so its next showing reflects the new purchase state.
        initYearDialog();
        pendingDetail = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper needs the results to finish the permission request share() may start.
        permissionsHelper.dealResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain; showGuide returns early once its flag is stored.
        if (hasFocus) {
            showGuide();
        }
    }
}
