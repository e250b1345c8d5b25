/*
 * Adds sharing to the titled base activity. The top-right button calls share, which asks the
 * subclass for ShareParams and stops if it gets null. With a network connection the ShareTask runs
 * at once; without one, a NetworkDialog is shown and sharing goes ahead only when it reports index
 * 1.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.view.View;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.ui.dialog.NetworkDialog;

import oms.mmc.util.NetworkUtils;

public abstract class FslpBaseShareActivity extends FslpBaseTitleActivity {

    @Override
    protected void onTopRightClick(View v) {
        // A fresh ShareParams is passed for the subclass to fill, and the empty base handler still
        // runs afterwards.
        share(new ShareTask.ShareParams());
        super.onTopRightClick(v);
    }

    /**
     * 创建分享的参数
     */
    protected abstract ShareTask.ShareParams createShareParams(ShareTask.ShareParams shareParams);

    /**
     * 分享
     */
    protected void share(ShareTask.ShareParams shareParams) {
        shareParams = createShareParams(shareParams);
        if (shareParams == null) {
            return;
        }
        final ShareTask shareTask = new ShareTask(getActivity(), shareParams);
        if (!NetworkUtils.hasNetWorkStatus(getActivity(), false)) {
            NetworkDialog dialog = new NetworkDialog(getActivity(), R.style.OMSMMCDialog, new NetworkDialog.NetworkCallback() {
                @Override
                public void callback(int index) {
                    if (index == 1) {
                        shareTask.share();
                    }
                }
            });
            dialog.show();
        } else {
            shareTask.share();
        }
    }

}
