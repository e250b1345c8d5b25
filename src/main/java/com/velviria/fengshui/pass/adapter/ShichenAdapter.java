/*
 * Displays a list of time-period strings. The entry at currentShiChen is drawn red and the rest
 * black. When the row at position nowHour is bound, its text is reduced and passed to the
 * ShiChengListener. Both indices are positions in the list and are set through setters that do not
 * refresh the view. setShichengList does trigger a refresh.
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
import com.velviria.fengshui.pass.listener.ShiChengListener;

import java.util.List;

public class ShichenAdapter extends RecyclerView.Adapter<ShichenAdapter.ShichenViewHolder> {

    /**
     * Both indices default to 0, so the first row is highlighted and reported until the setters
     * run.
     */
    private int currentShiChen;
    private List<String> shichenList;
    private ShiChengListener listener;
    private int nowHour;

    public ShichenAdapter(ShiChengListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return shichenList == null ? 0 : shichenList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ShichenViewHolder holder, int position) {

        if (currentShiChen == position) {
            holder.textView.setText(shichenList.get(position));
            holder.textView.setTextColor(Color.RED);
        } else {
            holder.textView.setText(shichenList.get(position));
            holder.textView.setTextColor(Color.BLACK);
        }

        // Runs on every bind of that row, so scrolling it back into view reports it to the
        // listener again.
        if (nowHour  ==  position){
            String str = shichenList.get(position);

            // Each entry must hold at least three newline-separated parts. For example, "A\nB\nC"
            // is reported as "AB C".
            String st[] = str.split("\n");


            listener.setShiCheng(st[0]+st[1]+ " " + st[2]);
        }
    }

    @NonNull
    @Override
    public ShichenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShichenViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shicheng, parent, false));
    }

    /**
     * Does not notify; a later refresh, such as the one in setShichengList, applies the new
     * highlight.
     */
    public void setCurrentShiChen(int id) {
        currentShiChen = id;
    }

    /**
     * nowHour is compared with the list position, not with a clock value.
     */
    public void setNowHour(int nowHour) {
        this.nowHour = nowHour;
    }

    public class ShichenViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        public ShichenViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.bazi_shicheng);
        }
    }

    public void setShichengList(List<String> list) {
        this.shichenList = list;
        this.notifyDataSetChanged();
    }
}
