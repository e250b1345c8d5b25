/*
 * Binds the top block of a floor-plan screen: the house picture, a room selector and a grid of
 * direction cells built from the inherited baZhaiList. The picture comes from a URL when one is
 * given, and otherwise from a local file with the saved rotation, scale and shift applied. The
 * bound holder is kept in a field so that setCurItemStatus and setPosition can refresh the
 * selection later. Those two calls therefore need onBindViewHolder to have run first. Cell clicks
 * record the index and hand the cell data to the inherited selectGate.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.module.TouchData;
import com.velviria.fengshui.pass.module.bean.BaZhaiDetailData;
import com.velviria.fengshui.pass.utils.ImageUtils;
import com.velviria.fengshui.pass.view.FslpSelectView;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.HashMap;
import java.util.List;

import mmc.image.ImageLoader2;

/**
 * 户型八宅
 */

public class HouseBaZhaiAdapter extends BaseLuopanAdapter<List<Integer>> {
    /**
     * Assigned from inside the holder constructor, so it points at the frame of the most recently
     * created holder.
     */
    public FrameLayout mPicFt;

    /**
     * Supplies the local picture path plus the angle, scale and shift that the local-file branch
     * applies.
     */
    private TouchData touchData;
    private String picUrl;
    private Uri picUri;

    /**
     * 选择房屋-》位置的索引
     */
    private static final HashMap<String, Integer> roomIndexMap = new HashMap<>();
    /**
     * Holds the last bound holder; it stays null until onBindViewHolder runs, and the later
     * refresh methods dereference it.
     */
    private BaZhaiTopViewHolder holder;

    public HouseBaZhaiAdapter(Activity activity, int dirType, TouchData touchData, String picUrl) {
        super(activity, dirType);
        this.touchData = touchData;
        // picUri stays null when there is no path, so the local-file branch then has nothing to
        // load.
        if (touchData != null && !TextUtils.isEmpty(touchData.getPath())) {
            picUri = Uri.parse(touchData.getPath());
        }
        this.picUrl = picUrl;

        // The map is static, so every instance shares it. Each construction re-puts the same eight
        // localized room names, which only overwrites equal entries.
        roomIndexMap.put(activity.getResources().getString(R.string.balcony), 5);
        roomIndexMap.put(activity.getResources().getString(R.string.gate), 4);
        roomIndexMap.put(activity.getResources().getString(R.string.washroom), 3);
        roomIndexMap.put(activity.getResources().getString(R.string.saloon), 2);
        roomIndexMap.put(activity.getResources().getString(R.string.kitchen), 1);
        roomIndexMap.put(activity.getResources().getString(R.string.restaurant), 0);
        roomIndexMap.put(activity.getResources().getString(R.string.badroom), 7);
        roomIndexMap.put(activity.getResources().getString(R.string.library), 6);
    }

