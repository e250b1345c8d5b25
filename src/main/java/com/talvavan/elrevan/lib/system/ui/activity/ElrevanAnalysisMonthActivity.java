/*
 * Shows a person's monthly fortune chart for a chosen date, with most of it gated by a purchase of
 * that lunar month. onCreate reads the date from the intent extras, refreshPayState works out the
 * lunar month and whether it is paid, and initData builds the annual and monthly charts and
 * requests the month text from the server. A successful response fills the header in bindUserInfo,
 * which restarts loader 0. When that loader finishes, onLoadFinished inflates one item view per
 * month entry and animates the first four scores. ProgressThread instances post to a shared
 * Handler that updates the bars on the main thread, and itemHolders links each item index to its
 * bar.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import elrevan.main.ElrevanMainFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.velviria.fengshui.pass.order.LoadStateView;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.lib_base.core.DataCallback;
import com.velviria.lamandys.liba_datapick.DataPick;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBasePayActivity;
import oms.mmc.fortunetelling.independent.elrevan.view.ChartCellView;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiLiuYueYunChengBean;
import oms.mmc.fortunetelling.independent.elrevan.chart.AnnualChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.MonthlyChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.Star;
import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanCoreRequestManager;
import oms.mmc.fortunetelling.independent.elrevan.util.StatIds;
import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanScoreCalculator;
import com.talvavan.mingdeng.view.LoadingDialog;
import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;
import oms.mmc.permissionshelper.PermissionsHelper;
import oms.mmc.util.DeviceUtil;
import elrevan.birth.info.ContactBirthInfo;
import app.elrevan.paydialog.MonthPayDialog;
import elrevan.plug.util.DateUtils;
import elrevan.plug.util.PersonHolder;
import elrevan.plug.util.ShareCallback;
import elrevan.plug.util.ShareUtil;

/**
 * Serves as the loader callback for the score calculator and as the Handler callback for progress
 * messages, so both run on the main thread against this activity's fields.
 */
public class ElrevanAnalysisMonthActivity extends ElreVanBasePayActivity implements LoaderManager.LoaderCallbacks<ElrevanScoreCalculator>, Handler.Callback {
    private static final String TAG = ElrevanAnalysisMonthActivity.class.getSimpleName();
    /**
     * Indexed by month item position in createMonthItemView, so item indexes 0 to 9 fit, matching
     * the ten cases of getMingGongIndex.
     */
    private ProgressHolder[] itemHolders = new ProgressHolder[10];
    int[] scores = new int[4];
    /**
     * ARGB colour used as the text colour of each value span in the right-hand column of a month
     * item.
     */
    final int backgroundColor = 0xff7c57be;

    private ScrollView scrollView;
    private LoadStateView loadStateView;
    private LoadingDialog loadingDialog;
    /**
     * Created in initViews on the main thread, so messages sent by ProgressThread reach
     * handleMessage on the UI thread.
     */
    private Handler handler;
    private MonthlyChartData mingPan;// 紫微命盘
    private Lunar lunar;
    private Calendar solarCalendar;
    private MonthPayDialog payDialog;
    private boolean isPaid;// 否已经付款了
    /**
     * Date parts from the intent; month is zero-based as in Calendar, which is why initData adds 1
     * before converting.
     */
    private int year, month, day;
    private ContactBirthInfo personWrap;
    private View dayAllLayout;

