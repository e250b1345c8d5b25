/*
 * Finds the days in a chosen period on which a matter is listed as yi, or as ji for a ji type. The
 * type comes from the arguments, and each range button shows 1, 3 or 6 months from now. showRange
 * calls pickDays, which walks day by day, loads each day's almanac data and keeps the days whose
 * word list holds the matter's word from almanacWord. ResultAdapter shows the results and hands
 * row binding to a ZeriItemBinder; ZeriCollectFragment subclasses it.
 */
package com.velviria.huangli.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.alg.huangli.core.HuangLiFactory;
import com.velviria.huangli.R;
import com.velviria.huangli.base.fragment.BaseFragment;
import com.velviria.huangli.bean.AlmanacData;
import com.velviria.huangli.bean.ResultData;
import com.velviria.huangli.bean.ZeriType;
import com.velviria.huangli.util.AlmanacDataUtils;
import com.velviria.huangli.util.CalendarUtils;
import com.velviria.huangli.util.ZeriItemBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 一个事项在所选时间段内的宜日（或忌日），由黄历的宜忌算出
 */
public class ZeriDateFragment extends BaseFragment {
    /**
     * Parallel to RANGE_VIEWS: the button at index i shows RANGE_MONTHS[i] months.
     */
    private static final int[] RANGE_MONTHS = {1, 3, 6};
    private static final int[] RANGE_VIEWS = {R.id.alc_zeri_date_range_1, R.id.alc_zeri_date_range_3, R.id.alc_zeri_date_range_6};

    private ZeriType zeriType;
    private RecyclerView recyclerView;
    private TextView rangeView;
    private TextView emptyView;

    public static ZeriDateFragment newInstance(ZeriType type) {
        ZeriDateFragment fragment = new ZeriDateFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onViewCreated.
        bundle.putSerializable("ext_data", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alc_fragment_zeri_date, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        zeriType = (ZeriType) getArguments().getSerializable("ext_data");
        rangeView = view.findViewById(R.id.alc_zeri_date_range);
        emptyView = view.findViewById(R.id.alc_zeri_date_empty);
        recyclerView = view.findViewById(R.id.alc_zeri_date_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        for (int i = 0; i < RANGE_VIEWS.length; i++) {
            // Copied into a final local so the anonymous listener can capture the value for this
            // button.
            final int months = RANGE_MONTHS[i];
            view.findViewById(RANGE_VIEWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRange(months);
                }
            });
        }
        // The list opens on the first range, one month.
        showRange(RANGE_MONTHS[0]);
    }

