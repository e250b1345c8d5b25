/* Stand-in for the maker's UI SDK interface oms.mmc.lib_highlight.HighLightListener: told when a
 * HighLightView guide shows and when it is dismissed. */
package oms.mmc.lib_highlight;

public interface HighLightListener {

    void onShow(HighLightView highLightView);

    void onDismiss(HighLightView highLightView);
}
