/* Stand-in for the maker's UI SDK interface oms.mmc.viewpaper.viewpager.GuidePageListener: a guide
 * host binds each page view before the pager shows it. */
package oms.mmc.viewpaper.viewpager;

import android.view.View;

public interface GuidePageListener {

    void onCreateItemView(View view, int position);
}
