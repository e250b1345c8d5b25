/*
 * Draws the item of type 0 in a multi-type list: a rotating compass dish built from baZhaiList, a
 * room selector and a "look" button. Each bind removes any earlier DishCircleLayout from the
 * container, builds a new one through initLuopan, and adds it. The dish's item views read the
 * inherited pay and selection state at the moment they are created. Dish clicks store
 * selectedIndex and go through selectGate. Selector callbacks go through selectRoom or setRoom.
 * setCurItemStatus and setPosition use luopanView and holder from the latest bind, so they need a
 * bind to have happened first.
 */
package com.velviria.fengshui.pass.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.module.bean.BaZhaiDetailData;
import com.velviria.fengshui.pass.order.zhaizhu.ZhaizhuListActivity;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.utils.IntentLauncher;
import com.velviria.fengshui.pass.view.DishCircleLayout;
import com.velviria.fengshui.pass.view.FslpSelectView;
import com.velviria.fengshui.pass.view.RotationButton;

import java.util.List;

import oms.mmc.util.ViewUtils;

public class LuopanTopAdapter extends BaseLuopanAdapter<List<Integer>> {

    /**
     * Both luopanView and holder are replaced on every bind and point at the most recent dish and
     * holder.
     */
    private DishCircleLayout luopanView;
    private LuopanTopAdapter.TopViewHolder holder;

    public LuopanTopAdapter(Activity activity, int id) {
        super(activity, id);

    }

    /**
     * The anonymous DishAdapter reads the outer adapter's fields directly, so every view it
     * creates reflects the current baZhaiList, payItems, payAll and mCurPayService values.
     */
    private void initLuopan() {
        DishCircleLayout.DishAdapter mDishAdapter = new DishCircleLayout.DishAdapter() {
            @Override
            public View getCenter(LayoutInflater layoutInflater) {
                return activity.getLayoutInflater().inflate(R.layout.layout_jianzhu_items, null);
            }

            @Override
            public ImageView getDish(LayoutInflater layoutInflater) {
                ImageView iv = new ImageView(activity.getApplicationContext());
                iv.setImageResource(R.drawable.fslp_jianzhu_dish);
                return iv;
            }

            @Override
            public View getView(int position, View view, ViewGroup viewGroup) {
                // A fresh item view is inflated on each call; the recycled view argument is not
                // reused.
                View itemView = activity.getLayoutInflater().inflate(R.layout.layout_jianzhu_items2, null);
                Button button = ViewUtils.findView(itemView, R.id.fslp_jianzhu_item_button);
                ImageView mTypeImage = ViewUtils.findView(itemView, R.id.fslp_jianzhu_item_iv);

                BaZhaiDetailData.FangWeiBean item = getItem(position);

                // The button is made non-clickable so that taps reach the dish's onItemClicked
                // instead of the button.
                button.setClickable(false);
                String name = item.getMingCheng();
                String payService = item.getPayservice();
                // The background is chosen only for items that have a pay service. VIP status
                // forces the paid look: with a non-empty payService, a non-VIP user and getItemPay
                // returning false, the item gets the nopay background.
                if (!TextUtils.isEmpty(payService)) {
                    boolean isPayItem = DirectionUtils.getItemPay(payItems, payService);
                    final boolean isOpen = FslpUtils.isVip() ? true : isPayItem;
                    int backRes = isOpen ? R.drawable.fslp_bagua_haspay_bg : R.drawable.fslp_bagua_nopay_bg;
                    button.setBackgroundResource(backRes);
                }


                if (!TextUtils.isEmpty(name)) {
                    button.setText(name);
                }

                // The gate marker is only ever shown, never hidden; each item view is newly
                // inflated, so it starts from the layout's default.
                if (item.getGate() == 1) {
                    View image = ViewUtils.findView(itemView, R.id.fslp_jianzhu_item_image);
                    image.setVisibility(View.VISIBLE);
                }

                // 选中状态
                if (payAll) {
                    // With payAll set, the item whose pay service equals mCurPayService is
                    // selected. Otherwise, when fromShijing is set, the same match is made from
                    // the item's side. Otherwise the gate item (getGate() == 1) starts out
                    // selected.
                    if (mCurPayService.equals(payService)) {
                        button.setSelected(true);
                    }
                } else if (fromShijing) {
                    if (item.getPayservice().equals(mCurPayService)) {
                        button.setSelected(true);
                    }
                } else if (item.getGate() == 1) {
                    button.setSelected(true);

                }

                // 吉凶
                String jiXiong = item.getJiXiong();
                // Only the exact string "1" selects the type image; any other value, null
                // included, leaves it unselected.
                mTypeImage.setSelected("1".equals(jiXiong));

                return itemView;
            }

            @Override
            public int getCount() {
                // Returns 0 while baZhaiList is null.
                return baZhaiList == null ? 0 : baZhaiList.size();
            }

            @Override
            public BaZhaiDetailData.FangWeiBean getItem(int position) {
                return baZhaiList.get(position);
            }

            @Override
            public void onItemClicked(View view, int position) {

                // 293 opens the house owner list instead of selecting a direction
                if (293 == position) {
                    Intent intent = new Intent();
                    intent.setClassName(activity, ZhaizhuListActivity.class.getName());
                    // The current orientation is passed under the key "extra_oriente", and two
                    // statistics events are logged.
                    intent.putExtra("extra_oriente", curOrient);
                    activity.startActivity(intent);
                    CommonUtils.addTongji(FslpBaseApplication.mContext, "V373_luopan_zhaizhu_click");
                    CommonUtils.addTongji(activity, "V381kanfengshui_zhaizhufenxi");

                    // Returning here leaves selectedIndex and the current pay service untouched.
                    return;
                }

                // Stored so that a later setCurItemStatus can highlight this item and clear the
                // others.
                selectedIndex = position;
                BaZhaiDetailData.FangWeiBean bean = baZhaiList.get(position);
                selectGate(bean);
                CommonUtils.addTongji(FslpBaseApplication.mContext, "V373_luopan_fangwei_click", bean.getMingCheng());
            }

            @Override
            @SuppressLint("NewApi")
            public void onItemsEnd(View viewGroup, int i, float v) {


            }
        };

        // The new dish is only built here; onBindViewHolder attaches it to the container.
        luopanView = new DishCircleLayout(activity, mDishAdapter);

    }

