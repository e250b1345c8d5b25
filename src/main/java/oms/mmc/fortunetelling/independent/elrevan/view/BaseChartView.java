/*
 * Base for the chart painters that a host View (MingPanView) owns. The host calls draw, then
 * afterDraw, and passes touches on. The painter keeps the chart, the selected palace and the sizes
 * and colours set up in the constructor. Most size and colour fields are copies of a few base
 * values, stored under the names each painter reads. Subclasses implement the sizing methods and
 * draw, and customise the output by overriding hooks that the defaults chain together: drawPalace
 * to drawPalaceContent to drawGongDetails, and drawStar to drawStarText to drawStarLabels to
 * drawStarDetail.
 */
package oms.mmc.fortunetelling.independent.elrevan.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziweicore.R;
import oms.mmc.fortunetelling.independent.elrevan.chart.ChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.NatalChart;
import oms.mmc.fortunetelling.independent.elrevan.chart.Palace;
import oms.mmc.fortunetelling.independent.elrevan.chart.Star;
import oms.mmc.numerology.Lunar;

/**
 * Painter of a chart inside a MingPanView: holds the chart, the colours and sizes the charts are
 * drawn with, and the text helpers. The chart is a 4x4 grid; the twelve outer cells are the
 * palaces, branch 0 (子) in the bottom row, third column, going clockwise up the left side.
 */
public abstract class BaseChartView {

    /** Grid cell (column, row) of each branch. */
    private static final int[][] BRANCH_CELLS = {{2, 3}, {1, 3}, {0, 3}, {0, 2}, {0, 1}, {0, 0},
            {1, 0}, {2, 0}, {3, 0}, {3, 1}, {3, 2}, {3, 3}};

    /** Told after a draw (to select the 命宫) and of touches on the chart. */
    public interface ChartTouchListener {
        /**
         * width and height are one grid cell, and x and y are the centre of the 命宫 cell, all in
         * painter units as afterDraw computes them.
         */
        void drawSuccess(int width, int height, int x, int y);

        /**
         * The base class never calls this or onTouchUp: its own touch methods are empty, so only
         * subclasses that override them can report touches.
         */
        void onTouchDown(MotionEvent e);

        void onTouchUp(MotionEvent e);
    }

    protected Context context;
    protected Resources resources;
    protected Resources dimenRes;
    protected View parent;
    /**
     * While this is null, drawCellContent and afterDraw return without drawing or reporting.
     */
    protected ChartData chart;
    /** The palace (branch) a one-cell painter shows, -1 for none. */
    protected int position = -1;
    protected int depth;

    /**
     * Pixel sizes from dimension resources. unitSize is one text row plus spacing above and below
     * it, and the constructor derives every size alias from these.
     */
    protected int textSize;
    protected int daXianTextSize;
    protected int unitSize;
    protected int cellSize;
    protected int lineGap;
    protected int spacing;

    /**
     * Field initialisers run in declaration order, so defaultXianTianColor must stay above every
     * field that copies it. Each copy takes the value once and does not follow later changes.
     */
    protected int defaultXianTianColor = 0xFF8B4513;
    protected int xianTianColor = defaultXianTianColor;
    protected int daXianColor = 0xFF2E7D32;
    protected int liuNianColor = 0xFF1565C0;
    protected int liuYueColor = 0xFF6A1B9A;
    protected int nameColor = defaultXianTianColor;
    protected int huaxingColor = defaultXianTianColor;
    protected int wangduColor = 0xFF757575;
    protected int tianGanColor = 0xFF424242;
    protected int palaceNameColor = Color.WHITE;
    protected int labelColor = 0xFF424242;
    protected int detailColor = 0xFF212121;
    protected int daXianRangeColor = 0xFF616161;
    protected int changShengColor = 0xFF616161;
    /**
     * The alpha is 0x33, so the focus fill drawn by drawCellContent is a light tint.
     */
    protected int focusColor = 0x33FF8D00;
    protected int bgFocusColor = focusColor;
    protected int gongNameBGColor = defaultXianTianColor;
    protected int lineColor = 0xFFB08850;
    protected int gridColor = lineColor;
    protected int sanfangsizhengLineColor = 0xFF2E8B57;
    protected int siHuaBGColor = 0xFFC62828;
    protected Drawable centerLogoDrawable;
    protected Drawable logoDrawable;

