/*
 * Holds a HighLightShower and the HighLightView given to init, and passes that view to the shower
 * when init runs and on each later show call.
 */
package com.velviria.cangbaoge.view.highlight;

import oms.mmc.lib_highlight.HighLightView;

public class HighLightPresenter {
    private HighLightShower shower;
    private HighLightView   highLightView;

    public HighLightPresenter(HighLightShower shower) {
        this.shower = shower;
    }

    public void init(HighLightView highLightView) {
        this.highLightView = highLightView;
        show();
    }

    public void show() {
        // Before init supplies a view, show does nothing.
        if (highLightView != null) {
            shower.show(highLightView);
        }
    }
}
