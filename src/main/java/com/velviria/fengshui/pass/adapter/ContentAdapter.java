/*
 * Shows GongweiResultBean rows in views built in code, with no layout file. The list is held by
 * reference, not copied, and a null list becomes an empty one, so getItemCount returns zero
 * instead of throwing. setGongweiResultBeans swaps the list and redraws every row. A caller that
 * changes the held list in place has to call a notify method itself.
 */
package com.velviria.fengshui.pass.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.pass.module.bean.GongweiResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The office-desk result rows: per position its title, what it means, what suits it and what to avoid,
 * and the placing advice.
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentHolder> {

    private List<GongweiResultBean> gongweiResultBeans;

    public ContentAdapter(List<GongweiResultBean> gongweiResultBeans) {
        this.gongweiResultBeans = gongweiResultBeans == null ? new ArrayList<GongweiResultBean>() : gongweiResultBeans;
    }

    public List<GongweiResultBean> getGongweiResultBeans() {
        return gongweiResultBeans;
    }

    public void setGongweiResultBeans(List<GongweiResultBean> gongweiResultBeans) {
        this.gongweiResultBeans = gongweiResultBeans == null ? new ArrayList<GongweiResultBean>() : gongweiResultBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // 12dp converted by hand with the display density: at density 3 this gives 36 px on each
        // side.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ContentHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentHolder holder, int position) {
        GongweiResultBean bean = gongweiResultBeans.get(position);
        // String concatenation turns a null getter value into the text "null".
        holder.title.setText(bean.getTitle() + "  " + bean.getJixiong());
        holder.content.setText(bean.getTitleContent());
        // What suits and what to avoid share one view, joined by a full-width semicolon.
        holder.yiJi.setText(bean.getYi() + "；" + bean.getJi());
        holder.advice.setText(bean.getSubTitle() + "：" + bean.getSubContent());
    }

    @Override
    public int getItemCount() {
        return gongweiResultBeans.size();
    }

    static class ContentHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView yiJi;
        final TextView advice;

        /**
         * The four views are appended in the order title, content, yiJi, advice, which is their
         * order on screen; only the title is set to 17 sp.
         */
        ContentHolder(LinearLayout row) {
            super(row);
            title = add(row);
            title.setTextSize(17);
            content = add(row);
            yiJi = add(row);
            advice = add(row);
        }

        private static TextView add(LinearLayout row) {
            TextView text = new TextView(row.getContext());
            row.addView(text);
            return text;
        }
    }
}
