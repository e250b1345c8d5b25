/*
 * Shows a horizontal, endlessly looping carousel of eight room entries in which items away from
 * the centre shrink, and reports the centred or tapped room to a RoomSelectListener. Construction
 * builds the RecyclerView, its ScaleLayoutManager and the adapter in one pass, then centres the
 * gate entry at position 4. A page change updates the shared selectedIndex and the isSelected flag
 * on each MenuItem2, then rebinds every row. notifyStatus scrolls to a room by its tag and clears
 * selectedIndex. Both callbacks pass a number that is the position shifted by four, wrapping
 * within the eight entries.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leochuan.ScaleLayoutManager;
import com.leochuan.ViewPagerLayoutManager;
import com.leochuan.b_2;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.MenuItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * 时时放大滑动房间view
 * 房间的选择
 */
public class FslpSelectView extends LinearLayout {

    private Context context;
    private RecyclerView recyclerView;
    private RoomAdapter adapter;
    /**
     * Position last reported through onRoomCallBack; -1 means none, so the next page change is
     * always reported.
     */
    private int selectedIndex = -1;

    private ScaleLayoutManager layoutManager;
    private RoomSelectListener roomListener;


    public FslpSelectView(Context context) {
        this(context, null);
    }

    public FslpSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {

        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL; //水平居中
        // A negative bottom margin of 20 px lets this layout take 20 px less height than the
        // carousel itself needs.
        params.setMargins(0, 0, 0, -20);
        recyclerView = new RecyclerView(context);
        // Width is widened to MATCH_PARENT, replacing the WRAP_CONTENT passed to the constructor;
        // height stays WRAP_CONTENT.
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        addView(recyclerView, params);
        setupRooms();
    }

