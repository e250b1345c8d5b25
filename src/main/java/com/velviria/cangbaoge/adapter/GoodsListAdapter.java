/*
 * Binds a RecyclerView in which each row is a box holding three goods, left, centre and right. The
 * caller supplies a list of three-item groups through setShengPinListData. onBindViewHolder looks
 * up each slot's paid state through PayStateHelper, fills or hides the slot's picture, name,
 * effect tag and market tag, and attaches click handlers. A click forwards the item to the
 * registered OnItemClickListener and records a first-time or repeat tracking event, chosen by the
 * paid state captured at bind time.
 */
package com.velviria.cangbaoge.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.db.CangBaoGeDbManager;
import com.velviria.cangbaoge.data.PayStateHelper;
import com.velviria.cangbaoge.helper.EventTracker;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;

import java.util.List;

import mmc.image.ImageLoader2;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsViewHolder> {

    /**
     * Optional; with no listener set, a click neither forwards the item nor records an event.
     */
    private OnItemClickListener itemClickListener;

    /**
     * The outer index is the row position; each inner list holds that row's slots in left, centre,
     * right order.
     */
    private List<List<ShengPinBaseInfo>> goodsGroups;

    private Activity activity;

    private CangBaoGeDbManager cbgManager;

    public GoodsListAdapter(Activity activity) {
        this.activity = activity;
        cbgManager = CangBaoGeDbManager.getInstance(activity);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the given list reference and redraws every row; null gives an empty list.
     */
    public void setShengPinListData(List<List<ShengPinBaseInfo>> goodsGroups) {
        this.goodsGroups = goodsGroups;
        notifyDataSetChanged();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cbg_main_goodsitem_layout, parent, false);
        return new GoodsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        // A null list or a null group returns early and leaves the holder's views as they were
        // last bound.
        if (goodsGroups == null) return;
        List<ShengPinBaseInfo> shengPinBaseInfoGroups = goodsGroups.get(position);
        if (shengPinBaseInfoGroups == null) return;
        // 每组依次为宝盒的左、中、右三个位置
        final ShengPinBaseInfo leftShengPin = shengPinBaseInfoGroups.get(0);
        // Each group needs at least three entries; a shorter group throws
        // IndexOutOfBoundsException here or on the line above.
        final ShengPinBaseInfo centreShengPin = shengPinBaseInfoGroups.get(1);
        final ShengPinBaseInfo rightShengPin = shengPinBaseInfoGroups.get(2);
        // One flag per slot, indexed 0 to 2 like the group. True switches that slot's button to
        // the repeat label and its click to the repeat event.
        boolean[] initIsPayShengPin = PayStateHelper.initIsPayShengPin(activity, shengPinBaseInfoGroups);
        //设置宝盒的左边信息
        String leftShengPinPicUrl = leftShengPin.getGoods_thump_pic();
        String leftShengPinName = leftShengPin.getGoods_name();
        String leftShengPinTag = leftShengPin.getGoods_effect_tag();
        String leftShengPinMarketTag = leftShengPin.getGoods_market_tag();
        // Holders are recycled, so the hot tag image is cleared first; it is reloaded only when
        // this item has a non-empty market tag.
        holder.boxNameLeftHotTag.setImageDrawable(null);
        if (leftShengPinPicUrl == null && leftShengPinName == null) {//既没有图片 又没有名称 则直接隐藏
            holder.boxLeftImage.setVisibility(View.GONE);
            holder.qingLeftText.setVisibility(View.GONE);
            holder.boxNameLeft.setVisibility(View.GONE);
            holder.boxNameLeftTag.setVisibility(View.GONE);
        } else {
            holder.boxLeftImage.setVisibility(View.VISIBLE);
            holder.qingLeftText.setVisibility(View.VISIBLE);
            holder.boxNameLeft.setVisibility(View.VISIBLE);
            holder.boxNameLeftTag.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadUrlImage(activity, leftShengPinPicUrl, holder.boxLeftImage, R.drawable.cbg_sp_detail_default);
            holder.boxNameLeft.setText(leftShengPinName);
            holder.boxNameLeftTag.setText(leftShengPinTag);
            if (leftShengPinMarketTag != null && !leftShengPinMarketTag.equals("")) {
                ImageLoader2.getInstance().loadUrlImage(activity, leftShengPinMarketTag, holder.boxNameLeftHotTag, 0);
            }
            holder.qingLeftText.setText(initIsPayShengPin[0] ? R.string.cbg_gongqing_again : R.string.cbg_main_gongqing);
            // The button and the picture both open the same item, with the same paid flag.
            bindClickListener(holder.qingLeftText, leftShengPin, initIsPayShengPin[0]);
            bindClickListener(holder.boxLeftImage, leftShengPin, initIsPayShengPin[0]);
        }

        //设置宝盒中间信息
        String centreShengPicUrl = centreShengPin.getGoods_thump_pic();
        String centreShengPinName = centreShengPin.getGoods_name();
        String centreShengPinTag = centreShengPin.getGoods_effect_tag();
        String centreShengPinMarketTag = centreShengPin.getGoods_market_tag();
        holder.boxNameCentreHotTag.setImageDrawable(null);
        // Same rule as the left slot: a slot stays visible when it has either a picture URL or a
        // name.
        if (centreShengPicUrl == null && centreShengPinName == null) {//既没有图片 又没有名称 则直接隐藏
            holder.qingCentreText.setVisibility(View.GONE);
            holder.boxNameCentre.setVisibility(View.GONE);
            holder.boxCentreImage.setVisibility(View.GONE);
            holder.boxNameCentreTag.setVisibility(View.GONE);
        } else {
            holder.qingCentreText.setVisibility(View.VISIBLE);
            holder.boxNameCentre.setVisibility(View.VISIBLE);
            holder.boxCentreImage.setVisibility(View.VISIBLE);
            holder.boxNameCentreTag.setVisibility(View.VISIBLE);
            holder.boxNameCentreTag.setText(centreShengPinTag);
            holder.qingCentreText.setText(initIsPayShengPin[1] ? R.string.cbg_gongqing_again : R.string.cbg_main_gongqing);
            ImageLoader2.getInstance().loadUrlImage(activity, centreShengPicUrl, holder.boxCentreImage, R.drawable.cbg_sp_detail_default);
            if (centreShengPinMarketTag != null && !centreShengPinMarketTag.equals("")) {
                ImageLoader2.getInstance().loadUrlImage(activity, centreShengPinMarketTag, holder.boxNameCentreHotTag, 0);
            }
            bindClickListener(holder.qingCentreText, centreShengPin, initIsPayShengPin[1]);
            holder.boxNameCentre.setText(centreShengPinName);
            bindClickListener(holder.boxCentreImage, centreShengPin, initIsPayShengPin[1]);
        }


        //设置宝盒右边信息
        String rightShengPinPicUrl = rightShengPin.getGoods_thump_pic();
        String rightShengPinName = rightShengPin.getGoods_name();
        String rightShengPinTag = rightShengPin.getGoods_effect_tag();
        String rightShengPinMarketTag = rightShengPin.getGoods_market_tag();
        holder.boxNameRightHotTag.setImageDrawable(null);
        // The right slot follows the same show or hide rule and the same per-slot flag, at index
        // 2.
        if (rightShengPinPicUrl == null && rightShengPinName == null) {//既没有图片 又没有名称 则直接隐藏
            holder.qingRightText.setVisibility(View.GONE);
            holder.boxNameRight.setVisibility(View.GONE);
            holder.boxRightImage.setVisibility(View.GONE);
            holder.boxNameRightTag.setVisibility(View.GONE);
        } else {
            holder.qingRightText.setVisibility(View.VISIBLE);
            holder.boxNameRight.setVisibility(View.VISIBLE);
            holder.boxRightImage.setVisibility(View.VISIBLE);
            holder.boxNameRightTag.setVisibility(View.VISIBLE);
            holder.boxNameRightTag.setText(rightShengPinTag);
            holder.qingRightText.setText(initIsPayShengPin[2] ? R.string.cbg_gongqing_again : R.string.cbg_main_gongqing);
            ImageLoader2.getInstance().loadUrlImage(activity, rightShengPinPicUrl, holder.boxRightImage, R.drawable.cbg_sp_detail_default);
            if (rightShengPinMarketTag != null && !rightShengPinMarketTag.equals("")) {
                ImageLoader2.getInstance().loadUrlImage(activity, rightShengPinMarketTag, holder.boxNameRightHotTag, R.drawable.cbg_sp_detail_default);
            }
            bindClickListener(holder.qingRightText, rightShengPin, initIsPayShengPin[2]);
            holder.boxNameRight.setText(rightShengPinName);
            bindClickListener(holder.boxRightImage, rightShengPin, initIsPayShengPin[2]);

        }
    }

    /**
     * isAgain is fixed when the row is bound, so a purchase made later changes the recorded event
     * only after the row is rebound.
     */
    private void bindClickListener(final View targetView, final ShengPinBaseInfo info, final boolean isAgain) {
        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(info);

                    // A first-time event is labelled with the goods name plus a fixed suffix,
                    // while a repeat purchase uses its own event with no label.
                    if (!isAgain)
                        EventTracker.onShouYeGongQingEvent(activity, info.getGoods_name() + "按钮点击");
                    else
                        EventTracker.onShouYeGongQingAgainEvent(activity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per group, not per item: for example, 4 groups of three goods give 4 rows.
        return goodsGroups == null ? 0 : goodsGroups.size();
    }

    /**
     * Holds five views per slot, looked up once per inflated row: picture, name, effect tag,
     * button text and hot tag image.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        TextView qingLeftText, qingCentreText, qingRightText, boxNameLeftTag, boxNameCentreTag, boxNameRightTag;
        ImageView boxLeftImage, boxCentreImage, boxRightImage, boxNameLeftHotTag, boxNameCentreHotTag, boxNameRightHotTag;
        TextView boxNameLeft, boxNameCentre, boxNameRight;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            boxLeftImage = itemView.findViewById(R.id.cbg_item_box_left);
            boxCentreImage = itemView.findViewById(R.id.cbg_item_box_centre);
            boxRightImage = itemView.findViewById(R.id.cbg_item_box_right);
            boxNameLeft = itemView.findViewById(R.id.cbg_item_box_name_left);
            boxNameCentre = itemView.findViewById(R.id.cbg_item_box_name_center);
            boxNameRight = itemView.findViewById(R.id.cbg_item_box_name_right);
            qingLeftText = itemView.findViewById(R.id.cbg_item_qing_left_text);
            qingCentreText = itemView.findViewById(R.id.cbg_item_qing_centre_text);
            qingRightText = itemView.findViewById(R.id.cbg_item_qing_right_text);
            boxNameLeftTag = itemView.findViewById(R.id.cbg_item_box_name_left_tag);
            boxNameCentreTag = itemView.findViewById(R.id.cbg_item_box_name_center_tag);
            boxNameRightTag = itemView.findViewById(R.id.cbg_item_box_name_right_tag);
            boxNameLeftHotTag = itemView.findViewById(R.id.cbg_item_box_name_left_hot_tag);
            boxNameCentreHotTag = itemView.findViewById(R.id.cbg_item_box_name_center_hot_tag);
            boxNameRightHotTag = itemView.findViewById(R.id.cbg_item_box_name_right_hot_tag);
        }
    }

    /**
     * Receives the tapped item, whichever of its slot's two clickable views was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(ShengPinBaseInfo itemData);
    }

}