    private void loadMonthData() {
        // restartLoader drops any earlier loader with id 0 and calls onCreateLoader again, so the
        // new MonthLoader captures the mingPan that is current at this call.
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    private void showInfoDialog() {
        // Re-reads the current person so the dialog gets fresh purchase data; payDialog is built
        // in onCreate and must exist before this runs.
        personWrap = PersonHolder.getPersonWrap(true);
        payDialog.setPersonWrap(personWrap);
        payDialog.setCalendar(solarCalendar);
        payDialog.show();
    }

    private List<ZiWeiLiuYueYunChengBean> liuYueYunChengList;
    private LinearLayout liuYueContainer;
    private ZiWeiLiuYueYunChengBean liuYueYunChengBean;
    private LinearLayout guideTextLayout;
    PermissionsHelper permissionsHelper;

    /**
     * Builds one month item: a small chart centred on the item's palace, a title, a coloured label
     * and value list and two optional text sections, and registers its progress bar under
     * currentMonth.
     */
    private View createMonthItemView(LayoutInflater inflater, Resources res, String[] monthNames, int currentMonth,
                                     ZiWeiLiuYueYunChengBean.GoogViewBean data) {
        // E.g. item 2 maps to offset 8, so with a monthly ming palace of 3 the difference -5 goes
        // to getAbsPostion with 12.
        int minggongIndex = getMinggongIndex(mingPan, currentMonth);
        View v = inflater.inflate(R.layout.elrevan_plug_liuyue_detail_item_layout, null);
        ItemViewHolder holder = createItemHolder(v, currentMonth);
        // The adapter was created in createItemHolder without a chart; the monthly chart and
        // remaining colours are attached here.
        ChartCellView adapter = (ChartCellView) holder.mingPanView.getMingAdapter();
        adapter.setMingPan(mingPan);
        adapter.setGongNameBGColor(res.getColor(R.color.elrevan_plug_gong_name_bg_color));
        adapter.setLineColor(res.getColor(R.color.elrevan_plug_gong_line_color));
        adapter.setSanfangsizhengLineColor(res.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
        adapter.setBgFocusColor(res.getColor(R.color.elrevan_plug_gong_bgfocus_color));
        adapter.setSiHuaBGColor(res.getColor(R.color.elrevan_plug_gong_sihua_bg_color));
        adapter.setPosition(minggongIndex);
        // 开始设置其他的...
        holder.titleText.setText(data.getTitle());
        ProgressHolder progressHolder = new ProgressHolder();
        // Kept invisible until startProgressAnimation shows it, so items beyond the first four
        // never show a bar.
        holder.progressBar.setVisibility(View.INVISIBLE);
        progressHolder.progressBar = holder.progressBar;
        progressHolder.progressText = holder.progressNumText;
        // Stored so startProgressAnimations can find the bar by item index after all items exist.
        itemHolders[currentMonth] = progressHolder;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        List<ZiWeiLiuYueYunChengBean.GoogViewBean.RightBean> rightList = data.getRight();
        for (int i = 0; i < rightList.size(); i++) {
            ZiWeiLiuYueYunChengBean.GoogViewBean.RightBean rightBean = rightList.get(i);
            String s = rightBean.getText();
            String value = rightBean.getValue();
            builder.append(s);
            // Each row is the plain label, then its value coloured with backgroundColor, then a
            // newline.
            builder.append(getText(value, backgroundColor));
            builder.append("\n");
        }
        holder.rightText.setText(builder);
        List<String> yunShiContent = data.getYunShiContent();

        SpannableStringBuilder builder1 = new SpannableStringBuilder();
        // A null or empty list skips the section, leaving its layout with the visibility set in
        // the XML.
        if (yunShiContent != null && yunShiContent.size() > 0) {
            holder.detailContent1.setVisibility(View.VISIBLE);
            for (int i = 0; i < yunShiContent.size(); i++) {
                String s1 = yunShiContent.get(i);
                builder1.append(s1);
                builder1.append("\n");
            }
            holder.yunShiText.setText(builder1);
        }
        List<String> guanjianContent = data.getGuanjianContent();
        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        if (guanjianContent != null && guanjianContent.size() > 0) {
            holder.detailContent2.setVisibility(View.VISIBLE);
            for (int i = 0; i < guanjianContent.size(); i++) {
                String s = guanjianContent.get(i);
                builder2.append(s);
                builder2.append("\n");

            }
            holder.yingXiangText.setText(builder2);
        }

        return v;
    }

    /**
     * Finds the item's views and gives its chart view a fresh ChartCellView for this item index;
     * the progress bar starts at 0.
     */
    private ItemViewHolder createItemHolder(View v, int currentMonth) {
        ItemViewHolder holder = new ItemViewHolder();
        holder.mingPanView = (MingPanView) v.findViewById(R.id.liunian_minggong);
        holder.rightText = (TextView) v.findViewById(R.id.liunian_right_text);
        holder.yunShiText = (TextView) v.findViewById(R.id.liuyue_content_yunshi);// 运势
        holder.yingXiangText = (TextView) v.findViewById(R.id.liuyue_content_yingxiang);// 影响

        holder.progressNumText = (TextView) v.findViewById(R.id.progress_num);
        holder.titleText = (TextView) v.findViewById(R.id.yue_item_text);
        holder.detailContent1 = (LinearLayout) v.findViewById(R.id.liuyue_detail_content1);
        holder.detailContent2 = (LinearLayout) v.findViewById(R.id.liuyue_detail_content2);
        holder.progressBar = (ProgressBar) v.findViewById(R.id.yue_item_progressBar);
        holder.progressBar.setProgress(0);
        Resources res = getResources();
        // No chart data yet; createMonthItemView calls setMingPan on this same adapter afterwards.
        ChartCellView adapter = new ChartCellView(getActivity(),
                null, holder.mingPanView,
                currentMonth);
        adapter.setGongNameBGColor(res.getColor(R.color.elrevan_plug_gong_name_bg_color));
        adapter.setSiHuaBGColor(res.getColor(R.color.elrevan_plug_gong_sihua_bg_color));
        adapter.setXianTianColor(res.getColor(R.color.elrevan_plug_gong_name_bg_color));
        holder.mingPanView.setMingAdapter(adapter);
        return holder;
    }


    private Star getSihuaStarValue(Star star) {
        // Sihua stars of the monthly chart are looked up by the key "sihua" plus the star id; null
        // means this star has none.
        String sihuaStr = "sihua" + star.getId();
        Star s = mingPan.getLiuYueStarValue(sihuaStr);
        if (s != null) {
            return s;
        }
        return null;
    }

    private void initViews() {
        handler = new Handler(this);
        loadingDialog = new LoadingDialog(getActivity());
        Bundle arguments = getIntent().getExtras();
        // Missing extras read as -1, and the calendar is only overridden when all three are
        // present, otherwise it keeps the current time.
        year = arguments.getInt("year", -1);
        month = arguments.getInt("monthOfYear", -1);
        day = arguments.getInt("day", -1);
        solarCalendar = Calendar.getInstance();
        if (year != -1 && month != -1 && day != -1) {
            // Hour fixed at 1:00:00 so the solar-to-lunar conversion always sees the same time of
            // day.
            solarCalendar.set(year, month, day, 1, 0, 0);
        }
        lunar = DateUtil.solarToLundar(solarCalendar);
        dayAllLayout = findViewById(R.id.day_all_layout);
        liuYueContainer = (LinearLayout) findViewById(R.id.liuyue_contain);
    }

    private void refreshPayState() {
        // Recomputes lunar and the date fields from solarCalendar so everything after this uses
        // one consistent date.
        lunar = DateUtil.solarToLundar(solarCalendar);
        year = solarCalendar.get(Calendar.YEAR);
        month = solarCalendar.get(Calendar.MONTH);
        day = solarCalendar.get(Calendar.DAY_OF_MONTH);
        // Dismissed later by startProgressAnimation, or by the empty and error paths of the
        // request in initData.
        loadingDialog.show();
        personWrap = PersonHolder.getPersonWrap(true);
        // With no person, initData leaves the screen through onBackPressed.
        if (personWrap == null) {
            initData();
            return;
        }
        int liuAnalysisYear = lunar.getLunarYear();
        // Lunar month values above 12 are folded back by subtracting 12, e.g. 14 becomes 2, so the
        // purchase key uses months 1 to 12.
        int liuAnalysisMonth = (lunar.getLunarMonth() <= 12) ? lunar.getLunarMonth() : lunar.getLunarMonth() - 12;
        // The year is joined into the format pattern itself and only the month is padded, so year
        // 2024 and month 3 give the key "202403".
        String liuAnalysisMonStr = String.format(liuAnalysisYear + "%02d", liuAnalysisMonth);
        boolean payLiuyue = personWrap.isPayLiuyue(liuAnalysisMonStr);
        if (payLiuyue) {
            // 已经买
            findViewById(R.id.pay_layout).setVisibility(View.GONE);
            isPaid = true;
            // guideTextLayout must already be found; onCreate assigns it before calling
            // refreshPayState.
            guideTextLayout.setVisibility(View.VISIBLE);//点击进入流年
        } else {
            // 未购买
            isPaid = false;
            findViewById(R.id.pay_layout).setVisibility(View.VISIBLE);
            guideTextLayout.setVisibility(View.GONE);
        }
        // The month request runs in both cases; only the visible parts differ by payment.
        initData();
    }

    /**
     * 给头部用户信息设置值
     */
    private void bindUserInfo(String mLunar) {
        // Reached only after a successful month request; fills the header from personWrap, wires
        // the pay button, then starts the loader.
        TextView currentLunar = (TextView) findViewById(R.id.current_lunar2solor);
        TextView userInfo = (TextView) findViewById(R.id.user_info);
        TextView birthdayInfo = (TextView) findViewById(R.id.user_birthday);
        TextView payContent = (TextView) findViewById(R.id.sample_text);
        payContent.setVisibility(View.GONE);
        View payBtn = findViewById(R.id.pay_btn_layout);
        payBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The analytics event is logged after the dialog is opened.
                showInfoDialog();//出现对话框
                MobclickAgent.onEvent(getActivity(), StatIds.ID_26, StatIds.NAME_26);
            }
        });