    private void setupRooms() {
        layoutManager = new ScaleLayoutManager(context, LinearLayoutManager.HORIZONTAL, 0, false);
        b_2 pagerSnapHelper = new b_2();
        // Infinite mode lets scrolling wrap past either end of the eight entries; at most seven
        // are laid out at once, and side items scale down to 75 percent.
        layoutManager.setInfinite(true);
        layoutManager.setMaxVisibleItemCount(7);
        layoutManager.setMinScale(0.75f);
        layoutManager.setMoveSpeed(0.65f);
        layoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RoomAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusableInTouchMode(false);
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        layoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skips repeat callbacks for a position that is already selected.
                if (selectedIndex == position) {
                    return;
                }
                selectedIndex = position;
                List<MenuItem2> mlist = adapter.getMlist();
                if (roomListener != null) {
                    // Shifts the position by four within the eight entries: position 4 (gate)
                    // gives 0, position 7 gives 3, position 0 gives 4 and position 3 gives 7.
                    if (position >= 4) {
                        roomListener.onRoomCallBack(mlist.get(position).clickStr, mlist.get(position).name, Math.abs(position - 4));
                    } else {
                        roomListener.onRoomCallBack(mlist.get(position).clickStr, mlist.get(position).name, position + 4);
                    }
                }
                // Exactly one item ends up marked as selected; the full rebind below then lets
                // onBindViewHolder set each icon's selected state.
                for (int i = 0; i < mlist.size(); i++) {
                    MenuItem2 item = mlist.get(i);
                    if (position == i) {
                        item.isSelected = true;
                    } else {
                        item.isSelected = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts centred on the gate entry, the fifth of the eight.
        layoutManager.scrollToPosition(4);
    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Returns the carousel to the gate entry; selectedIndex is cleared before the scroll and again
     * after it.
     */
    public void notifyStatus() {
        selectedIndex = -1;
        notifyStatus("gate");
    }

    public void notifyStatus(String str) {
        // Tags map to their indices in the adapter list; an unknown or null tag falls through to
        // 0, the restaurant entry.
        int pos = 0;
        if ("restaurant".equals(str)) {
            pos = 0;
        } else if ("kitchen".equals(str)) {
            pos = 2;
        } else if ("saloon".equals(str)) {
            pos = 3;
        } else if ("washroom".equals(str)) {
            pos = 6;
        } else if ("gate".equals(str)) {
            pos = 4;
        } else if ("balcony".equals(str)) {
            pos = 5;
        } else if ("study".equals(str)) {
            pos = 1;
        } else if ("bedroom".equals(str)) {
            pos = 7;
        }
        layoutManager.scrollToPosition(pos);
        // Cleared after the scroll so that the next onPageSelected call is reported even if its
        // position equals the old selection.
        selectedIndex = -1; //把它置为默认值。
        adapter.notifyDataSetChanged();
    }

    public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomViewHolder> {
        /**
         * Filled once in the constructor with eight fixed rooms; the tag strings passed there are
         * the ones notifyStatus matches.
         */
        private List<MenuItem2> roomItems;

        public List<MenuItem2> getMlist() {
            return roomItems;
        }


        /**
         * Order matters: positions 0 to 7 here are what notifyStatus and the shift of four in both
         * callbacks rely on.
         */
        public RoomAdapter() {
            if (roomItems == null) {
                roomItems = new ArrayList<>();
            }
            roomItems.add(new MenuItem2(R.drawable.jiajv_circle_restaurant, context.getResources().getString(R.string.fslp_data_bj_canting), "restaurant"));
            roomItems.add(new MenuItem2(R.drawable.jiajv_circle_studty, context.getResources().getString(R.string.fslp_data_bj_shufang), "study"));
            roomItems.add(new MenuItem2(R.drawable.jiajv_circle_kitchen, context.getResources().getString(R.string.fslp_data_bj_chufang), "kitchen"));
            roomItems.add(new MenuItem2(R.drawable.jiajv_circle_sala, context.getResources().getString(R.string.fslp_data_bj_keting), "saloon"));
            roomItems.add(new MenuItem2(R.drawable.jiajv_circle_door, context.getResources().getString(R.string.fslp_data_bj_damen), "gate", true, true));
            roomItems.add(new MenuItem2(R.drawable.jiajv_circle_balcony, context.getResources().getString(R.string.fslp_data_bj_yangtai), "balcony", true));
            roomItems.add(new MenuItem2(R.drawable.jiajv_circle_washroom, context.getResources().getString(R.string.fslp_data_bj_weishengjiang), "washroom"));
            roomItems.add(new MenuItem2(R.drawable.jiajv_circle_bedroom, context.getResources().getString(R.string.fslp_data_bj_woshi), "bedroom"));
        }

        @Override
        public int getItemCount() {
            return roomItems.size();
        }

        @Override
        public void onBindViewHolder(RoomViewHolder holder, final int position) {
            // The room's drawable becomes the icon background; setSelected below flips the view's
            // selected state for that background.
            holder.selIcon.setBackgroundResource(roomItems.get(position).mResImg);

            MenuItem2 item = roomItems.get(position);
            if (item.isSelected) {
                holder.selIcon.setSelected(true);
            } else {
                holder.selIcon.setSelected(false);
            }
            holder.nameView.setText(item.name);
            // INVISIBLE rather than GONE, so rows without the badge keep the same layout space.
            if (item.isFree) {
                holder.freeIcon.setVisibility(VISIBLE);
            } else {
                holder.freeIcon.setVisibility(INVISIBLE);
            }

            // The listener is replaced on every bind and captures that bind's position; a tap
            // scrolls to the row and reports it through onClickRoomCallBack with the same shift of
            // four used for page changes.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRecyclerView().scrollToPosition(position);
                    if (roomListener != null) {
                        if (position >= 4) {
                            roomListener.onClickRoomCallBack(adapter.getMlist().get(position).clickStr, adapter.getMlist().get(position).name, Math.abs(position - 4));
                        } else {
                            roomListener.onClickRoomCallBack(adapter.getMlist().get(position).clickStr, adapter.getMlist().get(position).name, position + 4);
                        }
                    }

                }
            });
        }

        @Override
        public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
            return new RoomViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_bazhai_top_rv, parent, false));
        }

        class RoomViewHolder extends RecyclerView.ViewHolder {
            ImageView selIcon;
            ImageView freeIcon;
            TextView nameView;

            public RoomViewHolder(View itemView) {
                super(itemView);
                selIcon = (ImageView) itemView.findViewById(R.id.fslp_bazhai_top_sel_item_iv);
                freeIcon = (ImageView) itemView.findViewById(R.id.fslp_bazhai_top_free_item_iv);
                nameView = (TextView) itemView.findViewById(R.id.fslp_bazhai_top_sel_item_tv);
            }
        }
    }


    /**
     * May be null; both callbacks are skipped while no listener is set.
     */
    public void setListener(RoomSelectListener listener) {
        this.roomListener = listener;
    }


    /**
     * chair receives the shifted index described in onPageSelected; tag and name come from the
     * chosen MenuItem2.
     */
    public interface RoomSelectListener {
        void onClickRoomCallBack(String tag, String name, int chair); //点击item响应事件

        void onRoomCallBack(String tag, String name, int chair); //房间切换事件
    }
}