    /**
     * 从今天起 months 个月内的结果
     */
    private void showRange(int months) {
        Calendar start = Calendar.getInstance();
        Calendar end = (Calendar) start.clone();
        // Calendar.add clamps the day of month, so a 31st plus one month lands on the last day of
        // a shorter month. end keeps the current time of day.
        end.add(Calendar.MONTH, months);
        rangeView.setText(getString(R.string.alc_zeri_date_range_text, format(start), format(end)));
        // start still carries the current time. pickDays moves it back to midnight, so today is
        // included.
        List<ResultData.Item> items = pickDays(getContext(), zeriType, start.getTimeInMillis(), end.getTimeInMillis());
        // Each range gets a new binder and adapter, which replace the previous list.
        ZeriItemBinder binder = new ZeriItemBinder(getActivity(), zeriType);
        binder.setDateInfo(start.getTimeInMillis(), end.getTimeInMillis());
        recyclerView.setAdapter(new ResultAdapter(items, binder));
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static String format(Calendar calendar) {
        // The month gets +1 and nothing is zero-padded, so month index 0, day 5 prints as
        // "<year>.1.5".
        return calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * The days from start to end (both included) whose yi list (or ji list, for a ji type) holds the
     * matter's almanac word (a sili/sijue day lists no yi). A yi day scores 30 on a huangdao day, else 10.
     */
    public static List<ResultData.Item> pickDays(Context context, ZeriType type, long start, long end) {
        // The almanac word is looked up once, before the loop.
        String word = almanacWord(context, type.name);
        List<ResultData.Item> items = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(start);
        // Starting at midnight makes every step land on the start of a day. Since end usually
        // keeps a later time of day, its own day is still included by the <= test.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (; day.getTimeInMillis() <= end; day.add(Calendar.DAY_OF_MONTH, 1)) {
            AlmanacData data = AlmanacDataUtils.getFullData(context, day, false);
            Object words = type.isYi ? data.yidata : data.jidata;
            // The list is split on '#' and only a whole-word match counts, so a longer word that
            // contains the matter's word does not match. A day with a null list is skipped.
            if (words == null || !Arrays.asList(String.valueOf(words).split("#")).contains(word)) {
                continue;
            }
            ResultData.Item item = new ResultData.Item();
            item.timeStamp = day.getTimeInMillis();
            item.day = CalendarUtils.getNumberInTwo(data.solarDay);
            // Adds 1 to solarMonth, treating it as zero-based like Calendar's month.
            item.solar = data.solarYear + "." + (data.solarMonth + 1);
            item.lunar = data.lunarStr;
            item.week = data.weekCNStr;
            item.noAnaimal = data.animalcsnsStr;
            // Removes the '#' separators from the day's ganzhi string.
            item.jia_zi = data.cyclicalDayStr.replace("#", "");
            item.xing_chen = data.xingshenStr;
            item.jian_chu = data.jianChuStr;
            item.xing_xiu = data.xingXiuStr;
            if (type.isYi) {
                // Only yi days are scored here: 30 if the day's xingshen is huangdao, otherwise
                // 10. Ji items get no score.
                item.score = HuangLiFactory.isHuangdao(data.xingshen) ? 30 : 10;
            }
            item.detail = new ArrayList<>();
            // The first detail is titled with the lunar month and its ganzhi and holds the
            // huangdao text. The second is titled from the huibi string and holds the day's animal
            // clash.
            item.detail.add(new ResultData.Ext(data.lunarMonthStr + " " + data.cyclicalMonthStr, data.huangdaoStr));
            item.detail.add(new ResultData.Ext(context.getString(R.string.alc_zeri_huibi_title), data.animalcsnsStr));
            item.zeriType = type;
            items.add(item);
        }
        return items;
    }

    /**
     * The word the almanac uses for a matter (array alc_zeri_terms, "matter#word"); the matter's own
     * name when it is not listed.
     */
    static String almanacWord(Context context, String name) {
        // Each row splits on '#' into matter and word. The first row whose matter equals the name
        // wins.
        for (String row : context.getResources().getStringArray(R.array.alc_zeri_terms)) {
            String[] pair = row.split("#");
            if (pair[0].equals(name)) {
                return pair[1];
            }
        }
        return name;
    }

    /**
     * 结果列表：每行由 ZeriItemBinder 绑定
     */
    static class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The list is kept by reference and read directly for size and binding.
         */
        final List<ResultData.Item> items;
        final ZeriItemBinder binder;

        ResultAdapter(List<ResultData.Item> items, ZeriItemBinder binder) {
            this.items = items;
            this.binder = binder;
        }

        /**
         * Hook for choosing a binder per row. By default every row shares the one given to the
         * constructor.
         */
        ZeriItemBinder binderFor(ResultData.Item item) {
            return binder;
        }

        /**
         * Default reaction to a delete callback: rebind that row.
         */
        void onDeleted(int position) {
            notifyItemChanged(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.almanac_zeri_result_item, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough here.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ResultData.Item item = items.get(position);
            // The binder gets the holder's adapter position. Whatever int it passes back to
            // delCollection reaches onDeleted as the position.
            binderFor(item).updateItemView(holder.itemView, holder.getAdapterPosition(), item,
                    new ZeriItemBinder.CollectionDeleteListener() {
                        @Override
                        public void delCollection(int itemId) {
                            onDeleted(itemId);
                        }
                    }, true);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
