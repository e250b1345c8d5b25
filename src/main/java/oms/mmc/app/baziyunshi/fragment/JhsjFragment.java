/*
 * Runs the marriage-timing page. createView inflates the layout, finds the views and calls
 * refreshContent, which reads the contact's hunyin pay flag and shows either the detail panel or
 * the unlock panel. When the item is paid, the detail panel gets the favourable years from
 * BaziMarriageUtil, the ordinary years derived from them, and two tappable link texts. The unlock
 * button and text post a PayConfig on EventBus. This fragment's own subscriber then re-runs
 * refreshContent, as it does for any PayConfig event while the fragment lives. pluginSetting comes
 * from onCreate and hides the link texts in plugin builds.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvavan.pay.PayManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;
import java.util.Set;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.common.ResUtils;
import oms.mmc.app.baziyunshi.entity.PayConfig;
import oms.mmc.app.baziyunshi.fortune.BaziMarriageUtil;
import oms.mmc.app.baziyunshi.pay.BaziPayHelper;
import oms.mmc.app.baziyunshi.plugin.PluginManager;
import oms.mmc.app.baziyunshi.plugin.PluginSetting;
import oms.mmc.app.baziyunshi.purchase.ContactOrderChecker;
import oms.mmc.app.baziyunshi.purchase.PayHelper;
import oms.mmc.app.baziyunshi.widget.CommonPager;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;
import oms.mmc.util.AppPropertyUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Marriage-timing page. Once the contact has paid for the hunyin item it lists favourable and
 * ordinary years; otherwise it shows the unlock panel.
 */
public class JhsjFragment extends BaseCommonFragment {

    /**
     * The year lists and link texts inside the detail panel.
     */
    private TextView jiaohaoText;
    private TextView yibanText;
    private TextView shunliText;
    private TextView baziHehunText;
    /**
     * The two panels; exactly one is visible after each refresh.
     */
    private ScrollView detailContentLayout;
    private ScrollView fufeiLayout;
    /**
     * Share targets. refreshContent points contentView at the one inside the visible panel.
     */
    private LinearLayout detailShareView;
    private LinearLayout fufeiShareView;

    /**
     * Set in onCreate; refreshContent reads it to decide whether to hide the link texts.
     */
    private PluginSetting pluginSetting;

