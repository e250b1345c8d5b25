/*
 * Shows the main fortune page for the currently selected person and routes taps on its cards to
 * the matching chart and analysis screens. When the view is created, initView caches the widgets
 * and wires clicks, then loadPersonInfo reads the person from PersonHolder. It shows a gender
 * avatar and a progress bar while ContactYunChengLoader fetches a summary, which comes back
 * through onYunchengLoaded. onClick logs analytics for each card and hands an action string to
 * userIntentHelper, which picks the activity and its argument bundle. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, reloads the person whenever the selected
 * person changes, so the summary follows that change.
 */
package elrevan.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.elrevan.yuncheng.ContactYunChengLoader;
import elrevan.birth.info.ContactBirthInfo;
import elrevan.plug.util.PersonHolder;

import com.talvavan.elrevan.lib.system.ui.activity.ElrevanAnalysisDailyActivity;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanActivity;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanAnalysisActivity;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanMenuActivity;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanPanMonthPanActivity;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanPanYearActivity;
import com.velviria.fengshui.lib_base.ui.BaseFragment;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.WebIntentHelper;
import com.velviria.lamandys.liba_datapick.DataPick;
import com.velviria.lamandys.liba_datapick.e.AppLogPickable;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.Calendar;

import kotlin.Unit;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.data.LiuYueUtils;
import oms.mmc.fortunetelling.independent.elrevan.util.StatIds;
import oms.mmc.fortunetelling.independent.elrevan.view.CircleImageView;
import oms.mmc.config.ConfigManager;
import oms.mmc.util.JsonUtil;
import oms.mmc.util.LogUtil;
import oms.mmc.numerology.DateUtil;

