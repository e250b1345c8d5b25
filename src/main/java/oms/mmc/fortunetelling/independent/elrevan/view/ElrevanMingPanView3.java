/*
 * Draws a twelve-palace chart that overlays the da-xian, liu-nian and liu-yue layers on each natal
 * palace, and fills the centre with personal details, two sets of four pillars, a colour legend
 * and the da-yun sequence. setMingPan must first receive an AnnualChartData. It stores that chart,
 * builds the DaYunCalculator and the da-yun shi-shen and gan-zhi arrays, computes xusui and then
 * invalidates. The overridden drawing hooks drawPalace, drawStar and drawPersonDetail read this
 * shared state, so they rely on setMingPan having taken that path. Each layer is drawn in its own
 * colour field (daXianColor, liuNianColor, liuYueColor), and the centre legend repeats those
 * colours.
 */
package oms.mmc.fortunetelling.independent.elrevan.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.List;

import oms.mmc.fortunetelling.fate.ziweicore.R;
import oms.mmc.fortunetelling.independent.elrevan.chart.AnnualChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.ChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.DailyChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.NatalChart;
import oms.mmc.fortunetelling.independent.elrevan.chart.Palace;
import oms.mmc.fortunetelling.independent.elrevan.chart.Star;
import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.fortunetelling.independent.elrevan.provider.ContactUtils;
import oms.mmc.numerology.DaYunCalculator;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.ShiShenUtils;
import oms.mmc.util.DeviceUtil;

/**
 * Chart view whose palace, star and centre drawing depend on the layered chart stored by
 * setMingPan.
 */
public class ElrevanMingPanView3 extends MingPanView2 {
    /**
     * Layered chart set only by setMingPan when it receives an AnnualChartData. drawPalace,
     * drawStar and drawPersonDetail dereference it without a null check.
     */
    private DailyChartData chart;
    /**
     * Built in setMingPan from the chart's lunar date and gender. drawPersonDetail uses it for the
     * da-yun starting ages.
     */
    private DaYunCalculator daYunCalculator;
    /**
     * One gan-zhi string per da-yun cyclical year, in the same order as daYunShiShen.
     */
    private String[] daYunGanZhi;
    /**
     * Shi-shen of each da-yun year stem relative to the day stem. Element 0 sets the column width
     * used in drawPersonDetail.
     */
    private String[] daYunShiShen;

    public ElrevanMingPanView3(Context context, View view, NatalChart natalChart, ContactWrapper contactWrapper) {
        super(context, view, natalChart, contactWrapper);
        // Makes the natal hua-star colour and the natal palace-name colour equal to the legend's
        // xian-tian swatch, so the legend matches the palaces.
        setXianTianColor(xianTianLabelColor);
    }