        String name = personWrap.getName();
        // Gender 1 selects the male string; any other value selects the female one.
        String sex = getString((personWrap.getGender() == 1) ? R.string.elrevan_plug_male : R.string.elrevan_plug_famale);
        currentLunar.setText(mLunar);
        userInfo.setText(name);
        birthdayInfo.setText(sex + "　" + personWrap.getBirthdayString(getActivity()));
        // The loader starts only here, so month items are built after liuYueYunChengBean has been
        // set.
        loadMonthData();
    }

    private void setLoadState(int status) {
        // Does nothing before onCreate has found the scroll view; the retry listener reruns the
        // whole initData request.
        if (scrollView != null) {
            LoadStateView.setStatus(scrollView, loadStateView, status, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }
    }

    private void fillMonthItems(LinearLayout containerLayout) {
        // Cleared first so a repeated load replaces the items instead of appending a second set.
        containerLayout.removeAllViews();
        Resources res = getResources();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        String[] monthName = res.getStringArray(R.array.elrevan_plug_liuyue_gong_name);
        List<ZiWeiLiuYueYunChengBean.GoogViewBean> data = liuYueYunChengBean.getGoogView();
        for (int i = 0; i < data.size(); i++) {
            View v = createMonthItemView(inflater, res, monthName, i, data.get(i));
            // Item 0 is shown as a free preview; every later item stays hidden until the month is
            // paid.
            if (i >= 1) {
                if (!isPaid) {
                    v.setVisibility(View.GONE);
                }
            }
            containerLayout.addView(v);
        }
    }

    private void shareMonth() {
        ShareCallback callback = new ShareCallback() {
            @Override
            public void shareResult(boolean success, String channel) {
                // Logs one custom share event with the channel and 1 for success or 0 for failure.
                DataPick.getInstance().addEventCustom("Share")
                        .putCustomProperty("content", "流月运程详批分享")
                        .putCustomProperty("channel", channel)
                        .putCustomProperty("status", String.valueOf(success ? 1 : 0))
                        .build()
                        .logConvertJson();
            }
        };
        // isGm comes from the base class and chooses a drawable share over capturing dayAllLayout
        // as the shared image.
        if (isGm) {
            ShareUtil.executeShareDrawable(getActivity(), permissionsHelper, callback);
        } else {
            ShareUtil.executeShare(getActivity(), dayAllLayout, permissionsHelper, callback);
        }
    }

    private void startProgressAnimations() {
        // Only the first four items are animated, so the month data must hold at least four
        // entries.
        List<ZiWeiLiuYueYunChengBean.GoogViewBean> data = liuYueYunChengBean.getGoogView();
        for (int i = 0; i < 4; i++) {
            int score = data.get(i).getTotalScore();
            startProgressAnimation(itemHolders[i], score);
        }
    }

    private void startProgressAnimation(ProgressHolder holder, int score) {
        holder.progressBar.setVisibility(View.VISIBLE);
        ProgressThread progressThread = new ProgressThread(holder, score);
        progressThread.start();
        // Runs once per animated item; later calls dismiss a dialog that is already closed.
        loadingDialog.dismiss();
    }

    /**
     * The keys match the ones initViews reads back; month stays zero-based.
     */
    public static Bundle getArguments(Calendar calendar) {
        Bundle args = new Bundle();
        args.putInt("year", calendar.get(Calendar.YEAR));
        args.putInt("monthOfYear", calendar.get(Calendar.MONTH));
        args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        return args;
    }

    /**
     * 是否去往详细页面，进入详解之前是否已经显示对话框
     */
    public static Bundle getArguments(boolean isGoDetail) {
        Bundle args = new Bundle();
        args.putBoolean("isGoDetail", isGoDetail);
        return args;
    }

    /**
     * The colour span covers the whole string; an empty string gives a zero-length span.
     */
    public static SpannableString getText(String content, int color) {
        SpannableString ss = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        ss.setSpan(colorSpan, 0, content.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Returns the last two characters of the star's name, e.g. "ABCD" gives "CD", or null when the
     * star is null or its name is empty; a non-empty name needs at least two characters.
     */
    protected String getHuaxingSuffix(Star huaxing) {
        String suffix = null;
        if (huaxing != null) {

            String name = huaxing.getName();
            if (!DeviceUtil.isEmpty(name)) {
                suffix = name.substring(name.length() - 2, name.length());
            }
        }
        return suffix;
    }

    /**
     * Maps month item index 0 to 9 to a palace offset used by getMinggongIndex; any other index
     * gives -1.
     */
    public int getMingGongIndex(int liuYueIndex) {
        int minggongIndex = -1;

        switch (liuYueIndex) {
            case 0:
                minggongIndex = 0;
                break;
            case 1:
                minggongIndex = 2;
                break;
            case 2:
                minggongIndex = 8;
                break;
            case 3:
                minggongIndex = 4;
                break;
            case 4:
                minggongIndex = 6;
                break;
            case 5:
                minggongIndex = 9;
                break;
            case 6:
                minggongIndex = 5;
                break;
            case 7:
                minggongIndex = 7;
                break;
            case 8:
                minggongIndex = 11;
                break;
            case 9:
                minggongIndex = 3;
                break;
        }
        return minggongIndex;
    }

    /**
     * Subtracts the item's offset from the monthly ming palace and hands the result and the palace
     * count 12 to ElrevanChart.getAbsPostion.
     */
    public int getMinggongIndex(MonthlyChartData mingPan, int index) {
        int minggongIndex = getMingGongIndex(index);
        int liuYueMingGong = mingPan.getLiuYueMingGong() - minggongIndex;
        return ElrevanChart.getAbsPostion(liuYueMingGong, 12);
    }

    /**
     * @param index 宫位下标
     * @param type  类型 同宫-0，对照-1，加会-2
     */
    public String getSihuaStar(int index, int type) {
        // String resources indexed by type, each taking the star name as its format argument.
        int[] sihuaType = {
                R.string.elrevan_plug_liuyue_tonggong,
                R.string.elrevan_plug_liuyue_duizhao,
                R.string.elrevan_plug_liuyue_jiahui,
        };
        String info = null;
        // Collects every star in the palace that has a monthly sihua star and joins their
        // formatted names with "、"; returns null when none match.
        for (Star star : mingPan.getGongData(index).getStars()
                ) {
            Star star1 = getSihuaStarValue(star);
            if (star1 != null) {
                String name = star1.getName();
                String huaxingSuffix = getHuaxingSuffix(star1.getHuaxing());
                name = name + huaxingSuffix;
                if (info != null) {
                    info = info + "、" + getString(sihuaType[type], name);
                } else {
                    info = getString(sihuaType[type], name);
                }
            }
        }
        return info;
    }

    public String getSihuaStars(int index) {
        // Only type 0 is used; the result is null when the palace has no sihua star.
        String duiZhaoInfo = getSihuaStar(index, 0);
        if (duiZhaoInfo != null) {
            return duiZhaoInfo;
        }
        return null;
    }

    /**
     * Per-item view references so createMonthItemView can fill an inflated item without repeated
     * lookups.
     */
    class ItemViewHolder {
        MingPanView mingPanView;
        TextView rightText;
        TextView yunShiText;
        TextView yingXiangText;
        TextView progressNumText;
        LinearLayout detailContent1;
        LinearLayout detailContent2;
        TextView titleText;
        ProgressBar progressBar;
    }

    @Override
    public boolean handleMessage(Message message) {
        // message.what carries the progress value and obj the ProgressHolder, exactly as
        // ProgressThread posts them.
        ProgressHolder ph = (ProgressHolder) message.obj;
        ph.progressBar.setProgress(message.what);
        ph.progressText.setText(message.what + "%");
        return true;
    }

    public void initData() {
        // Load state 1 is set first; the request callback later sets 4 on data, 3 on an empty list
        // and 2 on error.
        setLoadState(1);
        if (personWrap == null) {
            getActivity().onBackPressed();
            return;
        }
        ElrevanChart chart = ElrevanChart.getInstance(getActivity());
        // Chains the natal chart from the birth lunar date and gender, then the annual chart for
        // the current lunar year, then the monthly chart kept in mingPan.
        mingPanLiuNian = chart.getMingPanLiuNianPan(chart.getMingPan(getActivity(), personWrap.getLunar(), personWrap.getGender()), lunar.getLunarYear());
        mingPan = chart.getMingPanLiuYuePan(mingPanLiuNian, lunar);
        // month + 1 turns the zero-based Calendar month into the one-based month DateUtil takes;
        // the request date is then the solar date of day 1 of that lunar month.
        Lunar liuAnalysisMonth = DateUtil.solarToLundar(year, month + 1, day);
        Calendar calendar = DateUtil.lundarToSolar(liuAnalysisMonth.getLunarYear(), liuAnalysisMonth.getLunarMonth(), 1);
        String userDate = personWrap.getContact().getBirthday();
        // Drops the last four characters of the stored birthday before sending it.
        String substring = userDate.substring(0, userDate.length() - 4);
        String sex = personWrap.getGender() == 1 ? "male" : "female";
        String yearText = DateUtils.getDateStr(calendar);
        // The request is tagged with TAG so onDestroy can cancel it.
        ElreVanCoreRequestManager.Companion.getInstance().<ZiWeiDataBean>requestElrevanData(getActivity(), personWrap.getName(), substring, sex, 0,
                1, yearText, "liuYueYunCheng", TAG).execute(new DataCallback<ZiWeiDataBean>() {
            @Override
            public void onSuccess(Response<ZiWeiDataBean> response) {
                ZiWeiDataBean elreVanDataBean = response.body();
                liuYueYunChengList = elreVanDataBean.getData().getLiuYueYunCheng();
                if (liuYueYunChengList != null) {
                    setLoadState(4);
                    // Only the first entry of the list is used for the header and the month items.
                    liuYueYunChengBean = liuYueYunChengList.get(0);
                    String lunarMonth2SolarText = liuYueYunChengBean.getTopView().getLunarMonth2SolarText();
                    //设置头部信息以及setView
                    bindUserInfo(lunarMonth2SolarText);
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    setLoadState(3);
                }
            }

            @Override
            public void onCacheSuccess(Response<ZiWeiDataBean> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<ZiWeiDataBean> response) {
                super.onError(response);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                setLoadState(2);
            }
        });
    }

    /**
     * Builds a ElrevanScoreCalculator for the month chart off the main thread.
     */
    private static class MonthLoader extends AsyncTaskLoader<ElrevanScoreCalculator> {
        /**
         * Monthly chart captured when onCreateLoader runs; later changes to the activity's mingPan
         * do not reach this loader.
         */
        private MonthlyChartData mingPan;

        public MonthLoader(Context context, MonthlyChartData mingPan) {
            super(context);
            this.mingPan = mingPan;
        }

        private ElrevanScoreCalculator result;

        @Override
        public ElrevanScoreCalculator loadInBackground() {
            ElrevanScoreCalculator calculator = new ElrevanScoreCalculator(getContext(), mingPan);
            result = calculator;
            return result;
        }

        @Override
        protected void onStartLoading() {
            forceLoad();
        }
    }

    /**
     * Counts from 1 up to the target score, sending each value to the shared handler every 30 ms.
     */
    private class ProgressThread extends Thread {
        private ProgressHolder holder;
        private int targetProgress;

        public ProgressThread(ProgressHolder holder, int targetProgress) {
            this.holder = holder;
            this.targetProgress = targetProgress;
        }

        @Override
        public void run() {
            int hasProgress = 0;
            // Stops early when the activity is finishing so no messages are posted to a dead
            // screen.
            while (!isFinishing()) {
                Message msg = handler.obtainMessage(++hasProgress, holder);
                msg.sendToTarget();
                // The check comes after sending, so a target of 0 or less still sends one message
                // with 1; a target of 75 sends 1 to 75 over about 2.2 seconds.
                if (hasProgress >= targetProgress) {
                    break;
                }
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    private class ProgressHolder {
        ProgressBar progressBar;
        TextView progressText;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pay
        refreshPayState();
        if (requestCode == 1) {
            if (resultCode == 1) {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigning flags directly replaces all window flags with just full screen and layout in
        // screen.
        getWindow().getAttributes().flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        getSupportActionBar().setElevation(0);
        setContentView(R.layout.elrevan_plug_liuyue_yuncheng_fragment);
        setBarTitle(R.string.elrevan_plug_pay_liuyue_dialog_shop_name);
        // Must be found before refreshPayState, which toggles its visibility.
        guideTextLayout = (LinearLayout) findViewById(R.id.yue_detail_guide_text);
        scrollView = (ScrollView) findViewById(R.id.elrevan_day_content);
        loadStateView = (LoadStateView) findViewById(R.id.statuView);
        initViews();
        refreshPayState();
        // Without a person, setup stops before the permissions helper, listener and payDialog
        // exist; initData has already called onBackPressed.
        if (personWrap == null) {
            return;
        }

        permissionsHelper = new PermissionsHelper();

        guideTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target year is clamped up to HOT_LIU_YEAR, e.g. 2019 against 2021 opens
                // 2021.
                int targetYear = lunar.getSolarYear();
                int mActivityYear = ElrevanMainFragment.HOT_LIU_YEAR;
                // The target year never goes below ElrevanMainFragment.HOT_LIU_YEAR.
                if (targetYear < mActivityYear) {
                    targetYear = mActivityYear;
                } else {
                    targetYear = lunar.getSolarYear();
                }
                Intent intent = new Intent(getActivity(), ElrevanPanYearActivity.class);
                intent.putExtras(ElrevanPanYearActivity.getArguments(targetYear, true));
                startActivity(intent);
            }
        });
        // Created after refreshPayState, so the dialog gets the person read there.
        payDialog = new MonthPayDialog(this, payManager, personWrap);
        boolean isGoDetail = getIntent().getBooleanExtra("isGoDetail", false);
        if (isGoDetail) {
            showInfoDialog();
        }

    }


    private AnnualChartData mingPanLiuNian;

    @Override
    public Loader<ElrevanScoreCalculator> onCreateLoader(int id, Bundle args) {
        // Hands the current monthly chart to the new loader; called by restartLoader in
        // loadMonthData.
        return new MonthLoader(getActivity(), mingPan);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.liunian_daily_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog, drops loader 0 and cancels pending requests tagged TAG so no callback
        // touches this destroyed activity.
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        getSupportLoaderManager().destroyLoader(0);
        ElreVanCoreRequestManager.Companion.getInstance().cancel(TAG);
    }

    @Override
    public void onLoadFinished(Loader<ElrevanScoreCalculator> loader, ElrevanScoreCalculator data) {
        fillMonthItems(liuYueContainer);
        startProgressAnimations();
    }

    @Override
    public void onLoaderReset(Loader<ElrevanScoreCalculator> loader) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.elrevan_plug_liunian_share) {
            // Sharing needs the annual chart, which exists only after initData has run.
            if (mingPanLiuNian != null) {
                shareMonth();
            }
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPayFail() {

    }

    @Override
    public void onPaySuccess(String contactId) {
        // Ignored while finishing; otherwise the purchase key is checked again and the month data
        // reloaded.
        if (isFinishing()) {
            return;
        }
        refreshPayState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission results to the helper used by the share calls.
        permissionsHelper.dealResult(requestCode, permissions, grantResults);
    }
}
