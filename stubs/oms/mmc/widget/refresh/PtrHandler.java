/* Stand-in for the maker's UI SDK interface oms.mmc.widget.refresh.PtrHandler: decides whether a
 * pull may start and runs the refresh. */
package oms.mmc.widget.refresh;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
