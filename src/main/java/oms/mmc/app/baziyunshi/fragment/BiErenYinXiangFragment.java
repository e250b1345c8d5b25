/*
 * Shows a three-row text list picked by the user's day stem, with one line above it and one below.
 * loadContent works out the day stem from the stored lunar birth date and reads four fields for it
 * from an XML content file. It then fills title, footerText and items. createView builds the
 * ListView and binds whatever those fields hold when it runs, so the rows and texts appear only if
 * loadContent ran first. EventBus registration lasts as long as the view: it starts in createView
 * and ends in onDestroyView.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.adapter.CommonAdapter;
import oms.mmc.app.baziyunshi.common.ContentReader;
import oms.mmc.app.baziyunshi.common.ResUtils;
import oms.mmc.app.baziyunshi.entity.CommonFragmentItem;
import oms.mmc.app.baziyunshi.fortune.GanZhiHelper;
import oms.mmc.app.baziyunshi.fortune.UserDates;
import oms.mmc.app.baziyunshi.widget.CommonPager;

public
class BiErenYinXiangFragment extends BaseCommonFragment {

    /**
     * Receives the header, the footer and one row per entry in items.
     */
    private ListView listView;
    private TextView  titleTextView;
    private TextView  footerTextView;

    /**
     * Holds exactly three entries once loadContent has run, and is handed as-is to the adapter.
     */
    private List<CommonFragmentItem> items;

    /**
     * Header and footer strings come from resources in loadContent and are written to their
     * TextViews in setupAdapter.
     */
    private String title;
    private String footerText;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container with attachToRoot false applies the parent's layout params without
        // adding the view to it; the fragment returns the view instead.
        View view = inflater.inflate(R.layout.eightcharacters_bazi_fragment_common_list, container, false);
        // Must come before setupAdapter, which uses listView and the two TextViews found here.
        // Header and footer are also added before setAdapter, which older Android versions
        // require.
        initHeaderAndFooter(view);
        setupAdapter();
        EventBus.getDefault().register(this);
        return view;
    }

    private void initHeaderAndFooter(View view) {
        // The same layout is inflated twice because one View can have only one parent, so it can't
        // be both header and footer.
        View header = getActivity().getLayoutInflater().inflate(R.layout.eightcharacters_bazi_fragment_common_yindao_or_end_tv, null);
        titleTextView = (TextView) header.findViewById(R.id.yindao_or_end_text);//header
        View footer = getActivity().getLayoutInflater().inflate(R.layout.eightcharacters_bazi_fragment_common_yindao_or_end_tv, null);
        footerTextView = (TextView) footer.findViewById(R.id.yindao_or_end_text);
        listView = (ListView) view.findViewById(R.id.lv_fragment_content_list);
        listView.addHeaderView(header);
        listView.addFooterView(footer);
    }

    private void setupAdapter() {
        // Hands the list to the base class through the inherited contentView field.
        contentView = listView;
        titleTextView.setText(title);
        footerTextView.setText(footerText);
        listView.setAdapter(new CommonAdapter<CommonFragmentItem>(getActivity(), items, R.layout.eightcharacters_bazi_fragment_common_item) {

            @Override
            public void convert(ViewHolder helper, CommonFragmentItem item) {
                helper.setText(R.id.item_title_text, item.getTitle());
                helper.setText(R.id.item_content_text, item.getContent());
            }
        });
    }

    @Override
    protected int getPageType() {
        // Page type handed to the base class; the other fragments in this package return 0, 1 and
        // 3.
        return 2;
    }

    @Override
    protected CommonPager.LoadResult loadContent() {
        title = ResUtils.getString(getActivity(), R.string.eightcharacters_bierenyinxaing_yindao);
        footerText = ResUtils.getString(getActivity(), R.string.eightcharacters_bierenyinxaing_jiewei);
        // The day stem is the only user data used here; for example, a stem of 5 becomes the key
        // "5" in the XML lookup below.
        int rigan = GanZhiHelper.getRigan(UserDates.getUserLunar(getActivity()));
        // The four field names map by position to contents[0] through contents[3], which the three
        // items below read.
        String[] contents = ContentReader.getNeedContent(getActivity(), "paipan_data_xg_bierenyinxiang.xml", String.valueOf(rigan),
                "biaoti", "kanfa", "biaoxian", "jianyi");

        // The capacity matches the three items added. The first pairs biaoti with kanfa, and the
        // next two put resource titles over biaoxian and jianyi.
        items = new ArrayList<>(3);
        CommonFragmentItem item0 = new CommonFragmentItem(contents[0], contents[1]);
        items.add(item0);
        CommonFragmentItem item1 = new CommonFragmentItem(ResUtils.getString(getActivity(), R.string.eightcharacters_biaoxian), contents[2]);
        items.add(item1);
        CommonFragmentItem item2 = new CommonFragmentItem(ResUtils.getString(getActivity(), R.string.eightcharacters_jianyi), contents[3]);
        items.add(item2);
        return checkLoadResult(items);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here rather than in onDestroy, to match the register in createView; a
        // recreated view registers again.
        EventBus.getDefault().unregister(this);
    }
}