    /** The natal chart under the period charts (the first natal chart set). */
    protected NatalChart natalChart;
    /** The same resources and sizes under the names the chart painters use. */
    protected Resources appResources;
    /**
     * These size aliases are set once in the constructor from textSize, daXianTextSize, lineGap,
     * spacing and unitSize. Changing one of them later leaves the others as they were.
     */
    protected int fontSize;
    protected int labelSize;
    protected int labelFontSize;
    protected int daXianFontSize;
    protected int lineHeight;
    protected int lineSpacing;
    protected int textSpacing;
    protected int gap;
    protected int padding;
    protected int unit;
    protected int minWidth;
    protected int minHeight;
    /**
     * Colour aliases copy their source at construction. Only the setters below update more than
     * one name, and each updates only the names it lists.
     */
    protected int textColor = 0xFF212121;
    protected int accentColor = 0xFFFF8D00;
    protected int activeXianTianColor = defaultXianTianColor;
    protected int xianTianLabelColor = defaultXianTianColor;
    protected int huaLuColor = defaultXianTianColor;
    protected int wuXingColor = 0xFF424242;
    protected int boShiColor = 0xFF616161;
    protected int wangDuColor = wangduColor;
    protected int valueColor = 0xFF212121;
    protected int titleColor = 0xFF8B4513;
    protected int shiShenColor = 0xFF616161;
    protected int mingGongColor = defaultXianTianColor;
    protected int ganZhiColor = tianGanColor;
    protected int daXianTextColor = daXianColor;
    protected int columnColor = 0xFF424242;
    protected int borderColor = 0xFFB08850;
    protected int rangeColor = daXianRangeColor;
    protected int gongNameColor = defaultXianTianColor;
    protected int rangeSize;
    protected int detailSpacing;
    /** The birth date of the chart shown. */
    protected Lunar lunarDate;
    /** The same sizes and colours under the names the day painter (ElrevanMingPanView2) uses. */
    protected int margin;
    /**
     * These are copies taken when the object is built. setXianTianColor, for example, reaches
     * neither mingGongColor nor colorMingGong.
     */
    protected int gongColor = textColor;
    protected int colorDaXian = daXianColor;
    protected int colorLiuNian = liuNianColor;
    protected int colorLiuYue = liuYueColor;
    protected int colorLiuRi = 0xFFD84315;
    protected int colorMingGong = mingGongColor;
    protected int colorGanZhi = boShiColor;
    protected int colorChangSheng = accentColor;
    protected int colorAccent = wangDuColor;
    protected int colorWuXing = wuXingColor;
    protected int colorValue = valueColor;
    protected int colorTitle = borderColor;
    /** And under the names the year palace painter (ElrevanPalaceDetailView) uses. */
    protected int rowHeight;
    protected int charGap;
    protected int defaultColor = defaultXianTianColor;
    /**
     * fillColor takes nameColor, which itself took defaultXianTianColor. Among these style fields,
     * only minggongStyle changes later, through setGongNameBGColor.
     */
    protected int fillColor = nameColor;
    protected int commonStyle = labelColor;
    protected int minggongStyle = palaceNameColor;
    protected int daXianStyle = daXianRangeColor;
    protected int gongStyle = tianGanColor;
    protected int wangduStyle = wangduColor;

    /**
     * Holds at most one listener. setAfterDrawMinggong replaces it, and null stops the reports.
     */
    private ChartTouchListener afterDrawListener;
    /** The scale the host draws this painter at. */
    float scaleX = 1f;
    float scaleY = 1f;

