/*
 * viewCreated records that the view exists, and dataInited that onInitData has already run for it.
 * loadIfVisible, reached from both onViewCreated and setUserVisibleHint, checks the two flags, so
 * whichever of those calls comes last triggers the first load. Once data exists, onResume calls
 * onLazyLoad directly. Helpers for views, toasts, the top bar and Back are shared with subclasses.
 */
package com.velviria.lib.jieyizhuanqu.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.app.fragment.BaseMMCFragmentActivity;

/**
 * Base of the Q&A web pages. The page's view comes from onLazyCreateView and is bound in onBindView.
 * onInitData runs once, when the view exists and the page is visible to the user (at once when lazy
 * loading is off); each later time the page becomes visible or resumes, onLazyLoad runs instead.
 */
public abstract class BaseWebFragment extends BaseFragment {
    private boolean viewCreated;
    private boolean dataInited;

    public abstract View onLazyCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void onBindView(View view);

    public abstract void onInitData();

    protected void onLazyLoad() {
    }

    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onLazyCreateView(inflater, container, savedInstanceState);
        onBindView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // setUserVisibleHint may have arrived before the view existed; this call makes up for it.
        loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Cleared so that a recreated view gets onInitData again instead of onLazyLoad.
        dataInited = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May run before the view is created; it then returns at once because viewCreated is
        // false.
        loadIfVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume before the first load, or while the page is hidden, does nothing.
        if (dataInited && getUserVisibleHint()) {
            onLazyLoad();
        }
    }

    private void loadIfVisible() {
        // With lazy loading off only the view matters, so after the first load any hint change,
        // true or false, leads to onLazyLoad.
        if (!viewCreated || (isLazyLoadEnabled() && !getUserVisibleHint())) {
            return;
        }
        if (!dataInited) {
            dataInited = true;
            onInitData();
        } else {
            onLazyLoad();
        }
    }

    /**
     * Asks the host screen to show or hide its top bar.
     */
    public void requestTopView(boolean enable) {
        // instanceof is false for a detached fragment, so the request is dropped in that case.
        if (getActivity() instanceof BaseMMCFragmentActivity) {
            ((BaseMMCFragmentActivity) getActivity()).requestTopView(enable);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View parent, int id) {
        // The cast is unchecked; a wrong T fails with ClassCastException where the result is
        // assigned.
        return (T) parent.findViewById(id);
    }

    public <T extends View> T findView(View parent, int id, View.OnClickListener listener) {
        T view = findView(parent, id);
        // The id must exist under parent, otherwise this call fails on null.
        view.setOnClickListener(listener);
        return view;
    }

    public void showToast(int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @return true when the page handled Back itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onRestart() {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
