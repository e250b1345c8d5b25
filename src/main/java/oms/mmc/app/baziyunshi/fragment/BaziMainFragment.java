/*
 * Home screen fragment for the bazi feature: it shows the current person's name, gender icon,
 * birth text and paid state, and sends each feature tile to its own activity. The person comes
 * from PayHelper.getPerson and is reloaded in onViewCreated, on each onResume until a paid person
 * has been seen, and whenever the change-bazi broadcast arrives. initData and refreshPayState fill
 * the view fields set in initView, so the views must be bound before a person is shown. A null
 * person hides the info card, shows the add button and turns every other click into a prompt to
 * add a person.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.activity.BaziMingyunActivity;
import oms.mmc.app.baziyunshi.activity.CaiYunFenXiActivity;
import oms.mmc.app.baziyunshi.activity.HunLianJianYiActivity;
import oms.mmc.app.baziyunshi.activity.JiankangYangshengActivity;
import oms.mmc.app.baziyunshi.activity.JinriYunchengActivity;
import oms.mmc.app.baziyunshi.activity.LiuyueYunchengActivity;
import oms.mmc.app.baziyunshi.activity.PersonManagerActivity;
import oms.mmc.app.baziyunshi.activity.ShiNianDayunActivity;
import oms.mmc.app.baziyunshi.activity.ShiyeFenxiActivity;
import oms.mmc.app.baziyunshi.activity.XiantianMingPanActivity;
import oms.mmc.app.baziyunshi.activity.XingGeTeZhengActivity;
import oms.mmc.app.baziyunshi.activity.YunchengNextActivity;
import oms.mmc.app.baziyunshi.common.DotPrefs;
import oms.mmc.app.baziyunshi.fortune.BaziTextFormatter;
import oms.mmc.app.baziyunshi.purchase.ContactOrderChecker;
import oms.mmc.app.baziyunshi.purchase.PayHelper;
import oms.mmc.app.fragment.BaseMMCFragment;
import oms.mmc.util.ViewUtils;

/**
 * 此类用于显示八字首页；
 */
public class BaziMainFragment extends BaseMMCFragment implements View.OnClickListener {
    /**
     * Card shown only when a person is loaded; initData swaps it with addPersonButton.
     */
    private CardView personInfoLayout;
    private TextView exampleText;
    private TextView nameText;
    private ImageView genderIcon;
    private TextView gongliText;

    /**
     * Visible only while no person is loaded; its click always opens PersonManagerActivity, person
     * or not.
     */
    private ImageButton addPersonButton;
    /**
     * Read from the bazi_left argument in onAttach; decides the top-left button in
     * setupTopLeftBottom.
     */
    private boolean isLeftMenu;
    /**
     * Registered on the host activity in onCreate and unregistered in onDestroy.
     */
    private ChangeBaziReceiver changeReceiver;

    /**
     * Set in onAttach, with getContext() as fallback in onCreate; used for intents, toasts and
     * analytics.
     */
    private Context hostContext;
    /**
     * Last paid state seen; once it is true, onResume stops refetching the person.
     */
    private boolean hasPaid;

    /**
     * Current person, or null when PayHelper returns none; decides both what initData shows and
     * which clicks go through.
     */
    protected ContactOrderChecker person;

