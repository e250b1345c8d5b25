/*
 * Lists choose-day categories in a RecyclerView with a tab strip that both follows the scroll and
 * drives it. onCreate finds the views, registers three row binders on a MultiTypeAdapter backed by
 * the shared items list, then requests data; a successful response refills items through
 * updateList. A tab click goes through onTabClick to scollToPosition, which picks a scroll method
 * by where the target row lies: above, inside or below the visible range. The below case is
 * finished later in onScrolled, which reads targetPosition and pendingScroll. When scrolling
 * stops, the first visible row is mapped back to a tab. A tapped ZeriType row opens
 * ZeriDateActivity.
 */
package com.velviria.huangli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.HttpRequestManager;
import com.velviria.base.http.error.HttpError;
import com.velviria.huangli.R;
import com.velviria.huangli.bean.ZeriTabData;
import com.velviria.huangli.bean.ZeriTabInfo;
import com.velviria.huangli.bean.ZeriType;
import com.velviria.huangli.bean.YijiListHelper;
import com.velviria.huangli.util.AlmanacTabController;
import com.velviria.huangli.util.FengShuiApi;
import com.velviria.huangli.zeri.ZeriCategoryAdapter;
import com.velviria.huangli.zeri.ZeriNoDataAdapter;
import com.velviria.huangli.zeri.ZeriTabInfoAdapter;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.adapter.MultiTypeAdapter;
import oms.mmc.listener.OnItemClickListener;

public class ZeRiActivity extends AlcBaseActivity implements OnItemClickListener, AlmanacTabController.OnTabClickListener {

    private AlmanacTabController tabHelper;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * The adapter position of the last tab target; onScrolled reads it while pendingScroll is set.
     */
    private int targetPosition;
    /**
     * Set when a tab target lies below the visible area, and consumed by the onScrolled call that
     * finds the target laid out.
     */
    private boolean pendingScroll;

    /**
     * Passed to AlmanacTabController as its starting tab; this class never assigns it, so it is 0.
     */
    private int currentPosition;
    /**
     * The adapter wraps this same list, so updateList changes it in place and only has to notify.
     */
    private List<Object> items = new ArrayList<>();
    private MultiTypeAdapter<Object> adapter;
    /**
     * Fixed at true here, so updateList ignores the response list and every opened ZeriType is
     * marked isZeri.
     */
    private boolean useYijiList = true;

    private void setupAdapter() {
        adapter = new MultiTypeAdapter<>(items);
        adapter.register(ZeriTabInfo.class, new ZeriTabInfoAdapter(this)); // tab
        adapter.register(ZeriTabData.CategoryBean.class, new ZeriCategoryAdapter(this)); // 分类
        adapter.register(ZeriNoDataAdapter.NoDataBean.class, new ZeriNoDataAdapter(0, this));

        // The cast assumes the default animator. Turning off change animations stops rows from
        // cross-fading when the data is refreshed.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Mapping once idle: at the very top it selects tab 0, at the very bottom tab 5.
                // Otherwise it selects the first visible row minus 1, with row 0 counted as row 1.
                // For example, first visible row 4 gives tab 3, and row 0 or 1 gives tab 0. This
                // undoes onTabClick's offset.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    boolean canScrollVertically = recyclerView.canScrollVertically(-1);//view can scroll up?
                    boolean canScrollVerticallyDown = recyclerView.canScrollVertically(1);//view can scroll down?

                    int pos = layoutManager.findFirstVisibleItemPosition();
                    if (!canScrollVertically) {
                        tabHelper.selected(0);
                    } else if (!canScrollVerticallyDown) {
                        tabHelper.selected(5);
                    } else {
                        if (pos == 0) {
                            pos = 1;
                        }
                        // When the first and last visible rows are the same, one row fills the
                        // screen and the selection is left as it was.
                        if (pos == layoutManager.findLastVisibleItemPosition()) {
                            // 不能滚了，就不算选中状态了
                        } else {
                            tabHelper.selected(pos - 1);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (pendingScroll) {
                    // This is the target's index among attached children; target 7 with first
                    // visible 4 gives child 3. An out-of-range value means the target is not laid
                    // out yet, and the alignment waits for a later frame.
                    int n = targetPosition - layoutManager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < recyclerView.getChildCount()) {
                        pendingScroll = false;
                        View childAt = recyclerView.getChildAt(n);
                        // Scrolling by the child's top moves the target row to the top edge, which
                        // smoothScrollToPosition alone does not do for a row below.
                        recyclerView.smoothScrollBy(0, childAt.getTop());
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void initExtra() {
    }


    private void updateList(ZeriTabData data) {
        items.clear();
        // 宜忌的数据，用静态的内容，不用返回的了
        List<?> list = useYijiList ? YijiListHelper.getYijiListData(getActivity(), true) : data.getList();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void initData() {
        FengShuiApi.reqChooseAllList(getActivity(), 1, new HttpCallback<ZeriTabData>() {
            @Override
            public void onError(HttpError error) {
                super.onError(error);
            }

            @Override
            public void onSuccess(ZeriTabData body) {
                super.onSuccess(body);
                // A null or empty response leaves the list unchanged. The activity check drops
                // callbacks that arrive after the screen has gone.
                if (body == null || body.getList() == null || body.getList().size() <= 0) {
                    return;
                } else if (ZeRiActivity.this.getActivity() == null) {
                    return;
                }
                updateList(body);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void initView() {
        // The tab controller must exist before setupAdapter, because the scroll listener calls it.
        tabHelper = new AlmanacTabController(this.findViewById(R.id.almanac_zeri_tab_root), currentPosition);
        recyclerView = findViewById(R.id.almanac_zeri_main_recycler);
    }

    @Override
    public void call(int witch, View view, Object o) {
        // Only callback type 0 carrying a ZeriType is handled; any other click is ignored.
        if (witch == 0) {
            if (o instanceof ZeriType) {
                ZeriType type = (ZeriType) o;
                type.isZeri = useYijiList;
                onEvent("zeri_type", type.name);
                Intent intent = new Intent(this, ZeriDateActivity.class);
                intent.putExtra("ext_data", type);
                // SINGLE_TOP reuses a date screen that is already on top instead of stacking
                // another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                if (getActivity() != null) {
                    // Setting RESULT_OK tells the caller that a category was opened.
                    getActivity().setResult(RESULT_OK);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ze_ri);
        initView();
        setupAdapter();
        initExtra();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending requests tagged with this class's simple name, so a late response is
        // not delivered.
        HttpRequestManager.getInstance(getActivity()).cancelRequest(getClass().getSimpleName());
    }

    @Override
    public void onTabClick(int position) {
        // Row 1 has no tab: tab 0 goes to row 0, and tab p goes to row p+1, so tab 3 goes to row
        // 4.
        int n = position;
        if (position != 0) {
            n = position + 1;
        }
        scollToPosition(n);
    }

    public void scollToPosition(int n) {
        targetPosition = n;
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // For a target at or above the first visible row, scrolling up with smoothScrollToPosition
        // stops with the row at the top edge.
        if (n <= first) {
            recyclerView.smoothScrollToPosition(n);
        } else if (n <= last) {
            // n - first is the row's index among attached children; with n 5 and first 3 that is
            // child 2, and scrolling by its top aligns it.
            int firstTop = recyclerView.getChildAt(n - first).getTop();
            recyclerView.smoothScrollBy(0, firstTop);
        } else {
            // Scrolling down only brings the row in at the bottom edge, so pendingScroll lets
            // onScrolled finish the alignment once the row is laid out.
            recyclerView.smoothScrollToPosition(n);
            pendingScroll = true;
        }
    }
}
