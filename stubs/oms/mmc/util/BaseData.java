/* Stand-in for the maker's SDK class oms.mmc.util.BaseData: the SDK's shared data constants. */
package oms.mmc.util;

public interface BaseData {
}
