/*
 * Binds one grid cell per list entry and sends taps to a listener. Each of the three setters
 * stores its value and redraws every row, so the list, the mode and the door position are always
 * shown together. For each row, onBindViewHolder reads those three fields. Its click handler keeps
 * the bean and the label of the row it bound.
 */
package com.velviria.fengshui.pass.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.bean.FeiXingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The nine palaces (3x3, south-east first): each cell shows its direction and, on the flying-star
 * chart, the facing, mountain and period stars. In choose mode (type 1) the centre cell is the
 * house owner and the door's cell is marked; a tap reports the cell.
 */
public class FeiXingAdapter extends RecyclerView.Adapter<FeiXingAdapter.CellHolder> {

    /**
     * Tap callbacks: clickHouseMaster for the centre cell in choose mode, and clickOther for every
     * other cell with its position, its shown direction and its bean.
     */
    public interface FeiXingAdapterListener {
        void clickHouseMaster();

        void clickOther(int position, String starName, FeiXingBean feiXingBean);
    }

    /**
     * Position 4 is the middle of nine cells counted row by row, that is row 1, column 1.
     */
    private static final int CENTER = 4;

    private List<FeiXingBean> list = new ArrayList<>();
    private int chooseType;
    /**
     * -1 matches no position, so no cell is marked until setDoorPosition gives a real index.
     */
    private int doorPosition = -1;
    private FeiXingAdapterListener listener;

    public void setList(List<FeiXingBean> list) {
        // A null list becomes an empty one, so getItemCount and get never run on null.
        this.list = list == null ? new ArrayList<FeiXingBean>() : list;
        notifyDataSetChanged();
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
        notifyDataSetChanged();
    }

    public void setDoorPosition(int doorPosition) {
        this.doorPosition = doorPosition;
        notifyDataSetChanged();
    }

    /**
     * This listener serves every tap. No redraw is needed because onClick reads the field when the
     * tap happens.
     */
    public void setClickHouseMaster(FeiXingAdapterListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CellHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feixing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position) {
        final FeiXingBean bean = list.get(position);
        // A cell without house data shows an empty label, and clickOther then gets an empty name.
        final String name = bean.getBaZhai() != null ? bean.getBaZhai().getFangwei() : "";
        // Only in choose mode (1) is the centre relabelled. In any other mode position 4 binds and
        // taps like every other cell.
        final boolean houseMaster = chooseType == 1 && position == CENTER;
        holder.nameView.setText(houseMaster ? "宅主" : name);
        FeiXingBean.FeiXing stars = bean.getFeiXing();
        if (stars != null) {
            holder.starsView.setVisibility(View.VISIBLE);
            // Facing and mountain stars share the first line, two spaces apart, with the period
            // star below. For example, month "6", year "8" and yun "9" show as "6  8" over "9".
            holder.starsView.setText(stars.getMonth() + "  " + stars.getYear() + "\n" + stars.getYun());
        } else {
            holder.starsView.setVisibility(View.GONE);
        }
        boolean door = chooseType == 1 && position == doorPosition;
        // Rows are recycled, so the background is set on every bind. Without this, a reused row
        // that was the door would keep the door colour.
        holder.itemView.setBackgroundColor(door ? Color.rgb(0xF6, 0xD3, 0x8A) : Color.rgb(0xFF, 0xF8, 0xEC));
        // A new listener is set on every bind, so it replaces the one left from the row this view
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (houseMaster) {
                    listener.clickHouseMaster();
                } else {
                    // The position is read at tap time because the row may have moved since
                    // binding. Name and bean are the values captured when the row was bound.
                    listener.clickOther(holder.getAdapterPosition(), name, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the label and star views so binding does not search the layout each time.
     */
    static class CellHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView starsView;

        CellHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.fslp_feixing_name);
            starsView = itemView.findViewById(R.id.fslp_feixing_stars);
        }
    }
}
