/*
 * Shows a monthly fortune screen for one stored person on the month of a chosen date, with four
 * detail items, each pairing a chart, text and an animated score bar. onCreate restores the pay
 * helper, reads the date from the intent and calls reloadPersonInfo, which looks up the person,
 * reads pay status, builds the year and month chart components and binds the header.
 * bindPersonInfo then restarts a loader; when it delivers scores, onDataLoaded rebuilds the item
 * list, which fills itemHolders and gongScores, and only then animates the bars. A successful
 * payment or a returning activity result repeats the same reload path.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.ziwei.adapter.MingGongAdapter;
import oms.mmc.fortunetelling.independent.ziwei.chart.ChartUtils;
import oms.mmc.fortunetelling.independent.elrevan.data.GongData;
import oms.mmc.fortunetelling.independent.elrevan.data.LiuYueUtils;
import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPanLiuNianComponent;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPanLiuYueComponent;
import oms.mmc.fortunetelling.independent.elrevan.data.Star;
import oms.mmc.fortunetelling.independent.ziwei.provider.PayVersionHelper;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfoProvider;
import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanScoreCalculator;
import com.talvavan.mingdeng.view.LoadingDialog;
import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarConverter;
import oms.mmc.pay.IPayStateListener;
import oms.mmc.util.Logger;
import oms.mmc.util.TextUtil;

public class LiuYueYunChengActivity extends ElreVanBaseActionBarActivity implements Handler.Callback,
        LoaderManager.LoaderCallbacks, IPayStateListener {
    /**
     * Lunar form of calendar; it fixes the year and month that every chart component is built for.
     */
    private Lunar lunar;
    Calendar calendar;
    private boolean isPaid;
    /**
     * ARGB color used for all highlighted spans in the item text.
     */
    final int highlightColor = 0xff7c57be;
    PayVersionHelper payHelper;
    /**
     * Slots filled by createGongView by item index; only indices 0 to 3 are written here, matching
     * the four items.
     */
    private ProgressHolder[] itemHolders = new ProgressHolder[10];
    private LoadingDialog loadingDialog;
    Handler handler;
    View dayAllLayout;
    private LinearLayout liuYueContain;
    private LinearLayout guideLayout;
    private ElrevanScoreCalculator scoreData;
    private MingPanLiuNianComponent liuNianComponent;
    private MingPanLiuYueComponent liuYueComponent;
    /**
     * Per-item score parsed from the chart lookup, blended into the bar value in updateViews; 0
     * means no score was found.
     */
    int[] gongScores = new int[4];
    PersonInfo personInfo;

    /**
     * Keys written here are the ones initFromIntent and reloadPersonInfo read back; the month is
     * Calendar's zero-based value, so callers and readers must not add 1.
     */
    public static Bundle createArguments(String personId, Calendar calendar) {
        Bundle args = new Bundle();
        args.putInt("year", calendar.get(Calendar.YEAR));
        args.putInt("monthOfYear", calendar.get(Calendar.MONTH));
        args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        args.putString("person_id", personId);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setElevation(0.0f);
        setContentView(R.layout.elrevan_plug_liuyue_yuncheng_fragment);
        setShopName(R.string.elrevan_plug_pay_liuyue_dialog_shop_name);

        guideLayout = (LinearLayout) findViewById(R.id.yue_detail_guide_text);
        guideLayout.setOnClickListener(new GuideClickListener(LiuYueYunChengActivity.this));

        // The helper must be restored and listening before reloadPersonInfo, which asks it for the
        // pay status.
        payHelper = (PayVersionHelper) getHelperManager().getHelper(getActivity(), "elrevan_pay_version_helper");
        payHelper.restoreState(savedInstanceState);
        payHelper.setPayStateListener(this);
        // initFromIntent creates the handler, loading dialog and calendar that reloadPersonInfo
        // depends on, so it must run first.
        initFromIntent();
        reloadPersonInfo();
    }

    private void initFromIntent() {
        handler = new Handler(this);
        loadingDialog = new LoadingDialog(getActivity());
        Bundle extras = getIntent().getExtras();

        int year = extras.getInt("year", -1);
        int monthOfYear = extras.getInt("monthOfYear", -1);
        int day = extras.getInt("day", -1);

        // If any of the three date extras is absent the screen falls back to the current date and
        // time.
        calendar = Calendar.getInstance();
        if (year != -1 && monthOfYear != -1 && day != -1) {
            // Fixing the time at 01:00:00 makes the lunar conversion depend only on the chosen
            // day.
            calendar.set(year, monthOfYear, day, 1, 0, 0);
        }
        lunar = LunarConverter.solarToLunar(calendar);

        dayAllLayout = findViewById(R.id.day_all_layout);
        liuYueContain = (LinearLayout) findViewById(R.id.liuyue_contain);

    }

    private void reloadPersonInfo() {
        // The dialog stays up until animateProgress dismisses it once scores arrive.
        loadingDialog.show();
        // Cleared so that a reload never animates scores computed for a previous person or pay
        // state.
        scoreData = null;

        Bundle extras = getIntent().getExtras();
        String personId = extras.getString("person_id");
        personInfo = PersonInfoProvider.findPerson(getActivity(), personId);

        int payStatus = payHelper.getPayStatus(getActivity(), personInfo, calendar);
        // Only status 1 counts as paid; it hides the pay panel and shows the guide, while any
        // other value does the reverse and later limits the list to its first item.
        if (payStatus == 1) {
            findViewById(R.id.pay_layout).setVisibility(View.GONE);
            isPaid = true;
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            isPaid = false;
            findViewById(R.id.pay_layout).setVisibility(View.VISIBLE);
            guideLayout.setVisibility(View.GONE);
        }
        // Components must exist before bindPersonInfo, since it starts the loader whose
        // onCreateLoader passes liuYueComponent.
        initComponents();
        if (personInfo != null)
            bindPersonInfo();
    }

    public void initComponents() {
        // With no person found the screen backs out instead of building charts.
        if (personInfo == null) {
            getActivity().onBackPressed();
        } else {
            MingGongFactory factory = MingGongFactory.getInstance(getActivity());
            // Builds the birth chart from birthday and gender, derives the year chart for the
            // lunar year, then the month chart from that year chart and the lunar date.
            liuNianComponent = factory
                    .createLiuNianComponent(factory.createMingPan(getActivity(), personInfo.getBirthday(),
                            personInfo.getGender()), lunar.getLunarYear());
            liuYueComponent = factory.createLiuYueComponent(liuNianComponent, lunar);
        }

    }

    private void loadData() {
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    /**
     * Fills the header from personInfo, which reloadPersonInfo has checked is non-null, and ends
     * by starting the score load.
     */
    private void bindPersonInfo() {
        TextView currentLunar2solor = (TextView) findViewById(R.id.current_lunar2solor);
        TextView userInfoText = (TextView) findViewById(R.id.user_info);
        TextView userBirthday = (TextView) findViewById(R.id.user_birthday);

        TextView sampleText = (TextView) findViewById(R.id.sample_text);

        sampleText.setVisibility(View.GONE);
        // The sample notice appears only for automatically added persons.
        if (personInfo.isAutoAdded()) {
            sampleText.setVisibility(View.VISIBLE);
        }
        // 设置解锁点击事件
        findViewById(R.id.pay_btn_layout).setOnClickListener(
                new PayButtonListener(LiuYueYunChengActivity.this));

        // 设置个人信息
        String userNameStr = personInfo.getName();
        String sex = getString(personInfo.getGender() == 1 ? R.string.elrevan_plug_male
                : R.string.elrevan_plug_famale);

        String birthday = "";
        // Type 0 formats the birth date as solar, adding 1 to Calendar's zero-based month, so a
        // March birth shows month 3; any other type uses the lunar date string.
        if (personInfo.getCalendarType() == 0) {
            Calendar birthCalendar = personInfo.getBirthCalendar();
            birthday = getString(R.string.elrevan_plug_person_list_calendar_date_format,
                    birthCalendar.get(Calendar.YEAR), birthCalendar.get(Calendar.MONTH) + 1,
                    birthCalendar.get(Calendar.DAY_OF_MONTH),
                    "");

        } else {
            birthday = getString(R.string.elrevan_plug_person_list_lunar_date_format,
                    Lunar.getLunarDateString(getActivity(), personInfo.getBirthday()), "");
        }

        String monthInfo = LiuYueUtils.getCurrentLunarMonthToSolorNumDate(lunar);
        currentLunar2solor.setText(getString(R.string.elrevan_plug_yue_info,
                monthInfo, Lunar.getLunarMonthString(getActivity(), lunar)));
        userInfoText.setText(userNameStr);
        userBirthday.setText(sex + "" + birthday);
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pay helper sees the result first so that the pay status read during any reload below
        // is current.
        payHelper.onActivityResult(requestCode, resultCode, data);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String mainIds = preferences.getString("main_yuncheng_person_ids", null);

        // When this condition holds the whole screen is rebuilt, re-reading the person, pay status
        // and scores.
        if (personInfo == null || mainIds != personInfo.getPersonId()) {// 返回则刷新当前选中的个人的命盘
            reloadPersonInfo();
        }
    }

    /**
     * Runs after fillDetailList has filled itemHolders and gongScores for all four items; scores
     * must hold at least four entries.
     */
    private void updateViews() {

        Logger.log("update View...");

        int percent = 0;
        int[] scores;
        if (scoreData != null) {
            scores = scoreData.getScores();

            for (int i = 0; i < 4; i++) {
                // Without a chart score the bar shows the loader score unchanged.
                percent = scores[i];
                if (gongScores[i] != 0) {
                    // Blends 30% chart score with 70% loader score using integer division per
                    // term: chart 85 and loader 60 give 255/10 = 25 plus 420/10 = 42, so 67.
                    percent = gongScores[i] * 3 / 10 + scores[i] * 7 / 10;
                    Logger.debug("" + i + "个运势的分数", gongScores[i] + "" + scores[i]);
                }
                animateProgress(itemHolders[i], percent);
            }
        }
    }

    /**
     * Colors the whole text; the exclusive-exclusive span keeps text appended afterwards in a
     * builder from taking on the color.
     */
    public static SpannableString colorize(String text, int color) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, 0, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void fillDetailList(LinearLayout container) {
        // Clearing first keeps a reload, such as after payment, from stacking a second set of
        // items.
        container.removeAllViews();
        final Resources res = getResources();
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        String[] titles = res.getStringArray(R.array.elrevan_plug_liuyue_detail_title);
        String[] types = res.getStringArray(R.array.elrevan_plug_liuyue_gong_name);
        final int gongCount = 4;


        for (int i = 0; i < gongCount; ++i) {

            // All four items are built even when hidden, so each one still gets its ProgressHolder
            // and chart score for updateViews.
            View itemView = createGongView(inflater, res, titles, types, i);

            // Unpaid users see only the first item; the rest are built but set to GONE.
            if (!isPaid && i >= 1) {
                // 将除了第一个其他的都隐藏

                itemView.setVisibility(View.GONE);
            }
            container.addView(itemView);

        }

    }

    /**
     * Builds one item for list position index: maps it to a month-chart gong, fills the chart
     * view, a text block naming the gong, its earthly branch, main stars and same-gong
     * transformation stars, then fortune and influence texts, and records the item's chart score.
     */
    private View createGongView(LayoutInflater inflater, final Resources res, String[] titles,
                                String[] gongTitles, int index) {
        final int[] relatedGongIndexs;
        final int index1 = calcGongIndex(liuYueComponent, index);


        Logger.debug("aaaaaa_minggongIndex", index1 + "");


        // Reset so a score from an earlier build of this item cannot survive when no score is
        // found this time.
        gongScores[index] = 0;


        View child = inflater.inflate(R.layout.elrevan_plug_liuyue_detail_item_layout, null);

        // 命宫、运程
        ItemViewHolder holder = createViewHolder(child, index);
        MingGongAdapter minggong = (MingGongAdapter) holder.minggong.getMingAdapter();

        minggong.setComponent(liuYueComponent);
        int nameBgColor = res.getColor(R.color.elrevan_plug_gong_name_bg_color);
        int lineColor = res.getColor(R.color.elrevan_plug_gong_line_color);
        int sfszColor = res.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color);
        int focusColor = res.getColor(R.color.elrevan_plug_gong_bgfocus_color);
        int siHuaColor = res.getColor(R.color.elrevan_plug_gong_sihua_bg_color);

        minggong.setGongNameBGColor(nameBgColor);
        minggong.setLineColor(lineColor);
        minggong.setSanfangsizhengLineColor(sfszColor);
        minggong.setBgFocusColor(focusColor);
        minggong.setSiHuaBGColor(siHuaColor);

        // Points the chart view at the gong this item describes.
        minggong.setCurrentIndex(index1);

        // 进度条
        holder.itemText.setText(titles[index] + "");
        ProgressHolder progressHolder = new ProgressHolder(this);
        // Kept invisible until animateProgress reveals it with the score.
        holder.progressBar.setVisibility(View.INVISIBLE);
        progressHolder.progressBar = holder.progressBar;
        progressHolder.percentText = holder.progressNumText;
        itemHolders[index] = progressHolder;

        // 右侧文字信息
        SpannableStringBuilder rightText = new SpannableStringBuilder();

        GongData gongData = liuYueComponent.getGong(index1);
        // The branch name is taken by the gong's own index into the branch array, not by index1.
        String diZhi = res.getStringArray(R.array.oms_mmc_di_zhi)[gongData.getIndex()];

        rightText.append(getString(R.string.elrevan_plug_liuyue_detail,
                gongTitles[mapMonthIndex(index)]));
        rightText.append(colorize(getString(R.string.elrevan_plug_liuyue_detail2, diZhi),
                highlightColor));
        rightText.append("\n");

        List<Star> stars = gongData.getStars();
        // null here means the gong has no star of level 0 or 1, which is treated as an empty gong.
        String starText = joinStarNames(stars);

        String prefix = getString(R.string.elrevan_plug_liuyue_detail_zhuxing, gongTitles[mapMonthIndex(index)]);
        String kong = null;
        if (starText == null) {//月净空宫
            // An empty gong borrows the stars of the gong six positions away, and the empty-gong
            // label is shown before those names.
            int oppositeIndex = MingGongFactory
                    .wrapIndex(index1 + 6, 12);
            gongData = liuYueComponent.getGong(oppositeIndex);
            stars = gongData.getStars();
            kong = getString(R.string.elrevan_plug_liuyue_detail_kong_gong);
            starText = joinStarNames(stars);
        }

        // Sorting in place decides which star is first, and that first star drives both fortune
        // lookups below.
        Collections.sort(stars);

        if (starText != null) {
            if (starText.contains("")) {
                starText += getString(R.string.elrevan_plug_liuyue_detail_zhuxing_after2);
            } else {
                starText += getString(R.string.elrevan_plug_liuyue_detail_zhuxing_after1);
            }
            rightText.append(prefix);
            if (kong != null)
                rightText.append(colorize(kong, highlightColor));
            rightText.append(colorize(starText, highlightColor));
            rightText.append("\n");
        }
        // Lists month stars in this gong, in the same-gong wording; null when there are none, in
        // which case the line is left out.
        String starsText = getStarInfo(index1);
        if (starsText != null) {
            rightText.append(getString(R.string.elrevan_plug_liuyue_detail_sihua));
            rightText.append(colorize(starsText, highlightColor));
        }
        holder.rightText.setText(rightText);

        /**运势*/
        if (starText != null) {
            // The false flag returns the fortune text for the first star, branch and item.
            String yunShi = ChartUtils.findYunShi(getActivity(),
                    stars.get(0)
                            .getName(), diZhi, index, false);
            if (yunShi != null) {
                holder.detailContent1.setVisibility(View.VISIBLE);
                holder.yunShiText.setText(yunShi);
            }
        }
        if (starText != null) {
            // The true flag returns a score string for the same inputs; it is parsed as an int and
            // later blended in updateViews.
            String yunShi = ChartUtils.findYunShi(getActivity(),
                    stars.get(0)
                            .getName(), diZhi, index, true);
            if (yunShi != null) {
                gongScores[index] = Integer.parseInt(yunShi);
            }
        }
        /**影响*/
        String starInfos = null;
        // Influence text gathers descriptions of month stars found in each gong related to this
        // one.
        relatedGongIndexs = ChartUtils
                .getRelatedGongIndexes(index1);
        for (int i = 0; i < relatedGongIndexs.length; i++) {
            gongData = liuYueComponent
                    .getGong(relatedGongIndexs[i]);
            for (Star star : gongData.getStars()) {
                Star liuyueStar = findMatchingStar(star);
                if (liuyueStar != null) {
                    String retStr = ChartUtils.describeStar(this,
                            liuyueStar, index);
                    // A missing description stops the scan of the current gong only; the outer
                    // loop moves on to the next related gong.
                    if (retStr == null)
                        break;
                    if (starInfos != null) {
                        starInfos += "\n";
                        starInfos += retStr;
                    } else {
                        starInfos = retStr;
                    }
                }
            }
        }

        if (starInfos != null) {
            holder.detailContent2.setVisibility(View.VISIBLE);
            holder.yingXiangText.setText(starInfos);
        }

        return child;
    }

    /**
     * Joins the names of stars whose level is 0 or 1 and skips all others; returns null rather
     * than an empty string when none qualify.
     */
    private String joinStarNames(List<Star> stars) {
        String temp = null;
        for (int i = 0; i < stars.size(); i++) {
            Star star = stars.get(i);
            switch (star.getLevel()) {
                case 0:
                case 1:
                    if (temp != null)
                        temp += "" + star.getName() + "";
                    else
                        temp = star.getName() + "";
                    continue;
                default:
                    break;
            }
        }
        return temp;
    }

    /**
     * Looks up the item's child views and attaches a chart adapter with its colors; the adapter
     * starts with no component, which createGongView supplies right after.
     */
    private ItemViewHolder createViewHolder(View child, int index) {
        ItemViewHolder holder = new ItemViewHolder(this);
        holder.minggong = (MingPanView) child.findViewById(R.id.liunian_minggong);
        holder.rightText = (TextView) child.findViewById(R.id.liunian_right_text);
        holder.yunShiText = (TextView) child.findViewById(R.id.liuyue_content_yunshi);
        holder.yingXiangText = (TextView) child.findViewById(R.id.liuyue_content_yingxiang);
        holder.progressNumText = (TextView) child.findViewById(R.id.progress_num);
        holder.itemText = (TextView) child.findViewById(R.id.yue_item_text);
        holder.detailContent1 = (LinearLayout) child.findViewById(R.id.liuyue_detail_content1);
        holder.detailContent2 = (LinearLayout) child.findViewById(R.id.liuyue_detail_content2);
        holder.progressBar = (ProgressBar) child.findViewById(R.id.yue_item_progressBar);
        // Bars start at 0 so the animation always climbs from empty.
        holder.progressBar.setProgress(0);//Progress百分比开始为0
        Resources res = getResources();
        MingGongAdapter adapter = new MingGongAdapter(getActivity(), null,
                holder.minggong, index);
        int nameBgColor = res.getColor(R.color.elrevan_plug_gong_name_bg_color);
        int siHuaColor = res.getColor(R.color.elrevan_plug_gong_sihua_bg_color);
        adapter.setGongNameBGColor(nameBgColor);
        adapter.setSiHuaBGColor(siHuaColor);
        adapter.setNameHighlightColor(nameBgColor);
        holder.minggong.setMingAdapter(adapter);
        return holder;
    }

    /**
     * Subtracts the item's mapped offset from the month gong index and wraps by 12: month index 5
     * with item 1 (offset 2) gives gong 3.
     */
    public int calcGongIndex(MingPanLiuYueComponent liuYueTongGongLiNianMingPanComponent,
                             int index) {

        int mappedIndex = mapMonthIndex(index);
        int gongIndex = MingGongFactory.wrapIndex(
                liuYueTongGongLiNianMingPanComponent.getLiuYueIndex()
                        - mappedIndex, 12);
        return gongIndex;
    }

    /**
     * type picks the same-gong, opposite or flanking wording (0, 1 or 2); each star of the gong
     * that has a month counterpart adds its name plus its linked star's suffix. Returns null when
     * no star matches.
     */
    public String buildStarDescription(int gongIndex, int type) {
        int[] typelist = {
                R.string.elrevan_plug_liuyue_tonggong,
                R.string.elrevan_plug_liuyue_duizhao,
                R.string.elrevan_plug_liuyue_jiahui, };

        String starDesc = null;

        GongData gongData = liuYueComponent.getGong(gongIndex);
        List<Star> stars = gongData.getStars();
        for (int i = 0; i < stars.size(); i++) {
            Star star = stars.get(i);
            Star liuYueStar = findMatchingStar(star);
            if (liuYueStar != null) {
                String starName = liuYueStar.getName() + getStarSuffix(liuYueStar.getLinkedStar());

                if (starDesc != null) {
                    starDesc += "" + getString(typelist[type], starName);
                } else {
                    starDesc = getString(typelist[type], starName);
                }
            }
        }
        return starDesc;
    }

    /**
     * Returns the last two characters of the linked star's name, or an empty string when there is
     * no linked star or its name is blank.
     */
    protected String getStarSuffix(Star linkedStar) {
        String temp = "";
        if (linkedStar != null) {
            String name = linkedStar.getName();
            if (!TextUtil.isBlank(name)) {
                temp = name.substring(name.length() - 2, name.length());
            }
        }
        return temp;
    }

    /**
     * Gives the same-gong wording (type 0) for the gong at gongIndex, or null when no star
     * matches.
     */
    public String getStarInfo(int gongIndex) {
        String buildStarDescription = buildStarDescription(gongIndex, 0);
        if (buildStarDescription == null)
            return null;
        return buildStarDescription;
    }

    /**
     * Matches a chart star with the month component's star carrying the same id, given as a
     * string; null when the month chart has none.
     */
    private Star findMatchingStar(Star star) {
        String id = "" + star.getStarId();
        Star starById = liuYueComponent.findStarById(id);
        if (starById == null) {
            return null;
        }
        return starById;
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Messages posted to the handler carry the holder in obj and the progress value in what;
     * updating both views here keeps bar and label in step.
     */
    @Override
    public boolean handleMessage(Message msg) {
        ProgressHolder holder = (ProgressHolder) msg.obj;
        holder.progressBar.setProgress(msg.what);
        holder.percentText.setText(msg.what + "%");
        return true;
    }

    /**
     * The loading dialog is dismissed on the first animated bar; later calls dismiss it again.
     */
    private void animateProgress(ProgressHolder holder, int score) {
        holder.progressBar.setVisibility(View.VISIBLE);
        ProgressAnimator animator = new ProgressAnimator(this, holder, score);
        animator.start();
        loadingDialog.dismiss();
    }

    /**
     * Order matters: fillDetailList must create the holders and chart scores before updateViews
     * reads them.
     */
    public void onDataLoaded(Loader<ElrevanScoreCalculator> loader, ElrevanScoreCalculator data) {
        Logger.log("-->onLoadFinished");
        scoreData = data;
        fillDetailList(liuYueContain);
        updateViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.dismiss();
        payHelper.release();
        // Destroys loader 0, the id loadData restarts, so no load is delivered after the screen is
        // gone.
        getSupportLoaderManager().destroyLoader(0);
    }

    @Override
    public Loader<ElrevanScoreCalculator> onCreateLoader(int id, Bundle args) {
        // Built with the liuYueComponent current at load time; restartLoader in loadData makes
        // each reload use the freshly built component.
        return new ScoreLoader(getActivity(), liuYueComponent);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onDataLoaded(loader, (ElrevanScoreCalculator) data);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.liunian_daily_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retAlready = true;
        if (item.getItemId() == R.id.elrevan_plug_liunian_share) {
            // Sharing needs the year component, so it does nothing until initComponents has run
            // for a found person.
            if (liuNianComponent != null) {
                share();
            }
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            retAlready = super.onOptionsItemSelected(item);
        }

        return retAlready;
    }

    private void share() {
        // Plays a sound and shows a hint on the calling thread, then hands the sharing work to a
        // background thread.
        MediaPlayer mediaPlayer = MediaPlayer
                .create(getActivity(), R.raw.elrevan_plug_share);
        mediaPlayer.setOnCompletionListener(new ShareCompletionListener(LiuYueYunChengActivity.this));
        mediaPlayer.start();
        Toast.makeText(getActivity(), R.string.elrevan_plug_app_share_tips, Toast.LENGTH_SHORT).show();
        new Thread(new ShareRunnable(LiuYueYunChengActivity.this)).start();
    }

    @Override
    public void onPaySuccess(String payVersionId) {
        // Reloading re-reads pay status, so a paid user gets all four items after the list is
        // rebuilt.
        if (!isFinishing())
            reloadPersonInfo();
    }

    @Override
    public void onPayDialogShown() {
    }

    @Override
    public void onPayDialogHidden() {
    }

    /**
     * Maps list positions 0 to 9 to gong offsets used by calcGongIndex and for titles, e.g.
     * position 2 gives 8; any other value gives -1.
     */
    public int mapMonthIndex(int monthIndex) {
        int index = -1;
        switch (monthIndex) {
            case 0:
                index = 0;
                break;
            case 1:
                index = 2;
                break;
            case 2:
                index = 8;
                break;
            case 3:
                index = 4;
                break;
            case 4:
                index = 6;
                break;
            case 5:
                index = 9;
                break;
            case 6:
                index = 5;
                break;
            case 7:
                index = 7;
                break;
            case 8:
                index = 11;
                break;
            case 9:
                index = 3;
                break;

        }
        return index;
    }

}
