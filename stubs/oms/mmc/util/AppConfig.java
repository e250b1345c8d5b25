/* Stand-in for the maker's SDK class oms.mmc.util.AppConfig: the SDK's shared constants, which the classes that implement it read. */
package oms.mmc.util;

public interface AppConfig {
}
