/*
 * Draws a single palace of a fate chart at a fixed size of twelve cells square, layering the natal
 * reading with the decade (daxian) and annual (liunian) overlays taken from an AnnualChartData.
 * The base class drives the layout: draw lays down the backdrop and calls drawPalaces, which calls
 * back into drawPalaceInfo for the palace labels and drawStarText for each star. Both callbacks
 * read horoscopeChart, so setMingPan must have received an AnnualChartData before the view draws.
 */
package oms.mmc.fortunetelling.independent.elrevan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

import oms.mmc.fortunetelling.fate.ziweicore.R;
import oms.mmc.fortunetelling.independent.elrevan.chart.AnnualChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.ChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.Palace;
import oms.mmc.fortunetelling.independent.elrevan.chart.Star;
import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.util.DeviceUtil;

public class ElrevanPalaceDetailView extends BaseChartView {
    /**
     * Set only by setMingPan when it gets an AnnualChartData; any other data leaves the previous
     * value in place.
     */
    private AnnualChartData horoscopeChart;

    public ElrevanPalaceDetailView(Context context, ChartData data, View plate, int border) {
        super(context, data, plate, border, -1);
        // Also copies the colour into fillColor (see setXianTianColor below), so natal markings
        // start in defaultColor.
        setXianTianColor(defaultColor);
    }

