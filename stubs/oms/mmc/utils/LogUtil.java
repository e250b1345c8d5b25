/* Stand-in for the maker's SDK class oms.mmc.utils.LogUtil: the same logger as oms.mmc.util.LogUtil (android.util.Log while
 * its debug flag is on), under the name these callers import. */
package oms.mmc.utils;

public class LogUtil extends oms.mmc.util.LogUtil {
}
