/*
 * Renders one chart palace as a single square view. draw paints a rounded frame, then passes the
 * whole view area to the base class's drawCellContent. The overridden drawCellDetails and drawStar
 * supply the palace text and the per-star text. Both read the MonthlyChartData kept by setMingPan
 * to layer daxian, liunian and liuyue information over the palace's own data, each layer in its
 * own color. setXianTianColor ties the natal sihua marks and the palace-name frame to one color.
 */
package oms.mmc.fortunetelling.independent.elrevan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

import oms.mmc.fortunetelling.fate.ziweicore.R;
import oms.mmc.fortunetelling.independent.elrevan.chart.ChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.MonthlyChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.Palace;
import oms.mmc.fortunetelling.independent.elrevan.chart.Star;
import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.util.DeviceUtil;

public class ChartCellView extends BaseChartView {

    /**
     * Filled only by setMingPan, and only when it is given a MonthlyChartData. drawCellDetails and
     * drawStar read it for the daxian, liunian and liuyue layers.
     */
    private MonthlyChartData chartData;

    public ChartCellView(Context context, ChartData chartData, View leftTopView, int depth) {
        super(context, chartData, leftTopView, depth, -1);
        // This also sets huaxingColor and nameColor through the override below, so both start at
        // the default natal color.
        setXianTianColor(defaultXianTianColor);
    }

