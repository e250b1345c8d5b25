/*
 * Displays a list of CompassBean entries. Each row shows a thumbnail loaded with Glide at a fixed
 * square size, a title, a cover overlay and at most one of two badge images. The whole list is
 * swapped in through setCompassList, which refreshes every row. Until then the adapter reports
 * zero items. Row clicks go to an optional CompassItemClickListener as the position and bean.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.bean.CompassBean;
import com.velviria.talvavan.login.core.LoginManager;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CompassAdapter extends RecyclerView.Adapter<CompassAdapter.CompassViewHolder> {


    private final Activity activity;
    private List<CompassBean> compassList;
    private CompassItemClickListener clickListener;

    public CompassAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setClickItemListener(CompassItemClickListener listener) {
        this.clickListener = listener;
    }

    private void onCompassItemClick(int pos, CompassBean compassBean, View view) {
        // With no listener set, clicks are ignored.
        if (clickListener == null) return;

        clickListener.onClickHeightCompassItem(pos, compassBean);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setCompassList.
        return compassList == null ? 0 : compassList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CompassViewHolder holder, int position) {
        // The position is copied at bind time so the click lambda can report it.
        final int pos = position;// 下标
        final CompassBean compassBean = compassList.get(position);// 对应罗盘bean
        // 缩略图
        int size = AutoSizeUtils.dp2px(activity, 50);
        Glide.with(activity).load(compassBean.getThumbnail()).apply(new RequestOptions().override(size, size)).into(holder.luopanImage);

        // 标题
        holder.nameView.setText(compassBean.getTitle());

        // The first row is never covered. Any other row is covered unless its bean is an
        // isBaGuaLuoPan compass and the user is logged in. For example, position 2 with
        // isBaGuaLuoPan true but logged out shows the cover. Login state is read only while
        // binding, so a later login appears only after a rebind.
        if (position != 0 && (!compassBean.isBaGuaLuoPan() || !LoginManager.getMsgHandler().isLogin())) {
            holder.coverView.setVisibility(View.VISIBLE);
        } else {
            holder.coverView.setVisibility(View.GONE);
        }

        // The first matching branch wins. The first two branches test the title and the third
        // tests the tag. Every branch sets the visibility of both badge views, so a recycled
        // holder never keeps a badge from the item it showed before.
        if ("sanhepan".equals(compassBean.getTitle())) {
            holder.endTagView.setVisibility(View.VISIBLE);
            holder.endTagView.setBackgroundResource(R.mipmap.fslp_compass_class);
            holder.bottomTagView.setVisibility(View.GONE);
        } else if ("jiazhaipan".equals(compassBean.getTitle()) || "jianyiluopan".equals(compassBean.getTitle())) {
            holder.endTagView.setVisibility(View.VISIBLE);
            holder.endTagView.setBackgroundResource(R.mipmap.fslp_compass_new);
            holder.bottomTagView.setVisibility(View.GONE);
        } else if ("zonghezhinanzhen".equals(compassBean.getTag())) {

            holder.endTagView.setVisibility(View.GONE);
            holder.bottomTagView.setVisibility(View.VISIBLE);
            holder.bottomTagView.setBackgroundResource(R.mipmap.fslp_compass_fengshuishi);
        } else {
            holder.endTagView.setVisibility(View.GONE);
            holder.bottomTagView.setVisibility(View.GONE);
        }

        // item点击
        holder.itemView.setOnClickListener(v -> onCompassItemClick(pos, compassBean, v));
    }

    @NonNull
    @Override
    public CompassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CompassViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_luopan,
                parent, false));
    }

    /**
     * The list is stored by reference. Later changes to the same list only appear after another
     * notify call.
     */
    public void setCompassList(List<CompassBean> compassList) {
        this.compassList = compassList;

        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once per inflated layout, so binding skips repeated findViewById
     * lookups.
     */
    public static class CompassViewHolder extends RecyclerView.ViewHolder {

        private final ImageView luopanImage;
        private final TextView nameView;
        private final ImageView endTagView;
        private final ImageView bottomTagView;
        private final ImageView coverView;

        public CompassViewHolder(@NonNull View itemView) {
            super(itemView);

            luopanImage = itemView.findViewById(R.id.luopanImg);
            endTagView = itemView.findViewById(R.id.luopan_end_tag);
            bottomTagView = itemView.findViewById(R.id.luopan_bottom_tag);
            coverView = itemView.findViewById(R.id.cover);
            nameView = itemView.findViewById(R.id.luopanName);
        }
    }

    public interface CompassItemClickListener {

        /**
         * 点击item罗盘
         *
         * @param pos     下标
         * @param bean 罗盘对象
         */
        void onClickHeightCompassItem(int pos, CompassBean bean);
    }
}
