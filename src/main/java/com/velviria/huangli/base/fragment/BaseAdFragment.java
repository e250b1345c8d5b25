/*
 * Requests ads before the parent onCreate, passing whether LockUtil reports the host activity as
 * locked.
 */
package com.velviria.huangli.base.fragment;

import android.os.Bundle;

import com.velviria.huangli.util.LockUtil;

public abstract class BaseAdFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestAds(LockUtil.isLock(getActivity()));
        super.onCreate(savedInstanceState);
    }
}
