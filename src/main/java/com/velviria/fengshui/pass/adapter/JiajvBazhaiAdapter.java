/*
 * Shows one row per comma-separated string: a house name, an icon looked up by drawable name, and
 * a label. The label is 宜 or 忌, taken from the entry's rating field. A row is locked unless a paid
 * permission or VIP status is present, or its key is balcony or gate. Locked rows show the lock
 * layout instead of the label. Taps report the house, key, position and lock state to a
 * ClickCallback. Calling checkLockStatus or checkPayStatus rebuilds the permission helper and
 * rebinds, so lock states are re-evaluated.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.utils.FslpUtils;

import java.util.List;

public class JiajvBazhaiAdapter extends RecyclerView.Adapter<JiajvBazhaiAdapter.BazhaiViewHolder> {
    /**
     * Each entry has the form "house,key,rating,drawableName"; at least four fields are needed for
     * a row to bind.
     */
    private List<String> contents;
    private ClickCallback callback;
    /**
     * Consulted on every bind; replaced whenever the pay or lock check methods run.
     */
    private PayPermissions payHelper;
    private Activity activity;

    public interface ClickCallback {
        void clickCallback(String bazhai, String fangwei, int position, boolean lockStatus);
    }

    public JiajvBazhaiAdapter(Activity activity) {
        this.activity = activity;
        this.payHelper = new PayPermissions(activity);
    }

    /**
     * Builds a new PayPermissions from the given context and rebinds all rows, so the lock
     * decision below is made again.
     */
    public void checkLockStatus(Context context) {
        this.payHelper = new PayPermissions(context);
        notifyDataSetChanged();
    }

    /**
     * Same effect as checkLockStatus: a fresh PayPermissions followed by a full rebind.
     */
    public void checkPayStatus(Context context) {
        this.payHelper = new PayPermissions(context);
        notifyDataSetChanged();
    }

    public void setClickListen(ClickCallback callback) {
        this.callback = callback;
        notifyDataSetChanged();
    }

    public void setContent(List<String> contents) {
        this.contents = contents;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (contents == null)
            return 0;
        else
            return contents.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BazhaiViewHolder holder, int position) {
        try {
            String contentString = contents.get(position);
            // Field 0 is the shown house name and field 2 is the rating; field 1 is the key used
            // for locking and reported on tap, and field 3 names the drawable.
            final String bazhaiHouse = contentString.split(",")[0];
            final String isGoodString = contentString.split(",")[2];
            String isGood;

            boolean lockStatus = false;

            // Either of the two listed rating values gives the 宜 label with the yiji background;
            // any other value gives 忌 with the ji background.
            if (isGoodString.equals("吉利") || isGoodString.equals("不好不坏")) {
                holder.goodView.setBackgroundResource(R.drawable.item_jiajv_bazhai_yiji_bg);
                isGood = "宜";
            } else {
                holder.goodView.setBackgroundResource(R.drawable.item_jiajv_bazhai_ji_bg);
                isGood = "忌";
            }

            // Any one of the three grants unlocks every row; without them, only keys equal to
            // balcony or gate stay open. For example, "x,balcony,r,img" is shown while
            // "x,kitchen,r,img" is locked.
            if (payHelper.getPayJiajv() || payHelper.getPayAnyDirection() || FslpUtils.isVip()) {
                holder.lockLayout.setVisibility(View.GONE);
                holder.goodView.setVisibility(View.VISIBLE);
            } else {
                if (contentString.split(",")[1].equals("balcony") || contentString.split(",")[1].equals("gate")) {
                    holder.lockLayout.setVisibility(View.GONE);
                    holder.goodView.setVisibility(View.VISIBLE);
                } else {
                    lockStatus = true;
                    holder.lockLayout.setVisibility(View.VISIBLE);
                    holder.goodView.setVisibility(View.GONE);
                }
            }

            holder.houseView.setText(bazhaiHouse);
            holder.goodView.setText(isGood);
            // Resolves field 3 as a drawable name in this app's package; Resources.getIdentifier
            // returns 0 when no drawable has that name.
            int imgId = this.activity.getResources().getIdentifier(contentString.split(",")[3], "drawable", this.activity.getPackageName());
            holder.bazhaiImg.setImageResource(imgId);

            // Copied into a final local so the anonymous listener can capture it. The listener
            // also captures position as it was at bind time.
            final boolean finalLockStatus = lockStatus;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null)
                        callback.clickCallback(bazhaiHouse, contentString.split(",")[1], position, finalLockStatus);
                }
            });

        } catch (Exception error) {
            // Any exception thrown while binding, such as an entry with fewer than four fields,
            // ends binding for that row. The row's views keep whatever was set before the failure.
            String erroInfo = "reason:" + error.getLocalizedMessage();
        }

    }

    @NonNull
    @Override
    public BazhaiViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new BazhaiViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_jiajv_bazhai, viewGroup, false));
    }

    public class BazhaiViewHolder extends RecyclerView.ViewHolder {
        private TextView houseView;
        private TextView goodView;
        private ImageView bazhaiImg;
        private ConstraintLayout lockLayout;

        public BazhaiViewHolder(@NonNull View itemView) {
            super(itemView);
            houseView = (TextView) itemView.findViewById(R.id.jiajvHouse);
            goodView = (TextView) itemView.findViewById(R.id.jiajvHouseGood);
            bazhaiImg = (ImageView) itemView.findViewById(R.id.jiajvBazhaiImg);
            lockLayout = (ConstraintLayout) itemView.findViewById(R.id.jiajvLock);
        }
    }
}
