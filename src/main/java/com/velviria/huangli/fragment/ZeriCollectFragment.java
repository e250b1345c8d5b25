/*
 * Lists the saved results, newest first, by reusing ZeriDateFragment.ResultAdapter. refresh
 * reloads everything from ZeriCollectionDatabase and installs a new adapter. It runs on every
 * resume, on every mode switch and after every deletion. Each row gets its own ZeriItemBinder
 * built from the item's stored zeriType, because saved items mix different matters.
 */
package com.velviria.huangli.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.huangli.R;
import com.velviria.huangli.base.fragment.BaseFragment;
import com.velviria.huangli.bean.ResultData;
import com.velviria.huangli.database.ZeriCollectionDatabase;
import com.velviria.huangli.util.ZeriItemBinder;

import java.util.List;

/**
 * 收藏的择日结果；删除模式下每行的按钮删除该收藏
 */
public class ZeriCollectFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * Read each time a row is bound, so a change only shows after refresh, which updateMode runs.
     */
    private boolean deleteMode;

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alc_fragment_zeri_collect, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.alc_zeri_collect_list);
        emptyView = view.findViewById(R.id.alc_zeri_collect_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void updateMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        refresh();
    }

    private void refresh() {
        // updateMode can come before onViewCreated. In that case nothing loads until onResume,
        // which always follows view creation.
        if (recyclerView == null) {
            return;
        }
        final List<ResultData.Item> items = ZeriCollectionDatabase.getInstance(getContext()).selectAll();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // The shared binder is null because binderFor is overridden to make one per row.
        recyclerView.setAdapter(new ZeriDateFragment.ResultAdapter(items, null) {
            @Override
            ZeriItemBinder binderFor(ResultData.Item item) {
                // deleteMode is captured when the row is bound and passed to the binder.
                return new ZeriItemBinder(getActivity(), item.zeriType, deleteMode);
            }

            @Override
            void onDeleted(int position) {
                // Outside delete mode the callback does nothing, not even the base class's row
                // rebind. position indexes the items list captured by this adapter, and the whole
                // list is reloaded after the delete.
                if (deleteMode) {
                    ZeriCollectionDatabase.getInstance(getContext()).delete(items.get(position));
                    refresh();
                }
            }
        });
    }
}