    @Override
    protected int getPageType() {
        // Page type 3 is passed to the base pager; the sibling pages use 0 and 1.
        return 3;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.eightcharacters_bazi_jiehunshiji, container, false);
        // The views must be found before refreshContent, which writes to them.
        initViews(rootView);
        refreshContent();
        return rootView;
    }

    private void initViews(View rootView) {
        jiaohaoText = rootView.findViewById(R.id.jiehunshiji_jiaohao);
        yibanText = rootView.findViewById(R.id.jiehunshiji_yiban);
        shunliText = rootView.findViewById(R.id.jiehun_shiji_shun_li);
        baziHehunText = rootView.findViewById(R.id.jiehun_shiji_bazi_hehun);

        detailContentLayout = rootView.findViewById(R.id.detail_content_layout);
        fufeiLayout = rootView.findViewById(R.id.fufei_layout);

        // Both the lock button and the unlock text open payment through one shared listener.
        Button btnLockFufei = rootView.findViewById(R.id.fufei_lock_btn);
        View jiesuoWenanText = rootView.findViewById(R.id.fufei_wenan);//解锁文案
        btnLockFufei.setOnClickListener(payClickListener);
        jiesuoWenanText.setOnClickListener(payClickListener);

        detailShareView = rootView.findViewById(R.id.detail_share_view);
        fufeiShareView = rootView.findViewById(R.id.fufei_share_view);
    }

    /**
     * Rebuilds the page from the contact's current pay state. It runs at view creation and again
     * on every PayConfig event, so each run sets both panels' visibility and the share target.
     */
    private void refreshContent() {
        // The contact and its pay flag are fetched anew on every refresh, so a completed payment
        // shows on the next event.
        ContactOrderChecker contact = PayHelper.getPerson(getActivity(), true);
        // This one flag decides the whole layout. False shows only the unlock panel and computes
        // nothing.
        boolean isPayJiehun = contact.isPayHunyin();
        if (!isPayJiehun) {
            detailContentLayout.setVisibility(View.GONE);
            fufeiLayout.setVisibility(View.VISIBLE);
            // contentView follows whichever panel is visible, here the unlock panel.
            contentView = fufeiShareView;
        } else {
            detailContentLayout.setVisibility(View.VISIBLE);
            fufeiLayout.setVisibility(View.GONE);
            contentView = detailShareView;

            // The Calendar starts at the current time and is reset to the birthday below; only
            // that moment is used.
            Calendar contactSolarCal = Calendar.getInstance();
            //联系人生日
            long marriageTime = PayManager.getDate(contact.getContact().getBirthday());
            // The birthday millis go into a solar Calendar, which is converted to lunar before the
            // year lookup takes it.
            contactSolarCal.setTimeInMillis(marriageTime);
            // The lunar form of the birthday is the input to the favourable-year calculation.
            Lunar contactLunarCal = DateUtil.solarToLundar(contactSolarCal);

            //动态计算 联系人的 教好年份
            Set<Integer> jiehunJiaohaoNianfenPerson = BaziMarriageUtil.getJiehunJiaohaoNianfen(contactLunarCal,contact.getContact().getGender() );
            //标记教好结束的索引
            if (jiehunJiaohaoNianfenPerson.size() > 0){
                // A Set has no index, so tmp1 counts positions and lastNum marks the final one.
                // For example, {2025, 2027} gives "2025年、2027年…". The order is the Set's iteration
                // order. An empty set skips this and leaves the layout's text.
                int lastNum = jiehunJiaohaoNianfenPerson.size() - 1;
                StringBuilder jiaohaosb = new StringBuilder();
                int tmp1 = 0;
                for (Object temp : jiehunJiaohaoNianfenPerson){
                    jiaohaosb.append(temp);
                    //如果当前项 是最后一项, 则拼接...号
                    if (lastNum == tmp1){
                        jiaohaosb.append("年…");
                    }else {
                        //否则添加 、号
                        jiaohaosb.append("年、");
                    }
                    // tmp1 advances after the check, so it equals lastNum only on the final
                    // element.
                    tmp1++;
                }

                // Replaces the laid-out text only when there is at least one year.
                jiaohaoText.setText(jiaohaosb.toString());
            }

            // Ordinary years are derived from the favourable set, so they are computed even when
            // that set is empty. An empty result leaves yibanText as laid out.
            List<Integer> jiehunYibanNianfenPerson = BaziMarriageUtil.getLianaiJiehunYibanNianfen(jiehunJiaohaoNianfenPerson);
            //组拼 一般年份
            if (jiehunYibanNianfenPerson.size() > 0){
                StringBuilder yibansb = new StringBuilder();
                // A List has indices, so the last item is found directly by its index.
                for (int i1 = 0; i1 < jiehunYibanNianfenPerson.size(); i1++){
                    yibansb.append(jiehunYibanNianfenPerson.get(i1));
                    //如果当前项 是最后一项, 则拼接...号
                    if (i1 == jiehunYibanNianfenPerson.size() - 1){
                        yibansb.append("年…");
                    }else {
                        //否则添加 、号
                        yibansb.append("年、");
                    }
                }

                yibanText.setText(yibansb.toString());
            }


            // The first link text, shown under the year lists.
            String mTotalString = ResUtils.getString(getActivity(), R.string.eeightcharacters_hunlian_jiehunshiji_jieshu);

            // The two trailing spaces lie outside both spans, so taps past the end of the link
            // land on plain text rather than on the link.
            SpannableString styledString = new SpannableString(mTotalString + "  ");//结尾增加2个空格
            // Underline and click both cover the last 4 characters of the resource string. For a
            // 20-character string that is offsets 16 to 20. A string shorter than 4 gives a
            // negative start and setSpan throws.
            styledString.setSpan(new UnderlineSpan(), mTotalString.length() - 4,
                    mTotalString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {

                    // A tap logs a Umeng event, then passes the package name from resources to
                    // AppPropertyUtils.goMark.
                    String packname = getActivity().getString(R.string.eightcharacters_packagename_shunli);
                    MobclickAgent.onEvent(getActivity(), "灵机妙算", "结婚时机文字点击");
                    AppPropertyUtils.goMark(getActivity(), packname);
                }
            }, mTotalString.length() - 4,
                    mTotalString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the ClickableSpan never receives taps.
            shunliText.setMovementMethod(new LinkMovementMethod());
            shunliText.setText(styledString);

            //婚恋配对
            mTotalString = ResUtils.getString(getActivity(), R.string.eeightcharacters_hunlian_jiehunshiji_jieshu2);

            // The second link text, built the same way as the first.
            SpannableString styledString2 = new SpannableString(mTotalString + "  ");//结尾增加2个空格
            // Same scheme with the last 7 characters, so this resource text must be at least 7
            // characters long.
            styledString2.setSpan(new UnderlineSpan(), mTotalString.length() - 7,
                    mTotalString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledString2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(getActivity(), "灵机妙算", "结婚时机文字点击");
                    // This link logs the same event label as the first, then opens the hehun
                    // address through BaziPayHelper.goWeb.
                    BaziPayHelper.goWeb(getActivity(), BaziPayHelper.getHehunUrl());
                }
            }, mTotalString.length() - 7,
                    mTotalString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is needed for this ClickableSpan as well.
            baziHehunText.setMovementMethod(new LinkMovementMethod());
            baziHehunText.setText(styledString2);
            //插件不 显示 算力的 链接
            if (pluginSetting.isPlugin()){
                // Later refreshes never set these texts visible again.
                shunliText.setVisibility(View.GONE);
                baziHehunText.setVisibility(View.GONE);
            }

        }


    }

    @Override
    protected CommonPager.LoadResult loadContent() {
        // Content is built in createView and refreshContent, so the pager always gets success
        // here.
        return CommonPager.LoadResult.SUCCEED;
    }

    /**
     * This is a field initialiser, so the listener exists before initViews attaches it.
     */
    private View.OnClickListener payClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The lock button and the unlock text share this listener. Only those two ids post the
            // pay request.
            int id = v.getId();
            if (id == R.id.fufei_lock_btn || id == R.id.fufei_wenan) {
                MobclickAgent.onEvent(getActivity(), "付费请求转化", "结婚时机请求支付");
                // Only isGoPay is set; the other fields keep their defaults.
                PayConfig payConfig = new PayConfig();
                payConfig.isGoPay = true;
                // This fragment is registered itself, so posting here also reaches its own
                // onPayBtnClick and refreshes the page.
                EventBus.getDefault().post(payConfig);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just the view's. The unregister in
        // onDestroy pairs with this.
        EventBus.getDefault().register(this);
        // Fetched once per fragment instance; every refreshContent reads this value.
        pluginSetting = PluginManager.getPluginSetting();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN is needed because refreshContent touches views. Any PayConfig posted, whatever its
     * isGoPay, triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayBtnClick(PayConfig payConfig) {
        refreshContent();
    }

}
