/* Stand-in for the maker's UI SDK class oms.mmc.widget.graphics.guide.ContainerGuide: a drawing
 * guide. onInit (on start) reads the draw view's data and adds child steps; the steps then run in
 * order, the draw view's delay apart (all at once for a negative delay). */
package oms.mmc.widget.graphics.guide;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.widget.graphics.draw.DrawManager;

public class ContainerGuide extends ChildGuide {

    private final List<ChildGuide> children = new ArrayList<>();

    public void addChildGuide(ChildGuide child) {
        children.add(child);
    }

    public void start(DrawManager drawView) {
        attach(drawView);
        children.clear();
        onInit();
        runChild(0);
    }

    private void runChild(final int index) {
        final DrawManager drawView = getDrawView();
        if (index >= children.size()) {
            onFinish();
            drawView.invalidate();
            return;
        }
        ChildGuide child = children.get(index);
        child.attach(drawView);
        child.onInit();
        drawView.invalidate();
        child.onFinish();
        if (drawView.getDrawDelay() < 0) {
            runChild(index + 1);
        } else {
            drawView.post(new Runnable() {
                @Override
                public void run() {
                    runChild(index + 1);
                }
            }, drawView.getDrawDelay());
        }
    }
}
