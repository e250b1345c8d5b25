/*
 * Draws a yearly chart in a MingPanView2 subclass. Each palace gains the major-period (大限) and
 * annual (流年) layers, and the middle area gains a detail panel. setMingPan must receive an
 * AnnualChartData before drawing: it stores the chart, builds the major-luck calculator and
 * precomputes the ten-god and stem-branch names that drawPersonDetail later reads by index. The
 * drawing overrides drawPalaceContent and drawStarLabels query the same chart for layer stars and
 * transformation marks. Colors live in inherited fields, and setXianTianColor keeps the highlight
 * and natal transformation colors in step.
 */
package oms.mmc.fortunetelling.independent.elrevan.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.List;

import oms.mmc.fortunetelling.fate.ziweicore.R;
import oms.mmc.fortunetelling.independent.elrevan.chart.AnnualChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.ChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.NatalChart;
import oms.mmc.fortunetelling.independent.elrevan.chart.Palace;
import oms.mmc.fortunetelling.independent.elrevan.chart.Star;
import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.fortunetelling.independent.elrevan.provider.ContactUtils;
import oms.mmc.fortunetelling.independent.elrevan.provider.LunarTimeFormatter;
import oms.mmc.util.DeviceUtil;
import oms.mmc.numerology.Lunar;

public class ElrevanMingPanView extends MingPanView2 {

    /**
     * Set only by setMingPan when an AnnualChartData arrives; every drawing override dereferences
     * it, so drawing before that point has no annual data to read.
     */
    private AnnualChartData chart;//运行数据
    /**
     * Built from the chart's lunar date and gender; supplies the major-luck cyclical years and
     * start years shown in the middle panel.
     */
    private oms.mmc.numerology.DaYunCalculator daYunCalculator;
    /**
     * Ten-god name per major-luck period, parallel to daYunCyclicalNames2 and to the calculator's
     * cyclical years.
     */
    private String[] daYunShiShenNames;
    private String[] daYunCyclicalNames2;

    public ElrevanMingPanView(Context context, View view, NatalChart natalChart, ContactWrapper person) {
        super(context, view, natalChart, person);
        // Runs the override below, so huaLuColor and activeXianTianColor start equal to the
        // inherited xianTianColor.
        setXianTianColor(xianTianColor);
    }

    /**
     * Ignores the measure argument and returns the larger of minWidth and 44 units; with unit 20
     * that is 880 unless minWidth is bigger.
     */
    @Override
    public int getWidth(int w) {
        // -- 填写宽度
        int a = unit * 11 * 4;
        if (minWidth > a) {
            return minWidth;
        } else {
            return a;
        }
    }

    /**
     * Returns the larger of minHeight and 42 font sizes (40 plus 2 of margin), e.g. 840 for
     * fontSize 20.
     */
    @Override
    public int getHeight(int h) {
        // -- 填写高度
        int a = fontSize * 10 * 4 + fontSize * 2;
        if (minHeight > a) {
            return minHeight;
        } else {
            return a;
        }
    }

