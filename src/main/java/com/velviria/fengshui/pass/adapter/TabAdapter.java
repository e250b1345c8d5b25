/*
 * Renders a row of category tabs from a list of keys, showing each key's title from the static
 * tabList map, and keeps one tab highlighted. The highlight is held as the views of the current
 * tab in selectedText and selectedIndicator. Position 0 takes it on its first bind while nothing
 * is selected, and each tap moves it to the tapped tab and reports the key and title to the
 * TabClickListener.
 */
package com.velviria.fengshui.pass.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
    /**
     * Static, so one key-to-title map is shared by all instances. It is filled only by the
     * three-argument constructor, and keys missing from it look up as null.
     */
    public static HashMap<String, String> tabList = new HashMap<>();
    private List<String> tabs = new ArrayList<>();
    private TabClickListener tabListener;


    /**
     * Selected tabs use the dark colour and unselected tabs the light one.
     */
    private String selectedColor = "#6C4F2F";
    private String unselectedColor = "#DBB38F";
    /**
     * These are the view references of the highlighted tab, not a position.
     */
    private TextView selectedText;
    private ImageView selectedIndicator;

    public TabAdapter(List<String> ts) {
        tabs = ts;
    }

    public TabAdapter(List<String> ts, TabClickListener listener, Context context) {
        this.tabListener = listener;
        this.tabs = ts;
        // Each constructed instance rewrites the same eight keys with titles from the given
        // context's resources.
        tabList.put("recommend", context.getResources().getString(R.string.fslp_kybj_recommend));
        tabList.put("fortune", context.getResources().getString(R.string.fslp_kybj_money));
        tabList.put("love", context.getResources().getString(R.string.fslp_kybj_marriage));
        tabList.put("cause", context.getResources().getString(R.string.fslp_kybj_business));
        tabList.put("heathly", context.getResources().getString(R.string.fslp_kybj_healthy));
        tabList.put("lucky_disaster", context.getResources().getString(R.string.fslp_kybj_cause));
        tabList.put("despicable", context.getResources().getString(R.string.fslp_kybj_villain));
        tabList.put("year", context.getResources().getString(R.string.fslp_kybj_year));
    }

    public void setTab(List<String> ts) {
        this.tabs = ts;
        notifyDataSetChanged();
    }

    /**
     * 建议不要用这个方法，用构造函数给初始化
     */
    public void setTabClickListen(TabClickListener listener) {
        // The first listener wins: a call is ignored once the constructor or an earlier call has
        // set one.
        if (this.tabListener != null) {
            return;
        }
        this.tabListener = listener;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        if (this.tabs.size() == 0) {
            return;
        }
        String key = tabs.get(position);
        // A key missing from the map yields a null title.
        String value = tabList.get(key);
        holder.tabText.setText(value);

        //默认置灰推荐
        if (selectedText == null && position == 0) {

            selectedText = holder.tabText;
            selectedText.setTextColor(Color.parseColor(selectedColor));
            holder.tabText.setBackgroundResource(R.drawable.kybj_unchoose);

            holder.tabIndicator.setVisibility(View.VISIBLE);
            selectedIndicator = holder.tabIndicator;
        }


        holder.tabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap with nothing selected only highlights the tapped tab.
                if (selectedText == null && selectedIndicator == null) {

                    selectedText = holder.tabText;

                    selectedText.setTextColor(Color.parseColor(selectedColor));
                    selectedText.setBackgroundResource(R.drawable.kybj_unchoose);

                    holder.tabIndicator.setVisibility(View.VISIBLE);
                    selectedIndicator = holder.tabIndicator;

                } else {
                    // Resets the old tab to the kybj_choose background and light text, with its
                    // indicator INVISIBLE so it keeps its space, before highlighting the tapped
                    // tab.
                    selectedText.setBackgroundResource(R.drawable.kybj_choose);
                    selectedText.setTextColor(Color.parseColor(unselectedColor));
                    selectedIndicator.setVisibility(View.INVISIBLE);

                    holder.tabText.setBackgroundResource(R.drawable.kybj_unchoose);
                    holder.tabText.setTextColor(Color.parseColor(selectedColor));
                    holder.tabIndicator.setVisibility(View.VISIBLE);
                    selectedIndicator = holder.tabIndicator;

                    selectedText = holder.tabText;
                }
                // Requires a listener to be set. The key goes as the first argument and the title
                // as the second.
                tabListener.tabClickListen(key, value);
            }
        });

    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kybj_tab, parent, false));
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        private TextView tabText;
        private ImageView tabIndicator;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            tabText = itemView.findViewById(R.id.fslp_kybj_tab_btn);
            tabIndicator = itemView.findViewById(R.id.fslp_int);
        }
    }

    public interface TabClickListener {
        /**
         * The parameter named value receives the tab key, and title receives its display text.
         */
        void tabClickListen(String value, String title);
    }
}
