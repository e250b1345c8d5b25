/* Stand-in for the maker's UI SDK class oms.mmc.widget.graphics.SimpleAnimView: a view that draws
 * the drawables its DrawManager's guide adds (charts such as the fortune line chart). */
package oms.mmc.widget.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import oms.mmc.widget.graphics.draw.DrawManager;

public class SimpleAnimView extends View {

    private final DrawManager drawManager = new DrawManager(this);

    public SimpleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawManager getDrawManager() {
        return drawManager;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Drawable drawable : drawManager.getDraws()) {
            drawable.draw(canvas);
        }
    }
}
