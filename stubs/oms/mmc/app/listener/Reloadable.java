/* Stand-in for the maker's SDK interface oms.mmc.app.listener.Reloadable: the same contract as
 * oms.mmc.app.callback.Reloadable, under the older package name some callers import. */
package oms.mmc.app.listener;

public interface Reloadable extends oms.mmc.app.callback.Reloadable {
}
