/*
 * Base fragment that shows a ListView of items of type T. onViewCreated finds the list in the
 * inflated layout and adds the optional header and footer views returned by the create hooks.
 * onActivityCreated comes later in the fragment lifecycle; it sets the click listener and builds a
 * ListItemAdapter. That adapter calls back into the fragment, as its ListItemCreator, to create,
 * update and release row views. It also asks the fragment for view types. Header and footer are
 * added before setAdapter, which older ListView versions require.
 */
package com.velviria.huangli.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.velviria.huangli.R;

import oms.mmc.app.adapter.ListItemAdapter;
import oms.mmc.app.adapter.ListItemCreator;

public abstract class BaseListFragment<T> extends BaseFragment implements ListItemCreator<T>, AdapterView.OnItemClickListener {

    private ListView listView;

    private View headerView, footerView;

    /**
     * Null until onActivityCreated, so refreshData must not be called before then.
     */
    public ListItemAdapter<T> mAdapter;

    protected void refreshData() {
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 创建Footerview
     * @param listView
     * @param inflater
     */
    protected View createFooterView(ListView listView, LayoutInflater inflater) {
        return null;
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alc_base_listview, null);
    }

    /**
     * Subclasses that override this must return values from 0 to getViewTypeCount() - 1, as
     * ListView's adapter contract requires.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public ListView getListView() {
        return listView;
    }

    public int getViewTypeCount() {
        return 1;
    }

    /**
     * 创建HeaderView
     * @param listView
     * @param inflater
     */
    protected View createHeaderView(ListView listView, LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView.setOnItemClickListener(this);

        // The anonymous adapter forwards view-type questions to the fragment, so subclasses
        // override them here rather than on the adapter.
        mAdapter = new ListItemAdapter<T>(getLayoutInflater(savedInstanceState), this) {
            @Override
            public int getItemViewType(int position) {
                return BaseListFragment.this.getItemViewType(position);
            }

            @Override
            public int getViewTypeCount() {
                return BaseListFragment.this.getViewTypeCount();
            }
        };

        listView.setAdapter(mAdapter);
    }

    @Override
    public abstract View onCreateView(LayoutInflater inflater, int viewType, T data);

    /**
     * Empty by default; ListView counts header views in position, so with a header the first data
     * row arrives as position 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public abstract void onReleaseView(View convertView, T data);

    @Override
    public abstract void onUpdateView(View convertView, int viewType, T data);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout returned by getFragmentView must contain this id; subclasses replacing the
        // layout must keep it.
        listView = ((ListView) view.findViewById(R.id.alc_base_listview));
        if (listView == null) {
            throw new IllegalArgumentException("You must define the listview's id = 'R.id.alc_base_listview' in your layout.xml");
        }

        LayoutInflater inflater = getLayoutInflater(savedInstanceState);

        // Both hooks return null by default, in which case nothing is added.
        headerView = createHeaderView(listView, inflater);
        footerView = createFooterView(listView, inflater);
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }

        if (footerView != null) {
            listView.addFooterView(footerView);
        }
    }
}
