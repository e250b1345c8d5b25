/* Stand-in for the maker's SDK interface oms.mmc.app.base.Reloadable: the same contract as
 * oms.mmc.app.callback.Reloadable, under the older package name some callers import. */
package oms.mmc.app.base;

public interface Reloadable extends oms.mmc.app.callback.Reloadable {
}
