/*
 * Builds one result page in code: a ScrollView around a vertical list, filled from the TabData
 * given through setDatas before the view is made. The setters return the fragment, so a caller can
 * chain them after getInstance.
 */
package com.velviria.lib.jieyizhuanqu.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.velviria.lib.jieyizhuanqu.bean.DescriptionItem;
import com.velviria.lib.jieyizhuanqu.bean.TabData;

/**
 * One page of a Q&A result: each block's title (with its score when it has one) and its lines.
 */
public class JieYiResultFragment extends Fragment {

    /**
     * Held only in this field, not in the arguments, so a fragment that the system rebuilds
     * without setDatas shows an empty page.
     */
    private TabData data;
    private String title;

    public static JieYiResultFragment getInstance() {
        return new JieYiResultFragment();
    }

    public JieYiResultFragment setDatas(TabData data) {
        this.data = data;
        return this;
    }

    /** The page's name for statistics, e.g. "问题答案_title_tab". */
    public JieYiResultFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, e.g. 48 px at density 3.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        scrollView.addView(list);
        // Without data the page is the padded, empty scroll view.
        if (data == null || data.getData() == null) {
            return scrollView;
        }
        for (DescriptionItem item : data.getData()) {
            TextView titleView = new TextView(inflater.getContext());
            // A negative score means there is none. A title "A" with score 85 shows "A  85"; with
            // -1 it shows just "A".
            titleView.setText(item.getScore() >= 0 ? item.getTitle() + "  " + item.getScore() : item.getTitle());
            titleView.setTextSize(17);
            list.addView(titleView);
            // A block without lines still shows its title.
            if (item.getDescription() == null) {
                continue;
            }
            for (String line : item.getDescription()) {
                TextView lineView = new TextView(inflater.getContext());
                lineView.setText(line);
                list.addView(lineView);
            }
        }
        return scrollView;
    }
}
