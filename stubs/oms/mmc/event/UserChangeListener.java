/* Stand-in for the maker's SDK class oms.mmc.event.UserChangeListener: hears that the current user changed. */
package oms.mmc.event;

public interface UserChangeListener {

    void onUserChanged();
}
