/* Stand-in for the maker's SDK class oms.mmc.util.BaseUtils: the SDK's helper base class, whose static helpers subclasses inherit. */
package oms.mmc.util;

public class BaseUtils {
}
