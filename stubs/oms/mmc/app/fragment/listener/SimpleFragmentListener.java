/* Stand-in for the maker's SDK class oms.mmc.app.fragment.listener.SimpleFragmentListener: the
 * FragmentListener that does nothing. */
package oms.mmc.app.fragment.listener;

public class SimpleFragmentListener implements FragmentListener {
}
