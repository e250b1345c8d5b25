/* Stand-in for the maker's UI SDK class oms.mmc.view.ViewWrapper: a holder of one view that helpers are handed
   in place of the view itself. */
package oms.mmc.view;

import android.view.View;

public class ViewWrapper {
    private final View view;

    private ViewWrapper(View view) {
        this.view = view;
    }

    public static ViewWrapper of(View view) {
        return new ViewWrapper(view);
    }

    public View getView() {
        return view;
    }
}
