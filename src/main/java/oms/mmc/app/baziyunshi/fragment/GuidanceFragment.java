/*
 * Builds a guidance page from the user's lunar birth month. loadContent takes the month branch and
 * reads four text fields for it from a data file. Those fields fill a header title and three
 * title/content items. createView then inflates a list, attaches a header view and binds the items
 * through an adapter. loadContent must run before createView, because initList reads the title and
 * items it fills. The fragment stays registered with the default EventBus from onCreate to
 * onDestroy.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import oms.mmc.numerology.Lunar;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>说明：引导页/文案</p>
 */
public class GuidanceFragment extends BaseCommonFragment {

    private ListView listView;
    private TextView headerText;

    private String title;
    private List<CommonFragmentItem> items;

    /**
     * Runs before initList so the header is attached before the adapter is set, which older
     * ListView versions require; the header is inflated without a parent because addHeaderView
     * attaches it.
     */
    private void initHeader(View parent) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View header = inflater.inflate(R.layout.eightcharacters_bazi_fragment_common_yindao_or_end_tv, null);
        headerText = (TextView) header.findViewById(R.id.yindao_or_end_text);

        listView = (ListView) parent.findViewById(R.id.lv_fragment_content_list);
        listView.addHeaderView(header);

        contentView = listView;
    }

    private void initList() {
        // Relies on loadContent having already filled title and items.
        headerText.setText(title);
        listView.setAdapter(new CommonAdapter<CommonFragmentItem>(getActivity(), items,
                R.layout.eightcharacters_bazi_fragment_common_item) {
            @Override
            public void convert(ViewHolder holder, CommonFragmentItem o) {
                holder.setText(R.id.item_title_text, o.getTitle());
                holder.setText(R.id.item_content_text, o.getContent());
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.eightcharacters_bazi_fragment_common_list, container, false);
        initHeader(rootView);
        initList();
        return rootView;
    }

    @Override
    protected int getPageType() {
        return 1;
    }

    @Override
    protected CommonPager.LoadResult loadContent() {
        title = ResUtils.getString(getActivity(), R.string.eightcharacters_zhenshidenin_yindao);

        Lunar userLunar = UserDates.getUserLunar(getActivity());
        int monthZhi = GanZhiHelper.getYuezhi(userLunar);
        // The month branch, as a string, selects the record; the returned array is read by
        // position, so indices 0 to 3 follow the order of the four keys passed here.
        String[] needContent = ContentReader.getNeedContent(getActivity(), "paipan_data_xg_zhenshidenin.xml", String.valueOf(monthZhi), "biaoti", "fenxi", "biaoxian", "jianyi");

        // Capacity 3 matches the three items added below: the first uses the record's own title
        // with its second field, the other two take fixed resource titles.
        items = new ArrayList<CommonFragmentItem>(3);
        CommonFragmentItem FX_Item = new CommonFragmentItem(needContent[0], needContent[1]);
        items.add(FX_Item);

        CommonFragmentItem BX_Item = new CommonFragmentItem(ResUtils.getString(getActivity(), R.string.eightcharacters_biaoxian),
                needContent[2]);
        items.add(BX_Item);

        CommonFragmentItem JY_Item = new CommonFragmentItem(ResUtils.getString(getActivity(), R.string.eightcharacters_jianyi),
                needContent[3]);
        items.add(JY_Item);

        return checkLoadResult(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so the bus drops its reference to this fragment when
        // it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