public class ElrevanMainFragment extends BaseFragment
        implements View.OnClickListener, AppLogPickable {

    public boolean isGm = false;

    private Activity activity;
    /**
     * Set from the fragment arguments in onAttach; onCreate passes it to requestTopView, and
     * setupTopLeftBottom uses it to choose between the shared left-menu button and the default
     * one.
     */
    private boolean baziLeft;
    private TextView yunchengText;
    private View progressBar;
    private CircleImageView headImage;
    private boolean loaded = false;
    private CardView liuNianCard;
    private ImageView guideImage;
    /**
     * Null means no person is selected; onClick then sends every tap except the shop card to the
     * person manager instead of opening a chart.
     */
    private ContactBirthInfo personWrap;
    /**
     * Base year for the three yearly-chart actions in userIntentHelper: the current action uses it
     * as is, the old action subtracts one and the future action adds one.
     */
    public static int HOT_LIU_YEAR = 2021;

    private Handler handler = new Handler();
    /**
     * Keys compared with equals in userIntentHelper; an action that matches none of them, or that
     * matches the drawer or jieyi key, returns without starting anything.
     */
    String openDrawerAction = "open_drawer";
    String addPersonAction = "add_person";
    String liunian17Action = "17_liunian";
    String oldLiunianAction = "old_liunian";
    String futureLiunianAction = "future_liunian";

    String liuyueAction = "17_liuyue";
    String mingpanMainAction = "mingpan_main";
    String hunyinAction = "mingpan_hunyin";
    String caiyunAction = "mingpan_caiyun";
    String jiankangAction = "mingpan_jiankang";
    String shiyeAction = "mingpan_shiye";
    String dashiAction = "mingpan_dashi";
    String jieyiAction = "jieyi";
    String dailyAction = "daily";

    String mingpanMenuAction = "mingpan_menu";//知天命菜单

    String shopAction="shop";

    /**
     * Keeps the page in step with the selected person: on the person-change broadcast it reruns
     * loadPersonInfo, which resets the avatar and starts a new summary load.
     */
    private class DateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, and calling equals on the constant also copes
            // with an intent that has a null action.
            if ("oms.mmc.fortunetelling.fate.baziyunshi.action.change.bazi".equals(intent.getAction())) {
                loadPersonInfo();
            }
        }
    }

    private DateChangeReceiver dateReceiver;

    /**
     * Stores the flag in the argument bundle rather than a field, so it survives fragment
     * recreation; onAttach reads it back under the same key.
     */
    public static ElrevanMainFragment newInstance(boolean baziLeft) {
        ElrevanMainFragment fragment = new ElrevanMainFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("bazi_left", baziLeft);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return "elrevan_main";
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.elrevan_plug_main_layout, container, false);
    }

    /**
     * Shared target for three entry points: a tap with no person selected, a tap on the avatar,
     * and the top-right button.
     */
    public void goPersonManager() {
        WebIntentHelper.goPersonActivity(getActivity());
    }

    /**
     * Must run after the layout is inflated, because loadPersonInfo and onClick rely on the views
     * cached here. Only the yearly card is null-checked, so every other id is expected to be in
     * the layout.
     */
    public void initView() {
        yunchengText = findViewById(R.id.main_yuncheng_text);
        progressBar = findViewById(R.id.main_yuncheng_progressbar);
        headImage = findViewById(R.id.elrevan_plug_mai_head);
        guideImage = findViewById(R.id.elrevan_noclient_guide_iv);
        // 流日
        findViewById(R.id.elrevan_main_user_liuri).setOnClickListener(this);

        findViewById(R.id.elrevan_main_mingpan_zhitianming).setOnClickListener(this);


        liuNianCard = findViewById(R.id.elrevan_main_mingpan_liunian);
        if (liuNianCard != null) {
            liuNianCard.setOnClickListener(this);
        }
        findViewById(R.id.elrevan_main_mingpan_liunian_future).setOnClickListener(this);
        findViewById(R.id.elrevan_main_mingpan_liuyue).setOnClickListener(this);

        findViewById(R.id.elrevan_main_mingpan_kan).setOnClickListener(this);



        findViewById(R.id.elrevan_main_shop).setOnClickListener(this);

        // onClick recognises the avatar by comparing the view reference, not by its id.
        headImage.setOnClickListener(this);

        // Converts today to a lunar date, then turns the current lunar month into the solar date
        // text shown on the monthly card.
        String currentLunarMonthToSolorNumDate = LiuYueUtils.getCurrentLunarMonthToSolorNumDate(DateUtil.solarToLundar(Calendar.getInstance()));
        TextView timeLimit = (TextView) findViewById(R.id.liuyue_current_time_limit);
        timeLimit.setText(currentLunarMonthToSolorNumDate);

    }

    /**
     * Runs before onCreate, so baziLeft is already set when onCreate calls requestTopView with it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept here; onViewCreated falls back to getActivity when this
        // check fails.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (getArguments() != null) {
            baziLeft = getArguments().getBoolean("bazi_left");
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        // tongjiString stays empty unless a branch fills it, and branches that return early never
        // reach the final log line.
        int id = v.getId();
        String tongjiString = "";
        // The shop card is the only one that works without a selected person; it opens a web page
        // with a fixed channel parameter and records three analytics events.
        if (id == R.id.elrevan_main_shop) {
            DataPick.getInstance()
                    .addEventClick()
                    .putTitle("紫微斗数主页")
                    .putModuleName("十二生肖守护神").build().logConvertJson();
            WebIntentHelper.openBaseWebActivity(getActivity(), "https://shop.vendor.example/action/2019sx/index.html?"
                    + "channel=".concat("app_az_2002"));
            MobclickAgent.onEvent(getActivity(), StatIds.ID_28, StatIds.NAME_28);
            com.velviria.fengshui.lib_base.utils.CommonUtils.addTongji(getContext(), "V381_elrevan_shengxiao");
            tongjiString = "紫微生肖";
        } else {
            // With no person, any non-shop tap, including the avatar, goes to the person manager
            // before any chart is opened.
            if (personWrap == null) {
                goPersonManager();
                return;
            } else {
                if (v == headImage) {
                    goPersonManager();
                    return;
                } else {
                    // For example, tapping the daily card with a person selected opens the daily
                    // analysis for today, records the events and returns, so nothing is logged.
                    if (id == R.id.elrevan_main_user_liuri) {
                        userIntentHelper(dailyAction, true);
                        DataPick.getInstance()
                                .addEventClick()
                                .putTitle("紫微斗数主页")
                                .putModuleName("流日运势").build().logConvertJson();
                        CommonUtils.addTongji(getContext(), "V381_elrevan_minggong");
                        return;
                    } else if (id == R.id.elrevan_main_mingpan_zhitianming) {
                        DataPick.getInstance()
                                .addEventClick()
                                .putTitle("紫微斗数主页")
                                .putModuleName("知天命").build().logConvertJson();
                        userIntentHelper(mingpanMenuAction, true);
                        MobclickAgent.onEvent(getActivity(), StatIds.ID_5, StatIds.NAME_5);
                        CommonUtils.addTongji(getContext(), "V381_elrevan_zhitianming");
                        tongjiString = "紫微知天命命盘";
                    } else if (id == R.id.elrevan_main_mingpan_liunian_future) {
                        DataPick.getInstance()
                                .addEventClick()
                                .putTitle("紫微斗数主页")
                                .putModuleName("未来流年运势").build().logConvertJson();
                        userIntentHelper(futureLiunianAction, true);
                        return;
                    } else if (id == R.id.elrevan_main_mingpan_liunian) {
                        DataPick.getInstance()
                                .addEventClick()
                                .putTitle("紫微斗数主页")
                                .putModuleName("流年运势").build().logConvertJson();
                        userIntentHelper(liunian17Action, true);
                        MobclickAgent.onEvent(getActivity(), StatIds.ID_2, StatIds.NAME_2);
                        com.velviria.fengshui.lib_base.utils.CommonUtils.addTongji(getContext(), "V381_elrevan_liunian");
                        tongjiString = "紫微流年";
                    } else if (id == R.id.elrevan_main_mingpan_liuyue) {
                        DataPick.getInstance()
                                .addEventClick()
                                .putTitle("紫微斗数主页")
                                .putModuleName("流月运势").build().logConvertJson();
                        userIntentHelper(liuyueAction, true);
                        MobclickAgent.onEvent(getActivity(), StatIds.ID_24, StatIds.NAME_24);
                        com.velviria.fengshui.lib_base.utils.CommonUtils.addTongji(getContext(), "V381_elrevan_liuyue");
                        tongjiString = "紫微流月";
                    } else if (id == R.id.elrevan_main_mingpan_kan) {
                        DataPick.getInstance()
                                .addEventClick()
                                .putTitle("紫微斗数主页")
                                .putModuleName("查看命盘").build().logConvertJson();
                        userIntentHelper(mingpanMainAction, true);
                        MobclickAgent.onEvent(getActivity(), StatIds.ID_19, StatIds.NAME_19);
                        com.velviria.fengshui.lib_base.utils.CommonUtils.addTongji(getContext(), "V381_elrevan_mingpan");
                        tongjiString = "紫微命盘";
                    } else {
                        return;
                    }
                }
            }
        }
        // Reached only by the shop, zhitianming, yearly, monthly and chart-view cards, each of
        // which has set a label.
        LogUtil.e("统计", tongjiString);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTopView(baziLeft);
        requestAds(false);
        requestAdsSize(false);
        // The null check prevents a second registration; the receiver stays registered from here
        // until onDestroy.
        if (dateReceiver == null) {
            dateReceiver = new DateChangeReceiver();
            getActivity().registerReceiver(dateReceiver, new IntentFilter("oms.mmc.fortunetelling.fate.baziyunshi.action.change.bazi"));
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException; the
        // catch keeps that from stopping super.onDestroy.
        try {
            if (dateReceiver != null) {
                getActivity().unregisterReceiver(dateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the case where onAttach got a context that is not an Activity; userIntentHelper
        // builds every intent with this field.
        if (activity == null) {
            activity = getActivity();
        }
        // The views must be cached before loadPersonInfo touches the guide image, progress bar and
        // avatar.
        initView();
        loadPersonInfo();
    }

    /**
     * Each call reads the person again, so it serves both the first display and later person
     * changes.
     */
    private void loadPersonInfo() {
        personWrap = PersonHolder.getPersonWrap(false);
        if (personWrap == null) {
            guideImage.setVisibility(View.VISIBLE);
        } else {
            guideImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // A placeholder avatar chosen by gender is shown until the loaded summary icon
            // replaces it.
            int headLogoId = personWrap.isBoy() ? R.drawable.elrevan_plug_male : R.drawable.elrevan_plug_female;
            headImage.setImageResource(headLogoId);
            // The result comes back through the callback object, which holds this fragment and
            // calls onYunchengLoaded.
            ContactYunChengLoader.getContactYunCheng(getContext(), personWrap, new YunChengCallback(this));
        }
    }

    /**
     * Public entry point for the loader callback; it returns null typed as Kotlin Unit to fit the
     * caller's function type.
     */
    public Unit onYunchengLoaded(Bitmap summaryIcon, SpannableStringBuilder summary) {
        showYunchengResult(summaryIcon, summary);
        return null;
    }

    /**
     * Hides the progress bar and swaps the placeholder avatar for the summary bitmap next to the
     * summary text.
     */
    private Unit showYunchengResult(Bitmap summaryIcon, SpannableStringBuilder summary) {
        progressBar.setVisibility(View.GONE);
        headImage.setImageBitmap(summaryIcon);
        yunchengText.setText(summary);
        return null;
    }

    @Override
    protected void setupTopLeftBottom(Button topLeftLeftBtn) {
        super.setupTopLeftBottom(topLeftLeftBtn);
        if (baziLeft) {
            CommonUtils.setLeftMenu(topLeftLeftBtn);
        } else {
            super.setupTopLeftBottom(topLeftLeftBtn);
        }
    }

    @Override
    protected void setupTopRightBottom(Button topRightRightBtn) {
        super.setupTopRightBottom(topRightRightBtn);
        topRightRightBtn.setText(R.string.elrevan_plug_top_right_clien);
        ViewGroup.LayoutParams layoutParams = topRightRightBtn.getLayoutParams();
        // Wrap-content sizing lets the button grow to fit its text label instead of keeping its
        // inherited size.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        topRightRightBtn.setLayoutParams(layoutParams);
        topRightRightBtn.setTextColor(getResources().getColor(R.color.fslp_btn_color));
        // The top-right button always opens the person manager, whether or not a person is
        // selected.
        topRightRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goPersonManager();
            }
        });
    }

    @Override
    protected void setupTopTitle(TextView topCenterTitle) {
        super.setupTopTitle(topCenterTitle);
        topCenterTitle.setText(R.string.elrevan_plug_app_name);
    }

    /**
     * Maps an action key to a target activity and its argument bundle. Most branches fall through
     * to the shared putExtras and startActivity at the end; the menu branch starts its own
     * activity and returns. Every caller in this class passes daqian as true.
     */
    public void userIntentHelper(String action, boolean daqian) {
        Intent intent;
        Bundle arguments;
        if (action.equals(openDrawerAction)) {
            return;
        } else if (action.equals(liunian17Action)) {//流年

            intent = new Intent(activity, ElrevanPanYearActivity.class);
            if (daqian) {
                // For the yearly actions the second argument is the inverse of daqian, so daqian
                // true with base year Y gives getArguments(Y, false).
                arguments = ElrevanPanYearActivity.getArguments(HOT_LIU_YEAR, false);
            } else {
                arguments = ElrevanPanYearActivity.getArguments(HOT_LIU_YEAR, true);
            }

        } else if (action.equals(oldLiunianAction)) {//往年流年
            intent = new Intent(activity, ElrevanPanYearActivity.class);
            if (daqian) {
                arguments = ElrevanPanYearActivity.getArguments(HOT_LIU_YEAR - 1, false);
            } else {
                arguments = ElrevanPanYearActivity.getArguments(HOT_LIU_YEAR - 1, true);
            }
        } else if (action.equals(futureLiunianAction)) {//未来流年
            intent = new Intent(activity, ElrevanPanYearActivity.class);
            if (daqian) {
                arguments = ElrevanPanYearActivity.getArguments(HOT_LIU_YEAR + 1, false);
            } else {
                arguments = ElrevanPanYearActivity.getArguments(HOT_LIU_YEAR + 1, true);
            }
        } else if (action.equals(mingpanMenuAction)) {

            // The stored value is a JSON string read from remote config. If nothing is stored, the
            // default status "on" opens the menu screen; only "on_1" skips the menu and opens the
            // analysis screen at index 0.
            String mingpanStatus = ConfigManager.getInstance().getKey(activity.getApplication(),"elrevan_zhitianming_module","{\"status\":\"on\"}");
            JSONObject mingpanJsonO = JsonUtil.toJson(mingpanStatus);
            String s = mingpanJsonO.optString("status");
            if (s.equals("on_1")) {
                arguments = ElrevanMingPanAnalysisActivity.getArgument(0, false);
                intent = new Intent(activity, ElrevanMingPanAnalysisActivity.class);
                intent.putExtras(arguments);
                startActivity(intent);
                return;
            } else {
                intent = new Intent(activity, ElrevanMingPanMenuActivity.class);
                startActivity(intent);
                return;
            }

        } else if (action.equals(liuyueAction)) {//流月

            // When daqian is false, a flag bundle is put on the intent first; the date bundle from
            // the shared step is added later, and putExtras merges the two, so both end up as
            // extras.
            intent = new Intent(activity, ElrevanPanMonthPanActivity.class);
            if (!daqian) {
                arguments = ElrevanPanMonthPanActivity.getArguments(true);
                intent.putExtras(arguments);
            }

            // The month chart starts from the current date.
            arguments = ElrevanPanMonthPanActivity.getArguments(Calendar.getInstance());

        } else if (action.equals(mingpanMainAction)) {//命盘
            // The main chart screen is opened with index 2.
            intent = new Intent(activity, ElrevanMingPanActivity.class);
            arguments = ElrevanMingPanActivity.getArguments(2);
        } else if (action.equals(hunyinAction)) {//姻缘
            // The topic branches differ only in the index passed to the analysis screen, which is
            // 1, 4, 5, 9 or 12.
            arguments = ElrevanMingPanAnalysisActivity.getArgument(1, false);
            intent = new Intent(activity, ElrevanMingPanAnalysisActivity.class);
        } else if (action.equals(caiyunAction)) {//财运
            arguments = ElrevanMingPanAnalysisActivity.getArgument(4, false);
            intent = new Intent(activity, ElrevanMingPanAnalysisActivity.class);
        } else if (action.equals(jiankangAction)) {//健康
            arguments = ElrevanMingPanAnalysisActivity.getArgument(5, false);
            intent = new Intent(activity, ElrevanMingPanAnalysisActivity.class);
        } else if (action.equals(shiyeAction)) {//事业
            arguments = ElrevanMingPanAnalysisActivity.getArgument(9, false);
            intent = new Intent(activity, ElrevanMingPanAnalysisActivity.class);
        } else if (action.equals(dashiAction)) {//大师
            arguments = ElrevanMingPanAnalysisActivity.getArgument(12, false);
            intent = new Intent(activity, ElrevanMingPanAnalysisActivity.class);
        } else if (action.equals(jieyiAction)) {
            return;
        } else if (action.equals(dailyAction)) {//流日运势

            // The daily analysis always opens for the current day.
            intent = new Intent(activity, ElrevanAnalysisDailyActivity.class);
            arguments = ElrevanAnalysisDailyActivity.getArguments(Calendar.getInstance());

        } else {
            return;
        }

        // Shared final step for every branch that falls through: it attaches the bundle chosen
        // above and starts the screen.
        intent.putExtras(arguments);
        startActivity(intent);

    }

    @Override
    public void startAppLogPick() {
    }
}