    /**
     * Reads four dimension resources and derives everything else from them. chart stays null and
     * position stays -1 until they are set.
     */
    public BaseChartView(Context context, View parent) {
        this.context = context;
        this.parent = parent;
        resources = context.getResources();
        dimenRes = resources;
        textSize = resources.getDimensionPixelSize(R.dimen.elrevan_plug_mingpan_detail_fontsize);
        daXianTextSize = resources.getDimensionPixelSize(R.dimen.elrevan_plug_mingpan_dayun_fontsize);
        lineGap = resources.getDimensionPixelSize(R.dimen.elrevan_plug_mingpan_center_detail_font_margin);
        spacing = resources.getDimensionPixelSize(R.dimen.elrevan_plug_divider);
        // The order matters: unitSize needs textSize and spacing, and cellSize, unit, margin,
        // rowHeight and minWidth copy it afterwards. With textSize 30 and spacing 2, unitSize = 34
        // and minWidth = minHeight = 34 * 4 * 6 = 816.
        unitSize = textSize + 2 * spacing;
        cellSize = unitSize;
        appResources = resources;
        fontSize = textSize;
        labelSize = textSize;
        labelFontSize = textSize;
        daXianFontSize = daXianTextSize;
        lineHeight = textSize + lineGap;
        lineSpacing = lineGap;
        textSpacing = spacing;
        gap = spacing;
        padding = resources.getDimensionPixelSize(R.dimen.elrevan_plug_mingpan_gong_padding_left);
        unit = unitSize;
        margin = unit;
        rowHeight = unitSize;
        charGap = lineGap;
        minWidth = unitSize * 4 * 6;
        minHeight = minWidth;
        rangeSize = daXianTextSize;
        detailSpacing = lineGap;
    }

    /**
     * Unlike setMingPan, this stores the chart without filling lunarDate or natalChart and without
     * invalidating.
     */
    public BaseChartView(Context context, ChartData chart, View parent, int depth, int position) {
        this(context, parent);
        this.chart = chart;
        this.depth = depth;
        this.position = position;
    }

    /** Wanted width for the given size; -1 fills the host. */
    public abstract int getWidth(int spec);

    /** Wanted height for the given size; -1 fills the host. */
    public abstract int getHeight(int spec);

    /**
     * The host calls this with its canvas. The area in painter units comes from getWidth() and
     * getHeight(), which already undo the host's scale.
     */
    public abstract void draw(Canvas canvas);

    /** The host's size in the painter's units (MingPanView may shrink the painter to fit). */
    public int getWidth() {
        // A host 600 px wide drawn at scaleX 1.5 gives 400 units; Math.round picks the nearest
        // integer.
        return Math.round(parent.getWidth() / scaleX);
    }

    public int getHeight() {
        return Math.round(parent.getHeight() / scaleY);
    }

    public void invalidate() {
        // Painters have no View of their own, so every redraw goes through the host.
        parent.invalidate();
    }

