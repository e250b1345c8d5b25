/* Stand-in for the maker's SDK class oms.mmc.util.BaseTongjiUtils: the statistics helper base; analytics stand-in: records nothing. */
package oms.mmc.util;

public class BaseTongjiUtils {
}
