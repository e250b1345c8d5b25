/*
 * Lists saved records in an editable, load-more RecyclerView, each row showing the house name, the
 * compass direction for the record's degrees, a line of paid items for that direction, and a
 * picture. Binding goes through the EditableLoadMoreAdapter hooks onCreateEditViewHolder and
 * onBindEditViewHolder, and the base's reload hook is forwarded to LoadMoreListener. The
 * paid-items text comes from PayPermissions.getPays for the direction that DirectionUtils derives
 * from the degrees. Deletion and row taps are handled by click listeners attached during each
 * bind.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.core.CommonData;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.module.bean.FengShuiRecord;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.utils.IntentLauncher;
import com.velviria.fengshui.pass.view.EditLayout;
import com.velviria.fengshui.pass.view.RecordViewHolder;

import java.util.List;

import mmc.image.ImageLoader2;

public class FengShuiRecordAdapter extends EditableLoadMoreAdapter<FengShuiRecord.Record> {

    private Activity activity;
    private int modeOne = 1;
    private int modeTwo = 2;
    /**
     * Optional; when it is null, reload does nothing.
     */
    LoadMoreListener loadMoreListener;
    public OnItemDeleteListener mOnItemDeleteClickListener;
    /**
     * Created from the activity in the constructor and replaceable through
     * setBaZhaiNewOrderHelper; getPayItem reads it on every bind.
     */
    private PayPermissions orderHelper;
    /**
     * One builder shared by every getPayItem call; each call clears it first and returns a
     * separate String from toString.
     */
    private StringBuilder payTextBuilder;



    public FengShuiRecordAdapter(Activity activity, List<FengShuiRecord.Record> datas, LoadMoreListener loadMoreListener) {
        super(activity, datas);
        this.activity = activity;
        this.loadMoreListener = loadMoreListener;
        orderHelper = new PayPermissions(this.activity);
        payTextBuilder = new StringBuilder();
    }

    @Override
    protected void reload() {
        if (loadMoreListener == null) {
            return;
        }
        loadMoreListener.loadMoreData();
    }

    // Eight 45-degree sectors, north centered on 0 degrees
    public String getFangXiang(float degrees) {
        // The north range covers both ends of the circle, and 360 itself counts as north. Example:
        // 30 falls in 22.5 to 67.5 and gives north-east. Values outside 0 to 360, such as -10 or
        // 400, match no range and reach the final branch, giving north-west.
        if (337.5f <= degrees && degrees <= 360 || 0 <= degrees && degrees < 22.5f) {
            return activity.getResources().getString(R.string.fslp_gate_orient_north);
        } else if (22.5f <= degrees && degrees < 67.5f) {
            return activity.getResources().getString(R.string.fslp_gate_orient_northeast);
        } else if (67.5f <= degrees && degrees < 112.5f) {
            return activity.getResources().getString(R.string.fslp_gate_orient_east);
        } else if (112.5f <= degrees && degrees < 157.5f) {
            return activity.getResources().getString(R.string.fslp_gate_orient_southeast);
        } else if (157.5f <= degrees && degrees < 202.5f) {
            return activity.getResources().getString(R.string.fslp_gate_orient_south);
        } else if (202.5f <= degrees && degrees < 247.5f) {
            return activity.getResources().getString(R.string.fslp_gate_orient_southwest);
        } else if (247.5f <= degrees && degrees < 292.5f) {
            return activity.getResources().getString(R.string.fslp_gate_orient_west);
        } else {
            return activity.getResources().getString(R.string.fslp_gate_orient_northwest);
        }

    }
    public String getPayItem(float degrees) {
        // Clears the text left by the previous call, since the builder is shared.
        if (payTextBuilder.length() > 0) {
            payTextBuilder.delete(0, payTextBuilder.length());
        }
        CommonData.FangXiang fx = DirectionUtils.getFangXiang(degrees);
        // Four flags for the direction, read by fixed index; each of 0, 1, 2 and 3 adds one label
        // followed by three spaces.
        boolean[] pays = orderHelper.getPays(fx);
        if (pays[0]) {
            payTextBuilder.append(activity.getResources().getString(R.string.fslp_pay_item_wen_cai)).append("   ");
        }
        if (pays[1]) {
            payTextBuilder.append(activity.getResources().getString(R.string.fslp_pay_item_tao_jian)).append("   ");
        }
        if (pays[2]) {
            payTextBuilder.append(activity.getResources().getString(R.string.fslp_pay_item_hun_xiao)).append("   ");
        }
        if (pays[3]) {
            payTextBuilder.append(activity.getResources().getString(R.string.fslp_pay_item_huo_po)).append("   ");
        }
        // The closing suffix is added only when at least one label was added, so with no flags set
        // the result is empty. Example: flags true, false, true, false give the first label, three
        // spaces, the third label, three spaces, then the suffix.
        if (pays[0] || pays[1] || pays[2] || pays[3]) {
            payTextBuilder.append("分析");
        }
        return payTextBuilder.toString();
    }
    @Override
    public void onBindEditViewHolder(final RecordViewHolder holder, final int position) {
        holder.vRecordTitle.setText(list.get(position).getHouse_name());
        holder.vRecordLocation.setText(getFangXiang(list.get(position).getDegrees()));
        holder.vRecordBuyItem.setText(getPayItem(list.get(position).getDegrees()));
        // Clicks do nothing unless a delete listener is set; the listener gets the row's position
        // and the record id, and then the whole list is redrawn.
        holder.vDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDeleteClickListener != null) {
                    mOnItemDeleteClickListener.onItemDelete(position, list.get(position).getId());
                    notifyDataSetChanged();
                }
            }
        });
        // Type 0 shows the built-in house picture, type 1 loads the record's image URL with a
        // network-error fallback; any other type leaves the image view as it is.
        int type = list.get(position).getType();
        switch (type) {
            case 0:
                holder.vHuXingImg.setImageResource(R.drawable.fslp_record_huxing_default2);
                break;
            case 1:
                ImageLoader2.getInstance().loadUrlImage(activity, list.get(position).getImg_url(), holder.vHuXingImg, R.drawable.fslp_net_error);
                break;
        }

        if (isEdit()) {
            setEdit(true);
        }

        // A tap opens a screen chosen by type: type 1 passes the direction string and the image
        // URL, and every other type passes the raw degrees and true.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FengShuiRecord.Record record = list.get(position);
                if (record.getType() == 1) {
                    IntentLauncher.launchFslpHouseBaZhaiActivity(activity, DirectionUtils.getFangXiangStr(record.getDegrees()), record.getImg_url());
                } else {
                    IntentLauncher.launchJianZhu(activity, record.getDegrees(), true);
                }
            }
        });
    }

    @Override
    public RecordViewHolder onCreateEditViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_fengshuirecord_eidt_item, parent, false);
        FengShuiRecordViewHolder holder = new FengShuiRecordViewHolder(view);
        return holder;
    }

    /**
     * Tells the base RecordViewHolder which child view fills each slot; each override returns one
     * view found by id in the item layout.
     */
    private static class FengShuiRecordViewHolder extends RecordViewHolder {

        FengShuiRecordViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public View setRecordTitle(View itemView) {
            return itemView.findViewById(R.id.tv_name);
        }

        @Override
        public View setRecordLocation(View itemView) {
            return itemView.findViewById(R.id.fslp_record_location_tv);
        }

        @Override
        public View setRecordBuyItem(View itemView) {
            return itemView.findViewById(R.id.fslp_record_buyitem_tv);
        }

        @Override
        public ImageView setHuXingImg(View itemView) {
            return (ImageView) itemView.findViewById(R.id.fslp_record_huxing_img);
        }

        @Override
        public EditLayout setEditLayout(View itemView) {
            return (EditLayout) itemView.findViewById(R.id.edit_layout);
        }

        @Override
        public View setPreDelete(View itemView) {
            return itemView.findViewById(R.id.fl_pre_delete);
        }

        @Override
        public View setDelete(View itemView) {
            return itemView.findViewById(R.id.fl_delete);
        }
    }

    public void setBaZhaiNewOrderHelper(PayPermissions orderHelper) {
        this.orderHelper = orderHelper;
    }

    /**
     * Until this is called, the delete button does nothing.
     */
    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteClickListener) {
        mOnItemDeleteClickListener = onItemDeleteClickListener;
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position, int id);
    }

    public interface LoadMoreListener {
        void loadMoreData();
    }
}
