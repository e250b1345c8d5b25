/*
 * Builds the page from YijiListHelper data. For each category it inflates a card with a title and
 * a grid, then adds one tappable cell per entry. A tap builds a ZeriType from the entry's target,
 * logs a stats event and opens ZeriDateActivity with the type under "ext_data". Index 0 makes a yi
 * page; any other index makes a ji page.
 */
package com.velviria.huangli.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velviria.huangli.R;
import com.velviria.huangli.activity.ZeriDateActivity;
import com.velviria.huangli.base.fragment.BaseFragment;
import com.velviria.huangli.bean.YijiListHelper;
import com.velviria.huangli.bean.ZeriTabData;
import com.velviria.huangli.bean.ZeriType;
import com.velviria.huangli.util.TongjiUtils;

/**
 * 宜忌首页的一页（0 宜，1 忌）：按分类列出事项，点事项进入它的择日结果
 */
public class ZeriMainFragment extends BaseFragment {

    public static ZeriMainFragment newInstance(Bundle extras, int index) {
        ZeriMainFragment fragment = new ZeriMainFragment();
        // The extras are copied into a new Bundle, so putInt does not change the caller's bundle.
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        bundle.putInt("ext_data_1", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alc_fragment_zeri_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing index defaults to 0, which means yi.
        final boolean isYi = getArguments().getInt("ext_data_1", 0) == 0;
        LinearLayout listView = view.findViewById(R.id.alc_zeri_main_list);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ZeriTabData.CategoryBean category : YijiListHelper.getYijiListData(getContext(), isYi)) {
            // Inflated with the list as parent so its layout params are used, but not attached. It
            // is added at the end, once filled.
            View categoryView = inflater.inflate(R.layout.almanac_zeri_yiji_item, listView, false);
            ((TextView) categoryView.findViewById(R.id.almanac_zeri_tab_item_title)).setText(category.getTitle());
            GridLayout grid = categoryView.findViewById(R.id.almanac_zeri_tab_item_grid);
            for (final ZeriTabData.CategoryBean.DataBean sub : category.getData()) {
                TextView subView = (TextView) inflater.inflate(R.layout.almanac_zeri_yiji_sub_item, grid, false);
                subView.setText(sub.getTitle());
                subView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last flag is true only for 结婚 and 結婚, whether written in simplified
                        // or traditional characters.
                        ZeriType type = new ZeriType(sub.getTarget(), -1, isYi,
                                sub.getTarget().equals("结婚") || sub.getTarget().equals("結婚"));
                        // shownName keeps the title the user saw, while name keeps the target that
                        // almanacWord looks up. ZeriDetailFragment shows shownName first.
                        type.shownName = sub.getTitle();
                        type.isZeri = true;
                        TongjiUtils.addTongji(getContext(), "zeri_type", type.name);
                        Intent intent = new Intent(getActivity(), ZeriDateActivity.class);
                        intent.putExtra("ext_data", type);
                        // With FLAG_ACTIVITY_SINGLE_TOP, an instance of the activity already on
                        // top receives the intent in onNewIntent instead of a new one being
                        // stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                });
                grid.addView(subView);
            }
            listView.addView(categoryView);
        }
    }
}