    @Override
    public void draw(Canvas canvas) {
        if (chart == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        RectF rectF = new RectF(0, 0, width, height);
        // The white rounded card, with a corner radius of 5, is painted first so that
        // drawBackground and the palace layers sit on top of it.
        canvas.drawRoundRect(rectF, 5, 5, paint);
        drawBackground(canvas, rect);
        drawPalaces(canvas, 0, 0, width, height,
                (int) resources.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_left),
                (int) resources.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_top),
                (int) resources.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_right),
                (int) resources.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_bottom), borderColor, false);
    }

    @Override
    public int getHeight(int nums) {
        // The nums argument is ignored, so the view is always 12 × cellSize, for example 480 px
        // when cellSize is 40.
        return cellSize * 12;
    }

    @Override
    public int getWidth(int nums) {
        return cellSize * 12;
    }

    @Override
    protected void drawPalaceInfo(Canvas canvas, int left, int top, int width, int height,
                                  int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                                  int border, Palace palace) {
        int right = left + paddingRight - paddingLeft;
        int bottom = top + paddingBottom - paddingTop;

        //太岁、流年、博士
        int x = left + width, y = bottom, gap = 10;
        Paint paint = createPaint(textSize, commonStyle);
        String liunianshishen = palace.getTaisui().getName();
        drawAlignedText(canvas, paint, x, y -= textSize, liunianshishen, 2);
        String liunian = palace.getLiunian().getName();
        drawAlignedText(canvas, paint, x, y -= textSize, liunian, 2);
        String shishen = palace.getBoshi().getName();
        drawAlignedText(canvas, paint, x, y -= textSize, shishen, 2);

        y -= gap;

        //大限大运
        Palace daxianPlace = horoscopeChart.getDaXianGongData(border);
        List<Star> daxianStars = daxianPlace.getStars();
        if (!daxianStars.isEmpty()) {
            Star daxianStar;
            for (int i = 0; i < daxianStars.size(); i++) {
                daxianStar = daxianStars.get(i);
                y -= textSize;
                // The colour set here stays on paint afterwards, so later drawText calls that
                // reuse paint must set their own colour first.
                paint.setColor(daXianColor);
                drawAlignedText(canvas, paint, x, y, daxianStar.getName(), 2);
            }
        }

        //流年标注
        Palace liunianPlace = horoscopeChart.getLiuNianGongData(border);
        List<Star> liunianStars = liunianPlace.getStars();
        if (!liunianStars.isEmpty()) {
            Star liunianStar;
            for (int i = 0; i < liunianStars.size(); i++) {
                liunianStar = liunianStars.get(i);
                y -= textSize;
                paint.setColor(liuNianColor);
                drawAlignedText(canvas, paint, x, y, liunianStar.getName(), 2);
            }
        }
        Paint minggongPaint = createPaint(rowHeight, minggongStyle);
        minggongPaint.setStyle(Paint.Style.FILL);
        String minggong;
        // In the body palace the label is formed from the first character of the sheng_gong string
        // followed by the first character of the palace name. Otherwise the name is cut to two
        // characters, so a three-character name "ABC" becomes "AB".
        if (chart.getIndexShengGong() == border) {
            minggong = String.valueOf(context.getString(R.string.elrevan_plug_sheng_gong).charAt(0));
            minggong += String.valueOf(palace.getMinggong().charAt(0));
        } else {
            minggong = palace.getMinggong();
            if (minggong.length() > 2) {
                minggong = minggong.substring(0, 2);
            }
        }

        // Centres a block three rows plus three characters wide under the right padding. With
        // rowHeight 20 and textSize 12 the width is 96, so x sits 48 px left of that centre.
        int dazhanWidth = 3 * rowHeight + 3 * textSize;
        x = left + width + paddingRight / 2 - dazhanWidth / 2;

        y = bottom - rowHeight;
        drawTextWithColor(canvas, minggongPaint, fillColor, minggong, x, y, 3);
        String minggongstr = daxianPlace.getMinggong();
        // Each overlay name sits rowHeight + 10 + charGap above the previous one: natal at the
        // bottom, then decade, then annual.
        y -= rowHeight + 10 + charGap;
        drawTextWithColor(canvas, minggongPaint, daXianColor, minggongstr, x, y, 3);
        String minggongstr1 = liunianPlace.getMinggong();
        y -= rowHeight + 10 + charGap;
        drawTextWithColor(canvas, minggongPaint, liuNianColor, minggongstr1, x, y, 3);
        paint.setColor(liuNianColor);
        // The year label is the annual year plus the getAbsPostion offset, taken modulo 12,
        // between this palace's branch and the annual life palace. It is drawn beside the annual
        // name.
        drawText(canvas, paint, x + 3 * rowHeight + 10, y, String.valueOf(ElrevanChart.getAbsPostion(liunianPlace.getDizhi() - horoscopeChart.getLiuNianMingGong(), 12) + horoscopeChart.getLiuNianYear()));
        paint.setColor(daXianColor);
        // One row lower, next to the decade name, a lunar month name is picked from the branch
        // offset relative to the annual DouJun.
        drawText(canvas, paint, x + 3 * rowHeight + 10, y + 10 + rowHeight,
                resources.getStringArray(R.array.oms_mmc_lunar_month)[ElrevanChart.getAbsPostion(
                        liunianPlace.getDizhi() - horoscopeChart.getLiuNianDouJun(), 12)]);
        Paint daXianPaint = createPaint(daXianTextSize, daXianStyle);
        String sstart = "";
        // Shows the palace's decade age span as "first-second" from getDaxian()[0] and [1], one
        // row below the month.
        sstart += palace.getDaxian()[0] + "-";
        sstart += palace.getDaxian()[1];
        drawText(canvas, daXianPaint, x + 3 * rowHeight + 10, y + 10 + rowHeight + 10 + rowHeight, sstart);

        Paint gongPaint = createPaint(textSize, gongStyle);
        //宫位
        x = right - textSize;
        y = bottom - 2 * textSize;

        // Both arrays are indexed directly by the palace's stem and branch values.
        String tiangandizhi = resources.getStringArray(R.array.oms_mmc_tian_gan)[palace.getTiangan()]
                + resources.getStringArray(R.array.oms_mmc_di_zhi)[palace.getDizhi()];
        drawTextAt(canvas, tiangandizhi, x, y, gongPaint);

        //绘制 胎、绝、衰…流向等字
        int size = textSize;
        // The changsheng stage is placed one textSize above the stem/branch pair and one character
        // further left.
        x = right - 2 * size;
        y -= size;
        String text = palace.getChangsheng().getName();
        paint.setColor(changShengColor);
        drawText(canvas, paint, x, y, text);

    }

    @Override
    protected void drawStarText(Canvas canvas, Star star, int x, int y, Paint paint) {
        String starName = star.getName();
        // Star names are capped at two characters. y then advances by textSize per character
        // because drawTextAt stacks them vertically.
        if (starName.length() > 2) {
            starName = starName.substring(0, 2);
        }

        drawTextAt(canvas, starName, x, y, paint);

        String s = null;
        y += (charGap + textSize * starName.length());
        // A wangdu of -1 means no brightness grade. The row is only used, and y only advanced,
        // when a name exists.
        if (star.getWangdu() != -1) {
            s = star.getWangduName();
        }

        if (!DeviceUtil.isEmpty(s)) {
            paint = createPaint(textSize, wangduStyle);
            drawText(canvas, paint, x, y, s);
            y += textSize + spacing;
        }

        s = getHuaxingLabel(star.getHuaxing());
        if (!DeviceUtil.isEmpty(s)) {
            drawHuaxingText(canvas, s, xianTianColor, x, y);
        }

        // The overlays are looked up by "sihua" plus the star id, for example "sihua7".
        String key = "sihua" + star.getId();
        // y advances before each overlay row whether or not the row above drew anything. Natal,
        // decade and annual transformation marks therefore keep fixed slots.
        y += textSize + spacing;
        Star otherStar = horoscopeChart.getDaXianStarValue(key);
        if (otherStar != null) {
            //draw daxian sihua
            s = getHuaxingLabel(otherStar.getHuaxing());
            if (!DeviceUtil.isEmpty(s)) {
                drawHuaxingText(canvas, s, daXianColor, x, y);
            }
        }

        y += textSize + spacing;
        otherStar = horoscopeChart.getLiuNianStarValue(key);
        if (otherStar != null) {
            //draw liunian sihua
            s = getHuaxingLabel(otherStar.getHuaxing());
            if (!DeviceUtil.isEmpty(s)) {
                drawHuaxingText(canvas, s, liuNianColor, x, y);
            }
        }
    }

    @Override
    public void setMingPan(ChartData data) {
        super.setMingPan(data);
        // A null chart is still passed to the base class before returning, but it leaves
        // horoscopeChart unchanged.
        if (data == null) {
            return;
        }

        if (data instanceof AnnualChartData) {
            this.horoscopeChart = (AnnualChartData) data;
        }
    }

    @Override
    public void setXianTianColor(int color) {
        super.setXianTianColor(color);
        // fillColor follows the natal colour, so the body palace label in drawPalaceInfo matches
        // the natal transformation marks.
        this.xianTianColor = color;
        this.fillColor = color;
    }
}
