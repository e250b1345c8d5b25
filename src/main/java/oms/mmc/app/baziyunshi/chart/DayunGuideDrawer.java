/*
 * Builds the luck chart when the drawing container initialises. It reads the point values and
 * layout settings from the draw view's data, then adds a grid drawable sized to the view minus the
 * margin on each side. It then adds a path drawable that joins the points on that grid. Both go to
 * the same draw view, grid first, so the line paints over the grid.
 */
package oms.mmc.app.baziyunshi.chart;

import android.graphics.Paint;
import android.graphics.Path;

import oms.mmc.app.baziyunshi.draw.PathDrawable;
import oms.mmc.app.baziyunshi.draw.TableDrawable;
import oms.mmc.widget.graphics.guide.ContainerGuide;

/**
 * The ten-year luck chart: a grid of "row" by "column" cells inset by "margin", and a line through the periods'
 * strength points ("yunshi_piont", one per column line, the value as the row line counted from the bottom).
 */
public class DayunGuideDrawer extends ContainerGuide {

    @Override
    protected void onInit() {
        super.onInit();
        getDrawView().setDrawDelay(-1);
        int[] points = (int[]) getDrawView().getData("yunshi_piont");
        // Returning here means not even the grid is drawn.
        if (points == null) {
            return;
        }
        int margin = getDrawView().getData("margin", 0);
        int rows = getDrawView().getData("row", 4);
        TableDrawable grid = new TableDrawable(margin, margin, getDrawView().getLocalWidth() - margin, getDrawView().getLocalHeight() - margin);
        grid.setRowNum(rows);
        grid.setColumnNum(getDrawView().getData("column", 7));
        // A margin of 14 gives a grid stroke of 2.0.
        grid.setStrokeWidth(margin / 7f);
        grid.setForecolor(0xffcfd0cd);
        getDrawView().addDraw(grid);

        Path line = new Path();
        for (int i = 0; i < points.length; i++) {
            float x = grid.getTableCoordX(i);
            // Values are clamped to 0..rows. With 4 rows, a value of 6 sits on the top line and -1
            // sits on the bottom line.
            float y = grid.getTableCoordY(Math.max(0, Math.min(rows, points[i])));
            // The first point starts the path and each later point extends it with a straight
            // segment.
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        PathDrawable path = new PathDrawable(line);
        path.setColor(0xffd2a871);
        path.setStyle(Paint.Style.STROKE);
        // This is integer division raised to at least 1: a margin of 14 gives 3, and a margin of 3
        // gives 0, which becomes 1.
        path.setStrokeWidth(Math.max(1, margin / 4));
        getDrawView().addDraw(path);
    }
}