    /**
     * A null chart clears the chart but keeps the last lunarDate. This method sets natalChart only
     * while it is still null, so charts set later keep the first natal chart.
     */
    public void setMingPan(ChartData chart) {
        this.chart = chart;
        if (chart != null) {
            lunarDate = chart.getLunar();
        }
        if (natalChart == null && chart instanceof NatalChart) {
            natalChart = (NatalChart) chart;
        }
        // Always invalidates, so the host redraws even when the same chart is set again.
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    /**
     * The colour setters do not invalidate. Call invalidate() or set the chart afterwards to show
     * the change.
     */
    public void setXianTianColor(int xianTianColor) {
        this.xianTianColor = xianTianColor;
        activeXianTianColor = xianTianColor;
        xianTianLabelColor = xianTianColor;
    }

    /**
     * Sets the fill that drawCellContent paints behind a focused cell.
     */
    public void setBgFocusColor(int bgFocusColor) {
        this.bgFocusColor = bgFocusColor;
        this.focusColor = bgFocusColor;
    }

    public void setCenterDrawable(Drawable drawable) {
        centerLogoDrawable = drawable;
    }

    /**
     * Before the first call, palaceNameColor is white while the other three are
     * defaultXianTianColor; afterwards all four match.
     */
    public void setGongNameBGColor(int color) {
        gongNameBGColor = color;
        palaceNameColor = color;
        gongNameColor = color;
        minggongStyle = color;
    }

    /**
     * gridColor follows this colour. borderColor keeps its own value.
     */
    public void setLineColor(int color) {
        lineColor = color;
        gridColor = color;
    }

    public void setSanfangsizhengLineColor(int color) {
        sanfangsizhengLineColor = color;
    }

    public void setSiHuaBGColor(int color) {
        siHuaBGColor = color;
    }

    public void setAfterDrawMinggong(ChartTouchListener listener) {
        afterDrawListener = listener;
    }

    /**
     * Empty defaults; subclasses override them to react to touches the host passes on.
     */
    public void onTouchDown(MotionEvent e) {
    }

    public void onTouchUp(MotionEvent e) {
    }

    /** Called by the host after each draw: reports the cell size and the centre of the 命宫. */
    void afterDraw() {
        // There is nothing to report without a listener or a chart.
        if (afterDrawListener == null || chart == null) {
            return;
        }
        // A cell is a quarter of the painter area each way. A 400x400 area gives 100x100 cells,
        // and 命宫 index 4 maps to cell (0, 1), so the centre reported is (50, 150).
        int w = getWidth() / 4;
        int h = getHeight() / 4;
        // getIndexMingGong must be 0 to 11, the range of BRANCH_CELLS; any other value throws
        // ArrayIndexOutOfBoundsException.
        int[] cell = BRANCH_CELLS[chart.getIndexMingGong()];
        afterDrawListener.drawSuccess(w, h, cell[0] * w + w / 2, cell[1] * h + h / 2);
    }

    /**
     * Returns a new Paint on every call, so a caller can change it without affecting any other
     * drawing.
     */
    protected Paint createPaint(int size, int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(size);
        paint.setColor(color);
        return paint;
    }

    protected void drawBorder(Canvas canvas, Rect rect) {
        // Only the outline is drawn, in lineColor.
        Paint paint = createPaint(textSize, lineColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(rect, paint);
    }

    /**
     * One palace (the one set by setPosition) over the whole area: its stars as columns from the
     * right, then the painter's own details.
     */
    protected void drawCellContent(Canvas canvas, int x, int y, int w, int h, int paddingLeft, int paddingTop,
                                   int paddingRight, int paddingBottom, int color, boolean focus) {
        // position is -1 until setPosition or the constructor gives a branch; without it, or
        // without a chart, nothing is drawn.
        if (chart == null || position < 0) {
            return;
        }
        // position must be a palace index that getGongData accepts.
        Palace pan = chart.getGongData(position);
        if (focus) {
            // The focus fill is painted first, so the stars and details are drawn over it.
            Paint focusPaint = createPaint(textSize, bgFocusColor);
            canvas.drawRect(x, y, x + w, y + h, focusPaint);
        }
        // Sorted as a copy in Star's natural order, leaving the palace's own list untouched.
        List<Star> stars = new ArrayList<>(pan.getStars());
        Collections.sort(stars);
        for (int j = 0; j < stars.size(); j++) {
            // Column centres step leftwards by textSize + spacing from the right padding. With x
            // 0, w 300, paddingRight 10, textSize 30 and spacing 2, star 0 is centred at 300 - 10
            // - 32 + 15 = 273 and star 1 at 241. No left bound is checked here, unlike in
            // drawStars.
            int sx = x + w - paddingRight - (j + 1) * (textSize + spacing) + textSize / 2;
            // Every star gets the colour passed in, not a colour by level as in drawStars.
            drawStar(canvas, stars.get(j), sx, y + paddingTop, createPaint(textSize, color));
        }
        drawCellDetails(canvas, x, y, paddingLeft, h, paddingLeft, paddingTop, w - paddingLeft - paddingRight,
                h - paddingBottom, position, pan);
    }

    /** The painter's own texts of a palace (names, periods, cycle stars). */
    protected void drawCellDetails(Canvas canvas, int cellLeft, int cellTop, int cellWidth, int cellHeight,
                                   int paddingLeft, int paddingTop, int paddingWidth, int paddingHeight,
                                   int paletteIndex, Palace pan) {
        // drawPalaceInfo is empty here, so the base draws no details until a subclass overrides
        // one of these two.
        drawPalaceInfo(canvas, cellLeft, cellTop, cellWidth, cellHeight, paddingLeft, paddingTop, paddingWidth,
                paddingHeight, paletteIndex, pan);
    }

    protected void drawPalaceInfo(Canvas canvas, int left, int top, int width, int height, int paddingLeft,
                                  int paddingTop, int paddingRight, int paddingBottom, int border, Palace palace) {
    }

    protected void drawPalaces(Canvas canvas, int x, int y, int w, int h, int paddingLeft, int paddingTop,
                               int paddingRight, int paddingBottom, int color, boolean focus) {
        // Draws exactly what drawCellContent draws with the same arguments.
        drawCellContent(canvas, x, y, w, h, paddingLeft, paddingTop, paddingRight, paddingBottom, color, focus);
    }

    protected void drawBackground(Canvas canvas, Rect rect) {
        // Draws only the border; no fill is painted.
        drawBorder(canvas, rect);
    }

    /** A star: its name written top-down in a column centred on sx, then its marks. */
    protected void drawStar(Canvas canvas, Star star, int sx, int sy, Paint paint) {
        drawStarText(canvas, star, sx, sy, paint);
    }

    protected void drawStarText(Canvas canvas, Star star, int x, int y, Paint paint) {
        drawStarLabels(canvas, star, x, y, paint);
    }

    /** Text written top-down, one character a row, centred on x, starting at top. */
    protected void drawTextCentered(Canvas canvas, String text, int x, int top, Paint paint) {
        if (text == null) {
            return;
        }
        // The paint's alignment is saved and put back afterwards, so a caller's Paint keeps its
        // own setting.
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < text.length(); i++) {
            // Row i has its baseline at top + (i + 1) * text size. A two-character text at top 100
            // with size 30 gets baselines at 130 and 160, both centred on x.
            canvas.drawText(text.substring(i, i + 1), x, top + (i + 1) * paint.getTextSize(), paint);
        }
        paint.setTextAlign(align);
    }

    /** One line of at most maxChars characters, its top at y. */
    protected void drawText(Canvas canvas, Paint paint, int x, int y, String text, int maxChars) {
        if (text == null) {
            return;
        }
        // Keeps only the first maxChars characters: "天同星" with maxChars 2 draws "天同".
        drawLabel(canvas, paint, x, y, text.length() > maxChars ? text.substring(0, maxChars) : text);
    }

    /** One line, its top at y. */
    protected void drawLabel(Canvas canvas, Paint paint, int x, int y, String text) {
        if (text != null) {
            // The baseline is one text size below y, so y acts as the line's top. Descenders may
            // reach below y + text size.
            canvas.drawText(text, x, y + paint.getTextSize(), paint);
        }
    }

    /** A transformation mark: the character in white on a block of the given colour. */
    protected void drawColoredText(Canvas canvas, String text, int color, int x, int y) {
        Paint block = createPaint(textSize, color);
        // The block is textSize wide, centred on x, and textSize + spacing tall from y. The text
        // is then written down from the same y in white.
        canvas.drawRect(x - textSize / 2f, y, x + textSize / 2f, y + textSize + spacing, block);
        drawTextCentered(canvas, text, x, y, createPaint(textSize, Color.WHITE));
    }

    /** A palace name in a frame of the given colour, units wide. */
    protected void drawFramedText(Canvas canvas, Paint paint, int color, String text, int x, int y, int units) {
        if (text == null) {
            return;
        }
        Paint frame = createPaint(textSize, color);
        frame.setStyle(Paint.Style.STROKE);
        // The frame is units * unitSize wide and one unit tall. The text is inset by spacing and
        // drawn in the frame colour, and the paint's own colour is restored afterwards.
        canvas.drawRect(x, y, x + units * unitSize, y + unitSize, frame);
        int oldColor = paint.getColor();
        paint.setColor(color);
        drawLabel(canvas, paint, x + spacing, y, text);
        paint.setColor(oldColor);
    }

    /** The last character of a transformation star's name (化禄 gives 禄), or null. */
    protected String getHuaxingText(Star huaxing) {
        // A missing or empty name gives null, which drawStarDetail reads as no mark.
        if (huaxing == null || huaxing.getName() == null || huaxing.getName().isEmpty()) {
            return null;
        }
        String name = huaxing.getName();
        return name.substring(name.length() - 1);
    }

    // Helpers of the chart painters (MingPanView2 and its subclasses), under the names they call.

    /** The stars of a palace as columns from its right edge. */
    protected void drawStars(Canvas canvas, int x, int y, int w, int h, int paddingLeft, int paddingTop,
                             int paddingRight, int paddingBottom, List<Star> stars) {
        List<Star> sorted = new ArrayList<>(stars);
        Collections.sort(sorted);
        for (int j = 0; j < sorted.size(); j++) {
            int sx = x + w - paddingRight - (j + 1) * (textSize + spacing) + textSize / 2;
            // Stops at the first column whose centre would pass the left padding, so in a narrow
            // cell the stars sorted last are dropped.
            if (sx < x + paddingLeft) {
                break;
            }
            Star star = sorted.get(j);
            // Levels up to Star.LEVEL_HIGHT are drawn in xianTianColor; higher levels in
            // labelColor.
            int color = star.getLevel() <= Star.LEVEL_HIGHT ? xianTianColor : labelColor;
            drawStar(canvas, star, sx, y + paddingTop, createPaint(textSize, color));
        }
    }

    /** The 小限 (the first age a palace rules) at the palace's bottom left. */
    protected void drawXiaoXianText(Canvas canvas, int x, int y, int w, int h, int paddingLeft, int paddingTop,
                                    int paddingRight, int paddingBottom, int index, Palace gong) {
        int[] xiaoXian = gong.getXiaoxian();
        // Only the first entry is drawn, three units above the cell bottom; a null or empty array
        // draws nothing.
        if (xiaoXian != null && xiaoXian.length > 0) {
            drawLabel(canvas, createPaint(daXianTextSize, daXianRangeColor), x + spacing * 2, y + h - 3 * unitSize,
                    String.valueOf(xiaoXian[0]));
        }
    }

    /** A palace's own texts; the painters override this or drawPalaceContent. */
    protected void drawPalace(Canvas canvas, int x, int y, int paddingLeft, int paddingTop, int paddingRight,
                              int paddingBottom, int w, int h, int index, Palace gong) {
        // Overriding this replaces the whole chain, so drawGongDetails is then not reached.
        drawPalaceContent(canvas, x, y, paddingLeft, paddingTop, paddingRight, paddingBottom, w, h, index, gong);
    }

    /** A palace's own texts; the painters override this or drawGongDetails. */
    protected void drawPalaceContent(Canvas canvas, int x, int y, int paddingLeft, int paddingTop, int paddingRight,
                                     int paddingBottom, int w, int h, int index, Palace gong) {
        drawGongDetails(canvas, x, y, paddingLeft, paddingTop, paddingRight, paddingBottom, w, h, index, gong);
    }

    /** Palace name framed at the bottom, 干支 at the bottom right, the decade at the bottom left. */
    protected void drawGongDetails(Canvas canvas, int x, int y, int paddingLeft, int paddingTop, int paddingRight,
                                   int paddingBottom, int w, int h, int index, Palace gong) {
        // bottom is the top of the last unit row above the bottom padding. The name frame and the
        // decade sit on it, and the 长生 text sits one row higher.
        int bottom = y + h - paddingBottom - unitSize;
        Paint namePaint = createPaint(textSize, gongNameBGColor);
        // Two units wide, starting one unit left of centre, so the frame is centred on x + w / 2.
        drawFramedText(canvas, namePaint, gongNameBGColor, gong.getMinggong(), x + w / 2 - unitSize, bottom, 2);
        // getTiangan and getDizhi must be valid indexes into these arrays. The pair is written
        // top-down in the right column, starting two text rows above the bottom padding.
        String[] gan = resources.getStringArray(R.array.oms_mmc_tian_gan);
        String[] zhi = resources.getStringArray(R.array.oms_mmc_di_zhi);
        drawTextCentered(canvas, gan[gong.getTiangan()] + zhi[gong.getDizhi()], x + w - paddingRight - textSize / 2,
                y + h - paddingBottom - 2 * textSize, createPaint(textSize, tianGanColor));
        int[] range = gong.getDaxian();
        // Drawn only when the range has both ends, as "start-end": {2, 11} gives "2-11".
        if (range != null && range.length > 1) {
            drawLabel(canvas, createPaint(daXianTextSize, daXianRangeColor), x + paddingLeft, bottom,
                    range[0] + "-" + range[1]);
        }
        if (gong.getChangsheng() != null) {
            drawLabel(canvas, createPaint(daXianTextSize, changShengColor), x + paddingLeft, bottom - unitSize,
                    gong.getChangsheng().getName());
        }
    }

    /** A star drawn by drawStars; the painters override this, drawStarLabels or drawStarDetail. */
    protected void drawStarLabels(Canvas canvas, Star star, int x, int y, Paint paint) {
        drawStarDetail(canvas, star, x, y, paint);
    }

    protected void drawStarDetail(Canvas canvas, Star star, int x, int y, Paint paint) {
        drawTextCentered(canvas, star.getName(), x, y, paint);
        // The marks begin one row per name character plus lineGap below y. The name must not be
        // null, because its length sets this offset.
        int markTop = y + star.getName().length() * textSize + lineGap;
        // The 旺度 text shows only when getWangdu is not -1 and a name exists. It pushes the
        // transformation mark one row plus spacing lower.
        if (star.getWangdu() != -1 && star.getWangduName() != null) {
            drawTextCentered(canvas, star.getWangduName(), x, markTop, createPaint(textSize, wangduColor));
            markTop += textSize + spacing;
        }
        String hua = getHuaxingText(star.getHuaxing());
        if (hua != null) {
            // The transformation mark always uses siHuaBGColor, whichever transformation it is.
            drawColoredText(canvas, hua, siHuaBGColor, x, markTop);
        }
    }

    /** Text in a colour (-1 keeps the paint's), its baseline at y. */
    protected void drawDetailText(Canvas canvas, String text, int color, Paint paint, int x, int y) {
        // Unlike drawLabel, y here is the baseline.
        if (text == null) {
            return;
        }
        int oldColor = paint.getColor();
        // -1 is also the int of opaque white (0xFFFFFFFF), so white cannot be chosen through this
        // parameter; passing it keeps the paint's colour.
        if (color != -1) {
            paint.setColor(color);
        }
        canvas.drawText(text, x, y, paint);
        // The old colour is restored, so the caller's Paint is left as it was.
        paint.setColor(oldColor);
    }

    /**
     * Same argument order as drawDetailText, with text first and y as the baseline. The drawText
     * overloads that take the Paint first use y as the top instead.
     */
    protected void drawText(Canvas canvas, String text, int color, Paint paint, int x, int y) {
        drawDetailText(canvas, text, color, paint, x, y);
    }

    protected void drawStarName(Canvas canvas, Paint paint, int x, int y, String text, int maxChars) {
        // Truncates to maxChars and draws with y as the top, through the Paint-first drawText.
        drawText(canvas, paint, x, y, text, maxChars);
    }

    protected void drawHuaXingText(Canvas canvas, String text, int color, int x, int y) {
        // Draws the white-on-block mark that drawColoredText without a Paint draws.
        drawColoredText(canvas, text, color, x, y);
    }

    protected void drawSmallText(Canvas canvas, String text, int color, int x, int y) {
        drawColoredText(canvas, text, color, x, y);
    }

    protected void drawColumnText(Canvas canvas, Paint paint, int color, String text, int x, int y, int units) {
        // A framed label, units wide, in the given colour.
        drawFramedText(canvas, paint, color, text, x, y, units);
    }

    protected void drawEmphasisText(Canvas canvas, Paint paint, int color, String text, int x, int y, int units) {
        drawFramedText(canvas, paint, color, text, x, y, units);
    }

    protected void drawPlainText(Canvas canvas, String text, int x, int y, Paint paint) {
        // These single-forward helpers all write top-down, centred on x, through drawTextCentered.
        drawTextCentered(canvas, text, x, y, paint);
    }

    protected void drawLabelText(Canvas canvas, String text, int x, int y, Paint paint) {
        drawTextCentered(canvas, text, x, y, paint);
    }

    protected void drawCyclicalText(Canvas canvas, String text, int x, int y, Paint paint) {
        drawTextCentered(canvas, text, x, y, paint);
    }

    protected void drawShiShenText(Canvas canvas, Paint paint, int x, int y, String text) {
        drawTextCentered(canvas, text, x, y, paint);
    }

    protected String getHuaXingText(Star huaxing) {
        return getHuaxingText(huaxing);
    }

    protected String getHuaXingName(Star huaxing) {
        return getHuaxingText(huaxing);
    }

    protected void drawColoredText(Canvas canvas, String text, int color, Paint paint, int x, int y) {
        // Not the same as the drawColoredText without a Paint: this one draws plain coloured text
        // at baseline y, with no block behind it.
        drawDetailText(canvas, text, color, paint, x, y);
    }

    /** One line, its top at y (the painters stack these as they stack labels and swatches). */
    protected void drawText(Canvas canvas, Paint paint, int x, int y, String text) {
        // No truncation; y is the line's top, as in drawLabel.
        drawLabel(canvas, paint, x, y, text);
    }

    protected void drawLabel(Canvas canvas, Paint paint, int x, int y, String text, int maxChars) {
        // Truncating form: it goes through drawText to drawLabel, so y is the top.
        drawText(canvas, paint, x, y, text, maxChars);
    }

    protected void drawAlignedText(Canvas canvas, Paint paint, int x, int y, String text, int maxChars) {
        drawStarName(canvas, paint, x, y, text, maxChars);
    }

    protected void drawLabel(Canvas canvas, Paint paint, int color, String text, int x, int y, int units) {
        // With a colour and a width in units, this overload draws a framed label, not a plain
        // line.
        drawColumnText(canvas, paint, color, text, x, y, units);
    }

    protected void drawCenteredText(Canvas canvas, String text, int x, int y, Paint paint) {
        // Goes through drawLabelText, so an override of drawLabelText changes this output too.
        drawLabelText(canvas, text, x, y, paint);
    }

    protected void drawHuaXing(Canvas canvas, String text, int color, int x, int y) {
        // Goes through drawHuaXingText. Overriding that one changes both this and drawHuaxingText.
        drawHuaXingText(canvas, text, color, x, y);
    }

    protected void drawHuaxingText(Canvas canvas, String text, int color, int x, int y) {
        drawHuaXingText(canvas, text, color, x, y);
    }

    protected String getHuaxingLabel(Star huaxing) {
        // Gives the same result as getHuaxingText: the last character of the name, or null.
        return getHuaxingText(huaxing);
    }

    protected void drawTextWithColor(Canvas canvas, Paint paint, int color, String text, int x, int y, int units) {
        // A framed label, the same as drawColumnText without its override hook.
        drawFramedText(canvas, paint, color, text, x, y, units);
    }

    protected void drawTextAt(Canvas canvas, String text, int x, int y, Paint paint) {
        // Writes top-down and centred, the same as drawTextCentered.
        drawTextCentered(canvas, text, x, y, paint);
    }
}
