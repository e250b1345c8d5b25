/* Stand-in for the maker's UI SDK class oms.mmc.widget.graphics.draw.DrawManager: holds a
 * SimpleAnimView's data (putData/getData), the drawables it draws, and runs a drawing guide once
 * the view has its size. Guides see it as their draw view. */
package oms.mmc.widget.graphics.draw;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.widget.graphics.guide.ContainerGuide;

public class DrawManager {

    private final View view;
    private final Map<String, Object> data = new HashMap<>();
    private final List<Drawable> draws = new ArrayList<>();
    private int drawDelay = 0;

    public DrawManager(View view) {
        this.view = view;
    }

    /** Drops the data and the drawables of the last guide. */
    public void reset() {
        data.clear();
        draws.clear();
        view.invalidate();
    }

    public void putData(String key, Object value) {
        data.put(key, value);
    }

    public Object getData(String key) {
        return data.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(String key, T defaultValue) {
        Object value = data.get(key);
        return value == null ? defaultValue : (T) value;
    }

    public void addDraw(Drawable drawable) {
        draws.add(drawable);
        view.invalidate();
    }

    public List<Drawable> getDraws() {
        return draws;
    }

    /** Milliseconds between the guide's steps; negative draws all steps at once. */
    public void setDrawDelay(int delay) {
        drawDelay = delay;
    }

    public int getDrawDelay() {
        return drawDelay;
    }

    public int getLocalWidth() {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    public int getLocalHeight() {
        return view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
    }

    public void post(Runnable action, long delay) {
        view.postDelayed(action, delay);
    }

    public void invalidate() {
        view.invalidate();
    }

    /** Runs the guide now if the view is laid out, else after its first layout. */
    public void startDrawGuide(final ContainerGuide guide) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            guide.start(this);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left > 0 && bottom - top > 0) {
                    v.removeOnLayoutChangeListener(this);
                    guide.start(DrawManager.this);
                }
            }
        });
    }
}
