/* Stand-in for the maker's SDK interface oms.mmc.app.AppConfig, which the app's base activity
 * implements as a marker of its configuration. */
package oms.mmc.app;

public interface AppConfig {
}
