/* Stand-in for the maker's SDK class oms.mmc.util.CommonUtils: the SDK's common helpers. */
package oms.mmc.util;

public class CommonUtils {
}
