/* Stand-in for the maker's UI SDK class oms.mmc.widget.refresh.PtrFrameLayout: pull-to-refresh
 * around one content view (on AndroidX SwipeRefreshLayout); its PtrHandler decides when a pull may
 * start and runs the refresh, refreshComplete ends it. */
package oms.mmc.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PtrFrameLayout extends SwipeRefreshLayout {

    private PtrHandler ptrHandler;
    private String lastUpdateTimeKey;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (ptrHandler != null) {
                    ptrHandler.onRefreshBegin(PtrFrameLayout.this);
                }
            }
        });
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    /** The key under which the time of the last refresh is kept in the preferences. */
    public void setLastUpdateTimeKey(String key) {
        lastUpdateTimeKey = key;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof android.widget.ImageView)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean canChildScrollUp() {
        if (ptrHandler == null) {
            return super.canChildScrollUp();
        }
        return !ptrHandler.checkCanDoRefresh(this, content(), null);
    }

    /** Shows the refresh indicator and runs the refresh, as if the user had pulled. */
    public void autoRefresh() {
        setRefreshing(true);
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    public void refreshComplete() {
        setRefreshing(false);
        if (lastUpdateTimeKey != null) {
            getContext().getSharedPreferences("oms_mmc_ptr_last_update", Context.MODE_PRIVATE)
                    .edit().putLong(lastUpdateTimeKey, System.currentTimeMillis()).apply();
        }
    }
}
