/*
 * Builds the love-advice page. loadContent computes three title-and-text items from
 * BaziMarriageUtil for the user's lunar birth and gender. createView lists them with a two-text
 * row layout and sets that ListView as contentView. There are always three items, in the order
 * peach blossom, suited zodiac and partner element. The fragment stays registered with EventBus
 * from onCreate to onDestroy.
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
import oms.mmc.app.baziyunshi.adapter.CommonAdapter;
import oms.mmc.app.baziyunshi.common.ResUtils;
import oms.mmc.app.baziyunshi.entity.CommonFragmentItem;
import oms.mmc.app.baziyunshi.fortune.BaziMarriageUtil;
import oms.mmc.app.baziyunshi.fortune.UserDates;
import oms.mmc.app.baziyunshi.purchase.PayHelper;
import oms.mmc.app.baziyunshi.widget.CommonPager;
import oms.mmc.numerology.Lunar;

import org.greenrobot.eventbus.EventBus;

/**
 * The love-advice overview (婚恋建议): the peach blossoms the chart carries, the zodiac that suits, and the
 * element to look for in a partner.
 */
public class HljyFragment extends BaseCommonFragment {

    /**
     * Built in loadContent; the adapter in createView reads this same list.
     */
    private List<CommonFragmentItem> items;

    @Override
    protected int getPageType() {
        // Page type 0 is passed to the base pager; the sibling pages use 1 and 3.
        return 0;
    }

    @Override
    protected CommonPager.LoadResult loadContent() {
        // The lunar birth is read once and reused by all three readings.
        Lunar lunar = UserDates.getUserLunar(getActivity());
        int sex = PayHelper.getPerson(getActivity(), false).getContact().getGender();
        // A capacity of 3 matches the three fixed items added below.
        items = new ArrayList<>(3);
        // Titles come from string resources and contents from the marriage calculations.
        items.add(new CommonFragmentItem(ResUtils.getString(getActivity(), R.string.eightcharacters_hunlian_taohua),
                BaziMarriageUtil.getMinggeTaohuaStr(getActivity(), lunar, sex)));
        items.add(new CommonFragmentItem(ResUtils.getString(getActivity(), R.string.eightcharacters_hunlian_shengxiao),
                BaziMarriageUtil.getShiheShengxiao(getActivity(), lunar)));
        items.add(new CommonFragmentItem(ResUtils.getString(getActivity(), R.string.eightcharacters_hunlian_wuxing),
                BaziMarriageUtil.getWuxingPipei(getActivity(), lunar)));
        // Three items are always added above, so the list passed on is never empty.
        return checkLoadResult(items);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eightcharacters_bazi_fragment_common_list, container, false);
        ListView listView = view.findViewById(R.id.lv_fragment_content_list);
        // Each row binds only a title and a content text, with no picture.
        listView.setAdapter(new CommonAdapter<CommonFragmentItem>(getActivity(), items, R.layout.eightcharacters_bazi_fragment_common_item) {
            @Override
            public void convert(ViewHolder holder, CommonFragmentItem item) {
                holder.setText(R.id.item_title_text, item.getTitle());
                holder.setText(R.id.item_content_text, item.getContent());
            }
        });
        // The ListView, not the inflated root, becomes contentView.
        contentView = listView;
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
