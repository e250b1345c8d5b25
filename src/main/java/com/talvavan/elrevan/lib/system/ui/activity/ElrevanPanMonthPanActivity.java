/*
 * Shows a monthly chart built from the current person's natal chart and lets the user step between
 * months, open a month analysis screen, pick a paid month from a list, or share the chart image.
 * onCreate loads the person and natal chart, sets the chart date from GongliUtil with offset 0,
 * and calls initView, which sets up the painter and renders once through refreshPan. refreshPan
 * turns the shared mingPanDate into a lunar date, sets the title button, updates the previous and
 * next buttons, then redraws. Every navigation path (previous, next, back, picking a paid order)
 * first changes mingPanDate and then calls refreshPan. paidRecordMode is set when an order is
 * picked and cleared by the back button, and it decides what the previous button does.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.velviria.lamandys.liba_datapick.DataPick;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.chart.AnnualChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.DailyChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.NatalChart;
import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView2;
import oms.mmc.fortunetelling.independent.elrevan.view.ElrevanMingPanView3;
import oms.mmc.fortunetelling.independent.elrevan.util.GongliUtil;
import oms.mmc.fortunetelling.independent.elrevan.util.StatIds;
import oms.mmc.fortunetelling.independent.elrevan.view.LiuyueOrdersDialog;
import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;
import oms.mmc.permissionshelper.PermissionHelper;
import elrevan.birth.info.ContactBirthInfo;
import elrevan.plug.util.PersonHolder;
import elrevan.plug.util.ShareCallback;
import elrevan.plug.util.ShareUtil;

public class ElrevanPanMonthPanActivity extends ElreVanBaseActionBarActivity implements View.OnClickListener {

    private MingPanView mingPanView;          //流日盘容器
    /**
     * Natal chart computed once in onCreate; the painter is built with it and each annual chart
     * lookup in updateLiuRiPan starts from it.
     */
    private NatalChart mingPan;
    private ElrevanMingPanView3 mingPanPainter;      //流日盘绘图工具

    private FrameLayout preMonthLayout;  //上个月排盘布局
    private Button preDayButton;        //往前翻按钮
    private Button nextDayButton;        //往后翻按钮
    private Button yunchengDayButton;    //显示当前日期（运程）

    private View liuriContainer;          //流日盘顶层容器
    private View liuyueBottomLayout;      //流日盘底层容器

    /**
     * Person whose chart is shown, taken from PersonHolder in onCreate; its list of paid month
     * orders drives both button updates.
     */
    private ContactBirthInfo personWrap;
    private Calendar mingPanDate;         //格式的排盘日期
    PermissionHelper permissionHelper;
    /**
     * Set when a share starts and reset only in the share callback.
     */
    boolean sharing = false;
    /**
     * Turned on by picking an order in the dialog and off by the back button; while off and orders
     * exist, the previous button opens the order list instead of stepping back.
     */
    private boolean paidRecordMode = false;//流月付费模式（默认不是）

    private MingPanView2.OnTouchGongListener touchGongListener = new MingPanView2.OnTouchGongListener() {
        @Override
        public void onTouchGong(int position) {
            // A position of -1 toggles the action bar; any other touched position is ignored here.
            if (position == -1) {
                toggleActionBar();
            }
        }
    };

    /**
     * 获取流月盘的arguments
     *
     * @param year        阳历的年
     * @param monthOfYear 阳历的月，0-11
     * @param day         阳历的日，1-31
     */
    public static Bundle getArguments(int year, int monthOfYear, int day) {
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("monthOfYear", monthOfYear);
        args.putInt("day", day);
        return args;
    }

    /**
     * Same keys as the int overload, filled from the calendar; Calendar.MONTH is already 0-11,
     * matching monthOfYear.
     */
    public static Bundle getArguments(Calendar calendar) {
        Bundle args = new Bundle();
        args.putInt("year", calendar.get(Calendar.YEAR));
        args.putInt("monthOfYear", calendar.get(Calendar.MONTH));
        args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        return args;
    }

    /**
     * Carries only the isGoDetail flag, which initView reads to open the analysis screen right
     * after the first render.
     */
    public static Bundle getArguments(boolean isGoDetail) {
        Bundle args = new Bundle();
        args.putBoolean("isGoDetail", isGoDetail);
        return args;
    }

    //检查下月流月盘时间是否为未付费状态
    private boolean isNextMonthNotPaid() {
        // Moves the chart date one month forward and builds an order key from its lunar year and
        // month; the month counts as paid only if that key is in the person's order list.
        Calendar next = GongliUtil.getMonthMingPanDate(1, mingPanDate);
        Lunar lundar = DateUtil.solarToLundar(next);

        int nextYear = lundar.getLunarYear();
        int nextMonth = lundar.getLunarMonth();
        // Lunar months above 12 are folded back by 12, so 15 becomes 3.
        nextMonth = lundar.getLunarMonth() > 12 ? nextMonth - 12 : nextMonth;
        // The year is joined into the format string and only the month goes through %02d, so year
        // 2024 and month 3 give "202403".
        String nextOrder = String.format(nextYear + "%02d", nextMonth);

        List<String> orders = personWrap.getLiuYueOrders();
        if (!orders.contains(nextOrder)) {
            return true;
        }

        return false;
    }

    //检查上月流月盘时间是否为未付费状态
    private boolean isPrevMonthNotPaid(List<String> orders) {
        // Same key building as isNextMonthNotPaid, but one month back and checked against the list
        // the caller already fetched.
        Calendar prevDate = GongliUtil.getMonthMingPanDate(-1, mingPanDate);
        Lunar prevLundar = DateUtil.solarToLundar(prevDate);

        int prevYear = prevLundar.getLunarYear();
        int prevMonth = prevLundar.getLunarMonth();
        prevMonth = prevLundar.getLunarMonth() > 12 ? prevMonth - 12 : prevMonth;
        String prevOrder = String.format(prevYear + "%02d", prevMonth);

        if (!orders.contains(prevOrder)) {
            return true;
        }

        return false;
    }

    /**
     * 更新流日盘内容
     */
    private void updateLiuRiPan(Lunar lundar) {
        ElrevanChart instance = ElrevanChart.getInstance(getActivity());
        AnnualChartData annualChartData = instance.getMingPanLiuNianPan(mingPan, lundar.getLunarYear());
        if (annualChartData == null) { //如果找不到流年四化，表示数据范围错误，退出
            getActivity().onBackPressed();
            return;
        }

        // Builds the month chart from the annual chart, then the daily chart from that month
        // chart, both for the same lunar date, and hands the result to the painter.
        DailyChartData mDailyChartData = instance.getMingPanLiuRiPan(instance.getMingPanLiuYuePan(annualChartData, lundar), lundar);
        mingPanPainter.setMingPan(mDailyChartData);
        String dateLog = "Jordan liuyueMingPanDate[mMingPanDate:" + mingPanDate + "(" + mingPanDate.get(Calendar.YEAR) + mingPanDate.get(
                Calendar.MONTH) + mingPanDate.get(Calendar.DAY_OF_MONTH) + ")]";
    }

    /**
     * 刷新排盘内容
     */
    @SuppressLint("SetTextI18n")
    private void refreshPan() {

        Lunar lundar = DateUtil.solarToLundar(mingPanDate);
        int y = lundar.getLunarYear();
        int month = lundar.getLunarMonth();

        // Same fold as the order keys, so the title always shows a month of 1-12.
        month = lundar.getLunarMonth() > 12 ? lundar.getLunarMonth() - 12 : lundar.getLunarMonth();

        yunchengDayButton.setText(getString(R.string.elrevan_plug_liuyue_yuncheng_, y + "", month + ""));

        // Buttons are updated before the redraw; updateNextButton may clear the painter's chart,
        // and updateLiuRiPan then sets it again or closes the screen.
        updatePrevButton();

        updateNextButton();

        updateLiuRiPan(lundar);
    }

    /**
     * 分享
     */
    private void share() {
        // The painter stays in share status until ShareCallback reports a result, whether it
        // succeeded or not.
        sharing = true;
        mingPanPainter.setShareStatus(true);
        ShareCallback shareCallback = new ShareCallback() {
            @Override
            public void shareResult(boolean result, String resultMsg) {
                // Logs the outcome with the channel message as given and "1" or "0" for success.
                DataPick.getInstance().addEventCustom("Share")
                        .putCustomProperty("content", "流月运程排盘分享")
                        .putCustomProperty("channel", resultMsg)
                        .putCustomProperty("status", result ? "1" : "0").build().logConvertJson();
                mingPanPainter.setShareStatus(false);
                sharing = false;
            }
        };
        // Shares the rendering of liuriContainer; permissionHelper is the same one that
        // onRequestPermissionsResult feeds.
        ShareUtil.executeShare(getActivity(), liuriContainer, permissionHelper, shareCallback);
    }

    /**
     * 查看详情
     */
    private void openDetail() {
        // Forwards the isGoDetail flag and the current chart date to the analysis screen, started
        // with request code 1 so onActivityResult can react to it.
        Bundle arguments = ElrevanAnalysisMonthActivity.getArguments(getIntent().getBooleanExtra("isGoDetail", false));
        Intent intent = new Intent(this, ElrevanAnalysisMonthActivity.class);
        intent.putExtras(arguments);
        intent.putExtras(ElrevanAnalysisMonthActivity.getArguments(mingPanDate));
        startActivityForResult(intent, 1);
        // Clears the flag on this intent, so a later openDetail from the title button passes
        // false.
        getIntent().putExtra("isGoDetail", false);
    }

    private void toggleActionBar() {
        // Relies on the activity having a support action bar; each call flips its visibility.
        ActionBar actionbar = getSupportActionBar();
        if (actionbar.isShowing()) {
            actionbar.hide();
        } else {
            actionbar.show();
        }
    }

    /**
     * 初始化视图
     */
    public void initView() {
        // Must run after personWrap and mingPan are set, since the painter is built from both, and
        // after mingPanDate, which refreshPan reads.
        liuyueBottomLayout = findViewById(R.id.liuyue_bottom_layout);
        yunchengDayButton = findViewById(R.id.yuncheng_day_btn);
        preMonthLayout = findViewById(R.id.pre_month_fly);
        preDayButton = findViewById(R.id.pre_day_btn);
        nextDayButton = findViewById(R.id.next_day_btn);

        yunchengDayButton.setOnClickListener(this);
        preDayButton.setOnClickListener(this);
        nextDayButton.setOnClickListener(this);

        liuriContainer = findViewById(R.id.liuri_container_layout);
        mingPanView = findViewById(R.id.liuri_view);
        mingPanView.setEnableAutoScale(true, true);

        // Colors and drawables are set on the painter before it is attached to mingPanView as its
        // adapter.
        mingPanPainter = new ElrevanMingPanView3(getActivity(), mingPanView, mingPan, personWrap.getContact());
        mingPanPainter.setOnTouchGongListener(touchGongListener);
        Resources res = getResources();
        mingPanPainter.setCenterDrawable(res.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg));
        mingPanPainter.setShareLogoDrawable(res.getDrawable(R.drawable.elrevan_plug_lingji_share_logo));
        mingPanPainter.setMingOtherLogoDrawable(res.getDrawable(R.drawable.elrevan_plug_share_logo_qianse));
        mingPanPainter.setShareLogoDrawableSmall(res.getDrawable(R.drawable.elrevan_plug_lingji_share_logo_small));
        mingPanPainter.setWaterMarDrawable(res.getDrawable(R.drawable.elrevan_plug_watermark_logo));
        mingPanPainter.setGongNameBGColor(res.getColor(R.color.elrevan_plug_gong_name_bg_color));
        mingPanPainter.setLineColor(res.getColor(R.color.elrevan_plug_gong_line_color));
        mingPanPainter.setSanfangsizhengLineColor(res.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
        mingPanPainter.setBgFocusColor(res.getColor(R.color.elrevan_plug_gong_bgfocus_color));
        mingPanPainter.setSiHuaBGColor(res.getColor(R.color.elrevan_plug_gong_sihua_bg_color));
        mingPanPainter.setXianTianColor(getResources().getColor(R.color.elrevan_plug_gong_name_bg_color));

        mingPanView.setMingAdapter(mingPanPainter);
        refreshPan();

        // The chart is rendered first, then an isGoDetail request opens the analysis screen on
        // top.
        if (getIntent().getBooleanExtra("isGoDetail", false)) {
            openDetail();
        }
    }

    //判断当前时间是不是比查看时间过去
    public boolean isPast() {
        // Returns true when today's lunar month key is greater than the chart's; the keys compare
        // as integers, so today 202405 against chart 202403 gives true.
        Lunar lundar = DateUtil.solarToLundar(Calendar.getInstance());
        int prevYear = lundar.getLunarYear();
        int prevMonth = lundar.getLunarMonth();
        prevMonth = lundar.getLunarMonth() > 12 ? prevMonth - 12 : prevMonth;
        String prevOrder = String.format(prevYear + "%02d", prevMonth);

        Lunar pre = DateUtil.solarToLundar(mingPanDate);
        int preYear = pre.getLunarYear();
        int preMonth = pre.getLunarMonth();
        String preOrder = String.format(preYear + "%02d", preMonth);

        if (Integer.valueOf(prevOrder) > Integer.valueOf(preOrder)) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the analysis screen started by openDetail closes this screen too.
        if (requestCode == 1 && resultCode == 1)
            finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.yuncheng_day_btn) {
            MobclickAgent.onEvent(getActivity(), StatIds.ID_25,
                    StatIds.NAME_25);
            openDetail();
            DataPick.getInstance().addEventClick()
                    .putTitle("流月运程排盘")
                    .putModuleName(yunchengDayButton.getText().toString())
                    .build()
                    .logConvertJson();
        } else if (id == R.id.pre_day_btn) {
            // Previous and next move mingPanDate by -1 or 1 through GongliUtil and re-render; the
            // next click is logged before moving, the previous click after.
            mingPanDate = GongliUtil.getMonthMingPanDate(-1, mingPanDate);
            refreshPan();
            DataPick.getInstance().addEventClick()
                    .putTitle("流月运程排盘")
                    .putModuleName(preDayButton.getText().toString())
                    .build()
                    .logConvertJson();
        } else if (id == R.id.next_day_btn) {
            DataPick.getInstance().addEventClick()
                    .putTitle("流月运程排盘")
                    .putModuleName(nextDayButton.getText().toString())
                    .build()
                    .logConvertJson();
            mingPanDate = GongliUtil.getMonthMingPanDate(1, mingPanDate);
            refreshPan();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTitle(R.string.elrevan_plug_yueli_liuyue_paipan);
        requestAds(false);
        setContentView(R.layout.elrevan_plug_liuyue_fragment);

        // Person and natal chart must exist before initView builds the painter.
        personWrap = PersonHolder.getPersonWrap(true);//获取当前person
        ElrevanChart elrevanChart = ElrevanChart.getInstance(getActivity());
        mingPan = elrevanChart.getMingPan(getActivity(), personWrap.getPersonLunar(), personWrap.getGender());
        // Offset 0 with a null base is also what the back button uses to return to the starting
        // month.
        mingPanDate = GongliUtil.getMonthMingPanDate(0, null);
        permissionHelper = new PermissionHelper();
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.liunian_daily_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }

        // The share item renders the chart container; the home item simply finishes.
        if (item.getItemId() == R.id.elrevan_plug_liunian_share) {
            share();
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
        // Forwards results to the helper that share() passes to ShareUtil.
        permissionHelper.dealResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles a pick in the orders dialog: turns on paid record mode, jumps to the picked order's
     * month and closes the dialog before re-rendering.
     */
    private class MonthItemClickListener implements AdapterView.OnItemClickListener {

        LiuyueOrdersDialog dialog;
        private List<String> orders;

        public MonthItemClickListener(LiuyueOrdersDialog dialog, List<String> orders) {
            this.dialog = dialog;
            this.orders = orders;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long l) {
            paidRecordMode = true;

            String result = orders.get(position);
            // Each order is read as a four-digit year plus a two-digit month, so "202403" gives
            // year 2024 and month 3; a string shorter than six characters throws.
            String year = result.substring(0, 4);
            String month = result.substring(4, 6);
            // The lunar year and month, with day 19, become a solar date, and GongliUtil with
            // offset 2 turns that into the chart date.
            Calendar date = DateUtil.lundarToSolar(Integer.parseInt(year), Integer.parseInt(month), 19);
            mingPanDate = GongliUtil.getMonthMingPanDate(2, date);

            dialog.dismiss();

            refreshPan();
        }

    }

    /**
     * Opens a fresh dialog listing the paid orders on each click; a pick goes to
     * MonthItemClickListener with the same list.
     */
    private class OrdersListener implements View.OnClickListener {

        private List<String> orders;

        public OrdersListener(List<String> orders) {
            this.orders = orders;
        }

        @Override
        public void onClick(View v) {
            LiuyueOrdersDialog dialog = new LiuyueOrdersDialog(getActivity());
            dialog.setLiuyueOrders(orders);
            dialog.setOnItemClickListener(new MonthItemClickListener(dialog, orders));
            dialog.show();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {

                }
            });
        }

    }

    /**
     * For chart dates at or before now, the button depends on paid orders: hidden when there are
     * none, an order-list opener outside paid mode or when the previous month is unpaid, otherwise
     * a normal step back. Later dates always step back.
     */
    private void updatePrevButton() {
        if (mingPanDate.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis()) {
            List<String> orders = personWrap.getLiuYueOrders();
            if (orders.isEmpty()) {
                preDayButton.setVisibility(View.INVISIBLE);
                preMonthLayout.setVisibility(View.INVISIBLE);
                return;
            } else {
                if (!paidRecordMode) {
                    preMonthLayout.setVisibility(View.VISIBLE);
                    preDayButton.setVisibility(View.VISIBLE);
                    preDayButton.setText(R.string.elrevan_plug_liuri_paid_record_month);
                    preDayButton.setOnClickListener(new OrdersListener(orders));
                    return;
                }

                if (isPrevMonthNotPaid(orders)) {
                    preMonthLayout.setVisibility(View.VISIBLE);
                    preDayButton.setVisibility(View.VISIBLE);
                    preDayButton.setText(R.string.elrevan_plug_liuri_paid_record_month);
                    preDayButton.setOnClickListener(new OrdersListener(orders));
                    return;
                }

                preDayButton.setText(R.string.elrevan_plug_liuri_prev_month);
                preMonthLayout.setVisibility(View.VISIBLE);
                preDayButton.setVisibility(View.VISIBLE);
            }
        } else {
            preDayButton.setText(R.string.elrevan_plug_liuri_prev_month);
            preDayButton.setVisibility(View.VISIBLE);
            preMonthLayout.setVisibility(View.VISIBLE);
        }

        // Only the two step-back branches reach here; they restore this activity as listener,
        // replacing any OrdersListener set by an earlier refresh.
        preDayButton.setOnClickListener(this);
    }

    /**
     * 更新后翻按钮
     */
    private void updateNextButton() {
        Lunar lundar = DateUtil.solarToLundar(mingPanDate);
        int y = lundar.getLunarYear();
        int month = lundar.getLunarMonth();
        // Lunar year 2048 is the last year shown with a usable layout; above it the next button is
        // hidden, the chart is cleared and the method returns early.
        if (y > Integer.valueOf(2048)) {
            preMonthLayout.setVisibility(View.VISIBLE);
            preDayButton.setVisibility(View.VISIBLE);
            nextDayButton.setVisibility(View.INVISIBLE);
            if (y > Integer.valueOf(2048)) {
                mingPanPainter.setMingPan(null);
            }
            return;
        } else if (y == Integer.valueOf(2048)) {
            preMonthLayout.setVisibility(View.VISIBLE);
            preDayButton.setVisibility(View.VISIBLE);
            nextDayButton.setVisibility(View.INVISIBLE);
        } else {
            nextDayButton.setVisibility(View.VISIBLE);
        }

        // When the next month is unpaid and the chart month is before today's, the next button
        // becomes a back button that leaves paid mode and returns to the starting month; otherwise
        // it steps forward through onClick.
        if (isNextMonthNotPaid() && isPast()) {
            nextDayButton.setText(R.string.elrevan_plug_back_button);
            nextDayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    paidRecordMode = false;
                    mingPanDate = GongliUtil.getMonthMingPanDate(0, null);
                    refreshPan();
                }
            });
        } else {
            nextDayButton.setText(R.string.elrevan_plug_liuri_next_month);
            nextDayButton.setOnClickListener(this);
        }
    }

}