    @Override
    protected void drawPalaceContent(Canvas canvas, int orgX, int orgY, int offsetX, int offsetY, int paddingX, int paddingY, int w, int h, int index, Palace palace) {
        // endX and endY are the inner bottom-right corner after padding; every row in the cell is
        // placed relative to them.
        int endX = orgX + w - paddingX;
        int endY = orgY + h - paddingY;

        int textX = orgX + offsetX;

        Paint paint = createPaint(fontSize, this.columnColor);
        // The three small-star rows stack upward one font size apart: with endY 300 and fontSize
        // 20, tai sui sits at 280, liu nian at 260 and bo shi at 240.
        int textY = endY - fontSize;
        drawLabel(canvas, paint, textX, textY, palace.getTaisui().getName(), 2);

        textY -= fontSize;
        drawLabel(canvas, paint, textX, textY, palace.getLiunian().getName(), 2);

        textY -= fontSize;
        drawLabel(canvas, paint, textX, textY, palace.getBoshi().getName(), 2);

        // After this 10px gap each major-layer star, then each annual-layer star, takes the next
        // row up, so in the example above the first major star lands at 210.
        textY -= 10;//字体上下间隔

        // index picks the same palace slot in the major-period layer; its name and stars are used
        // below.
        Palace daPlaceData = chart.getDaXianGongData(index);//大限宫位数据
        List<Star> daXianStars = daPlaceData.getStars();
        if (!daXianStars.isEmpty()) {
            for (int i = 0 ; i < daXianStars.size() ; i ++) {
                Star star = daXianStars.get(i);
                textY -= fontSize;
                // One paint serves every row, so its color is set for each row and stays on the
                // last layer color until reset further down.
                paint.setColor(daXianColor);
                drawLabel(canvas, paint, textX, textY, star.getName(), 2);
            }
        }

        // Annual-layer palace for the same slot; its name, branch and stars drive the annual rows,
        // year and month.
        Palace dayunValue = chart.getLiuNianGongData(index);//流年数据
        List<Star> liuNianStars = dayunValue.getStars();
        if (!liuNianStars.isEmpty()) {
            for (int i = 0 ; i < liuNianStars.size() ; i ++) {
                Star star = liuNianStars.get(i);
                textY -= fontSize;
                paint.setColor(liuNianColor);
                drawLabel(canvas, paint, textX, textY, star.getName(), 2);
            }
        }

        Paint gongPaint = createPaint(labelSize, gongNameColor);
        gongPaint.setStyle(Paint.Style.FILL);
        String ming = null;
        // The body palace (身宫) gets a two-character label: the first character of the body-palace
        // string plus the first character of its palace name. Other palaces show their name cut to
        // two characters.
        if (this.natalChart.getIndexShengGong() == index) {
            ming = String.valueOf(context.getString(R.string.elrevan_plug_sheng_gong).charAt(0)) + String.valueOf(palace.getMinggong().charAt(0));
        } else {
            ming = palace.getMinggong();
            if (ming.length() > 2) {
                ming = ming.substring(0, 2);
            }
        }
        // Centers the palace-name block: labelSize 24 and fontSize 20 give gongText 132, and with
        // w 200 the offset dw is 100 - 66 = 34.
        int gongText = labelSize * 3 + fontSize * 3;
        int dw = w / 2 - gongText / 2;
        textX = textX + dw;
        textY = endY - labelSize;
        // Natal, major and annual palace names stack upward, each labelSize + 10 above the
        // previous, drawn in their layer colors.
        drawEmphasisText(canvas, gongPaint, activeXianTianColor, ming, textX, textY, 3);

        ming = daPlaceData.getMinggong();
        textY = textY - labelSize - 10;
        drawEmphasisText(canvas, gongPaint, daXianColor, ming, textX, textY, 3);

        ming = dayunValue.getMinggong();
        textY = textY - labelSize - 10;
        drawEmphasisText(canvas, gongPaint, liuNianColor, ming, textX, textY, 3);

        paint.setColor(liuNianColor);
        // Annual year for this palace: the chart's annual year plus this palace's branch distance
        // from the annual life palace, as returned by getAbsPostion with modulus 12.
        int liuNianYear = chart.getLiuNianYear() + ElrevanChart.getAbsPostion(dayunValue.getDizhi() - chart.getLiuNianMingGong(), 12);
        drawText(canvas, paint, textX + labelSize * 3 + 10, textY, String.valueOf(liuNianYear));

        paint.setColor(daXianColor);
        // Steps back down to the major-period row so the lunar month sits beside it.
        textY = textY + labelSize + 10;
        String[] months = appResources.getStringArray(R.array.oms_mmc_lunar_month);
        // The month is chosen by the palace's branch distance from the annual dou jun (斗君), so the
        // value from getAbsPostion must be a valid index into the month array.
        String s = months[ElrevanChart.getAbsPostion(dayunValue.getDizhi() - chart.getLiuNianDouJun(), 12)];
        drawText(canvas, paint, textX + labelSize * 3 + 10, textY, s);

        Paint rangePaint = createPaint(rangeSize, rangeColor);
        int[] range = palace.getDaxian();
        // Natal major-period age span; a range of {2, 11} is drawn as "2-11", one row below the
        // month.
        s = range[0] + "-" + range[1];
        drawText(canvas, rangePaint, textX + labelSize * 3 + 10, textY + labelSize + 10, s);

        // The palace's stem-branch label, looked up in the stem and branch arrays by the palace's
        // indices, and the chang sheng stage one row above it sit at the right edge near the
        // bottom.
        textY = endY - fontSize * 2;
        Paint ganZhiPaint = createPaint(fontSize, ganZhiColor);
        String[] normalTianGan = appResources.getStringArray(R.array.oms_mmc_tian_gan);
        String[] tiandizhi = appResources.getStringArray(R.array.oms_mmc_di_zhi);
        drawPlainText(canvas, normalTianGan[palace.getTiangan()] + tiandizhi[palace.getDizhi()], endX - fontSize, textY, ganZhiPaint);
        s = palace.getChangsheng().getName();

        paint.setColor(changShengColor);
        drawText(canvas, paint, endX - fontSize * 2, textY - fontSize, s);

    }

