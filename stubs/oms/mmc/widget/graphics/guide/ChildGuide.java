/* Stand-in for the maker's UI SDK class oms.mmc.widget.graphics.guide.ChildGuide: one step of a
 * drawing guide; onInit adds its drawables to the draw view, onFinish runs after it is drawn. */
package oms.mmc.widget.graphics.guide;

import oms.mmc.widget.graphics.draw.DrawManager;

public class ChildGuide {

    private DrawManager drawView;

    void attach(DrawManager drawView) {
        this.drawView = drawView;
    }

    public DrawManager getDrawView() {
        return drawView;
    }

    protected void onInit() {
    }

    protected void onFinish() {
    }
}
