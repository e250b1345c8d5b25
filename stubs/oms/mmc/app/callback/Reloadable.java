/* Stand-in for the maker's SDK interface oms.mmc.app.callback.Reloadable: a page (web or pay
 * fragment) that its host activity forwards back presses, restarts, restored state and reloads to. */
package oms.mmc.app.callback;

import android.os.Bundle;

public interface Reloadable {

    /** Returns true when the page consumed the back press. */
    boolean onBackPressed();

    void onRestart();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void reloadUrl();
}
