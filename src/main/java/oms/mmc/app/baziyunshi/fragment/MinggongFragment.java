/*
 * Looks up two text passages for the user's minggong index in a bundled XML data file and shows
 * them as a titled two-row list. loadContent computes the index with MinggongHelper from the
 * user's date, reads the "gongheng" and "mimi" entries for that index, and pairs each with a title
 * string resource. createView then binds the adapter over those items. The fragment registers with
 * EventBus, so a share event with position 2 shares an image of the list.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.widget.CommonPager;
import oms.mmc.app.baziyunshi.adapter.CommonAdapter;
import oms.mmc.app.baziyunshi.entity.CommonFragmentItem;
import oms.mmc.app.baziyunshi.fortune.MinggongHelper;
import oms.mmc.app.baziyunshi.fortune.UserDates;
import oms.mmc.app.baziyunshi.common.ContentReader;
import oms.mmc.app.baziyunshi.common.ResUtils;

import org.greenrobot.eventbus.EventBus;

public class MinggongFragment extends BaseCommonFragment {

    private ListView listView;
    private List<CommonFragmentItem> items;

    private void bindListView(View v) {
        listView = (ListView) v.findViewById(R.id.lv_fragment_content_list);
        // Setting contentView makes share send a picture of this list instead of a plain text
        // share.
        contentView = listView;
    }

    private void setupAdapter() {
        listView.setAdapter(new CommonAdapter<CommonFragmentItem>(getActivity(), items, R.layout.eightcharacters_bazi_fragment_common_item) {
            @Override
            public void convert(ViewHolder holder, CommonFragmentItem item) {
                holder.setText(R.id.item_title_text, item.getTitle());
                holder.setText(R.id.item_content_text, item.getContent());
            }
        });
    }

    @Override
    protected CommonPager.LoadResult loadContent() {
        int dizhiIndex = MinggongHelper.getMinggongDizhiIndex(getActivity(), UserDates.getUserDate(getActivity()));

        // The index is passed as a string key along with the two field names. texts[0] and
        // texts[1] are read below, so the returned array must hold at least two entries in that
        // order.
        String[] texts = ContentReader.getNeedContent(getActivity(), "paipan_data_bazimingyun_minggong.xml", String.valueOf(dizhiIndex), "gongheng", "mimi");

        items = new ArrayList<>(2);
        CommonFragmentItem commonFragmentItem = new CommonFragmentItem(ResUtils.getString(getActivity(), R.string.eightcharacters_gonghengxingyao), texts[0]);
        items.add(commonFragmentItem);

        CommonFragmentItem commonFragmentItem2 = new CommonFragmentItem(ResUtils.getString(getActivity(), R.string.eightcharacters_gongweimimi), texts[1]);
        items.add(commonFragmentItem2);
        // The list always has two items at this point, so this returns SUCCEED even when the texts
        // are empty.
        return checkLoadResult(items);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eightcharacters_bazi_fragment_common_list, container, false);
        bindListView(view);
        setupAdapter();
        return view;
    }

    @Override
    protected int getPageType() {
        // Share events with position 2 trigger share on this page.
        return 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate and is removed in onDestroy, so the bus keeps no
        // reference to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
