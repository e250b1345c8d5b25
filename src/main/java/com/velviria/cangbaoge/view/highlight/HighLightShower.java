/*
 * Callback that the presenter uses to display a given highlight view.
 */
package com.velviria.cangbaoge.view.highlight;

import oms.mmc.lib_highlight.HighLightView;

public interface HighLightShower {
    void show(HighLightView highLightView);
}
