/* Stand-in for the maker's SDK class oms.mmc.config.AppConfig: the SDK's shared constants, which the classes that implement it read. */
package oms.mmc.config;

public interface AppConfig {
}
