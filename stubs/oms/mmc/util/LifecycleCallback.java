/* Stand-in for the maker's SDK class oms.mmc.util.LifecycleCallback: hears the lifecycle of the screen that holds it. */
package oms.mmc.util;

public interface LifecycleCallback {
}
