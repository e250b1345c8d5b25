/* Stand-in for the maker's SDK type oms.mmc.app.fragment.listener.FragmentListener: the listener a
 * screen holds for its fragments' calls; its callers here only hold it. */
package oms.mmc.app.fragment.listener;

public interface FragmentListener {
}