    @Override
    public boolean isForViewType(@NonNull List<Integer> item, int position) {
        // The list holds one type code per position; code 0 means this delegate handles the
        // position.
        int type = item.get(position);
        return type == 0;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Integer> item, int position, @NonNull RecyclerView.ViewHolder holder) {

        // The cast requires a holder made by this class's onCreateViewHolder.
        this.holder = (LuopanTopAdapter.TopViewHolder) holder;
        // Walks backwards so removing a child does not shift the children not yet visited. Only
        // DishCircleLayout children are removed; the container's other children stay.
        for (int i = this.holder.baguaContainer.getChildCount() - 1; i >= 0; i--) {
            if (this.holder.baguaContainer.getChildAt(i) instanceof DishCircleLayout) {
                this.holder.baguaContainer.removeViewAt(i);
            }
        }
        // Every bind therefore produces a new DishCircleLayout and DishAdapter, replacing
        // luopanView.
        initLuopan();
        // Full width, natural height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.holder.baguaContainer.addView(luopanView, params);
        // Restores the selector to the current room name after a rebind.
        this.holder.selectView.notifyStatus(mCurRoomName);
        this.holder.selectView.setListener(new FslpSelectView.RoomSelectListener() {
            @Override
            public void onClickRoomCallBack(String roomName, String localName, int position) {
                selectRoom(roomName, localName);
            }

            @Override
            public void onRoomCallBack(String roomName, String localName, int position) {
                setRoom(roomName);
                CommonUtils.addTongji(FslpBaseApplication.mContext, "V373_luopan_changjing_click", localName);
            }
        });

        this.holder.lookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // curDegree is read at click time, so setCurDegree calls made after the bind still
               // reach the launched screen.
               IntentLauncher.launchShijing_aso(activity, 10, curDegree, null, Boolean.FALSE, "看风水");

                CommonUtils.addTongji(activity.getBaseContext(), "V373_luopan_shijing_click");
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LuopanTopAdapter.TopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bazhai_top_view, parent, false));
    }

    @Override
    public void setCurItemStatus() {
        // Walks the item views of the dish from the latest bind, selecting only the one at
        // selectedIndex. For example, with selectedIndex 2 only the third button is selected. It
        // then refreshes the room selector through its no-argument notifyStatus.
        int childCount = luopanView.mItemsList.size();
        for (int i = 0; i < childCount; i++) {
            View view = luopanView.mItemsList.get(i);
            RotationButton button = view.findViewById(R.id.fslp_jianzhu_item_button);
            if (selectedIndex == i) {
                button.setSelected(true);
            } else {
                button.setSelected(false);
            }
        }
        holder.selectView.notifyStatus();
    }

    @Override
    public void setPosition(String position) {
        // Forwards the name to the selector so it can show that room; requires a prior bind
        // because holder is set there.
        holder.selectView.notifyStatus(position);
    }

    private class TopViewHolder extends RecyclerView.ViewHolder {
        FrameLayout baguaContainer;
        Button lookButton;
        TextView titleView;
        FslpSelectView selectView;

        public TopViewHolder(View itemView) {
            super(itemView);
            lookButton = ViewUtils.findView(itemView, R.id.fslp_bazhai_look);
            baguaContainer = ViewUtils.findView(itemView, R.id.fslp_jianzhu_bagua);
            selectView = ViewUtils.findView(itemView, R.id.fslp_bazhai_adapter_top_sv);
            titleView = itemView.findViewById(R.id.title);
        }

    }

}
