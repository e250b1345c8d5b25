/* Stand-in for the maker's SDK class oms.mmc.listener.OnItemClickListener: a listener that a list hands a numbered action, its view and its item. */
package oms.mmc.listener;

import android.view.View;

public interface OnItemClickListener {

    void call(int which, View view, Object item);
}