    @Override
    public void draw(Canvas canvas) {
        if (chart == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        Rect r = new Rect(0, 0, w, h);

        // 外边框
        Paint infoborderPaint = new Paint();
        infoborderPaint.setAntiAlias(true);
        infoborderPaint.setColor(0xffe6e6e6);
        infoborderPaint.setStyle(Paint.Style.STROKE);
        // Android centers a stroke on the rectangle edge, so only the inner 5 px of this 10 px
        // border is visible inside the view. The fill below is inset by exactly those 5 px.
        infoborderPaint.setStrokeWidth(10);
        canvas.drawRoundRect(new RectF(0, 0, w, h), 5, 5, infoborderPaint);

        Paint infobodyPaint = new Paint();
        infobodyPaint.setAntiAlias(true);
        infobodyPaint.setColor(0xfff5f5f5);
        canvas.drawRoundRect(new RectF(5, 5, w - 5, h - 5), 5, 5, infobodyPaint);

        // 宫格边框
        drawBorder(canvas, r);
        int left = (int) resources.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_left);
        int top = (int) resources.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_top);
        int right = (int) resources.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_right);
        int bottom = (int) resources.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_bottom);
        drawCellContent(canvas, 0, 0, w, h, left, top, right, bottom, detailColor, false);
    }

    @Override
    public int getHeight(int screenHeight) {
        // The screen size is ignored. The view is always twelve cell units on each side, so it is
        // square.
        return cellSize * 12;
    }

    @Override
    public int getWidth(int screenWidth) {
        return cellSize * 12;
    }

    @Override
    protected void drawCellDetails(Canvas canvas, int cellLeft, int cellTop, int cellWidth, int cellHeight, int paddingLeft, int paddingTop, int paddingWidth, int paddingHeight, int paletteIndex, Palace pan) {
        // Here y grows downward and most text is stacked upward from topY. Each step subtracts a
        // line height.
        int left = cellLeft + paddingWidth - paddingLeft;
        int topY = cellTop + paddingHeight - paddingTop;
        int rightX = cellLeft + cellWidth;
        Paint textPaint = createPaint(textSize, labelColor);
        int y = topY - textSize;
        drawText(canvas, textPaint, rightX, y, pan.getTaisui().getName(), 2);
        y -= textSize;
        drawText(canvas, textPaint, rightX, y, pan.getLiunian().getName(), 2);
        y -= textSize;
        drawText(canvas, textPaint, rightX, y, pan.getBoshi().getName(), 2);

        // A 10 px gap separates the three palace labels above from the star lists. The daxian
        // stars, then the liunian stars, keep stacking upward from y.
        y -= 10;
        Palace daxianGong = chartData.getDaXianGongData(paletteIndex);

        List<Star> stars = daxianGong.getStars();
        if (!stars.isEmpty()) {
            Star star;
            for (int j = 0; j < stars.size(); j++) {
                star = stars.get(j);
                y -= textSize;
                textPaint.setColor(daXianColor);
                drawText(canvas, textPaint, rightX, y, star.getName(), 2);
            }
        }
        Palace liunianGong = chartData.getLiuNianGongData(paletteIndex);

        stars = liunianGong.getStars();
        if (!stars.isEmpty()) {
            Star star;
            for (int j = 0; j < stars.size(); j++) {
                star = stars.get(j);
                y -= textSize;
                textPaint.setColor(liuNianColor);
                drawText(canvas, textPaint, rightX, y, star.getName(), 2);
            }
        }


        // 流月宫位
        Palace liuyueGong = chartData.getLiuYueGongData(paletteIndex);

        // 命宫名称
        Paint namePaint = createPaint(unitSize, palaceNameColor);
        namePaint.setStyle(Paint.Style.FILL);
        String minggongName;
        // In the sheng gong palace, the label is built from the first character of the sheng gong
        // string plus the first character of the palace name. Any other palace name is cut to at
        // most two characters.
        if (chart.getIndexShengGong() == paletteIndex) {
            // 生宫
            minggongName = String.valueOf(context.getString(R.string.elrevan_plug_sheng_gong).charAt(0)) + String.valueOf(pan.getMinggong().charAt(0));
        } else {
            // 命宫只显示2个字
            minggongName = pan.getMinggong();
            if (minggongName.length() > 2) {
                minggongName = minggongName.substring(0, 2);
            }
        }
        int nameStrLen = unitSize * 3 + textSize * 3;
        // This centers the name column in the padding width. For example, with paddingWidth 120,
        // unitSize 20 and textSize 14, nameStrLen is 102 and nameW is 60 - 51 = 9.
        int nameW = paddingWidth / 2 - nameStrLen / 2;
        drawFramedText(canvas, namePaint, nameColor, minggongName, rightX + nameW, topY - unitSize, 3);

        // 大限名称
        drawFramedText(canvas, namePaint, daXianColor, daxianGong.getMinggong(), rightX + nameW, topY - unitSize - 10 - lineGap - unitSize, 3);

        // 流年名称
        drawFramedText(canvas, namePaint, liuNianColor, liunianGong.getMinggong(), rightX + nameW, topY - unitSize - 10 - lineGap - unitSize - 10 - lineGap - unitSize, 3);

        //流月名称
        drawFramedText(canvas, namePaint, liuYueColor, liuyueGong.getMinggong(), rightX + nameW, topY - unitSize - 10 - lineGap - unitSize - 10 - lineGap - unitSize - 10 - lineGap - unitSize, 3);

        // 流月年
        textPaint.setColor(liuNianColor);
        // This column starts just right of the framed names, which are treated as three units
        // wide, plus 10 px.
        int infoX = rightX + nameW + unitSize * 3 + 10;
        int niangan = liunianGong.getDizhi();
        int nianganpos = ElrevanChart.getAbsPostion(niangan - chartData.getLiuNianMingGong(), 12);
        // The year label shares the liunian name's row. Its value is the liunian year plus the
        // getAbsPostion offset of this palace's branch from the liunian ming gong.
        drawLabel(canvas, textPaint, infoX, topY - unitSize - 10 - lineGap - unitSize - 10 - lineGap - unitSize, String.valueOf(nianganpos + chartData.getLiuNianYear()));

        // 流月月
        textPaint.setColor(daXianColor);
        String[] months = resources.getStringArray(R.array.oms_mmc_lunar_month);
        int monthpos = ElrevanChart.getAbsPostion(niangan - chartData.getLiuNianDouJun(), 12);
        // The months array is indexed directly, so getAbsPostion must return an index within its
        // length. This label sits one step of unitSize + 10 below the year label.
        drawLabel(canvas, textPaint, infoX, topY - unitSize - 10 - lineGap - unitSize - 10 - lineGap - unitSize + unitSize + 10, months[monthpos]);


        Paint datePaint = createPaint(daXianTextSize, daXianRangeColor);
        int[] range = pan.getDaxian();
        String rangeStr = range[0] + "-" + range[1];
        // 大限十年区间
        drawLabel(canvas, datePaint, infoX, topY - unitSize - 10 - lineGap - unitSize - 10 - lineGap - unitSize + unitSize + 10 + unitSize + 10, rangeStr);

        // The liuyue stars start one step above the year label and climb upward in the infoX
        // column, unitSize + 10 apart.
        y = topY - unitSize - 10 - lineGap - unitSize - 10 - lineGap - unitSize - unitSize - 10;
        stars = liuyueGong.getStars();
        if (!stars.isEmpty()) {
            Star star;
            for (int j = 0; j < stars.size(); j++) {
                star = stars.get(j);
                textPaint.setColor(liuYueColor);
                drawText(canvas, textPaint, infoX, y, star.getName(), 2);
                y -= unitSize + 10;
            }
        }

        // 天干地支
        y = topY - textSize * 2;
        Paint tianganPaint = createPaint(textSize, tianGanColor);
        // Both array lookups use the palace's indices without bounds checks.
        String tianDiGan = resources.getStringArray(R.array.oms_mmc_tian_gan)[pan.getTiangan()] + resources.getStringArray(R.array.oms_mmc_di_zhi)[pan.getDizhi()];
        drawTextCentered(canvas, tianDiGan, left - textSize, y, tianganPaint);

        // 长生
        String changshengStr = pan.getChangsheng().getName();
        textPaint.setColor(changShengColor);
        // The changsheng label goes one textSize left of, and one textSize above, the stem-branch
        // text.
        drawLabel(canvas, textPaint, left - textSize * 2, y - textSize, changshengStr);
    }

    @Override
    protected void drawStar(Canvas canvas, Star star, int sx, int sy, Paint starPaint) {
        String name = star.getName();
        // A star name is cut to at most two characters. For example, "ABC" becomes "AB", and a
        // one-character name stays as it is.
        String trueName = name.substring(0, name.length() <= 2 ? name.length() : 2);
        // The name is always drawn from y = 5. The sy argument is not used.
        drawTextCentered(canvas, trueName, sx, 5, starPaint);
        int tmpX = sx;
        // The rows below the name begin one textSize per name character plus lineGap down. For
        // example, with a 2-character name, textSize 14 and lineGap 4, the first row is at 37.
        int tmpY = 5 + (textSize * trueName.length()) + lineGap;
        // 星曜旺弱
        String wangdu = null;
        // A wangdu of -1 means no strength label. In that case the rows below move up by one slot.
        if (!(star.getWangdu() == -1)) {
            wangdu = star.getWangduName();
        }
        if (!DeviceUtil.isEmpty(wangdu)) {
            starPaint = createPaint(textSize, wangduColor);
            drawLabel(canvas, starPaint, tmpX, tmpY, wangdu);
            tmpY += textSize + spacing;
        }
        // 四化
        String sihua = getHuaxingText(star.getHuaxing());
        if (!DeviceUtil.isEmpty(sihua)) {
            drawColoredText(canvas, sihua, huaxingColor, tmpX, tmpY);
        }
        // tmpY moves forward even when no natal sihua is drawn. This keeps fixed slots for the
        // natal, daxian, liunian and liuyue marks. With the numbers above and spacing 2, after a
        // wangdu row the marks land at 53, 69, 85 and 101.
        tmpY += textSize + spacing;

        Star liunianfly;
        // The daxian, liunian and liuyue flying stars are all looked up by the same key, built
        // from the star id.
        String key = "sihua" + star.getId();
        //大限单飞星
        liunianfly = chartData.getDaXianStarValue(key);

        if (liunianfly != null) {
            sihua = getHuaxingText(liunianfly.getHuaxing());
            if (!DeviceUtil.isEmpty(sihua)) {
                drawColoredText(canvas, sihua, daXianColor, tmpX, tmpY);
            }
        }
        tmpY += textSize + spacing;

        liunianfly = chartData.getLiuNianStarValue(key);
        if (liunianfly != null) {
            sihua = getHuaxingText(liunianfly.getHuaxing());
            if (!DeviceUtil.isEmpty(sihua)) {
                drawColoredText(canvas, sihua, liuNianColor, tmpX, tmpY);
            }
        }
        tmpY += textSize + spacing;

        liunianfly = chartData.getLiuYueStarValue(key);
        if (liunianfly != null) {
            sihua = getHuaxingText(liunianfly.getHuaxing());
            if (!DeviceUtil.isEmpty(sihua)) {
                drawColoredText(canvas, sihua, liuYueColor, tmpX, tmpY);
            }
        }
    }

    @Override
    public void setMingPan(ChartData mingPan) {
        super.setMingPan(mingPan);
        // A null chart only triggers a redraw. The chartData field keeps its earlier value, and
        // draw returns early once chart is null.
        if (mingPan == null) {
            invalidate();
        } else if (mingPan instanceof MonthlyChartData) {
            chartData = (MonthlyChartData) mingPan;
        }
    }

    @Override
    public void setXianTianColor(int xianTianColor) {
        super.setXianTianColor(xianTianColor);
        // The natal sihua marks in drawStar and the framed palace name in drawCellDetails follow
        // the natal color.
        this.huaxingColor = xianTianColor;
        nameColor = xianTianColor;
    }
}
