/* Stand-in for the maker's UI SDK interface oms.mmc.lib_highlight.OnHighLightListener: the same
 * listener as HighLightListener under its other name. */
package oms.mmc.lib_highlight;

public interface OnHighLightListener extends HighLightListener {
}
