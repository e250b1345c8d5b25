/*
 * Shows a pull-to-refresh list of entities for one location, plus a draggable floating image on
 * the default location. onCreateView inflates the layout, initViews reads the location argument
 * and wires up the list, refresh header and adapter, and loadList then asks CalraVioManager for
 * the list. The list callback refills the adapter and passes the manager's getXuanFuData entity to
 * showFloatView. A pull clears the cached response for the current location before loading again,
 * so the location field is shared by the first load, the cache key and the float-view check.
 */
package calravio.talvavan.com.lib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calravio.talvavan.com.lib.CalraVioManager;
import calravio.talvavan.com.lib.R;
import calravio.talvavan.com.lib.adapter.CalraVioAdapter;
import calravio.talvavan.com.lib.callback.ListCallback;
import calravio.talvavan.com.lib.model.CalraVioEntity;
import calravio.talvavan.com.lib.util.CalraVioApi;
import calravio.talvavan.com.lib.util.DragHelper;
import calravio.talvavan.com.lib.weight.CanDragLayout;
import calravio.talvavan.com.lib.weight.DividerItemDecoration2;

import com.lzy.okgo.db.CacheManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import mmc.image.ImageLoader2;
import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.util.AppPropertyUtils;

/**
 * 测算栏目Fragment
 *
 */

public class CalraVioFragment extends BaseFragment {

    /**
     * Kept so that later callbacks and showFloatView can look up child views after onCreateView
     * returns.
     */
    private View rootView;

    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    private CalraVioAdapter adapter;

    /**
     * Starts empty and is handed to the adapter; loaded lists reach the adapter through setNewData
     * instead.
     */
    private List<CalraVioEntity> dataList = new ArrayList<>();

    private String location = "calravio-tab"; // 列表接口location

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.lingji_ce_suan_fragment, container, false);
        // initViews must run before loadList, because the callbacks use refreshLayout and adapter
        // and the request uses the location that initViews reads. Any exception from either call
        // is caught here, so the inflated view is still returned.
        try {
            initViews();
            loadList();
        } catch (Exception e) {

        }
        return rootView;
    }

    private void loadList() {
        CalraVioManager.getInstance().getList(getActivity(), location, new ListCallback() {
            @Override
            public void onSuccess(List<CalraVioEntity> list) {
                // The reply can arrive after the activity has started finishing; returning early
                // keeps the views from being touched then.
                if (AppPropertyUtils.isFinishing(getActivity())) {
                    return;
                }
                // Passing true ends the refresh animation as a success, whether this load came
                // from a pull or from onCreateView.
                refreshLayout.finishRefresh(true);
                adapter.setNewData(list);
                // The float view is updated only after a successful load, and it uses data held by
                // the manager rather than this list.
                showFloatView(CalraVioManager.getInstance().getXuanFuData());
            }

            @Override
            public void onFail(String msg) {
                if (AppPropertyUtils.isFinishing(getActivity())) {
                    return;
                }
                // On failure the refresh ends as unsuccessful and the message is shown; the
                // adapter keeps its current data.
                refreshLayout.finishRefresh(false);
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initViews() {

        // The "location" argument overrides the default "calravio-tab". It also selects the cache
        // key and decides whether the divider and the float view are used.
        Bundle bundle = getArguments();
        if (bundle != null) {
           if (bundle.getString("location") != null) {
               location = bundle.getString("location");
           }
        }

        // 修改SmartRefreshLayout样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The creator is set on the SmartRefreshLayout class rather than on this layout,
                // so these colors and the classic header apply to any layout whose header it
                // creates.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });

        recyclerView = rootView.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only the more-tab location gets a divider between rows; other locations use the plain
        // linear list.
        if (location.equals("more-tab")) {
            recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 1, 40, R.color.lineView));
        }

        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // The removed key must stay equal to the cacheKey built in CalraVioApi.getCalraVioList
        // (CALRAVIO_CACHE_KEY + location), or the refresh could still be answered from the cache.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 先清除缓存
                CacheManager.getInstance().remove(CalraVioApi.CALRAVIO_CACHE_KEY + location);
                // loadList runs with whatever location is current, and its callback ends this
                // refresh.
                loadList();
            }
        });

        // The click handler comes from CalraVioManager, so the list rows and the float view's
        // click share one handler.
        adapter = new CalraVioAdapter(getActivity(), dataList, CalraVioManager.getInstance().getClickItemInterface());
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
    }

    /**
     * The float view is shown only on "calravio-tab" when the entity has at least one material. Only
     * the first material is used, for both the image and the click.
     */
    private void showFloatView(final CalraVioEntity entity) {
        // The layout is looked up on each call, so repeated loads reuse the same view and only
        // reset its visibility and listener.
        CanDragLayout canDragLayout = (CanDragLayout) rootView.findViewById(R.id.canDragLayout);
        if (entity == null ||
                entity.getMaterial().size() <= 0 ||
                !location.equals("calravio-tab")) {
            canDragLayout.setVisibility(View.GONE);
        } else {
            canDragLayout.setOnDragLayoutClickListener(new CanDragLayout.OnDragLayoutClickListener() {
                @Override
                public void onClick() {
                    // The first material is read from the captured entity when the click happens,
                    // not when the listener is set.
                    CalraVioManager.getInstance().getClickItemInterface().click(getActivity(), entity.getMaterial().get(0));
                }
            });
            canDragLayout.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_xuanfu);
            // Dragging is attached to the image inside the layout, with no minimum delay before it
            // starts to move.
            DragHelper.drag(imageView);
            ImageLoader2.getInstance().loadUrlImage(getActivity(), entity.getMaterial().get(0).getImg_url(), imageView, 0);
        }
    }
}
