/*
 * Shows one year's fortune reading, gated by purchase. getInstance stores the year in the
 * arguments, and loadContent reads it back. loadContent builds the user's lunar chart and the
 * year's stem and branch, and runs them through several data-file lookups to get a summary grade
 * and five titled sections. refreshView checks whether that year is bought: if not, it shows the
 * pay panel; otherwise it shows the list, with a header holding the summary. A pay click posts a
 * PayConfig on the default EventBus, and every PayConfig received on the main thread re-runs
 * refreshView.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvavan.pay.PayManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.adapter.CommonAdapter;
import oms.mmc.app.baziyunshi.common.ContentReader;
import oms.mmc.app.baziyunshi.common.ResUtils;
import oms.mmc.app.baziyunshi.entity.CommonFragmentItem;
import oms.mmc.app.baziyunshi.entity.PayConfig;
import oms.mmc.app.baziyunshi.fortune.BaziMarriageUtil;
import oms.mmc.app.baziyunshi.fortune.DaYunUtils;
import oms.mmc.app.baziyunshi.fortune.GanZhiHelper;
import oms.mmc.app.baziyunshi.fortune.ShishenHelper;
import oms.mmc.app.baziyunshi.fortune.WuxingProportions;
import oms.mmc.app.baziyunshi.fortune.XiyongUtil;
import oms.mmc.app.baziyunshi.purchase.ContactOrderChecker;
import oms.mmc.app.baziyunshi.purchase.PayHelper;
import oms.mmc.app.baziyunshi.widget.CommonPager;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>说明：流年运势</p>
 */
public class YearFortuneFragment extends BaseCommonFragment {

    /**
     * Stores the year under "key_year", the key loadContent reads back; this is the only path
     * shown that sets that argument.
     */
    public static YearFortuneFragment getInstance(int year) {
        YearFortuneFragment fragment = new YearFortuneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_year", year);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getPageType() {
        // Compares the fragment's year with the current calendar year: the current year gives 1,
        // and any other year, such as the next one, gives 0.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return this.year == year ? 1 : 0;
    }

    private ListView listView;
    private LinearLayout detailLayout;
    private LinearLayout payLayout;
    private LinearLayout shareLayout;
    private TextView headerText;
    private View headerView;

    private int year;
    private String summary;

    private List<CommonFragmentItem> items;

