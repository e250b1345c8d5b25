/*
 * Lists direction entries from the jiajv_fangxiang string array as guide rows and reports a tapped
 * direction's key to a listener. No rows appear until init loads the array. Each entry is split on
 * commas: the first part is shown and the second part is passed to the callback. Taps do nothing
 * until setClickAble(true) has been called.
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

import com.velviria.fengshui.R;

public class JiajvGuideAdapter extends RecyclerView.Adapter<JiajvGuideAdapter.GuideViewHolder> {
    private Activity activity;
    private String[] fangweiNames;
    private FangweiClickListener callback;

    /**
     * Checked when a row is tapped, not when it is bound, so changing it takes effect without a
     * rebind.
     */
    private boolean clickable = false;

    private String doorFangwei;

    public interface FangweiClickListener {
        void clickFangweiCallback(String fangwei);
    }

    public void setFagnweiListen(FangweiClickListener callback) {
        this.callback = callback;
    }

    public void setDoorFangwei(String doorFangwei) {
        this.doorFangwei = doorFangwei;
    }

    public void setClickAble(boolean clickable) {
        this.clickable = clickable;
    }

    public JiajvGuideAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run before any rows appear; it loads the array from the activity's resources and
     * redraws.
     */
    public void init() {
        this.fangweiNames = this.activity.getResources().getStringArray(R.array.jiajv_fangxiang);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (fangweiNames != null)
            return fangweiNames.length;
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull GuideViewHolder holder, int position) {
        // An entry such as "name,key" shows name and reports key on tap. The second field is read
        // only inside the click handler.
        final String[] fangwei = fangweiNames[position].split(",");
        holder.fangweiView.setText(fangwei[0]);

        // Only the eighth row (index 7) gets the door image and label. The else branch clears
        // both, so a recycled holder does not keep them.
        if (position == 7) {
            holder.doorImg.setVisibility(View.VISIBLE);
            holder.doorView.setText("（大门）");
        } else {
            holder.doorImg.setVisibility(View.GONE);
            holder.doorView.setText("");
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning before the callback check means disabled rows ignore taps even when a
                // listener is set.
                if (!clickable)
                    return;
                if (callback != null)
                    callback.clickFangweiCallback(fangwei[1]);
            }
        });
    }

    @NonNull
    @Override
    public GuideViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GuideViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_jiajv_guide, viewGroup, false));
    }

    public class GuideViewHolder extends RecyclerView.ViewHolder {
        private TextView fangweiView;
        private ImageView doorImg;
        private TextView doorView;

        public GuideViewHolder(@NonNull View itemView) {
            super(itemView);
            fangweiView = (TextView) itemView.findViewById(R.id.jiajvGuideFangwei);
            doorImg = (ImageView) itemView.findViewById(R.id.jiajvGuideDoor);
            doorView = (TextView) itemView.findViewById(R.id.door);
        }
    }
}
