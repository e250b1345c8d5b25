/*
 * Shows a two-row text list under one header line, chosen by how the user's month stem relates to
 * the day stem. loadContent reads both stems from the stored lunar date and turns them into one
 * index through ShishenHelper. It uses that index as the key into an XML content file and fills
 * title and items. createView builds the ListView and binds those fields, so it shows what
 * loadContent stored before it ran. EventBus registration starts in createView and ends in
 * onDestroyView.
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
import oms.mmc.app.baziyunshi.fortune.ShishenHelper;
import oms.mmc.app.baziyunshi.fortune.UserDates;
import oms.mmc.app.baziyunshi.widget.CommonPager;
import oms.mmc.numerology.Lunar;

public
class WoDeYouShiFragment extends BaseCommonFragment {

    private ListView listView;
    private TextView  titleTextView;

    /**
     * Holds two entries once loadContent has run, and is passed directly to the adapter.
     */
    private List<CommonFragmentItem> items;
    private String                   title;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eightcharacters_bazi_fragment_common_list, container, false);
        // Must precede setupAdapter, which uses listView and titleTextView found here. The header
        // is also added before setAdapter, as older ListView versions require.
        initHeader(view);
        setupAdapter();
        EventBus.getDefault().register(this);
        return view;
    }

    private void initHeader(View view) {
        // Null root with attachToRoot false: the header gets its layout params from the ListView
        // when it is added.
        View header = getActivity().getLayoutInflater().inflate(R.layout.eightcharacters_bazi_fragment_common_yindao_or_end_tv, null, false);
        titleTextView = (TextView) header.findViewById(R.id.yindao_or_end_text);
        listView = (ListView) view.findViewById(R.id.lv_fragment_content_list);
        listView.addHeaderView(header);
    }

    private void setupAdapter() {
        // Exposes the list to the base class through the inherited contentView field.
        contentView = listView;
        titleTextView.setText(title);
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
        // Page type handed to the base class; the other fragments in this package use 0, 1 and 2.
        return 3;
    }

    @Override
    protected CommonPager.LoadResult loadContent() {
        title = ResUtils.getString(getActivity(), R.string.eightcharacters_wodeyoushi_yindao);
        // Read once so that both stems come from the same Lunar value.
        Lunar userLunar = UserDates.getUserLunar(getActivity());
        int rigan = GanZhiHelper.getRigan(userLunar);
        int yuegan = GanZhiHelper.getYuegan(userLunar);
        // The key depends on both stems, not the day stem alone. Users who share a day stem can
        // therefore get different text when their month stems differ.
        int yueganShishenIndex = ShishenHelper.getYueganShishenIndex(rigan, yuegan);
        // "youshi" and "jianyi" map by position to contents[0] and contents[1].
        String[] contents = ContentReader.getNeedContent(getActivity(), "paipan_data_xg_wodeyoushi.xml", String.valueOf(yueganShishenIndex),
                "youshi", "jianyi");
        // Capacity 2 matches the two items, each titled from a string resource over one XML field.
        items = new ArrayList<>(2);
        CommonFragmentItem item0 = new CommonFragmentItem(ResUtils.getString(getActivity(), R.string.eightcharacters_youshi), contents[0]);
        items.add(item0);
        CommonFragmentItem item1 = new CommonFragmentItem(ResUtils.getString(getActivity(), R.string.eightcharacters_jianyi), contents[1]);
        items.add(item1);

        return checkLoadResult(items);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the register call in createView, so each created view registers and unregisters
        // once.
        EventBus.getDefault().unregister(this);
    }
}