    /**
     * The lock button and the pay text share one listener; the header view is inflated once here
     * and reused by every later refreshView call.
     */
    private void initViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.lv_fragment_content_list);
        detailLayout = (LinearLayout) rootView.findViewById(R.id.detail_content_layout);
        payLayout = (LinearLayout) rootView.findViewById(R.id.fufei_layout);
        Button payBtn = (Button) rootView.findViewById(R.id.fufei_lock_btn);
        View payWenan = rootView.findViewById(R.id.fufei_wenan);
        payBtn.setOnClickListener(payClickListener);
        payWenan.setOnClickListener(payClickListener);
        shareLayout = (LinearLayout) rootView.findViewById(R.id.fufei_share_view);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        headerView = inflater.inflate(R.layout.eightcharacters_bazi_fragment_common_yindao_or_end_tv, null);
        headerText = (TextView) headerView.findViewById(R.id.yindao_or_end_text);
    }

    private void refreshView() {
        // Purchase state is read again on each call, so running this after a payment event
        // switches between the pay panel and the detail list.
        ContactOrderChecker contactOrderChecker = PayHelper.getPerson(getActivity(), true);
        if (!contactOrderChecker.isBuyLiunian(year)) {
            detailLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            contentView = shareLayout;
        } else {
            detailLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);
            contentView = listView;
            // Removing the header before adding it keeps repeated refreshes from stacking
            // duplicate headers on the list.
            if (headerView != null) {
                listView.removeHeaderView(headerView);
            }
            listView.addHeaderView(headerView);
            // The summary grade computed in loadContent is appended to the fixed intro text.
            headerText.setText(getString(R.string.eeightcharacters_liunian_yindao) + summary);
            listView.setAdapter(new CommonAdapter<CommonFragmentItem>(getActivity(), items,
                    R.layout.eightcharacters_bazi_fragment_common_item) {
                @Override
                public void convert(ViewHolder holder, CommonFragmentItem o) {
                    holder.setText(R.id.item_title_text, o.getTitle());
                    holder.setText(R.id.item_content_text, o.getContent());
                }
            });
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.eightcharacters_bazi_bennian_yunshi, container, false);
        initViews(rootView);
        refreshView();
        return rootView;
    }

    @Override
    protected CommonPager.LoadResult loadContent() {
        // Year comes from the argument set by getInstance; items is rebuilt from empty on each
        // load.
        year = getArguments().getInt("key_year");
        items = new ArrayList<CommonFragmentItem>();
        ContactOrderChecker person = PayHelper.getPerson(getActivity(), false);
        Calendar c = Calendar.getInstance();
        // The stored birthday is turned into milliseconds and then from solar to lunar; every
        // later chart value derives from this lunar date.
        c.setTimeInMillis(PayManager.getDate(person.getContact().getBirthday()));
        Lunar userLunar = DateUtil.solarToLundar(c);
        int[][] dayunGanzhi = DaYunUtils.getDayunGanzhiArray(userLunar, person.getContact().getGender());
        int rigan = GanZhiHelper.getRigan(userLunar);
        int rizhi = GanZhiHelper.getRizhi(userLunar);
        GanZhiHelper.getNiangan(userLunar);
        int nianzhi = GanZhiHelper.getNianzhi(userLunar);
        int xiyongIndex = XiyongUtil.getXiyongshenIndex(getActivity(), userLunar);
        int dayunIndex = DaYunUtils.getDayunIndex(userLunar, person.getContact().getGender(), year);

        // The first key joins two numbers as text: xiyongIndex 1 and a row-2 value of 3 give "13".
        // The second key is row 3 of the dayun array at the same index. Only the first returned
        // value is kept.
        String pingjiStr = ContentReader.getNeedContent(getActivity(), "paipan_data_dayun_pingji.xml",
                String.valueOf(xiyongIndex) + String.valueOf(dayunGanzhi[2][dayunIndex]),
                String.valueOf(dayunGanzhi[3][dayunIndex]))[0];
        int liunianNiangan = GanZhiHelper.getNiangan(year);
        int niangan_wuxingIndex = WuxingProportions.getWuxingIndexByTiangan(liunianNiangan);
        int liunianNianzhi = GanZhiHelper.getNianzhi(year);
        int nianzhi_wuxingIndex = WuxingProportions.getWuxingIndexByDizhi(liunianNianzhi);
        // Grades the year itself against the same table, using the wuxing index of the year's stem
        // and branch in place of the dayun values.
        String liunianPingjiStr = ContentReader.getNeedContent(getActivity(), "paipan_data_dayun_pingji.xml",
                String.valueOf(xiyongIndex) + String.valueOf(niangan_wuxingIndex),
                String.valueOf(nianzhi_wuxingIndex))[0];
        // The period grade and the year grade combine through a second table into the final
        // summary string.
        summary = ContentReader.getNeedContent(getActivity(), "paipan_data_liunian_zuizhong_pingji.xml",
                pingjiStr, liunianPingjiStr)[0];

        int niangan_shishen = ShishenHelper.getNianganShishenIndex(rigan, liunianNiangan);
        ShishenHelper.getNianzhiShishenIndex(rigan, liunianNianzhi);
        String[] pingjiArray = getResources().getStringArray(R.array.eightcharacters_pingji_array);
        // summaryType is the index of the first grade-array entry that contains summary; a match
        // at entry 2 gives 2, and with no match it stays 0.
        int summaryType = 0;
        for (int i = 0; i < pingjiArray.length; i++) {
            if (pingjiArray[i].contains(summary)) {
                summaryType = i;
                break;
            }
        }

        // The first section joins the stem-shishen entry and the shensha entry for the person's
        // xusui in that year, both chosen by summaryType, with a blank line between them.
        String zhengtiTitleStr = ContentReader.getNeedContent(getActivity(), "paipan_data_liunian_zhengti_one.xml",
                String.valueOf(niangan_shishen), String.valueOf(summaryType))[0];
        int nianming_shensha = GanZhiHelper.getShensha(GanZhiHelper.getXusui(year, userLunar));
        String zhengtiContentStr = ContentReader.getNeedContent(getActivity(), "paipan_data_liunian_zhengti_two.xml",
                String.valueOf(nianming_shensha), String.valueOf(summaryType))[0];

        String[] titleArray = ResUtils.getStringArray(getActivity(), R.array.eightcharacters_yuncheng_liunian_title);

        CommonFragmentItem zhengtiItem = new CommonFragmentItem();
        zhengtiItem.setTitle(titleArray[0]);
        zhengtiItem.setContent(zhengtiTitleStr + "\n\n" + zhengtiContentStr);
        items.add(zhengtiItem);

        StringBuilder ganqingSb = new StringBuilder();
        // Gender code 1 checks shishen values 4 and 5, and any other code checks 6 and 7; each
        // rule that matches appends its ganqing entry plus a newline, so several entries can
        // stack.
        if (person.getContact().getGender() == 1) {
            if (niangan_shishen == 4 || niangan_shishen == 5) {
                ganqingSb.append(ContentReader.getNeedContent(getActivity(), "paipan_data_liunian_ganqing.xml", "0"));
                ganqingSb.append("\n");
            }
        } else {
            if (niangan_shishen == 6 || niangan_shishen == 7) {
                ganqingSb.append(ContentReader.getNeedContent(getActivity(), "paipan_data_liunian_ganqing.xml", "1"));
                ganqingSb.append("\n");
            }
        }

        // The branch tests compare the day branch with the year branch and are independent: a pair
        // that is both liuhe and sanhe adds entries 2 and 3.
        if (BaziMarriageUtil.isDizhiLiuhe(rizhi, liunianNianzhi)) {
            ganqingSb.append(ContentReader.getNeedContent(getActivity(), "paipan_data_liunian_ganqing.xml", "2"));
            ganqingSb.append("\n");
        }
        if (BaziMarriageUtil.isDizhiSanHe(rizhi, liunianNianzhi)) {
            ganqingSb.append(ContentReader.getNeedContent(getActivity(), "paipan_data_liunian_ganqing.xml", "3"));
            ganqingSb.append("\n");
        }
        if (BaziMarriageUtil.isDizhiLiuchong(rizhi, liunianNianzhi)) {
            ganqingSb.append(ContentReader.getNeedContent(getActivity(), "paipan_data_liunian_ganqing.xml", "4"));
            ganqingSb.append("\n");
        }
        // Xianghai and xiangpo share entry 5, so when both hold it is still added only once.
        if (BaziMarriageUtil.isDizhiXianghai(rizhi, liunianNianzhi) ||
                BaziMarriageUtil.isDizhiXiangpo(rizhi, liunianNianzhi)) {
            ganqingSb.append(ContentReader.getNeedContent(getActivity(), "paipan_data_liunian_ganqing.xml", "5"));
            ganqingSb.append("\n");
        }
        if (BaziMarriageUtil.getQiangneiTaohuaCount(userLunar, year) > 0) {
            ganqingSb.append(ContentReader.getNeedContent(getActivity(), "paipan_data_liunian_ganqing.xml", "6"));
            ganqingSb.append("\n");
        }
        // Entry 7 is the fallback, used only when no rule above appended anything.
        if (TextUtils.isEmpty(ganqingSb.toString())) {
            ganqingSb.append(ContentReader.getNeedContent(getActivity(), "paipan_data_liunian_ganqing.xml", "7"));
        }

        CommonFragmentItem ganqingItem = new CommonFragmentItem();
        ganqingItem.setTitle(titleArray[1]);
        ganqingItem.setContent(ganqingSb.toString());
        items.add(ganqingItem);

        // The remaining sections index their files by the year stem's shishen; career also uses
        // summaryType, and health uses the birth year branch. The title array must hold at least
        // five entries, since positions 0 to 4 are read.
        String shiyeStr = ContentReader.getNeedContent(getActivity(), "paipan_data_liunian_shiye.xml", String.valueOf(niangan_shishen), String.valueOf(summaryType))[0];
        CommonFragmentItem shiyeItem = new CommonFragmentItem();
        shiyeItem.setTitle(titleArray[2]);
        shiyeItem.setContent(shiyeStr);
        items.add(shiyeItem);

        String caifuStr = ContentReader.getNeedContent(getActivity(), "paipan_data_liunian_caifu.xml", String.valueOf(niangan_shishen));
        CommonFragmentItem caifuItem = new CommonFragmentItem();
        caifuItem.setTitle(titleArray[3]);
        caifuItem.setContent(caifuStr);
        items.add(caifuItem);

        String jiankangFileName = "";
        // One hard-coded year reads the first health file, and every other year reads the second.
        if (year == 2018) {
            jiankangFileName = "paipan_data_liunian_jiankang.xml";
        } else {
            jiankangFileName = "paipan_data_liunian_jiankang_next.xml";
        }
        String jiankangStr = ContentReader.getNeedContent(getActivity(), jiankangFileName, String.valueOf(nianzhi));
        CommonFragmentItem jiankangItem = new CommonFragmentItem();
        jiankangItem.setTitle(titleArray[4]);
        jiankangItem.setContent(jiankangStr);
        items.add(jiankangItem);

        return checkLoadResult(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts a PayConfig carrying this fragment's year with isGoPay set. Because this fragment is
     * registered, the same event also reaches onPayBtnClick below.
     */
    private View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.fufei_lock_btn || id == R.id.fufei_wenan) {
                PayConfig payConfig = new PayConfig(year);
                payConfig.isGoPay = true;
                EventBus.getDefault().post(payConfig);
            }
        }
    };

    /**
     * Handles every PayConfig on the main thread, whatever year it carries, by redrawing from
     * fresh purchase state; it relies on the views from createView and the items and summary from
     * loadContent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayBtnClick(PayConfig payConfig) {
        refreshView();
    }
}