    /**
     * Draws a filled square whose side equals the paint's text size, then the label after it. For
     * example, with text size 24 at x=100 the square spans 100 to 124 and the text starts at 129.
     */
    private void drawColorLabel(Canvas canvas, String str, int x, int y, Paint paint, int color) {
        // The float text size is truncated to whole pixels for the swatch.
        int fontSize = (int) paint.getTextSize();
        Rect rect = new Rect(x, y, x + fontSize, y + fontSize);
        Paint paint2 = new Paint();
        paint2.setColor(color);
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, paint2);
        drawText(canvas, paint, x + fontSize + 5, y, str);
    }

    /**
     * Ignores spec. The height is 50 line heights, made up of 48 for the grid and 2 extra, and is
     * raised to minHeight if that is larger. For example, a lineHeight of 20 gives 1000.
     */
    @Override
    public int getHeight(int spec) {
        int lineHeight = this.lineHeight;
        int contentHeight = (lineHeight * 12 * 4) + (lineHeight * 2);

        int minHeight = this.minHeight;
        if (minHeight > contentHeight) {
            return minHeight;
        }
        return contentHeight;
    }

    /**
     * Ignores spec. The width is 44 paddings, raised to minWidth if that is larger. For example, a
     * padding of 10 gives 440.
     */
    @Override
    public int getWidth(int spec) {
        int padding = this.padding;
        int contentWidth = padding * 11 * 4;

        int minWidth = this.minWidth;
        if (minWidth > contentWidth) {
            return minWidth;
        }
        return contentWidth;
    }

    /**
     * 绘制宫
     *
     * @param canvas      画布
     * @param left        宫的左边X坐标
     * @param top         宫的顶部Y坐标
     * @param gongStartX  宫内开始绘制的X偏移
     * @param starStartX1 本类未使用
     * @param starStartX2 宫右侧的内边距
     * @param startY1     宫底部的内边距
     * @param width       宫的宽度
     * @param height      宫的高度
     * @param gongIndex   宫的索引（0-11）
     * @param gongData    宫的内容
     */
    @Override
    protected void drawPalace(Canvas canvas, int left, int top, int gongStartX, int starStartX1, int starStartX2, int startY1,
                              int width, int height, int gongIndex, Palace gongData) {
        // Right and bottom inner edges of the palace. Every stack in this method is measured from
        // them.
        int gonRight = left + width - starStartX2;
        int gonBottom = top + height - startY1;
        int sub = this.lineHeight; // 星曜之间的距离
        int fontSize = this.lineHeight;
        // Stacks grow upward from the bottom edge. The first small star sits one line above
        // gonBottom, and each later entry moves up by one more step.
        int starDaY = gonBottom - sub;

        // 小星曜
        int gonStarX = left + gongStartX;
        Paint starPaint = createPaint(fontSize, textColor);
        // The three small stars use the default text colour, because starPaint has not been
        // recoloured yet.
        drawStarName(canvas, starPaint, gonStarX, starDaY, gongData.getTaisui().getName(), 2);
        starDaY -= sub;
        drawStarName(canvas, starPaint, gonStarX, starDaY, gongData.getLiunian().getName(), 2);
        starDaY -= sub;
        drawStarName(canvas, starPaint, gonStarX, starDaY, gongData.getBoshi().getName(), 2);
        // Adds an extra 10 px between the small stars and the da-xian stars. The next loop
        // subtracts one more line before its first star.
        starDaY -= 10; // 大小星曜中间多10个距离

        // 大限
        Palace daXianGongData = this.chart.getDaXianGongData(gongIndex);
        List<Star> list = daXianGongData.getStars();
        if (!list.isEmpty()) {
            int size = list.size();
            // Each da-xian star is placed one line above the previous entry. starDaY carries on,
            // so the liu-nian stars continue the same column.
            for (int index = 0; index < size; index++) {
                Star s = list.get(index);
                int startY = starDaY - sub;
                starPaint.setColor(daXianColor);
                drawStarName(canvas, starPaint, gonStarX, startY, s.getName(), 2);
                starDaY = startY;
            }
        }

        // 流年
        Palace liuNianGongData = this.chart.getLiuNianGongData(gongIndex);
        List<Star> starsList = liuNianGongData.getStars();
        if (!starsList.isEmpty()) {
            int count = starsList.size();

            // Liu-nian stars continue upward from where the da-xian stars stopped.
            for (int i = 0; i < count; i++) {
                Star star = starsList.get(i);
                int startNianY = starDaY - sub;
                starPaint.setColor(liuNianColor);
                drawStarName(canvas, starPaint, gonStarX, startNianY, star.getName(), 2);
                starDaY = startNianY;
            }
        }

        // 流月
        Palace liuYueGongData = this.chart.getLiuYueGongData(gongIndex);

        Paint sPaint = createPaint(this.labelFontSize, this.labelColor);
        sPaint.setStyle(Paint.Style.FILL);
        // 命宫
        String gongName = "";
        // For the shen-gong palace, the label joins the first character of the shen-gong string
        // with the first character of this palace's name. Any other palace name is cut to at most
        // two characters.
        if (natalChart.getIndexShengGong() == gongIndex) {//身宫
            char shengChar = context.getString(R.string.elrevan_plug_sheng_gong).charAt(0);
            char mingChar = gongData.getMinggong().charAt(0);
            gongName = String.valueOf(shengChar) + String.valueOf(mingChar);
        } else {
            gongName = gongData.getMinggong();
            int len = gongName.length();
            if (len > 2) {
                gongName = gongName.substring(0, 2);
            }
        }

        // sttrX is the width of the name block, and sttrX2 centres it in the palace. For example,
        // with width 120, lineHeight 20 and labelFontSize 16, sttrX is 108 and sttrX2 is gonStarX
        // + 6.
        int sttrX = sub * 3 + labelFontSize * 3;
        int sttrX2 = width / 2 - sttrX / 2 + gonStarX;

        // Palace-name rows start one label height above the bottom edge. Each later layer is
        // labelFontSize + 10 higher, in this order: natal, da-xian, liu-nian, liu-yue.
        int sttrY = gonBottom - labelFontSize;
        //命宫
        drawColumnText(canvas, sPaint, mingGongColor, gongName, sttrX2, sttrY, 3);
        // 大限宫名
        String daxianGongName = daXianGongData.getMinggong();
        // sttrY now points at the da-xian row. After the next step it stays on the liu-nian row,
        // which the numbers below are measured from.
        sttrY = sttrY - labelFontSize - 10;
        drawColumnText(canvas, sPaint, daXianColor, daxianGongName, sttrX2, sttrY, 3);
        // 流年宫名
        String liuniangongName = liuNianGongData.getMinggong();
        sttrY = sttrY - labelFontSize - 10;
        drawColumnText(canvas, sPaint, liuNianColor, liuniangongName, sttrX2, sttrY, 3);
        // 流月宫名
        String liuyuegongName = liuYueGongData.getMinggong();
        // The liu-yue row is kept in its own variable so sttrY stays on the liu-nian row for the
        // right-hand numbers.
        int liuYueY = sttrY - labelFontSize - 10;
        drawColumnText(canvas, sPaint, liuYueColor, liuyuegongName, sttrX2, liuYueY, 3);

        // Second column, starting three label widths plus 10 px to the right of the names.
        int sttrX3 = sttrX2 + labelFontSize * 3 + 10;

        // 流年岁
        starPaint.setColor(this.liuNianColor);
        // The palace's branch is taken relative to the annual ming-gong branch through
        // getAbsPostion with 12, then added to getLiuNianYear. The result is drawn on the liu-nian
        // row.
        int nianSui = ElrevanChart.getAbsPostion(liuNianGongData.getDizhi() - this.chart.getLiuNianMingGong(), 12) + this.chart.getLiuNianYear();
        drawText(canvas, starPaint, sttrX3, sttrY, String.valueOf(nianSui));

        // 流年斗君
        starPaint.setColor(this.daXianColor);
        // The branch offset from the annual dou-jun picks an entry from the lunar-month array.
        // That index must fall inside the array. The month name is drawn one row lower, level with
        // the da-xian name.
        int douJun = ElrevanChart.getAbsPostion(liuNianGongData.getDizhi() - this.chart.getLiuNianDouJun(), 12);
        sttrY = sttrY + labelFontSize + 10;
        drawText(canvas, starPaint, sttrX3, sttrY, resources.getStringArray(R.array.oms_mmc_lunar_month)[douJun]);

        // 大限年龄
        Paint daXianpaint = createPaint(this.daXianFontSize, this.daXianTextColor);
        // getDaxian must return at least two values, shown as a start-end range such as "12-21".
        // It is drawn a further row down, level with the natal name.
        int[] daxianAges = gongData.getDaxian();
        String daxianAge = daxianAges[0] + "-" + daxianAges[1];
        sttrY = sttrY + labelFontSize + 10;
        drawText(canvas, daXianpaint, sttrX3, sttrY, daxianAge);

        //流月星曜
        sttrY = liuYueY;
        List<Star> liuyuegongData = liuYueGongData.getStars();
        if (!liuyuegongData.isEmpty()) {
            int count = liuyuegongData.size();
            for (int i = 0; i < count; i++) {
                Star star = liuyuegongData.get(i);
                starPaint.setColor(liuYueColor);
                drawStarName(canvas, starPaint, sttrX3, sttrY, star.getName(), 2);
                sttrY = sttrY - labelFontSize - 10;
            }
        }

        // 天干和地支
        int tianDiY = gonBottom - this.lineHeight * 2;
        Paint texpaint = createPaint(this.lineHeight, this.boShiColor);
        int tiangan = gongData.getTiangan();
        int dizhi = gongData.getDizhi();
        String tianGan = resources.getStringArray(R.array.oms_mmc_tian_gan)[tiangan] + resources.getStringArray(R.array.oms_mmc_di_zhi)[dizhi];
        drawLabelText(canvas, tianGan, gonRight - this.lineHeight, tianDiY, texpaint);

        // 长生
        int nameY = tianDiY - this.lineHeight;
        String name = gongData.getChangsheng().getName();
        starPaint.setColor(accentColor);
        drawText(canvas, starPaint, gonRight - this.lineHeight * 2, nameY, name);
    }

    /**
     * 绘制星曜
     */
    @Override
    protected void drawStar(Canvas canvas, Star star, int startX, int startY, Paint paint) {
        String starName = star.getName();
        // Keeps at most the first two characters, so "abc" becomes "ab" and a one-character name
        // is left unchanged.
        starName = starName.substring(0, starName.length() <= 2 ? starName.length() : 2);
        drawLabelText(canvas, starName, startX, startY, paint);
        // Moves down one line per drawn character plus textSpacing, so the parts below start after
        // the name.
        startY += (lineHeight * starName.length()) + this.textSpacing;

        String huaxingStr = null;

        // 本星的亮度
        if (star.getWangdu() != -1) huaxingStr = star.getWangduName();

        if (!DeviceUtil.isEmpty(huaxingStr)) {
            drawText(canvas, createPaint(lineHeight, wangDuColor), startX, startY, huaxingStr);
            startY += this.lineHeight + this.textSpacing;
        }

        // 四化星
        huaxingStr = getHuaXingName(star.getHuaxing());
        if (!DeviceUtil.isEmpty(huaxingStr)) {
            drawHuaXingText(canvas, huaxingStr, this.xianTianColor, startX, startY);
        }
        startY += this.lineHeight + this.textSpacing;

        // 大限四化
        Star daXianStar;
        String daXianHuaXingText;
        // Every layer's star is looked up with the same "sihua" + id key. A null result leaves
        // that layer's slot blank.
        String huaXingIdColumns = "sihua" + star.getId();
        daXianStar = this.chart.getDaXianStarValue(huaXingIdColumns);
        if (daXianStar != null) {
            daXianHuaXingText = getHuaXingName(daXianStar.getHuaxing());
            if (!DeviceUtil.isEmpty(daXianHuaXingText)) {
                drawHuaXingText(canvas, daXianHuaXingText, this.daXianColor, startX, startY);
            }
        }
        startY += this.lineHeight + this.textSpacing;

        // 流年四化
        daXianStar = this.chart.getLiuNianStarValue(huaXingIdColumns);
        if (daXianStar != null) {
            daXianHuaXingText = getHuaXingName(daXianStar.getHuaxing());
            if (!DeviceUtil.isEmpty(daXianHuaXingText)) {
                drawHuaXingText(canvas, daXianHuaXingText, this.liuNianColor, startX, startY);
            }
        }
        startY += this.lineHeight + this.textSpacing;

        // 流月四化
        daXianStar = this.chart.getLiuYueStarValue(huaXingIdColumns);
        if (daXianStar != null) {
            daXianHuaXingText = getHuaXingName(daXianStar.getHuaxing());
            if (!DeviceUtil.isEmpty(daXianHuaXingText)) {
                drawHuaXingText(canvas, daXianHuaXingText, this.liuYueColor, startX, startY);
            }
        }
    }

    /**
     * 设置命盘信息
     */
    @Override
    public void setMingPan(ChartData chart) {
        // The superclass runs first for every input. A null chart only triggers a redraw here, and
        // this.chart keeps its previous value.
        super.setMingPan(chart);
        if (chart == null) {
            invalidate();
            return;
        }
        // Only an AnnualChartData sets this.chart and the da-yun data. Any other non-null type
        // leaves them unchanged and returns without an extra invalidate.
        if (chart instanceof AnnualChartData) {
            this.chart = (DailyChartData) chart;
            daYunCalculator = new DaYunCalculator(chart.getLunar(), chart.getGender());
            Lunar contactLunar = ContactUtils.getLunar(person);
            // xusui is derived from the contact's lunar birth date and the chart's lunar year.
            this.xusui = ElrevanChart.getXusui(contactLunar, this.chart.getLunarYear());

            // 大运的十神和干支
            int ganIndex = chart.getLunar().getCyclicalDay() % 10;
            int[] daYunCyclicalYears = daYunCalculator.getDaYunCyclicaYears();
            daYunShiShen = new String[daYunCyclicalYears.length];
            daYunGanZhi = new String[daYunCyclicalYears.length];
            for (int i = 0; i < daYunShiShen.length; i++) {
                // Each da-yun cyclical year's stem is also its value mod 10. For example, 47 gives
                // stem 7, which is compared with the day stem to get the shi-shen label.
                daYunShiShen[i] = ShiShenUtils.getShiShen(resources, ganIndex, daYunCyclicalYears[i] % 10);
                daYunGanZhi[i] = Lunar.getCyclicalString(context, daYunCyclicalYears[i]);
            }
            // Turns off xiao-xian drawing for this view before the redraw.
            setDrawXiaoxian(false);
            invalidate();
            return;
        }
    }

    @Override
    public void setXianTianColor(int color) {
        // Besides the superclass handling, the natal hua colour and the natal palace-name colour
        // follow the same value.
        super.setXianTianColor(color);
        this.xianTianColor = color;
        this.mingGongColor = color;
    }

    @Override
    protected void drawPersonDetail(Canvas canvas, int gongStartX, int starStartX1, int starStartX2, int startY1) {
        Resources resources = this.context.getResources();

        int renYuanTextColor = this.textColor;//盘类文字颜色
        int mingJuColor = this.wuXingColor;//五行
        int valuesColor = this.valueColor;//值
        int tagColor = this.accentColor;//性别文字颜色
        int numberColor = this.borderColor;//边框颜色
        int baziColor = this.boShiColor;//八字颜色
        int interColor = this.wangDuColor;//大运年份颜色

        // 宫中间的开始X,Y坐标点
        Point pt = getGongPoint(-1);

        // The centre spans two palaces in each direction. For example, with gongWidth 100, pt.x 1,
        // gongStartX 8 and starStartX2 8, startX is 108 and endX is 292.
        int startX = gongStartX + (this.gongWidth * pt.x);// 开始X坐标
        int startY = starStartX1 + (this.gongHeight * pt.y);// 开始Y坐标
        int endX = (this.gongWidth * pt.x) + this.gongWidth * 2 - starStartX2;// 结束X坐标
        int endY = (this.gongHeight * pt.y) + this.gongHeight * 2 - startY1;// 结束Y坐标

        int textMargin = (int) this.resources.getDimension(R.dimen.elrevan_plug_liuri_center_detail_font_margin);//各个文字之间的行间距
        int detailFontSize = (int) resources.getDimension(R.dimen.elrevan_plug_liuri_detail_fontsize);//文字大小
        int daYunFontSize = (int) resources.getDimension(R.dimen.elrevan_plug_mingpan_shishen_fontsize);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setTextSize(detailFontSize);

        ContactUtils.getCalendar(person);
        //获取农历日期
        Lunar contactLunar = ContactUtils.getLunar(person);

        // lunarDate 的年、月、日干支
        String yearGanZhi = Lunar.getCyclicalString(context, lunarDate.getCyclicalYear());
        String monthGanZhi = Lunar.getCyclicalString(context, lunarDate.getCyclicalMonth());
        String dayGanZhi = Lunar.getCyclicalString(context, lunarDate.getCyclicalDay());
        // 时干支
        String timeGanZhi = Lunar.getCyclicalString(context, Lunar.getCyclicalTime(contactLunar, ContactUtils.getLunarTime(person)));

        // 农历的年、月、日、时干支
        String yearGz = Lunar.getCyclicalString(context, contactLunar.getCyclicalYear());
        String monthGz = Lunar.getCyclicalString(context, contactLunar.getCyclicalMonth());
        String dayGz = Lunar.getCyclicalString(context, contactLunar.getCyclicalDay());
        String timeGz = Lunar.getCyclicalString(context, Lunar.getCyclicalTime(contactLunar, ContactUtils.getLunarTime(person)));

        //日期性别字符
        String genderStr = resources.getString(person.getGender() == 1 ? R.string.elrevan_plug_gender_male : R.string.elrevan_plug_gender_female);
        // The yin-yang text from the natal chart is prefixed to the gender word.
        genderStr = this.natalChart.getYingyan() + genderStr;

        //姓名
        String nameStr = resources.getString(R.string.elrevan_plug_mingpan_detail_name);
        String nameVal = this.person.getName();
        //虚岁
        String ageStr = resources.getString(R.string.elrevan_plug_mingpan_detail_age);
        //生肖
        resources.getString(R.string.elrevan_plug_mingpan_detail_animal, Lunar.getAnimal(context, contactLunar.getAnimal()));
        //阳历日期
        String solarBirthdayStr = ContactUtils.getBirthdaySolarString(context, person);
        //农历日期
        String lunarBirthdayStr = ContactUtils.getBirthdayLunarString(context, person);
        //不论节气四柱
        String buLunJieQiStr = resources.getString(R.string.elrevan_plug_mingpan_detail_bulunjieqi);
        //节气四柱
        String jieQiSiZhuStr = resources.getString(R.string.elrevan_plug_mingpan_detail_jieqisizhu);
        //八字标题
        String baziTag0 = resources.getString(R.string.elrevan_plug_mingpan_detail_bazi0);
        //八字,年月日时
        String baziGan1 = resources.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(yearGanZhi.charAt(0)), String.valueOf(monthGanZhi.charAt(0)), String.valueOf(dayGanZhi.charAt(0)), String.valueOf(timeGanZhi.charAt(0)));
        String baziZhi1 = resources.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(yearGanZhi.charAt(1)), String.valueOf(monthGanZhi.charAt(1)), String.valueOf(dayGanZhi.charAt(1)), String.valueOf(timeGanZhi.charAt(1)));
        //八字,农历
        String baziGan2 = resources.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(yearGz.charAt(0)), String.valueOf(monthGz.charAt(0)), String.valueOf(dayGz.charAt(0)), String.valueOf(timeGz.charAt(0)));
        String baziZhi2 = resources.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(yearGz.charAt(1)), String.valueOf(monthGz.charAt(1)), String.valueOf(dayGz.charAt(1)), String.valueOf(timeGz.charAt(1)));

        //盘类
        String panType = resources.getString(R.string.elrevan_plug_mingpan_detail_panlei_tag);
        String liuYue = resources.getString(R.string.elrevan_plug_mingpan_detail_panlei_liuyue);

        //命局
        String mingjuStr = resources.getString(R.string.elrevan_plug_mingpan_detail_mingju_tag);
        String wuxing = this.natalChart.getWuxing();

        //命宫、身宫
        String[] tempArr = resources.getStringArray(R.array.oms_mmc_di_zhi);
        resources.getString(R.string.elrevan_plug_mingpan_detail_minggong_in, tempArr[natalChart.getIndexMingGong()]);
        resources.getString(R.string.elrevan_plug_mingpan_detail_shenggong_in, tempArr[natalChart.getIndexShengGong()]);

        //命主
        String mingzhuTag = resources.getString(R.string.elrevan_plug_mingpan_detail_mingzhu_tag);
        String mingZhuStr = natalChart.getMingZhu();

        //身主
        String shengzhuTag = resources.getString(R.string.elrevan_plug_mingpan_detail_shengzhu_tag);
        String shengZhuStr = natalChart.getShengZhu();

        //子年斗君
        String ziniandoujunTag = resources.getString(R.string.elrevan_plug_mingpan_detail_ziniandoujun);
        String ziniandoujunStr = tempArr[natalChart.getZiNianDouJun()];

        //流年斗君
        String liuniandoujunTag = resources.getString(R.string.elrevan_plug_mingpan_detail_liuniandoujun);
        // This index must be valid for the di-zhi array.
        String liuniandoujunStr = tempArr[this.chart.getLiuNianDouJun()];

        // 大限起运年龄
        int[] daxianNumbers = this.daYunCalculator.getDaYunYears();

        // 先天盘
        String xiantianStr = this.resources.getString(R.string.elrevan_plug_mingpan_detail_xiantian);
        // 大限盘
        String daxianStr = this.resources.getString(R.string.elrevan_plug_mingpan_detail_daxian);
        // 流年盘
        String liunianStr = this.resources.getString(R.string.elrevan_plug_mingpan_detail_liunian);
        // 流月盘
        String liuyueStr = this.resources.getString(R.string.elrevan_plug_mingpan_detail_liuyue);

        // The right column starts one palace width plus three line heights to the right of startX.
        int rightColumnX = this.lineHeight * 3 + (this.gongWidth + startX);
        int textY = startY + this.padding;
        // Every detail row advances by the font size plus the margin from resources.
        int lineSpace = detailFontSize + textMargin;

        // 分享时不显示个人信息
        if (!this.shareStatus) {

            // 姓名
            drawDetailText(canvas, nameStr, -1, paint, startX, textY);
            float nameX = startX;
            // Each value is drawn right after its tag, at startX plus the tag's measured width. -1
            // as the colour is passed for tags.
            drawDetailText(canvas, nameVal, valuesColor, paint, (int) (paint.measureText(nameStr) + nameX), textY);

            // 虚岁
            int ageY = textY + lineSpace;
            drawDetailText(canvas, ageStr, -1, paint, startX, ageY);
            int ageX = (int) (nameX + paint.measureText(ageStr));
            drawDetailText(canvas, String.valueOf(this.xusui), Color.RED, paint, ageX, ageY);
            // The gender text is placed after the age, at a distance of the tag width plus
            // textMargin from it.
            drawDetailText(canvas, genderStr, tagColor, paint, ageX + ((int) paint.measureText(ageStr) + textMargin), ageY);

            // 阳历日期
            int solarY = ageY + lineSpace;
            drawDetailText(canvas, solarBirthdayStr, -1, paint, startX, solarY);

            // 农历日期
            textY = solarY + lineSpace;
            drawDetailText(canvas, lunarBirthdayStr, -1, paint, startX, textY);
            // -1 marks detailStartY as unset. Only the first unshared draw records the lunar-date
            // row.
            if (this.detailStartY == -1) this.detailStartY = textY;
        }

        // 盘类
        int panTypeY = textY + lineSpace;
        drawDetailText(canvas, panType, -1, paint, startX, panTypeY);
        drawDetailText(canvas, liuYue, renYuanTextColor, paint, (int) (startX + paint.measureText(panType)), panTypeY);

        //命局
        int rightY = startY + this.padding;
        drawDetailText(canvas, mingjuStr, -1, paint, rightColumnX, rightY);
        float rightX = rightColumnX;
        drawDetailText(canvas, wuxing, mingJuColor, paint, (int) (paint.measureText(mingjuStr) + rightX), rightY);
        rightY = rightY + lineSpace;

        // 命主
        drawDetailText(canvas, mingzhuTag, -1, paint, rightColumnX, rightY);
        drawDetailText(canvas, mingZhuStr, valuesColor, paint, (int) (paint.measureText(mingzhuTag) + rightX), rightY);
        rightY = rightY + lineSpace;

        // 身主
        drawDetailText(canvas, shengzhuTag, -1, paint, rightColumnX, rightY);
        drawDetailText(canvas, shengZhuStr, valuesColor, paint, (int) (paint.measureText(shengzhuTag) + rightX), rightY);
        rightY = rightY + lineSpace;

        // 子年斗君
        drawDetailText(canvas, ziniandoujunTag, -1, paint, rightColumnX, rightY);
        drawDetailText(canvas, ziniandoujunStr, valuesColor, paint, (int) (paint.measureText(ziniandoujunTag) + rightX), rightY);
        rightY = rightY + lineSpace;

        // 流年斗君
        drawDetailText(canvas, liuniandoujunTag, -1, paint, rightColumnX, rightY);
        drawDetailText(canvas, liuniandoujunStr, valuesColor, paint, (int) (rightX + paint.measureText(liuniandoujunTag)), rightY);

        // 八字
        int baziY = rightY + (lineSpace + 10);

        // 画框
        Paint baziPaint = new Paint(paint);
        baziPaint.setTextSize(this.lineHeight);
        // The centre width is split into two equal areas: the first pillar set on the left and the
        // second on the right.
        int areaWidth = (endX - startX) / 2;// 两组信息显示的宽度
        int tagWidth = (int) baziPaint.measureText(baziTag0);
        // The box height is the measured width of the title plus 9 px.
        int areaHeght = (int) baziPaint.measureText(buLunJieQiStr) + 9;
        int moreWidth = 5;// 边框向外扩展的距离
        Paint fill = new Paint(baziPaint);
        fill.setColor(Color.WHITE);
        fill.setStyle(Paint.Style.FILL);
        Paint stroke = new Paint(baziPaint);
        stroke.setColor(numberColor);
        stroke.setStyle(Paint.Style.STROKE);

        // 宽度自适应
        int rectX = (areaWidth - tagWidth) / 2 + startX;
        // The box is centred on the tag's width in the left area and grown by moreWidth on every
        // side. For example, with areaWidth 92 and tagWidth 60, rectX is startX + 16 and the box
        // spans startX + 11 to startX + 81.
        Rect rect = new Rect(rectX - moreWidth, baziY - moreWidth, rectX + tagWidth + moreWidth, areaHeght + baziY + moreWidth);

        // 画左边
        canvas.drawRect(rect, fill);
        canvas.drawRect(rect, stroke);
        // Shifts the same box one area width to the right. Resetting right keeps both boxes
        // equally wide.
        rect.left = rect.left + areaWidth;
        rect.right = rect.left + tagWidth + moreWidth + moreWidth;

        // 画右边
        canvas.drawRect(rect, fill);
        canvas.drawRect(rect, stroke);

        // 标题
        int textX = (areaWidth - (int) baziPaint.measureText(buLunJieQiStr)) / 2 + startX;
        drawDetailText(canvas, buLunJieQiStr, mingJuColor, baziPaint, textX, baziY);
        drawDetailText(canvas, jieQiSiZhuStr, valuesColor, baziPaint, textX + areaWidth, baziY);
        float rowSpace = 3;
        // Each pillar row moves down by the text size plus 3 px.
        baziY = (int) (baziY + (baziPaint.getTextSize() + rowSpace));

        // 年月日时
        textX = (areaWidth - (int) baziPaint.measureText(baziTag0)) / 2 + startX;
        drawDetailText(canvas, baziTag0, -1, baziPaint, textX, baziY);
        drawDetailText(canvas, baziTag0, -1, baziPaint, textX + areaWidth, baziY);
        baziY = (int) (baziY + (baziPaint.getTextSize() + rowSpace));

        // 天干
        textX = (areaWidth - (int) baziPaint.measureText(baziTag0)) / 2 + startX;
        drawDetailText(canvas, baziGan1, baziColor, baziPaint, textX, baziY);
        drawDetailText(canvas, baziGan2, baziColor, baziPaint, textX + areaWidth, baziY);
        baziY = (int) (baziY + (baziPaint.getTextSize() + rowSpace));

        // 地支
        textX = (areaWidth - (int) baziPaint.measureText(baziTag0)) / 2 + startX;
        drawDetailText(canvas, baziZhi1, baziColor, baziPaint, textX, baziY);
        drawDetailText(canvas, baziZhi2, baziColor, baziPaint, textX + areaWidth, baziY);

        // 盘类图例
        int labelX = endX - detailFontSize * 3 - 5;
        int liuyueLabelY = baziY + detailFontSize * 2;
        Paint labelPaint = createPaint(detailFontSize, numberColor);
        drawColorLabel(canvas, liuyueStr, labelX, liuyueLabelY, labelPaint, this.liuYueColor);
        int labelSpace = detailFontSize / 2;
        int liunianLabelY = liuyueLabelY + detailFontSize + labelSpace;
        drawColorLabel(canvas, liunianStr, labelX, liunianLabelY, labelPaint, this.liuNianColor);
        int daxianLabelY = liunianLabelY + detailFontSize + labelSpace;
        drawColorLabel(canvas, daxianStr, labelX, daxianLabelY, labelPaint, this.daXianColor);
        int xiantianLabelY = daxianLabelY + detailFontSize + labelSpace;
        drawColorLabel(canvas, xiantianStr, labelX, xiantianLabelY, labelPaint, this.xianTianLabelColor);

        // 大运：十神、干支、起运年龄
        int labelHeight = xiantianLabelY - liuyueLabelY;
        int halfFont = daYunFontSize / 2;
        int ganZhiOffset = daYunFontSize + halfFont;
        int doubleFont = daYunFontSize * 2;
        int shiShenY = xiantianLabelY - (labelHeight - (ganZhiOffset * 2 + doubleFont + halfFont)) / 2 - labelHeight / 2 - this.padding;
        Paint daYunPaint = new Paint(paint);
        daYunPaint.setTextSize(daYunFontSize);
        // Only element 0 is measured. Every column uses that width, and the arrays must not be
        // empty.
        float shiShenWidth = daYunPaint.measureText(this.daYunShiShen[0]);
        float yearWidth = daYunPaint.measureText(String.valueOf(daxianNumbers[0]));
        daYunPaint.measureText(this.daYunGanZhi[0]);
        float halfYearWidth = yearWidth / 2.0F;

        // The first shi-shen label is centred over the first age. Each next column steps by
        // shiShenWidth + halfFont.
        int shiShenX = (int) (halfYearWidth - shiShenWidth / 2.0F) + startX;
        for (int i = 0; i < this.daYunShiShen.length; i++) {
            drawText(canvas, daYunPaint, shiShenX, shiShenY, this.daYunShiShen[i]);
            shiShenX = (int) (shiShenX + (halfFont + shiShenWidth));
        }

        float gap = halfFont;
        int ganZhiY = shiShenY + ganZhiOffset;
        daYunPaint.setColor(mingJuColor);
        // Gan-zhi labels use the same step as the shi-shen row, so the columns line up.
        int ganZhiX = startX + (int) (halfYearWidth - gap);
        for (int i = 0; i < this.daYunGanZhi.length; i++) {
            drawLabelText(canvas, this.daYunGanZhi[i], ganZhiX, ganZhiY, daYunPaint);
            ganZhiX = (int) (ganZhiX + (shiShenWidth + gap));
        }

        int yearY = ganZhiY + (doubleFont + halfFont);
        daYunPaint.setColor(interColor);
        for (int i = 0; i < daxianNumbers.length; i++) {
            // startX is advanced in place here. Nothing after this loop relies on its earlier
            // value.
            drawText(canvas, daYunPaint, startX, yearY, String.valueOf(daxianNumbers[i]));
            startX = (int) (startX + (shiShenWidth + gap));
        }

        Drawable logoDrawable = this.shareLogoDrawable;
        if (logoDrawable != null) {
            // The last argument works out to 2·endY minus the logo height. For example, endY 500
            // and a logo height of 40 give 960.
            int strLength = endY - logoDrawable.getIntrinsicHeight();
            drawMingOtherLogo(canvas, getWidth(), strLength * 2 + this.shareLogoDrawable.getIntrinsicHeight());
        }
    }

}