    /**
     * Claims a position when the list value there is 0, for example [0, 1] matches position 0
     * only.
     */
    @Override
    public boolean isForViewType(@NonNull List<Integer> toppingMenu, int position) {
        return toppingMenu.get(position) == 0;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Integer> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        this.holder = (BaZhaiTopViewHolder) holder;

        // A non-empty picUrl takes precedence; the else branch reads touchData directly, so
        // touchData must be non-null when no URL is given.
        if (!TextUtils.isEmpty(picUrl)) {
            ImageLoader2.getInstance().loadUrlImage(activity, picUrl, this.holder.picView, 0);
        } else {
            Bitmap bitmap = ImageUtils.loadBitmapFromFile(activity.getApplicationContext(), picUri);
            this.holder.picView.setImageBitmap(bitmap);
            this.holder.picView.setRotation(touchData.getAngle());
            this.holder.picView.setScaleY(touchData.getScale());
            this.holder.picView.setScaleX(touchData.getScale());
            this.holder.picView.setTranslationX(touchData.getShiftX());
            this.holder.picView.setTranslationY(touchData.getShiftY());
        }
        // 初始化选择选房间
        this.holder.selectView.setListener(new FslpSelectView.RoomSelectListener() {
            @Override
            public void onClickRoomCallBack(String roomName, String nameEn, int index) {
                setRoom(roomName);
                // The lookup result is unboxed for scrollToPosition, so nameEn has to be one of
                // the map's keys or the call throws.
                HouseBaZhaiAdapter.this.holder.selectView.getRecyclerView().scrollToPosition(roomIndexMap.get(nameEn));
            }

            @Override
            public void onRoomCallBack(String roomName, String nameEn, int index) {
                setRoom(roomName);
                CommonUtils.addTongji(FslpBaseApplication.mContext, "V373_huxing_changjing_click", nameEn);
            }
        });
        // Restores the selector to the inherited current room after each rebind.
        HouseBaZhaiAdapter.this.holder.selectView.notifyStatus(mCurRoomName);
        // 绑定九宫方位
        for (int i = 0; i < baZhaiList.size(); i++) {
            final BaZhaiDetailData.FangWeiBean fangWeiBean = baZhaiList.get(i);
            final int index = i;
            LinearLayout view = (LinearLayout) HouseBaZhaiAdapter.this.holder.weiLayout.getChildAt(i);
            // 文字
            TextView tvName = (TextView) view.getChildAt(0);
            // The background is only set when a pay service is named, so other cells keep the
            // background they already have.
            if (!TextUtils.isEmpty(fangWeiBean.getPayservice())) {
                if (DirectionUtils.getItemPay(payItems, fangWeiBean.getPayservice())) {
                    tvName.setBackgroundResource(R.drawable.fslp_house_bb_haspay_bg);
                } else {
                    tvName.setBackgroundResource(R.drawable.fslp_house_bb_nopay_bg);
                }
            }
            // 门
            ImageView inmenIcon = (ImageView) view.getChildAt(1);

            tvName.setText(fangWeiBean.getMingCheng());
            if (fangWeiBean.getGate() == 1) {
                inmenIcon.setVisibility(View.VISIBLE);
            } else {
                inmenIcon.setVisibility(View.GONE);
            }
            // 选中状态
            if (payAll) {
                if (mCurPayService.equals(fangWeiBean.getPayservice())) {
                    tvName.setSelected(true);
                } else {
                    tvName.setSelected(false);
                }
            } else {
                if (fangWeiBean.getGate() == 1) {
                    tvName.setSelected(true);
                } else {
                    tvName.setSelected(false);
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the index before selectGate so that a later setCurItemStatus can
                    // highlight this cell.
                    selectedIndex = index;
                    selectGate(fangWeiBean);
                    CommonUtils.addTongji(activity.getBaseContext(), "V373_huxing_fanwei_click", fangWeiBean.getMingCheng());
                }
            });
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaZhaiTopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_house_bazhai_top_view, parent, false));
    }

    @Override
    public void setCurItemStatus() {
        holder.selectView.notifyStatus();
        // The loop stops one short of the child count, so with nine children, i runs 0 to 7 and
        // the last child keeps its state.
        for (int i = 0; i < holder.weiLayout.getChildCount() - 1; i++) {
            LinearLayout view = (LinearLayout) holder.weiLayout.getChildAt(i);
            // 文字
            TextView tvName = (TextView) view.getChildAt(0);
            if (selectedIndex == i) {
                tvName.setSelected(true);
            } else {
                tvName.setSelected(false);
            }
        }
    }

    @Override
    public void setPosition(String name) {
        holder.selectView.notifyStatus(name);
    }


    /**
     * Inner, not static, because its constructor also writes the outer mPicFt field.
     */
    private class BaZhaiTopViewHolder extends RecyclerView.ViewHolder {
        private ImageView picView;
        private FslpSelectView selectView;
        private PercentFrameLayout weiLayout;

        public BaZhaiTopViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.fslp_house_bazhai_pic_iv);
            mPicFt = (FrameLayout) itemView.findViewById(R.id.fslp_house_bazhai_pic_ft);
            selectView = (FslpSelectView) itemView.findViewById(R.id.fslp_bazhai_adapter_top_sv);
            weiLayout = (PercentFrameLayout) itemView.findViewById(R.id.fslp_house_bazhai_wei_plt);
        }
    }
}
