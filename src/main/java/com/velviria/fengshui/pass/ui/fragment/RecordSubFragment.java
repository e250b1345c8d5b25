/*
 * Shows the user's saved feng shui records in a swipe-to-refresh list and loads them only once the
 * fragment is visible. Setup (arguments, views, list and the uploader run, then page 1) happens
 * once: in onViewCreated if the fragment is already visible, otherwise in setUserVisibleHint.
 * loadRecords sends one request per page, each with a new RecordRequestCallback. The handler turns
 * delayed messages into page loads, using the message code as the page number. Sticky edit-mode
 * events and order-sync broadcasts update the adapter; the event bus and the receiver are
 * registered in onAttach and released in onDetach.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.adapter.FengShuiRecordAdapter;
import com.velviria.fengshui.pass.adapter.LoadMoreScrollListener;
import com.velviria.fengshui.pass.listener.ResultCallback;
import com.velviria.fengshui.pass.config.FslpRecordEditType;
import com.velviria.fengshui.pass.config.MMCEventBus;
import com.velviria.fengshui.pass.module.bean.FengShuiRecord;
import com.velviria.fengshui.pass.order.LoadStateView;
import com.velviria.fengshui.pass.order.model.FslpCategoryModel;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.order.record.FengShuiRecordUploader;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.view.EditRecyclerView;

import java.util.List;

import oms.mmc.app.fragment.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 记录sub fragment
 */

public class RecordSubFragment extends BaseFragment {

    private View rootView;
    /**
     * Package-private so RecordRequestCallback can stop the spinner and set the adapter.
     */
    SwipeRefreshLayout refreshLayout;
    EditRecyclerView recyclerView;
    private LoadStateView loadStateView;
    private Context context;
    private SyncOrderReceiver syncReceiver;

    private FslpCategoryModel categoryModel;
    /**
     * Null until the first non-empty page arrives; every user checks for null first.
     */
    public FengShuiRecordAdapter mAdapter;
    private boolean viewCreated = false; // onCreateView 已经完成
    /**
     * Keeps setup from running twice when both onViewCreated and setUserVisibleHint see the
     * fragment as visible.
     */
    private boolean dataLoaded = false; // 第一次加载是否已发起

    private int pageIndex = 1;

    /**
     * msg.what carries the page number to load, as posted by RecordRequestCallback and
     * RecordLoadMoreListener.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadRecords(msg.what);
        }
    };

    public RecordSubFragment() {
    }


    private void readArguments() {
        if (getArguments() != null) {
            categoryModel = (FslpCategoryModel) getArguments().getSerializable("ext_data");
        }
    }

    private void initView() {
        //列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Drives the adapter's load-more listener when the list is scrolled to its end.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(recyclerView));

        DividerItemDecoration divider = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        ColorDrawable dr = new ColorDrawable(Color.parseColor("#dddddd"));
        divider.setDrawable(dr);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(divider);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.fslp_color_11),
                getResources().getColor(R.color.fslp_color_12),
                getResources().getColor(R.color.fslp_color_13),
                getResources().getColor(R.color.fslp_color_14));

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consumes touches while a refresh runs, so rows cannot be used while the list is
                // being rebuilt.
                return refreshLayout != null && refreshLayout.isRefreshing();
            }
        });

        //下拉刷新操作
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the adapter but leaves edit mode and empties it, so the next success
                // appends page 1 instead of creating a new adapter.
                if (mAdapter != null) {
                    mAdapter.setEdit(false);
                    mAdapter.clearList();
                }
                if (records != null) {
                    records.clear();
                }
                if (mAdapter != null) {
                    mAdapter.setLoadingStatus();
                }
                loadFirstPage();
            }
        });
    }

    private void loadFirstPage() {
        // Page 1 is the first page; loadRecords treats any page of 1 or less as a fresh load.
        loadRecords(1);
    }

    private void bindViews() {
        viewCreated = true;
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.record_refresh_layout);
        recyclerView = (EditRecyclerView) rootView.findViewById(R.id.record_recyclerView);
        loadStateView = rootView.findViewById(R.id.fslp_record_load_lay);
    }

    /**
     * Holds the most recent page returned by the server, set by RecordRequestCallback.onSuccess.
     */
    List<FengShuiRecord.Record> records;

    private void loadRecords(int page) {

        // Only a fresh load shows the loading state and the spinner; later pages rely on the
        // adapter's own loading footer.
        if (page <= 1) {
            setLoadState(1);
            //加载显示
            refreshLayout.setRefreshing(true);
        }

        // Each request gets its own callback that starts from this page number.
        FengShuiRequests.requestHouseRecordList(page, new RecordRequestCallback(this, page));

        refreshLayout.setRefreshing(false);

    }

    /**
     * 发送状态变换通知
     */
    final void sendEditBroadcast() {
        // Sends edit status 2 to the record-edit receiver, using the context saved in onAttach.
        Intent intent = new Intent();
        intent.setAction("com.velviria.fengshui.pass.receiver.record_edit");
        intent.putExtra("fslp_top_record_edit_status", 2);
        context.sendBroadcast(intent);
    }

    /**
     * 设置数据显示
     *
     * @param state int 状态
     */
    final void setLoadState(int state) {
        // The retry click on the state view starts again from page 1.
        LoadStateView.setStatus(refreshLayout, loadStateView, state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFirstPage();
            }
        });
    }

    private void refreshAfterUpgrade() {
        // Runs the uploader before the first load; on success it waits 1000 ms and then loads page
        // 1, and on failure it loads at once.
        FengShuiRecordUploader.upDirecteLoad(getActivity(), new ResultCallback() {
            @Override
            public void onSuccess() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                }, 1000);
            }

            @Override
            public void onFailure() {
                loadFirstPage();
            }
        });

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Registered here and unregistered in onDetach; the two must stay paired or repeated
        // attaches would register twice.
        MMCEventBus.getDefault().register(this);
        syncReceiver = new SyncOrderReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
        getActivity().registerReceiver(syncReceiver, filter);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_record_sub, container, false);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        pageIndex = 1;
        MMCEventBus.getDefault().unregister(this);
        if (syncReceiver != null) {
            getActivity().unregisterReceiver(syncReceiver);
        }
    }

    /**
     * Because the subscription is sticky, the last edit-mode event is delivered even if it was
     * posted before registration; it is ignored until the adapter exists.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FslpRecordEditType event) {
        if (mAdapter != null) {
            mAdapter.setEdit(event.isEdit);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // The flag is reset on each new view, so a recreated view runs setup again.
        dataLoaded = false;

        // A hidden fragment postpones setup until setUserVisibleHint reports that it is visible.
        if (getUserVisibleHint()) {
            dataLoaded = true;

            readArguments();
            bindViews();
            initView();
            refreshAfterUpgrade();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists, hence the viewCreated check; dataLoaded keeps
        // setup to a single run.
        if (isVisibleToUser && viewCreated && !dataLoaded) {
            dataLoaded = true;
            readArguments();
            bindViews();
            initView();
            refreshAfterUpgrade();
        }
    }

    /**
     * 刷新
     */
    private class SyncOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the adapter's payment helper from the current payment flags and redraws
            // every row so the unlock state shows at once.
            if (mAdapter != null) {
                mAdapter.setBaZhaiNewOrderHelper(new PayPermissions(getActivity()));
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
