/*
 * Draws one palace of the month component's chart so that it fills the view, with a single month
 * layer. That layer's name, stars and si hua marks all use one settable colour, and taps never
 * move to another palace.
 */
package oms.mmc.fortunetelling.independent.ziwei.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import oms.mmc.fortunetelling.independent.elrevan.data.GongData;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPanLiuYueComponent;
import oms.mmc.fortunetelling.independent.elrevan.data.Star;

/**
 * One palace of a month chart over the whole view: its natal stars and marks, its name, and its
 * name and stars in the month layer in the highlight colour.
 */
public class MingGongAdapter extends MingPanDrawer {

    private MingPanLiuYueComponent component;
    /**
     * The cell of the palace that is drawn; 0 until set.
     */
    private int currentIndex;
    private int nameHighlightColor = liuYueColor;

    /**
     * @param item the item of the month reading the palace is shown for
     */
    public MingGongAdapter(Context context, MingPan mingPan, View parent, int item) {
        super(context, parent, mingPan, null);
    }

    public void setComponent(MingPanLiuYueComponent component) {
        this.component = component;
        invalidate();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        invalidate();
    }

    public void setNameHighlightColor(int color) {
        // Takes effect at the next redraw; setComponent and setCurrentIndex both redraw.
        nameHighlightColor = color;
    }

    @Override
    protected GongData gong(int index) {
        // Palaces come from the component itself, not from the natal chart given to the
        // constructor.
        return component == null ? null : component.getGong(index);
    }

    @Override
    protected int layers() {
        return component == null ? 0 : 1;
    }

    @Override
    protected GongData layerGong(int layer, int index) {
        return component.getLiuYueGong(index);
    }

    @Override
    protected Star layerSiHua(int layer, int starId) {
        return component.getLiuYueStarByName("sihua" + starId);
    }

    @Override
    protected int layerColor(int layer) {
        return nameHighlightColor;
    }

    @Override
    public void draw(Canvas canvas) {
        if (gong(currentIndex) != null) {
            // Only this palace is painted; the centre block, the san fang si zheng lines and the
            // share marks are never drawn.
            drawGong(canvas, currentIndex, new Rect(0, 0, getWidth(), getHeight()));
        }
    }

    @Override
    public int indexAt(float x, float y) {
        // Every tap hits the current palace, so the inherited onTouchUp toggles it between
        // selected, with the focus background, and unselected.
        return currentIndex;
    }
}