    /**
     * Reloads the person and refills the header when the change-bazi action arrives, writing to
     * this fragment's view fields through updatePersonInformation.
     */
    private class ChangeBaziReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The string matches the single action added to the filter in onCreate; any other
            // action is ignored.
            if ("oms.mmc.fortunetelling.fate.baziyunshi.action.change.bazi".equals(action)) {
                updatePersonInformation();
            }
        }
    }

    /**
     * 获取显示菜单fragment对象
     *
     * @param isLeftMenu true代表是侧滑栏如果是侧滑栏，返回的按钮为menu。如果不是侧滑，返回的按钮为back
     */
    public static BaseMMCFragment newInstance(boolean isLeftMenu) {
        // The flag travels in the arguments bundle under bazi_left, so it survives fragment
        // recreation and is read back in onAttach.
        BaziMainFragment fragment = new BaziMainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("bazi_left", isLeftMenu);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the returned view is attached by the caller.
        return inflater.inflate(R.layout.eightcharacters_bazi_main_activity_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because updatePersonInformation fills them through initData.
        initView(view);
        updatePersonInformation();
    }

    private void initView(View rootView) {

        bindClicks(rootView);

        // 更新红点
        ImageView dayun_dot = (ImageView) rootView.findViewById(R.id.dayun_liunian_dot);
        // Each red dot shows while its DotPrefs key is still set; onClick clears the key and hides
        // the dot when that tile is opened.
        if (DotPrefs.isShow(getActivity(), "bazi_shinian_dayun_dot_show_or")) {
            dayun_dot.setVisibility(View.VISIBLE);
        } else {
            dayun_dot.setVisibility(View.GONE);
        }
        Button liunianyunchenButton = (Button) rootView.findViewById(R.id.meinian_yunshi_layout_main);
        // The year prefix is fixed text joined to the localised suffix string.
        liunianyunchenButton.setText("2020" + getString(R.string.eightcharacters_yuncheng_str));
        ImageView liunian_dot = (ImageView) rootView.findViewById(R.id.liunian_yunshi_dot);
        if (DotPrefs.isShow(getActivity(), "bazi_liunian_yuncheng_dot_show_or")) {
            liunian_dot.setVisibility(View.VISIBLE);
        } else {
            liunian_dot.setVisibility(View.GONE);
        }
        exampleText = (TextView) rootView.findViewById(R.id.main_bottom_example_text);
        nameText = (TextView) rootView.findViewById(R.id.main_bottom_name_text);
        genderIcon = (ImageView) rootView.findViewById(R.id.main_bottom_gender_icon_img);
        gongliText = (TextView) rootView.findViewById(R.id.main_bottom__gongli_text);

        // The change-user button is not kept as a field; onClick matches it by its id.
        Button button = (Button) rootView.findViewById(R.id.main_bottom_change_user_btn);
        button.setOnClickListener(this);
        personInfoLayout = (CardView) rootView.findViewById(R.id.person_info_layout);
        addPersonButton = (ImageButton) rootView.findViewById(R.id.guide_to_add_person_imgbtn);
        addPersonButton.setOnClickListener(this);
    }

    /**
     * Routes all eleven feature tiles to onClick; an id here with no matching branch there is
     * ignored when clicked with a person loaded.
     */
    private void bindClicks(View rootView) {
        ViewUtils.findViewAndClick(rootView, R.id.xiantian_mingpan_layout_main, this);
        ViewUtils.findViewAndClick(rootView, R.id.bazi_mingyun_layout_main, this);
        ViewUtils.findViewAndClick(rootView, R.id.dayun_liunian_layout_main, this);
        ViewUtils.findViewAndClick(rootView, R.id.caiyun_fenxi_layout_main, this);
        ViewUtils.findViewAndClick(rootView, R.id.shiye_fenxi_layout_main, this);
        ViewUtils.findViewAndClick(rootView, R.id.jiankang_yangsheng_layout_main, this);
        ViewUtils.findViewAndClick(rootView, R.id.hunlian_jianyi_layout_main, this);

        ViewUtils.findViewAndClick(rootView, R.id.meinian_yunshi_layout_main, this);
        ViewUtils.findViewAndClick(rootView, R.id.benyue_yuncheng_layout_main, this);
        ViewUtils.findViewAndClick(rootView, R.id.meiri_yuncheng_layout_main, this);
        ViewUtils.findViewAndClick(rootView, R.id.xingge_tezheng_layout_main, this);
    }

    /**
     * Swaps the info card and the add button on whether person is null, then fills the name, pay
     * label, gender icon and birth text.
     */
    protected void initData() {
        if (person == null) {
            personInfoLayout.setVisibility(View.GONE);
            addPersonButton.setVisibility(View.VISIBLE);
        } else {
            personInfoLayout.setVisibility(View.VISIBLE);
            addPersonButton.setVisibility(View.GONE);
            nameText.setText(person.getContact().getName());
            // refreshPayState also sets hasPaid, so a paid person loaded here stops later onResume
            // refetches.
            refreshPayState();
            int sex = person.getContact().getGender();
            // Gender 0 picks the woman drawable; any other value, such as 1, picks the man
            // drawable.
            @DrawableRes int genderIconResource = sex == 0 ? R.drawable.eightcharacters_drawer_woman : R.drawable.eightcharacters_drawer_man;
            genderIcon.setImageResource(genderIconResource);
            // Comparing from the literal keeps a null default-hour value from throwing and treats
            // it as not default.
            boolean defaultHour = "yes".equals(person.getContact().getDefaultHour());
            String text = BaziTextFormatter.getGongliStr(getActivity(), person.getContact().getBirthday(), defaultHour);
            gongliText.setText(text);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
        // Arguments are absent when the fragment is built without newInstance; isLeftMenu then
        // stays false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isLeftMenu = bundle.getBoolean("bazi_left");
        }
    }

    @Override
    public void onClick(View v) {
        // One intent is filled by the matching branch and started once at the end, except for the
        // two dot tiles, which start and return early.
        Intent intent = new Intent();
        int ids = v.getId();
        // The add-person button is checked before person, so it works with no person loaded.
        if (ids == R.id.guide_to_add_person_imgbtn) {
            MobclickAgent.onEvent(getActivity(), "新建流程", "新建按钮");
            intent.setClass(hostContext, PersonManagerActivity.class);
        } else if (person != null) {
            if (ids == R.id.xingge_tezheng_layout_main) {// 性格特征
                trackEvent("性格特征");
                intent.setClass(hostContext, XingGeTeZhengActivity.class);
            } else if (ids == R.id.hunlian_jianyi_layout_main) {// 婚恋建议
                trackEvent("婚恋建议");
                intent.setClass(hostContext, HunLianJianYiActivity.class);
            } else if (ids == R.id.shiye_fenxi_layout_main) {// 事业分析
                trackEvent("事业分析");
                intent.setClass(hostContext, ShiyeFenxiActivity.class);
            } else if (ids == R.id.jiankang_yangsheng_layout_main) {// 健康养生
                trackEvent("健康养生");
                intent.setClass(hostContext, JiankangYangshengActivity.class);
            } else if (ids == R.id.caiyun_fenxi_layout_main) {// 财运分析
                trackEvent("财运分析");
                intent.setClass(hostContext, CaiYunFenXiActivity.class);
            } else if (ids == R.id.xiantian_mingpan_layout_main) {// 先天命盘
                trackEvent("先天命盘");
                intent.setClass(hostContext, XiantianMingPanActivity.class);
            } else if (ids == R.id.bazi_mingyun_layout_main) {// 八字命运
                trackEvent("八字命运");
                intent.setClass(hostContext, BaziMingyunActivity.class);
            } else if (ids == R.id.meiri_yuncheng_layout_main) {// 每日运程
                trackEvent("今日运程");
                intent.setClass(hostContext, JinriYunchengActivity.class);
            } else if (ids == R.id.benyue_yuncheng_layout_main) {// 本月运程
                trackEvent("流月运程");
                intent.setClass(hostContext, LiuyueYunchengActivity.class);
            } else if (ids == R.id.meinian_yunshi_layout_main) {// 流年运势
                trackEvent("流年运程");
                intent.setClass(hostContext, YunchengNextActivity.class);
                // Clearing the pref and hiding the dot here keeps it gone both now and the next
                // time initView runs.
                DotPrefs.notShow(getActivity(), "bazi_liunian_yuncheng_dot_show_or");
                findViewById(R.id.liunian_yunshi_dot).setVisibility(View.GONE);
                startWithTransition(intent);
                return;
            } else if (ids == R.id.dayun_liunian_layout_main) {// 十年大运
                trackEvent("大运流年");
                intent.setClass(hostContext, ShiNianDayunActivity.class);
                DotPrefs.notShow(getActivity(), "bazi_shinian_dayun_dot_show_or");
                findViewById(R.id.dayun_liunian_dot).setVisibility(View.GONE);
                startWithTransition(intent);
                return;
            } else if (ids == R.id.main_bottom_change_user_btn) {
                // Change-user reaches here only with a person loaded; with none, the else branch
                // below sends it to the same activity with a toast.
                intent.setClass(getActivity(), PersonManagerActivity.class);
            } else {
                // Any other id starts nothing.
                return;
            }

        } else { // 没有添加个人信息时
            // Any click other than the add button, made with no person, is counted as a new-person
            // flow event and redirected to PersonManagerActivity.
            MobclickAgent.onEvent(getActivity(), "新建流程", "新建按钮");
            Toast.makeText(hostContext, "请先添加个人信息!", Toast.LENGTH_SHORT).show();
            intent.setClass(hostContext, PersonManagerActivity.class);
        }
        startWithTransition(intent);
    }


    /**
     * Logs one home-page click to MobclickAgent with the given label as the event value.
     */
    private void trackEvent(String eventLabel) {
        MobclickAgent.onEvent(hostContext, "主页点击", eventLabel);
    }

    /**
     * overridePendingTransition must follow startActivity so that the slide in from the right and
     * out to the left applies to this launch; getActivity() is used unchecked, so call only while
     * attached.
     */
    private void startWithTransition(Intent intent) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate and sets hostContext; this only fills it if it is still
        // null.
        if (hostContext == null) {
            hostContext = getContext();
        }
        // Registered on the activity rather than tied to visibility, so broadcasts arrive from
        // onCreate until onDestroy.
        if (changeReceiver == null) {
            changeReceiver = new ChangeBaziReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("oms.mmc.fortunetelling.fate.baziyunshi.action.change.bazi");
            getActivity().registerReceiver(changeReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; the catch keeps onDestroy
        // from failing in that case.
        try {
            if (changeReceiver != null) {
                getActivity().unregisterReceiver(changeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until a paid person is seen, each resume refetches the person so a pay state changed on
        // another screen shows up; only the pay label is refreshed, not the name or icon.
        if (!hasPaid) {
            person = PayHelper.getPerson(getActivity(), true);
            refreshPayState();
        }
    }

    /**
     * Does nothing without a person, leaving hasPaid unchanged; otherwise copies isHasPay into
     * hasPaid and picks the label text and background colour from it, skipping the label while
     * exampleText is unbound.
     */
    private void refreshPayState() {
        if (person == null) {
            return;
        }
        hasPaid = person.isHasPay();
        if (exampleText != null) {
            exampleText.setText(hasPaid ? R.string.eightcharacters_text_buy : R.string.eightcharacters_text_not_buy);
        }
        if (exampleText != null) {
            exampleText.setBackgroundResource(hasPaid ? R.color.eightcharacters_color_buy : R.color.eightcharacters_color_notbuy);
        }
    }

    @Override
    protected void setupTopTitle(TextView textView) {
        super.setupTopTitle(textView);
        textView.setText(R.string.eightcharacters_tool_bar_title);
    }

    @Override
    protected void setupTopLeftBottom(Button contextIsLeftMenu) {
        // With isLeftMenu the button becomes the side-menu button through CommonUtils; otherwise
        // the base class sets it up as usual.
        if (isLeftMenu) {
            CommonUtils.setLeftMenu(contextIsLeftMenu);
        } else {
            super.setupTopLeftBottom(contextIsLeftMenu);
        }
    }

    @Override
    protected void setupTopRightBottom(Button button) {
        super.setupTopRightBottom(button);
        // Base setup runs first and the button is then hidden, so this screen shows no top-right
        // action.
        button.setVisibility(View.GONE);
    }

    /**
     * Always refetches the person, unlike onResume, which stops after payment; called from
     * onViewCreated and the change-bazi receiver.
     */
    public void updatePersonInformation() {
        person = PayHelper.getPerson(getActivity(), true);
        initData();
    }
}
