/*
 * Binds each CategoryBean to a row with a title and a four-column grid of ZeriType cells. Each
 * holder owns a nested MultiTypeAdapter whose ZeriTypeAdapter gets this adapter's bridge listener,
 * so grid taps reach the same listener as the outer list. setData turns each DataBean into a
 * ZeriType and replaces the grid contents.
 */
package com.velviria.huangli.zeri;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.huangli.R;
import com.velviria.huangli.bean.ZeriTabData;
import com.velviria.huangli.bean.ZeriType;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.adapter.MultiTypeAdapter;
import oms.mmc.adapter.ClickAdapter;
import oms.mmc.holder.BaseViewHolder;
import oms.mmc.listener.OnItemClickListener;

/**
 * 择日分类item
 */
public class ZeriCategoryAdapter extends ClickAdapter<ZeriTabData.CategoryBean, ZeriCategoryAdapter.ZeriCategoryViewHolder> {

    public ZeriCategoryAdapter(OnItemClickListener listener) {
        super(R.layout.almanac_zeri_yiji_item, listener);
    }

    @Override
    protected ZeriCategoryViewHolder createViewHolder(View itemView) {
        return new ZeriCategoryViewHolder(itemView);
    }

    class ZeriCategoryViewHolder extends BaseViewHolder<ZeriTabData.CategoryBean> {
        private TextView titleView;
        private RecyclerView recyclerView;
        private MultiTypeAdapter<ZeriType> itemAdapter;

        ZeriCategoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) findViewById(R.id.almanac_zeri_tab_item_title);
            recyclerView = (RecyclerView) findViewById(R.id.almanac_zeri_tab_item_recycler);
            // Four cells per grid row; nine items, for example, fill three rows.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            itemAdapter = new MultiTypeAdapter<>(new ArrayList<ZeriType>());
            // The bridge listener is read once, when the holder is built, and handed to the inner
            // ZeriTypeAdapter.
            itemAdapter.register(ZeriType.class, new ZeriTypeAdapter(ZeriCategoryAdapter.this.getPABridgeListener()));
            recyclerView.setAdapter(itemAdapter);
        }

        @Override
        public void setData(ZeriTabData.CategoryBean categoryBean) {
            // Null or empty data hides the title. The grid is emptied.
            if (categoryBean.getData() != null && categoryBean.getData().size() > 0) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(categoryBean.getTitle());
                List<ZeriType> zeriTypes = new ArrayList<>();
                List<ZeriTabData.CategoryBean.DataBean> list = categoryBean.getData();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        ZeriTabData.CategoryBean.DataBean sub = list.get(i);
                        // The target must be non-null here. The last flag is true only when the
                        // target is either spelling of 结婚.
                        ZeriType type = new ZeriType(sub.getTarget(), -1, true, sub.getTarget().equals("结婚") || sub.getTarget().equals("結婚"));
                        // The cell's display title comes from the bean's title, while the target
                        // is kept as the type's key.
                        type.shownName = sub.getTitle();
                        zeriTypes.add(type);
                    }
                }

                // Replaces the whole grid, so a recycled holder shows no cells left over from its
                // previous category.
                itemAdapter.refresh(zeriTypes);
            } else {
                titleView.setVisibility(View.GONE);
                itemAdapter.refresh(new ArrayList<ZeriType>());
            }

        }
    }
}
