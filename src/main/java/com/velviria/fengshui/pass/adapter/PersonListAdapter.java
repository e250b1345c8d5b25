/*
 * Lists people from a list of FengShuiZhaizhuModel. Each row shows a formatted name, a gender
 * label with a matching avatar, and a birthday converted to a timestamp and then formatted. Taps
 * and long presses on a row report the row's position to an optional OnItemClickListener. The
 * application context serves for both inflation and string lookups.
 */
package com.velviria.fengshui.pass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.order.request.DataUploader;
import com.velviria.fengshui.pass.order.zhaizhu.FengShuiZhaizhuModel;
import com.velviria.fengshui.pass.utils.DateUtils;

import java.util.List;

public class PersonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FengShuiZhaizhuModel> models;
    private LayoutInflater inflater;
    public OnItemClickListener onItemClickListener;

    /**
     * Either callback receives the adapter position of the row that was pressed.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);
        void onItemLongClick(int position);
    }

    public PersonListAdapter(Context context, List<FengShuiZhaizhuModel> models) {
        // The application context is stored, and the inflater below is built from it, so rows
        // inflate against the application context.
        this.context = context.getApplicationContext();
        // Holds the caller's list by reference; the caller must notify the adapter after changing
        // it.
        this.models = models;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View inflate = inflater.inflate(R.layout.fslp_person_update_item, parent, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A bottom margin of 1 pixel separates the rows. These LinearLayout params replace the
        // ones produced by inflate.
        lp.bottomMargin = 1;
        inflate.setLayoutParams(lp);
        return new PersonViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PersonViewHolder personHolder = (PersonViewHolder) holder;
        FengShuiZhaizhuModel model = models.get(position);
        // The name is formatted into a resource template, and the sex label below is built the
        // same way.
        String name = String.format(getString(R.string.bazi_person_user_info_name), model.getName());
        personHolder.nameView.setText(name);
        int gender = model.getGender();
        // Gender 1 selects the male text and avatar; any other value selects the female ones.
        int strRes = gender == 1 ? R.string.eightcharacters_male : R.string.eightcharacters_female;
        String sex = String.format(getString(R.string.bazi_person_user_info_sex), getString(strRes));
        personHolder.sexView.setText(sex);
        int headerIcon = gender == 1 ? R.drawable.fslp_userinfo_man : R.drawable.fslp_userinfo_female;
        personHolder.avatarView.setImageResource(headerIcon);
        // The birthday value is converted to a long time by DataUploader before DateUtils formats
        // it with the context.
        long lTime = DataUploader.getLongTime(model.getBirthday());
        String birthdayStr = DateUtils.getTimeString(context, lTime);
        personHolder.birthdayView.setText(birthdayStr);

        personHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Reports the position captured when this row was bound.
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        personHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemClickListener != null) {

                    onItemClickListener.onItemLongClick(position);
                }
                // Returning true consumes the long press whether or not a listener is set, so no
                // click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public String getString(int id) {
        return context.getResources().getString(id);
    }

    /**
     * Also reachable through the public onItemClickListener field; both hold the same reference.
     */
    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        this.onItemClickListener = OnItemClickListener;
    }

    public static class PersonViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView sexView;
        private TextView birthdayView;
        private ImageView avatarView;

        public PersonViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.fslpPersonUpdateUserName);
            sexView = itemView.findViewById(R.id.fslpPersonUpdateUserSex);
            birthdayView = itemView.findViewById(R.id.fslpPersonUpdateUserBirthday);
            avatarView = itemView.findViewById(R.id.baZiPersonUpdateHeader);
        }
    }
}
