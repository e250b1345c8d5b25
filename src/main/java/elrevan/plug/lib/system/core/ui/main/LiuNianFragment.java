/*
 * newInstance stores the page position and a copy of the sections in the arguments. onCreateView
 * builds a scrolling column in code: a bold head line, then the palace drawing when the host is
 * ElrevanAnalysisYearActivity with a chart, then each section's title and paragraphs. The head
 * text is taken from a string array indexed by flow. The pager may set flow through setupFolwView
 * before or after the view exists; until it does, the page position stands in for it.
 */
package elrevan.plug.lib.system.core.ui.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvavan.elrevan.lib.system.ui.activity.ElrevanAnalysisYearActivity;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.chart.AnnualChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.fortunetelling.independent.elrevan.view.ElrevanPalaceDetailView;
import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiLiuNianXiangPiBean;

/**
 * One page of the year's detailed reading: the sections the server sent for one palace of the
 * year's chart (page 0 is the year's 命宫, page n the n-th palace after it).
 */
public class LiuNianFragment extends Fragment {

    private static final String KEY_POSITION = "position";
    private static final String KEY_ITEMS = "items";

    private TextView headView;
    /**
     * -1 means the pager has not reported a tab yet.
     */
    private int flow = -1;

    public static LiuNianFragment newInstance(int position, List<ZiWeiLiuNianXiangPiBean> items) {
        LiuNianFragment fragment = new LiuNianFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        // An ArrayList is Serializable, and the copy keeps later changes to the caller's list out
        // of the page; null becomes an empty list, so onCreateView can loop without a null check.
        args.putSerializable(KEY_ITEMS, items == null ? new ArrayList<ZiWeiLiuNianXiangPiBean>() : new ArrayList<>(items));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The palace of the year's chart that page position reads: palace names run backward from the
     * year's 命宫, as in the chart.
     */
    public static int getLiuNianGong(AnnualChartData chart, int position) {
        // Page n asks for the palace n steps before the year's 命宫; the difference can go negative
        // (命宫 2 and page 5 give -3), so it goes through getAbsPostion with 12 palaces before use.
        return ElrevanChart.getAbsPostion(chart.getLiuNianMingGong() - position, 12);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels: at density 2.0 this is 32 px around the column and above each
        // section title.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        scrollView.addView(column);

        headView = new TextView(inflater.getContext());
        headView.setTextSize(18);
        headView.setTypeface(Typeface.DEFAULT_BOLD);
        column.addView(headView);
        // A flow set before the view existed is applied now, because setupFolwView could not set
        // text while headView was null.
        setupFolwView(flow < 0 ? getArguments().getInt(KEY_POSITION) : flow);
        // With any other host or a null chart, the palace drawing is left out and only the
        // sections show.
        AnnualChartData chart = getActivity() instanceof ElrevanAnalysisYearActivity
                ? ((ElrevanAnalysisYearActivity) getActivity()).getMingPanLiuNianComponent() : null;
        if (chart != null) {
            // the page's palace of the year's chart, as the month reading shows each month's palace
            MingPanView palaceView = new MingPanView(inflater.getContext());
            int position = getArguments().getInt(KEY_POSITION);
            ElrevanPalaceDetailView painter = new ElrevanPalaceDetailView(inflater.getContext(), chart, palaceView, position);
            painter.setMingPan(chart);
            // The chart palace is given here, not the page number, so page 0 draws the year's 命宫.
            painter.setPosition(getLiuNianGong(chart, position));
            painter.setGongNameBGColor(getResources().getColor(R.color.elrevan_plug_gong_name_bg_color));
            painter.setSiHuaBGColor(getResources().getColor(R.color.elrevan_plug_gong_sihua_bg_color));
            painter.setXianTianColor(getResources().getColor(R.color.elrevan_plug_gong_name_bg_color));
            palaceView.setMingAdapter(painter);
            column.addView(palaceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Requires arguments made by newInstance, which always stores a non-null ArrayList of
        // these beans.
        List<ZiWeiLiuNianXiangPiBean> items = (List<ZiWeiLiuNianXiangPiBean>) getArguments().getSerializable(KEY_ITEMS);
        for (ZiWeiLiuNianXiangPiBean item : items) {
            TextView title = new TextView(inflater.getContext());
            title.setTypeface(Typeface.DEFAULT_BOLD);
            // The top padding separates each section from the one before it.
            title.setPadding(0, padding, 0, 0);
            title.setText(item.getTitle());
            column.addView(title);
            // A section with null content shows only its title.
            if (item.getContent() != null) {
                for (String paragraph : item.getContent()) {
                    TextView text = new TextView(inflater.getContext());
                    text.setText(paragraph);
                    column.addView(text);
                }
            }
        }
        return scrollView;
    }

    /** Shows which part of the reading this page is (the tab the pager has reached). */
    public void setupFolwView(int flow) {
        // Stored even while there is no view, so onCreateView can apply it later.
        this.flow = flow;
        if (headView != null) {
            String[] titles = getResources().getStringArray(R.array.elrevan_plug_liu_nian_xiang_pi);
            // flow must be a valid index into the string array; the pager's value is used as it
            // is.
            headView.setText(titles[flow]);
        }
    }
}
