/*
 * Shows FengShuiZhiShiBean entries as head rows and normal rows. getItemViewType picks head or
 * normal from isHead, onCreateViewHolder inflates the matching layout, and onBindViewHolder tells
 * the rows apart by holder class. A head row's "more" view opens ZhiShiActivity for its type and
 * records an event keyed by that type. A normal row calls the click listener if one is set;
 * otherwise it records an event based on from and opens ZhiShiDetailActivity.
 */
package com.velviria.fengshui.pass.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.module.bean.FengShuiZhiShiBean;
import com.velviria.fengshui.pass.ui.activity.ZhiShiActivity;
import com.velviria.fengshui.pass.ui.activity.ZhiShiDetailActivity;
import com.velviria.fengshui.pass.utils.AppUtils;

import java.util.List;

public class ZhiShiAdapter extends RecyclerView.Adapter {
    /**
     * Values accepted for from. The normal-row click records an event only for MAIN_IN and
     * MORE_IN, so DETAIL_IN opens the detail page without one.
     */
    public static final int MORE_IN = 0;
    public static final int MAIN_IN = 1;
    public static final int DETAIL_IN = 2;

    /**
     * These must equal the literals 0 and 1 that getItemViewType returns, because
     * onCreateViewHolder compares viewType with headType.
     */
    private final int headType = 0;
    private final int normalType = 1;
    private int from;
    /**
     * Captured from the parent when a holder is created. Read by the click handlers and by the
     * margin conversion during binding.
     */
    private Context context;
    private List<FengShuiZhiShiBean> beans;
    private OnNormalItemClickListener clickListener;

    public ZhiShiAdapter(int from) {
        this.from = from;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        if (viewType == headType) {
            HeadViewHolder headViewHolder = new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_zhishi_head, parent, false));
            return headViewHolder;
        } else {//普通的item
            NormalViewHolder normalViewHolder = new NormalViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_zhishi_normal, parent, false));
            return normalViewHolder;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType and onBindViewHolder are not called
        // before data is set.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        return beans.get(position).isHead() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The holder class, not the bean, decides which branch runs. The two agree because the
        // view type was derived from isHead at the same position.
        final FengShuiZhiShiBean bean = beans.get(position);
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            headViewHolder.titleView.setText(bean.getTitle());
            headViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ZhiShiActivity.class);
                    // SINGLE_TOP reuses a ZhiShiActivity already at the top of the stack instead
                    // of stacking a copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("type", bean.getType());
                    intent.putExtra("title", bean.getTitle());
                    context.startActivity(intent);
                    // getType must be non-null, because equals is called on it. A type outside
                    // these five opens the page but records no event.
                    if (bean.getType().equals("jiajvfengshui") && bean.isHead()) {
                        CommonUtils.addTongji(context, "tab_jiajv_title_more_click");
                    } else if (bean.getType().equals("office") && bean.isHead()) {
                        CommonUtils.addTongji(context, "tab_bangong_title_more_click");
                    } else if (bean.getType().equals("shop") && bean.isHead()) {
                        CommonUtils.addTongji(context, "tab_shangpu_title_more_click");
                    } else if (bean.getType().equals("dust") && bean.isHead()) {
                        CommonUtils.addTongji(context, "tab_mudi_title_more_click");
                    } else if (bean.getType().equals("fengshui") && bean.isHead()) {
                        CommonUtils.addTongji(context, "tab_zhishi_title_more_click");
                    }
                }
            });
        } else {
            NormalViewHolder nomalViewHolder = (NormalViewHolder) holder;
            nomalViewHolder.title.setText(bean.getTitle());
            // Home items hide the circle tag. Other items keep it visible and give the title a
            // 21dp right margin.
            if (bean.isHome()) {
                nomalViewHolder.circleTag.setVisibility(View.GONE);
            } else {
                // The cast requires the title's parent in item_zhishi_normal to be a LinearLayout;
                // otherwise it throws ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nomalViewHolder.title.getLayoutParams();
                layoutParams.setMargins(0, 0, AppUtils.dip2px(context, 21.0f), 0);
                nomalViewHolder.title.setLayoutParams(layoutParams);
            }
            nomalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener set with setClickListen takes over the click completely. With one
                    // set, no event is recorded and no activity starts; it gets only the id and
                    // title.
                    if (clickListener == null) {
                        if (from == MAIN_IN) {
                            CommonUtils.addTongji(context, "zhishi_item_v388_click");
                        } else if (from == MORE_IN) {
                            CommonUtils.addTongji(context, "zhishi_list_item_v388_click");
                        }
                        Intent intent2 = new Intent(context, ZhiShiDetailActivity.class);
                        // The detail page receives id, type and title under these keys, and
                        // SINGLE_TOP reuses a detail page already on top.
                        intent2.putExtra("id", bean.getId());
                        intent2.putExtra("type", bean.getType());
                        intent2.putExtra("title", bean.getTitle());
                        intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent2);
                    } else {
                        clickListener.normalZhishiItemClick(bean.getId(), bean.getTitle());
                    }
                }
            });
        }


    }

    /**
     * 设置监听
     *
     * @param listener 监听
     */
    public void setClickListen(OnNormalItemClickListener listener) {
        // Passing null restores the default behaviour of opening the detail activity.
        this.clickListener = listener;
    }

    public void setFengShuiZhiShiBeanList(List<FengShuiZhiShiBean> beanList) {
        // The list is kept by reference and every row is rebound. Head rows must carry isHead for
        // getItemViewType to place them.
        this.beans = beanList;

        notifyDataSetChanged();
    }

    /**
     * Head row holder. Only the title and the "more" view are bound.
     */
    private class HeadViewHolder extends RecyclerView.ViewHolder {
        private TextView moreView;
        private TextView titleView;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);

            moreView = itemView.findViewById(R.id.fslp_zhishi_head_more);
            titleView = itemView.findViewById(R.id.fslp_zhishi_head_title);
        }
    }

    private class NormalViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView circleTag;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.fslp_zhishi_title);
            circleTag = itemView.findViewById(R.id.fslp_zhishi_circle);
        }
    }

    /**
     * Lets a host handle normal-row clicks itself in place of the built-in navigation.
     */
    public interface OnNormalItemClickListener {
        /**
         * 普通的item被点击
         *
         * @param id    当前item的id
         * @param title 当前的item的名称
         */
        void normalZhishiItemClick(int id, String title);
    }
}
