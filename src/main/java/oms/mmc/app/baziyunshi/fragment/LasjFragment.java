/*
 * Shows the love-timing reading. refreshContent reads the contact's isPayHunyin state and shows
 * either the locked pay panel or the detail panel filled with favourable and ordinary years.
 * createView inflates the layout, binds the views in initViews, then runs refreshContent.
 * refreshContent also runs for every PayConfig posted on EventBus while the fragment is
 * registered, between onCreate and onDestroy. Tapping the lock button or its text posts a
 * PayConfig with isGoPay set, and contentView always points at the share view of the panel that is
 * showing.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.os.Bundle;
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
import oms.mmc.app.baziyunshi.entity.PayConfig;
import oms.mmc.app.baziyunshi.fortune.BaziMarriageUtil;
import oms.mmc.app.baziyunshi.plugin.PluginManager;
import oms.mmc.app.baziyunshi.plugin.PluginSetting;
import oms.mmc.app.baziyunshi.purchase.ContactOrderChecker;
import oms.mmc.app.baziyunshi.purchase.PayHelper;
import oms.mmc.app.baziyunshi.widget.CommonPager;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Love-timing page. It uses the same paid/unpaid switch as the marriage page and is gated on the
 * same isPayHunyin flag.
 */
public class LasjFragment extends BaseCommonFragment {

    private TextView jiaohaoText;
    private TextView yibanText;
    private TextView shangpinText;
    private TextView shangpin2Text;
    /**
     * The two scroll panels are switched as a pair, so exactly one of them is VISIBLE after each
     * refreshContent.
     */
    private ScrollView detailContentLayout;
    private ScrollView fufeiLayout;
    /**
     * These are the share containers, one per panel; refreshContent assigns the matching one to
     * the inherited contentView.
     */
    private LinearLayout detailShareView;
    private LinearLayout fufeiShareView;

    private PluginSetting pluginSetting;

    @Override
    protected int getPageType() {
        return 2;
    }

    /**
     * initViews has to run before refreshContent, because refreshContent writes to the fields that
     * initViews sets.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.eightcharacters_bazi_lianaishiji, container, false);
        initViews(rootView);
        refreshContent();
        return rootView;
    }

    private void initViews(View rootView) {
        jiaohaoText = rootView.findViewById(R.id.lianaishiji_jiaohao);
        yibanText = rootView.findViewById(R.id.lianaishiji_yiban);
        shangpinText = rootView.findViewById(R.id.lianaishiji_shangpin);
        shangpin2Text = rootView.findViewById(R.id.lianaishiji_shangpin2);

        detailContentLayout = rootView.findViewById(R.id.detail_content_layout);
        fufeiLayout = rootView.findViewById(R.id.fufei_layout);

        Button btnLockFufei = rootView.findViewById(R.id.fufei_lock_btn);
        View jiesuoWenanText = rootView.findViewById(R.id.fufei_wenan);//解锁文案
        // The button and the unlock text share one listener. Field initializers run before any
        // method, so payClickListener is already non-null here.
        btnLockFufei.setOnClickListener(payClickListener);
        jiesuoWenanText.setOnClickListener(payClickListener);

        detailShareView = rootView.findViewById(R.id.detail_share_view);
        fufeiShareView = rootView.findViewById(R.id.fufei_share_view);
    }

    /**
     * Rebuilds the page from the current pay state on creation and on every PayConfig event. The
     * product views are hidden after both branches, so they stay gone whether or not the contact
     * has paid.
     */
    private void refreshContent() {
        // The contact is fetched again on every refresh, so a changed pay state shows the next
        // time a PayConfig arrives.
        ContactOrderChecker contact = PayHelper.getPerson(getActivity(), true);
        boolean isPayJiehun = contact.isPayHunyin();
        if (!isPayJiehun) {
            detailContentLayout.setVisibility(View.GONE);
            fufeiLayout.setVisibility(View.VISIBLE);
            contentView = fufeiShareView;
        } else {
            detailContentLayout.setVisibility(View.VISIBLE);
            fufeiLayout.setVisibility(View.GONE);
            // contentView follows the visible panel, here the detail panel.
            contentView = detailShareView;

            Calendar contactSolarCal = Calendar.getInstance();
            //联系人生日
            long marriageTime = PayManager.getDate(contact.getContact().getBirthday());
            // The birthday is turned into a solar Calendar and then converted to lunar, which the
            // love-year lookup takes.
            contactSolarCal.setTimeInMillis(marriageTime);
            Lunar contactLunarCal = DateUtil.solarToLundar(contactSolarCal);

            //动态计算 联系人的 教好年份
            Set<Integer> jiehunJiaohaoNianfenPerson = BaziMarriageUtil.getLianaiJiaohaoNianfen(contactLunarCal,contact.getContact().getGender() );
            //标记教好结束的索引
            if (jiehunJiaohaoNianfenPerson.size() > 0){
                // tmp1 stands in for an index the Set lacks. For example, {2025, 2027} gives
                // "2025年、2027年…", in the Set's iteration order. An empty set leaves the layout
                // text.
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
                    tmp1++;
                }

                jiaohaoText.setText(jiaohaosb.toString());
            }

            // Ordinary years come from the love favourable set and are still computed when it is
            // empty.
            List<Integer> jiehunYibanNianfenPerson = BaziMarriageUtil.getLianaiJiehunYibanNianfen(jiehunJiaohaoNianfenPerson);
            //组拼 一般年份
            if (jiehunYibanNianfenPerson.size() > 0){
                StringBuilder yibansb = new StringBuilder();
                // An indexed loop lets the last element be found as i1 == size - 1. For example,
                // [2024, 2026] becomes "2024年、2026年…".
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

                // An empty list likewise leaves yibanText with the text the layout gave it.
                yibanText.setText(yibansb.toString());
            }
        }

        //屏蔽商品
        shangpinText.setVisibility(View.GONE);
        shangpin2Text.setVisibility(View.GONE);

    }

    /**
     * Nothing is loaded here because all content is built in createView, so this always reports
     * SUCCEED.
     */
    @Override
    protected CommonPager.LoadResult loadContent() {
        return CommonPager.LoadResult.SUCCEED;
    }

    private View.OnClickListener payClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The id check means only the two pay views post an event, even if another view is
            // given this listener.
            int id = v.getId();
            if (id == R.id.fufei_lock_btn || id == R.id.fufei_wenan) {
                // The analytics event is logged before the post, so every tap is counted whether
                // or not a payment follows.
                MobclickAgent.onEvent(getActivity(), "付费请求转化", "恋爱时机请求支付");
                PayConfig payConfig = new PayConfig();
                payConfig.isGoPay = true;
                // This fragment is registered, so it receives its own post and refreshes too.
                EventBus.getDefault().post(payConfig);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, and it spans the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
        pluginSetting = PluginManager.getPluginSetting();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN is required because refreshContent updates views. Every PayConfig posted triggers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayBtnClick(PayConfig payConfig) {
        refreshContent();
    }

}