    /**
     * Draws a filled square swatch whose side equals the paint's text size at (x, y), then the
     * text 5px to its right; the middle panel uses it for the color legend.
     */
    private void drawHighlightedText(Canvas canvas, String text, int x, int y, Paint paint, int frameColor) {
        int padding = (int) paint.getTextSize();
        Rect rect = new Rect(x, y, x + padding, y + padding);
        Paint tp = new Paint();
        tp.setColor(frameColor);
        tp.setAntiAlias(true);
        tp.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, tp);
        drawText(canvas, paint, x + padding + 5, y, text);
    }

    /**
     * Draws one star column from the top down: name, brightness, then three rows for natal, major
     * and annual transformation marks.
     */
    @Override
    protected void drawStarLabels(Canvas canvas, Star star, int x, int y, Paint paint) {
        String txt = star.getName();

        int length = txt.length();
        // Names are cut to two characters, so a three-character name keeps its first two; shorter
        // names are unchanged.
        int len = length <= 2 ? length : 2;
        txt = txt.substring(0, len);
        drawPlainText(canvas, txt, x, y, paint);

        // y advances one font size per drawn character, treating the name as a vertical column.
        y = y + fontSize * txt.length() + gap;

        // getWangdu of -1 means no brightness text, and the brightness row only takes space when
        // there is text to draw.
        String wangduString = star.getWangdu() != -1 ? star.getWangduName() : null;
        if (!DeviceUtil.isEmpty(wangduString)) {
            drawText(canvas, createPaint(fontSize, accentColor), x, y, wangduString);
            y = y + fontSize + gap;
        }

        String huaxing = getHuaXingText(star.getHuaxing());
        if (!DeviceUtil.isEmpty(huaxing)) {
            drawSmallText(canvas, huaxing, huaLuColor, x, y);
        }
        // The natal mark row is advanced even when empty, so the major and annual marks keep the
        // same rows on every star.
        y = y + fontSize + gap;

        // Layer lookups are keyed by "sihua" plus the star id (id 7 gives "sihua7"); a null result
        // means the star has no entry in that layer.
        String daHuaString = "sihua" + star.getId();
        Star dxStar = chart.getDaXianStarValue(daHuaString);
        if (dxStar != null) {
            huaxing = getHuaXingText(dxStar.getHuaxing());
            if (!DeviceUtil.isEmpty(huaxing)) {
                drawSmallText(canvas, huaxing, daXianColor, x, y);
            }
        }

        y = y + fontSize + gap;
        dxStar = chart.getLiuNianStarValue(daHuaString);
        if (dxStar != null) {
            huaxing = getHuaXingText(dxStar.getHuaxing());
            if (!DeviceUtil.isEmpty(huaxing)) {
                drawSmallText(canvas, huaxing, liuNianColor, x, y);
            }
        }
    }


    @Override
    public void setMingPan(ChartData mp) {
        // The base class takes the chart first; a null chart only triggers a redraw and leaves
        // this view's previous annual data in place.
        super.setMingPan(mp);
        if (mp == null) {
            invalidate();
            return;
        }
        // Only annual charts fill the fields; for any other ChartData type this method makes no
        // further change after the base call.
        if (mp instanceof AnnualChartData) {
            this.chart = (AnnualChartData) mp;
            this.daYunCalculator = new oms.mmc.numerology.DaYunCalculator(mp.getLunar(), mp.getGender());
            // xusui counts the annual year inclusively, so an annual year equal to the solar birth
            // year gives 1.
            this.xusui = chart.getLiuNianYear() - mp.getLunar().getSolarYear() + 1;

            int cyclicalDay = mp.getLunar().getCyclicalDay();
            // The day stem (cyclical day mod 10) is the reference stem for every period's ten god.
            int gan = cyclicalDay % 10;
            int[] years = daYunCalculator.getDaYunCyclicaYears();
            // Both arrays are sized to the calculator's years array, so the panel loops can index
            // all three together.
            this.daYunShiShenNames = new String[years.length];
            this.daYunCyclicalNames2 = new String[years.length];
            int daYuanCyclicalDay;//大运干支
            for (int i = 0; i < daYunShiShenNames.length; i++) {
                daYuanCyclicalDay = years[i];
                // A period's stem is its cyclical value mod 10: day cyclical 23 gives stem 3 and a
                // period value 45 gives stem 5, and that pair is passed to ShiShenUtil.
                daYunShiShenNames[i] = oms.mmc.numerology.ShiShenUtil.getShiShen(appResources, gan, daYuanCyclicalDay % 10);
                daYunCyclicalNames2[i] = Lunar.getCyclicalString(context, daYuanCyclicalDay);
            }

            // Turns off the minor-period (小限) layer for annual charts.
            this.setDrawXiaoxian(false);
            invalidate();
        }
    }

    @Override
    public void setXianTianColor(int color) {
        // Whenever the natal color changes, the natal transformation color and the active
        // highlight color follow it.
        super.setXianTianColor(color);
        huaLuColor = color;
        activeXianTianColor = color;
    }

    /**
     * 在中间区域绘制命主资料、四柱、大运及图例
     */
    @Override
    protected void drawPersonDetail(Canvas canvas, int orgX, int orgY, int endX, int endY) {
        Resources res = context.getResources();
        int wxColor = this.wuXingColor;
        int nameColor = this.nameColor;
        int titleColor = this.titleColor;
        int gzColor = this.ganZhiColor;
        // This local shadows the huaLuColor field with accentColor, so the period start years at
        // the bottom use the accent color.
        int huaLuColor = this.accentColor;

        // getGongPoint(-1) gives the middle area's grid position; multiplying it by the cell size
        // turns it into a pixel origin.
        Point cp = getGongPoint(-1);
        int x = orgX + cp.x * gongWidth;
        int y = orgY + cp.y * gongHeight;
        // endx and endy take the two-cell span from that grid position and subtract the given end
        // coordinates; endx bounds the pillar halves and the legend, and endy places the share
        // logo.
        int endx = cp.x * gongWidth + gongWidth * 2 - endX;
        int endy = cp.y * gongHeight + gongHeight * 2 - endY;
        //左侧
        int center_detail_font_margin = (int) appResources.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_font_margin);
        int detailFontSize = (int) res.getDimension(R.dimen.elrevan_plug_mingpan_detail_fontsize);
        int wuxingFontSize = (int) res.getDimension(R.dimen.elrevan_plug_mingpan_shishen_fontsize);

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setAntiAlias(true);
        p.setTextSize(detailFontSize);

        // Birth lunar date and hour index come from the contact; the hour feeds the hour pillar in
        // both pillar sets.
        Lunar lunar = ContactUtils.getLunar(person);
        int time = ContactUtils.getLunarTime(person);
        Lunar.getNaYingWuXing(context, lunar.getNaYinWuXing());
        LunarTimeFormatter.getLunarTimeStringZaowan(context, time, false, "no".equals(person.getDefaultHour()));

        // The left pillar set takes year, month and day from cyclicalDate and the hour from the
        // birth date; the right set takes all four from the birth date.
        String nian = Lunar.getCyclicalString(context, cyclicalDate.getCyclicalYear());
        String yue = Lunar.getCyclicalString(context, cyclicalDate.getCyclicalMonth());//当前年四柱
        String ri = Lunar.getCyclicalString(context, cyclicalDate.getCyclicalDay());
        String shi = Lunar.getCyclicalString(context, Lunar.getCyclicalTime(lunar, time));

        String tian_nian = Lunar.getCyclicalString(context, lunar.getCyclicalYear());
        String tian_yue = Lunar.getCyclicalString(context, lunar.getCyclicalMonth());//天盘四柱
        String tian_ri = Lunar.getCyclicalString(context, lunar.getCyclicalDay());
        String tian_shi = Lunar.getCyclicalString(context, Lunar.getCyclicalTime(lunar, time));
        String sex = res.getString(person.getGender() == 1 ? R.string.elrevan_plug_gender_male : R.string.elrevan_plug_gender_female);
        String yingyan = natalChart.getYingyan() + sex;
        String name_name = res.getString(R.string.elrevan_plug_mingpan_detail_name);
        String name_u_name = person.getName();
        String name_age = res.getString(R.string.elrevan_plug_mingpan_detail_age);
        res.getString(R.string.elrevan_plug_mingpan_detail_animal, Lunar.getAnimal(context, lunar.getAnimal()));
        String name_gongli = ContactUtils.getBirthdaySolarString(context, person);//阳历生日
        String name_nongli = ContactUtils.getBirthdayLunarString(context, person);//农历生日
        String name_lnongli = res.getString(R.string.elrevan_plug_mingpan_detail_bulunjieqi);
        String name_jiezhi = res.getString(R.string.elrevan_plug_mingpan_detail_jieqisizhu);
        String name_sizhu0 = res.getString(R.string.elrevan_plug_mingpan_detail_bazi0);
        // Each pillar string is split into its first character (stem row) and second character
        // (branch row), so every cyclical string needs at least two characters.
        String name_sizhu = res.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(nian.charAt(0)), String.valueOf(yue.charAt(0)), String.valueOf(ri.charAt(0)), String.valueOf(shi.charAt(0)));
        String name_sizhu3 = res.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(nian.charAt(1)), String.valueOf(yue.charAt(1)), String.valueOf(ri.charAt(1)), String.valueOf(shi.charAt(1)));
        String tian_sizhu = res.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(tian_nian.charAt(0)), String.valueOf(tian_yue.charAt(0)), String.valueOf(tian_ri.charAt(0)), String.valueOf(tian_shi.charAt(0)));
        String tian_sizhu2 = res.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(tian_nian.charAt(1)), String.valueOf(tian_yue.charAt(1)), String.valueOf(tian_ri.charAt(1)), String.valueOf(tian_shi.charAt(1)));
        String name_pan_lei = res.getString(R.string.elrevan_plug_mingpan_detail_panlei_tag);//盘类
        String name_pan_text = res.getString(R.string.elrevan_plug_mingpan_detail_panlei_liunian);//流年
        String name_mingju = res.getString(R.string.elrevan_plug_mingpan_detail_mingju_tag);//命局
        String name_mingju_text = natalChart.getWuxing();
        String[] diZhi = res.getStringArray(R.array.oms_mmc_di_zhi);

        res.getString(R.string.elrevan_plug_mingpan_detail_minggong_in, diZhi[natalChart.getIndexMingGong()]);//命宫
        res.getString(R.string.elrevan_plug_mingpan_detail_shenggong_in, diZhi[natalChart.getIndexShengGong()]);//身宫

        String name_mingzhu = res.getString(R.string.elrevan_plug_mingpan_detail_mingzhu_tag);//命主
        String name_mingzhu_text = natalChart.getMingZhu();
        String name_shenzhu = res.getString(R.string.elrevan_plug_mingpan_detail_shengzhu_tag);//身主
        String name_shenzhu_text = natalChart.getShengZhu();
        String name_nian_doujun = res.getString(R.string.elrevan_plug_mingpan_detail_ziniandoujun);//紫年斗君
        String name_nian_doujun_in = diZhi[natalChart.getZiNianDouJun()];
        String name_nian_doujun2 = res.getString(R.string.elrevan_plug_mingpan_detail_liuniandoujun);//流年斗君
        String name_nian_doujun_in2 = diZhi[chart.getLiuNianDouJun()];

        int[] daranArray = daYunCalculator.getDaYunYears();
        String daranTitle = appResources.getString(R.string.elrevan_plug_mingpan_detail_xiantian);
        String daxianTitle = appResources.getString(R.string.elrevan_plug_mingpan_detail_daxian);
        String liunianTite = appResources.getString(R.string.elrevan_plug_mingpan_detail_liunian);
        // The right column starts one cell plus three font sizes right of the left column; both
        // columns begin at y + unit.
        int name_x = x + gongWidth + fontSize * 3;
        int name_p_y = y + unit;
        // In share mode the name, age and birthday rows are skipped, and the chart-type row moves
        // up under the top row.
        if (!this.shareStatus) {//如果不是在分享单独使用模式下
            drawColoredText(canvas, name_name, Color.WHITE, p, x, name_p_y);
            drawColoredText(canvas, name_u_name, nameColor, p, (int) (p.measureText(name_name) + x), name_p_y);//姓名
            // Each row steps down by the detail font size plus the dimension margin.
            name_p_y += detailFontSize + center_detail_font_margin;
            drawColoredText(canvas, name_age, Color.WHITE, p, x, name_p_y);
            int ageX = (int) (p.measureText(name_age) + x);
            drawColoredText(canvas, String.valueOf(xusui), 0xffec346f, p, ageX, name_p_y);//虚岁
            // The identity mark is placed one age-label width plus the margin to the right of
            // where the age value starts.
            drawColoredText(canvas, yingyan, 0xff784fc4, p, ageX + ((int) p.measureText(name_age) + center_detail_font_margin), name_p_y);//身份标记

            name_p_y += detailFontSize + center_detail_font_margin;
            drawColoredText(canvas, name_gongli, Color.WHITE, p, x, name_p_y);//阳历生日
            name_p_y += detailFontSize + center_detail_font_margin;
            drawColoredText(canvas, name_nongli, Color.WHITE, p, x, name_p_y);//阴历生日
            // -1 marks detailStartY as unset; it records the lunar birthday row on the first
            // non-share draw only.
            if (detailStartY == -1) {
                detailStartY = name_p_y;
            }
        }
        name_p_y += detailFontSize + center_detail_font_margin;
        drawColoredText(canvas, name_pan_lei, Color.WHITE, p, x, name_p_y);//盘类
        drawColoredText(canvas, name_pan_text, 0xff7e58c4, p, (int) (x + p.measureText(name_pan_lei)), name_p_y);//流年

        // The right column restarts at the top of the panel.
        name_p_y = y + unit;
        drawColoredText(canvas, name_mingju, Color.WHITE, p, name_x, name_p_y);
        drawColoredText(canvas, name_mingju_text, wxColor, p, (int) (p.measureText(name_mingju) + name_x), name_p_y);//命局类型

        name_p_y += detailFontSize + center_detail_font_margin;
        drawColoredText(canvas, name_mingzhu, Color.WHITE, p, name_x, name_p_y);//命主
        drawColoredText(canvas, name_mingzhu_text, nameColor, p, (int) (p.measureText(name_mingzhu) + name_x), name_p_y);

        name_p_y += detailFontSize + center_detail_font_margin;
        drawColoredText(canvas, name_shenzhu, Color.WHITE, p, name_x, name_p_y);//身主
        drawColoredText(canvas, name_shenzhu_text, nameColor, p, (int) (p.measureText(name_shenzhu) + name_x), name_p_y);

        name_p_y += detailFontSize + center_detail_font_margin;
        drawColoredText(canvas, name_nian_doujun, Color.WHITE, p, name_x, name_p_y);//紫年斗君
        drawColoredText(canvas, name_nian_doujun_in, nameColor, p, (int) (p.measureText(name_nian_doujun) + name_x), name_p_y);

        name_p_y += detailFontSize + center_detail_font_margin;
        drawColoredText(canvas, name_nian_doujun2, Color.WHITE, p, name_x, name_p_y);//流年斗君
        drawColoredText(canvas, name_nian_doujun_in2, nameColor, p, (int) (name_x + p.measureText(name_nian_doujun2)), name_p_y);

        name_p_y += detailFontSize + center_detail_font_margin + 10; // 换行四柱
        Paint bazi_paint = new Paint(p);
        bazi_paint.setTextSize(fontSize);
        // The pillar area is split into two halves of width dw; a span of 300 gives dw 150, and
        // both boxes use the same centering offset inside their half.
        int dw = (endx - x) / 2;
        int bw = (int) bazi_paint.measureText(name_sizhu0);
        // Box height lh is the measured width of the heading label plus 9.
        int lh = (int) bazi_paint.measureText(name_lnongli) + 9;
        Paint sizhu_bg_c = new Paint(bazi_paint);
        sizhu_bg_c.setColor(0x22d2b4e6);
        sizhu_bg_c.setStyle(Paint.Style.FILL);
        Paint sizhu_bg_border = new Paint(bazi_paint);
        sizhu_bg_border.setColor(0x22d2b4e6);
        sizhu_bg_border.setStyle(Paint.Style.STROKE);

        // Box width is bw, the width of the pillar heading row, plus 5px on each side; the box is
        // filled, then outlined, then shifted dw right for the second set.
        Rect snRect = new Rect(x + (dw - bw) / 2 - 5, name_p_y - 5, x + (dw - bw) / 2 + bw + 5, name_p_y + lh + 5);
        canvas.drawRect(snRect, sizhu_bg_c);//画背景
        canvas.drawRect(snRect, sizhu_bg_border);//画边框
        snRect.left = snRect.left + dw;
        // The second box gets the same bw + 10 width as the first.
        snRect.right = snRect.left + bw + 10;
        canvas.drawRect(snRect, sizhu_bg_c);
        canvas.drawRect(snRect, sizhu_bg_border);

        // tempx centers each label inside its half; the pillar rows below reuse the heading-row
        // width for their offset.
        int tempx = (dw - (int) bazi_paint.measureText(name_lnongli)) / 2;
        drawColoredText(canvas, name_lnongli, wxColor, bazi_paint, x + tempx, name_p_y);
        drawColoredText(canvas, name_jiezhi, nameColor, bazi_paint, x + dw + tempx, name_p_y);//节气

        name_p_y += bazi_paint.getTextSize() + 3;
        tempx = (dw - (int) bazi_paint.measureText(name_sizhu0)) / 2;
        drawColoredText(canvas, name_sizhu0, Color.WHITE, bazi_paint, x + tempx, name_p_y);
        drawColoredText(canvas, name_sizhu0, Color.WHITE, bazi_paint, x + dw + tempx, name_p_y);
        name_p_y += bazi_paint.getTextSize() + 3;

        tempx = (dw - (int) bazi_paint.measureText(name_sizhu0)) / 2;
        drawColoredText(canvas, name_sizhu, gzColor, bazi_paint, x + tempx, name_p_y);
        drawColoredText(canvas, tian_sizhu, gzColor, bazi_paint, x + dw + tempx, name_p_y);

        name_p_y += bazi_paint.getTextSize() + 3;
        tempx = (dw - (int) bazi_paint.measureText(name_sizhu0)) / 2;
        drawColoredText(canvas, name_sizhu3, gzColor, bazi_paint, x + tempx, name_p_y);
        drawColoredText(canvas, tian_sizhu2, gzColor, bazi_paint, x + dw + tempx, name_p_y);

        Paint xq_paint = new Paint(p);
        xq_paint.setTextSize(wuxingFontSize);

        // Column widths for all three period rows come from the first entry only: w from the first
        // ten-god name and w2 from the first start year, so at least one period must exist.
        float w = xq_paint.measureText(daYunShiShenNames[0]);
        float w2 = xq_paint.measureText(String.valueOf(daranArray[0]));
        xq_paint.measureText(daYunCyclicalNames2[0]);
        name_p_y += (detailFontSize * 2);
        // Ten-god labels start so that the first one is centered over the first start year.
        int shiShenX = (int) (w2 / 2 - w / 2) + x;
        for (int i = 0; i < daYunShiShenNames.length; i++) {
            drawText(canvas, xq_paint, shiShenX, name_p_y, daYunShiShenNames[i]);
            // Each column advances by w plus half the font size; w 40 and font 24 give 52px steps.
            shiShenX = (int) (shiShenX + (wuxingFontSize / 2 + w));
        }

        // The integer division happens before conversion to float, so an odd size such as 25 gives
        // 12.
        float halfFont = wuxingFontSize / 2;
        name_p_y += wuxingFontSize + wuxingFontSize / 2;
        xq_paint.setColor(wxColor);
        int ganZhiX = (int) (w2 / 2 - halfFont) + x;
        for (int i = 0; i < daYunCyclicalNames2.length; i++) {
            drawPlainText(canvas, daYunCyclicalNames2[i], ganZhiX, name_p_y, xq_paint);
            ganZhiX = (int) (ganZhiX + (w + halfFont));
        }
        // Moves down to the start-year row, drawn in the accent color.
        name_p_y += wuxingFontSize * 2 + wuxingFontSize / 2;
        xq_paint.setColor(huaLuColor);
        for (int i = 0; i < daranArray.length; i++) {
            drawText(canvas, xq_paint, x, name_p_y, String.valueOf(daranArray[i]));
            // x is advanced per column here and is not used as the left origin afterwards.
            x = (int) (x + (w + halfFont));
        }
        Paint titlePaint = createPaint(detailFontSize, titleColor);
        int color = xianTianColor;
        // The legend sits three font sizes plus 5px left of endx: the natal swatch is on the year
        // row, and the major and annual swatches are each 1.5 font sizes higher, which is 30px
        // steps for size 20.
        int titleX = endx - detailFontSize * 3 - 5;
        drawHighlightedText(canvas, daranTitle, titleX, name_p_y, titlePaint, color);
        int liunian_y = name_p_y - detailFontSize - detailFontSize / 2;
        color = daXianColor;
        drawHighlightedText(canvas, daxianTitle, titleX, liunian_y, titlePaint, color);
        liunian_y = liunian_y - detailFontSize - detailFontSize / 2;
        color = liuNianColor;
        drawHighlightedText(canvas, liunianTite, titleX, liunian_y, titlePaint, color);
        if (shareLogoDrawable != null) {
            // With endy 100 and a logo 40 tall, margin_y is 60 and h is 160; h is passed to
            // drawShareLogo together with the view width.
            int margin_y = (endy - shareLogoDrawable.getIntrinsicHeight());
            int h = margin_y * 2 + shareLogoDrawable.getIntrinsicHeight();
            drawShareLogo(canvas, getWidth(), h);
        }
    }
}
