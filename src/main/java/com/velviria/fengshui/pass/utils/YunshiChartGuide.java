/*
 * Draws a line chart of the integer values stored under the draw view's "yunshi_piont" data key.
 * It draws a 5-row by 6-column grid inset by the "margin" data value, then a stroked line through
 * one point per value, with a filled circle marker at each point. The grid is built before the
 * line's child guide is added, because that guide converts indices and values to positions through
 * the grid. When no value array is stored, nothing is added.
 */
package com.velviria.fengshui.pass.utils;

import android.graphics.Paint;
import android.graphics.Path;

import com.velviria.fengshui.pass.view.ShadowCircleDrawable;

import oms.mmc.app.baziyunshi.draw.PathDrawable;
import oms.mmc.app.baziyunshi.draw.TableDrawable;
import oms.mmc.widget.graphics.guide.ChildGuide;
import oms.mmc.widget.graphics.guide.ContainerGuide;

/**
 * 功能：运势折线图（表格、折线与各点圆标）
 */
public class YunshiChartGuide extends ContainerGuide {


    private int[] yunshiPoints;

    private TableDrawable grid;
    private int margin;
    @Override
    protected void onInit() {
        super.onInit();
        getDrawView().setDrawDelay(-1);
        yunshiPoints = (int[]) getDrawView().getData("yunshi_piont");
        if(yunshiPoints == null)
            return;
        // Margin defaults to 0 and scales the whole chart: grid inset, marker radius (0.8 ×
        // margin) and line width (margin / 4, integer division, so 10 gives 2).
        margin = getDrawView().getData("margin",0);
        addGrid();
        addYunshiLine();
    }

    private void addYunshiLine() {
        addChildGuide(new ChildGuide() {
            PathDrawable pointsPath;
            ShadowCircleDrawable[] pointMarkers;

            @Override
            protected void onInit() {
                super.onInit();
                Path p = new Path();
                Path linePath = new Path();
                pointsPath = new PathDrawable(linePath);
                pointMarkers = new ShadowCircleDrawable[yunshiPoints.length];
                getDrawView().addDraw(pointsPath);
                for (int i = 0; i < yunshiPoints.length; i++) {
                    pointMarkers[i] = new ShadowCircleDrawable();
                    pointMarkers[i].setRadius(margin*0.8f);
                    pointMarkers[i].setStyle(Paint.Style.FILL);
                    pointMarkers[i].setColor(0xffd2a871);
                    getDrawView().addDraw(pointMarkers[i]);
                }
                p.moveTo(grid.getTableCoordX(0),grid.getTableCoordY(0));
                for (int i = 0; i < yunshiPoints.length; i++) {
                    float cX = grid.getTableCoordX(i);
                    // x comes from the index and y from the value itself, so a value of 3 at index
                    // 2 maps to table coordinate (2, 3).
                    float cY = grid.getTableCoordY(yunshiPoints[i]);
                    p.lineTo(cX,cY);
                    if(i==0){
                        // The first point starts the line; the following lineTo to the same point
                        // adds no visible segment.
                        linePath.moveTo(cX,cY);
                    }
                    linePath.lineTo(cX,cY);
                    pointMarkers[i].setcX(cX);
                    pointMarkers[i].setcY(cY);
                }
                p.lineTo(grid.getTableCoordX(yunshiPoints.length-1),grid.getTableCoordY(0));
                p.close();
                pointsPath.setColor(0xffd2a871);
                pointsPath.setStyle(Paint.Style.STROKE);
                pointsPath.setStrokeWidth(margin/4);
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    private void addGrid() {
        // The grid is inset by margin on every side; a 300×200 view with margin 10 spans (10,10)
        // to (290,190).
        grid = new TableDrawable(margin,margin,getDrawView().getLocalWidth()-margin,getDrawView().getLocalHeight()-margin);
        grid.setRowNum(5);
        grid.setColumnNum(6);
        // Float division keeps thin grid lines for small margins; margin 14 gives 2.
        grid.setStrokeWidth(margin/7f);
        grid.setForecolor(0xffcfd0cd);
        getDrawView().addDraw(grid);
    }





}
