/*
 * Renders a chart as a 4×4 grid: the twelve border cells are palaces keyed by an index from 0 to
 * 11, and the central 2×2 block holds the person's details, two sets of four pillars and a dayun
 * row. setMingPan derives per-chart values (cyclical date, xusui, dayun cyclical names and ten-god
 * names) that drawPersonDetail later reads. Each draw recomputes the cell size from the view size
 * and paints frames, focus and the centre logo. When both person and chart are set, it then paints
 * each palace and the centre text. A touch-up or the drawSuccess callback maps a pixel to a
 * clamped cell and turns it into a palace index stored as focus. It then tells the listener and
 * redraws, and the next pass adds lines joining the focused palace to its three related palaces.
 */
package oms.mmc.fortunetelling.independent.elrevan.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.Calendar;

import oms.mmc.fortunetelling.fate.ziweicore.R;
import oms.mmc.fortunetelling.independent.elrevan.chart.ChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.NatalChart;
import oms.mmc.fortunetelling.independent.elrevan.chart.Palace;
import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.fortunetelling.independent.elrevan.provider.ContactUtils;
import oms.mmc.numerology.Lunar;

/**
 * Acts as its own ChartTouchListener: the four-argument constructor hands this instance to
 * setAfterDrawMinggong, and drawSuccess hands null to the same setter after it runs.
 */
public class MingPanView2 extends BaseChartView implements BaseChartView.ChartTouchListener {
    /**
     * Column and row, each 0 to 3, of the last touched cell after clamping by getTouchPoint.
     */
    private int touchColumn;
    private int touchRow;
    /**
     * Reused rectangle for the focused cell, filled by computeGongRect; drawFocusAndCenter refills
     * it from focusPosition before every paint.
     */
    private final RectF focusRect = new RectF();
    /**
     * Highlight paint; its colour starts as focusColor in initDimensions and is replaced by
     * setBgFocusColor.
     */
    private Paint focusPaint = new Paint();


    // 是否绘制小限
    protected boolean drawXiaoxian = true;

    /**
     * 人的具体信息。包括生日等等
     */
    protected ContactWrapper person;

    /**
     * Age from ElrevanChart.getXusui, set in setMingPan and painted in red after the age label.
     */
    protected int xusui;

    /**
     * 四柱的年月日干支
     */
    protected oms.mmc.numerology.CyclicalDate cyclicalDate;

    /**
     * 焦点位置
     */
    protected int focusPosition = -1;

    /** 单个宫格的最大外宽宽 */
    protected int gongWidth;
    /** 单个宫格的最大外宽高 */
    protected int gongHeight;

    /**
     * These margins only enter the cell-size arithmetic in draw and drawCenterDetail; the grid
     * itself is drawn from the canvas origin, and nothing in this class assigns them.
     */
    protected int marginLeft;
    protected int marginRight;
    protected int marginTop;
    protected int marginBottom;

    protected int detailPaddingBottom;
    protected int detailBottomPadding;
    /**
     * The 30 is overwritten from resources by initDimensions when the four-argument constructor
     * runs.
     */
    protected int detailPaddingTop = 30;
    protected int detailPaddingLeft;
    protected int detailPaddingRight;

    protected boolean shareStatus; // 标示是否是分享调用


    /**
     * Person and chart are stored before initDimensions; setMingPan fills cyclicalDate, xusui and
     * the dayun arrays that drawPersonDetail needs.
     */
    public MingPanView2(Context context, View parent, NatalChart chart, ContactWrapper person) {
        super(context, parent);
        setAfterDrawMinggong(this);
        setPerson(person);
        setMingPan(chart);

        initDimensions();
    }

    /**
     * Leaves person, chart and the padding resources unset, so draw paints only grid, focus and
     * logo until setPerson and setMingPan supply data.
     */
    public MingPanView2(Context context, View parent) {
        super(context, parent);
    }

    public void setPerson(ContactWrapper person) {
        this.person = person;
    }

    /**
     * Wraps any index into 0..11 by adding |i|·12, a multiple of 12 no smaller than -i, before
     * taking the remainder, so negative offsets stay non-negative: -4 gives (-4 + 48) % 12 = 8,
     * and 15 gives 195 % 12 = 3.
     */
    public static int getGongPosition(int mingGongIndex) {
        return (mingGongIndex + Math.abs(mingGongIndex) * 12) % 12;
    }

    /**
     * True for the four cells in columns 1–2 and rows 1–2, which computeGongRect treats as one
     * centre rectangle.
     */
    public static boolean isCenterPlace(int column, int row) {
        return column <= 2 && column >= 1 && row >= 1 && row <= 2;
    }

    /**
     * Builds pixel anchors for a palace and its related palaces at wrapped offsets -4, +4 and -6,
     * in the order self, two triad partners, opposite; for palace 0 that is 0, 8, 4 and 6. Each
     * grid cell is scaled by its own index, so every anchor lies on the centre block's edge.
     * Expects an index from 0 to 11, since getGongPoint gives no cell for others.
     */
    private Point[] getGongPointsAround(int gongIndex) {
        int challenge = getGongPosition(gongIndex - 4);// 三合
        int oppose = getGongPosition(gongIndex + 4);// 三合
        int friend = getGongPosition(gongIndex - 6);// 对宫
        Point[] points = new Point[4];
        // 本宫
        points[0] = getGongPoint(gongIndex);
        // 三合
        points[1] = getGongPoint(challenge);
        // 三合
        points[2] = getGongPoint(oppose);
        // 对宫
        points[3] = getGongPoint(friend);

        scaleGongPoint(gongIndex, points[0]);
        scaleGongPoint(challenge, points[1]);
        scaleGongPoint(oppose, points[2]);
        scaleGongPoint(friend, points[3]);
        return points;
    }

    /**
     * Sets rect to a cell inset 3 px on each side, or for any centre cell to the whole 2×2 block;
     * e.g. column 2, row 3 with 100×80 cells gives (203, 243, 297, 317).
     */
    private void computeGongRect(int column, int row, RectF rect) {
        if (isCenterPlace(column, row)) {
            rect.set(gongWidth + 3, gongHeight + 3, gongWidth * 3 - 3, gongHeight * 3 - 3);
        } else {
            rect.set(column * gongWidth + 3, row * gongHeight + 3, column * gongWidth + gongWidth - 3, row * gongHeight + gongHeight - 3);
        }
    }

    /**
     * Loads the centre-detail paddings from dimension resources, truncated to int, and prepares
     * focusPaint; dimenRes must already be available, so it runs after the super constructor.
     */
    private void initDimensions() {
        detailPaddingLeft = (int) dimenRes.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_left);
        detailPaddingTop = (int) dimenRes.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_top);
        detailPaddingRight = (int) dimenRes.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_right);
        detailBottomPadding = (int) dimenRes.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_bottom);
        focusPaint.setAntiAlias(true);
        focusPaint.setColor(focusColor);

    }

    /**
     * Turns a cell coordinate into the pixel point on the side facing the centre block: palaces 0,
     * 1, 6, 7 get the middle of their inner horizontal edge, 3, 4, 9, 10 the middle of their inner
     * vertical edge, and corner palaces 2, 5, 8, 11 the inner corner. E.g. palace 3 at (0, 2) with
     * 100×80 cells becomes (100, 200). Other indices leave the point unchanged.
     */
    private void scaleGongPoint(int gongIndex, Point point) {
        switch (gongIndex) {
            case 0:
            case 1:
                point.x = point.x * gongWidth + gongWidth / 2;
                point.y = point.y * gongHeight;
                break;
            case 2:
                point.x = gongWidth;
                point.y = point.y * gongHeight;
                break;
            case 3:
            case 4:
                point.x = (point.x + 1) * gongWidth;
                point.y = point.y * gongHeight + gongHeight / 2;
                break;
            case 5:
                point.x = gongWidth;
                point.y = gongHeight;
                break;
            case 6:
            case 7:
                point.x = point.x * gongWidth + gongWidth / 2;
                point.y = (point.y + 1) * gongHeight;
                break;
            case 8:
                point.x = point.x * gongWidth;
                point.y = gongHeight;
                break;
            case 9:
            case 10:
                point.x = point.x * gongWidth;
                point.y = point.y * gongHeight + gongHeight / 2;
                break;
            case 11:
                point.x = point.x * gongWidth;
                point.y = point.y * gongHeight;
                break;
            default:
                break;

        }
    }

    /**
     * Cell size is recomputed each pass, e.g. a 400×320 view with zero margins gives 100×80 cells.
     * Frames, focus and logo go first so palace text and centre detail paint over them; the text
     * layers need both person and chart.
     */
    @Override
    public void draw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // 重新计算标准宫格大小
        gongHeight = (height - marginTop - marginBottom) / 4;
        gongWidth = (width - marginLeft - marginRight) / 4;
        // 绘制紫微斗数命盘中的标准宫格线
        onDrawLine(canvas, width, height);
        drawFocusAndCenter(canvas, width, height);
        if (person != null && chart != null) {
            for (int gongIndex = 0; gongIndex < 12; gongIndex++) {
                drawGong(canvas, gongIndex);
            }
            drawCenterDetail(canvas, width, height);
        }
    }

    /**
     * Maps the offset to a cell by integer division by the given cell size, which the zero check
     * keeps from throwing, then applies the same focus steps as onTouchUp before passing null to
     * setAfterDrawMinggong.
     */
    @Override
    public void drawSuccess(int width, int height, int x, int y) {
        if (width == 0 || height == 0) {
            return;
        }
        int cx = x / width;
        int cy = y / height;
        Point point = getTouchPoint(cx, cy);
        touchColumn = point.x;
        touchRow = point.y;
        focusPosition = getDiZhiLocation(touchColumn, touchRow);
        computeGongRect(touchColumn, touchRow, focusRect);
        onTouchGong(focusPosition);
        invalidate();
        setAfterDrawMinggong(null);
    }

    /**
     * Inverse of getGongPoint for the border cells, numbered clockwise from column 2 of the bottom
     * row (0) through the bottom-left corner (2), top-left (5), top-right (8) to bottom-right
     * (11). Centre cells and anything off the grid give -1.
     */
    public int getDiZhiLocation(int column, int row) {

        if (column == 0 && row == 0) {
            return 5;
        } else if (column == 1 && row == 0) {
            return 6;
        } else if (column == 2 && row == 0) {
            return 7;
        } else if (column == 3 && row == 0) {
            return 8;
        } else if (column == 0 && row == 1) {
            return 4;
        } else if (column == 3 && row == 1) {
            return 9;
        } else if (column == 0 && row == 2) {
            return 3;
        } else if (column == 3 && row == 2) {
            return 10;
        } else if (column == 0 && row == 3) {
            return 2;
        } else if (column == 1 && row == 3) {
            return 1;
        } else if (column == 2 && row == 3) {
            return 0;
        } else if (column == 3 && row == 3) {
            return 11;
        }

        return -1;
    }

    /**
     * -1 when nothing is focused or the centre block was touched last.
     */
    public int getFocusPosition() {
        return focusPosition;
    }

    /**
     * Returns a new (column, row) for a palace index, with -1 meaning the centre block's top-left
     * cell (1, 1); any other value gives null, so callers that dereference the result need an
     * index from -1 to 11.
     */
    public Point getGongPoint(int gongDiZhi) {
        Point point = new Point();
        switch (gongDiZhi) {
            case 5: // (0,0)
                point.x = 0;
                point.y = 0;
                break;
            case 6: // (1,0)
                point.x = 1;
                point.y = 0;
                break;
            case 7: // (2,0)
                point.x = 2;
                point.y = 0;
                break;
            case 8: // (3,0)
                point.x = 3;
                point.y = 0;
                break;
            case 4: // (0,1)
                point.x = 0;
                point.y = 1;
                break;
            case 9: // (3,1)
                point.x = 3;
                point.y = 1;
                break;
            case 3: // (0,2)
                point.x = 0;
                point.y = 2;
                break;
            case 10: // (3,2)
                point.x = 3;
                point.y = 2;
                break;
            case 2: // (0,3)
                point.x = 0;
                point.y = 3;
                break;
            case 1: // (1,3)
                point.x = 1;
                point.y = 3;
                break;
            case 0: // (2,3)
                point.x = 2;
                point.y = 3;
                break;
            case 11: // (3,3)
                point.x = 3;
                point.y = 3;
                break;
            case -1: // 中宫 (1,1)
                point.x = 1;
                point.y = 1;
                break;
            default:
                point = null;
                break;
        }
        return point;
    }

    /**
     * Returns -1 for any text size.
     */
    @Override
    public int getHeight(int textSize) {
        return -1;
    }

    public boolean getShareStatus() {
        return shareStatus;
    }

    /**
     * Clamps both axes into 0..3, so a touch past the grid, e.g. column 5, still selects an edge
     * cell, here column 3.
     */
    public Point getTouchPoint(int column, int row) {
        Point point = new Point();
        point.x = Math.min(Math.max(column, 0), 3);
        point.y = Math.min(Math.max(row, 0), 3);
        return point;
    }

    @Override
    public int getWidth(int textSize) {
        return -1;
    }

    public boolean isDrawXiaoxian() {
        return drawXiaoxian;
    }

    /**
     * Paints the focused cell as a rounded rectangle, then stretches centerLogoDrawable over the
     * centre block inset 1 px; both lie under the text that draw adds afterwards.
     */
    protected void drawFocusAndCenter(Canvas canvas, int width, int height) {
        // 绘制焦点宫
        if (focusPosition != -1) {
            Point point = getGongPoint(focusPosition);
            computeGongRect(point.x, point.y, focusRect);
            canvas.drawRoundRect(focusRect, 5, 5, focusPaint);
        }
        if (null != centerLogoDrawable) {
            Point point = getGongPoint(-1);
            int left = point.x * gongWidth;
            int top = point.y * gongHeight;
            Rect logoRect = new Rect(left + 1, top + 1, left + 2 * gongWidth - 1, top + 2 * gongHeight - 1);
            centerLogoDrawable.setBounds(logoRect);
            centerLogoDrawable.draw(canvas);
        }
    }

    /**
     * Joins the palace to each related palace and the two triad partners to each other, with a 3
     * px anti-aliased stroke in lineColor at alpha 0x30 of 255. The local Paint hides the
     * focusPaint field, leaving the highlight colour untouched.
     */
    protected void drawFocusLines(Canvas canvas, int gongIndex) {
        Point[] q = getGongPointsAround(gongIndex);
        Paint focusPaint = new Paint();
        focusPaint.setColor(lineColor);
        focusPaint.setAntiAlias(true);
        focusPaint.setStrokeWidth(3);
        focusPaint.setAlpha(0x30);
        canvas.drawLine(q[0].x, q[0].y, q[1].x, q[1].y, focusPaint);
        canvas.drawLine(q[0].x, q[0].y, q[2].x, q[2].y, focusPaint);
        canvas.drawLine(q[0].x, q[0].y, q[3].x, q[3].y, focusPaint);
        canvas.drawLine(q[1].x, q[1].y, q[2].x, q[2].y, focusPaint);
    }

    /**
     * Frames the centre block once, then each border cell; of the 16 row-major slots, 5, 6, 9 and
     * 10 are the centre cells and are skipped. E.g. slot 7 is row 1, column 3, framed at
     * (3·gongWidth, gongHeight).
     */
    public void onDrawLine(Canvas canvas, int width, int height) {
        // 绘制大框
        drawGongFrame(canvas, gongWidth, gongHeight, gongWidth * 2, gongHeight * 2);

        // 绘制边框
        for (int index = 0; index < 16; index++) {
            if (index != 5 && index != 6 && index != 9 && index != 10) {
                int row = index / 4;
                int y = row * gongHeight;
                int column = index % 4;
                int x = column * gongWidth;
                drawGongFrame(canvas, x, y, gongWidth, gongHeight);
            }
        }

    }

    /**
     * Only defers to the base view; focus changes happen on touch-up.
     */
    @Override
    public void onTouchDown(MotionEvent e) {
        super.onTouchDown(e);
    }

    /**
     * Forwards the index, -1 included for the centre block, to the listener if one is set.
     */
    public void onTouchGong(int focusGongIndex) {
        if (null != touchGongListener) {
            touchGongListener.onTouchGong(focusGongIndex);
        }
    }

    /**
     * Uses the cell size from the last draw, so touches are ignored until draw has set it. E.g.
     * with 100×80 cells a touch at (250, 30) gives column 2, row 0, palace 7; the listener hears
     * it before the redraw is requested.
     */
    @Override
    public void onTouchUp(MotionEvent e) {
        int width = gongWidth;
        int height = gongHeight;
        if (width == 0 || height == 0) {
            return;
        }
        int cx = (int) (e.getX() / width);
        int cy = (int) (e.getY() / height);
        Point point = getTouchPoint(cx, cy);
        touchColumn = point.x;
        touchRow = point.y;
        focusPosition = getDiZhiLocation(touchColumn, touchRow);
        computeGongRect(touchColumn, touchRow, focusRect);
        onTouchGong(focusPosition);
        invalidate();
    }

    /**
     * Recomputes the cell size as draw does, so the layout holds if called on its own; the left
     * padding is doubled into the text offset. Focus lines come after the text, so they lie on top
     * of it.
     */
    protected void drawCenterDetail(Canvas canvas, int width, int height) {
        // 重新计算标准宫格大小
        gongHeight = (height - marginTop - marginBottom) / 4;
        gongWidth = (width - marginLeft - marginRight) / 4;

        int paddingLeft = detailPaddingLeft * 2;
        int paddingTop = detailPaddingTop;
        int paddingRight = detailPaddingRight;
        int paddingBottom = detailBottomPadding;
        // 绘制个人信息明细
        drawPersonDetail(canvas, paddingLeft, paddingTop, paddingRight, paddingBottom);

        // 绘制焦点宫的三方四正连线
        if (focusPosition != -1) {
            drawFocusLines(canvas, focusPosition);
        }
    }

    /**
     * Places a palace at its cell's top-left pixel, with (gongWidth, gongHeight) as the fallback
     * when getGongPoint gives null. Paddings are read from resources on every call. Stars, then
     * the optional xiaoxian text, then the palace labels are drawn, later layers over earlier
     * ones; getGongData must return a palace for the index, since its stars are read directly.
     */
    protected void drawGong(Canvas canvas, int gongIndex) {
        Point point = getGongPoint(gongIndex);
        int x;
        int y;
        if (point == null) {
            x = gongWidth;
            y = gongHeight;
        } else {
            x = point.x * gongWidth;
            y = point.y * gongHeight;
        }
        int paddingBottom = (int) dimenRes.getDimension(R.dimen.elrevan_plug_mingpan_gong_padding_bottom);
        int paddingTop = (int) dimenRes.getDimension(R.dimen.elrevan_plug_mingpan_gong_padding_top);
        int paddingLeft = (int) dimenRes.getDimension(R.dimen.elrevan_plug_mingpan_gong_padding_left);
        int paddingRight = (int) dimenRes.getDimension(R.dimen.elrevan_plug_mingpan_gong_padding_right);

        Palace gong = chart.getGongData(gongIndex);
        drawStars(canvas, x, y, gongWidth, gongHeight, paddingLeft, paddingTop, paddingRight, 0, gong.getStars());

        if (isDrawXiaoxian()) {
            drawXiaoXianText(canvas, x, y, gongWidth, gongHeight, 0, 0, 0, 0, gongIndex, gong);
        }

        drawPalace(canvas, x, y, paddingLeft, 0, paddingRight, paddingBottom, gongWidth, gongHeight, gongIndex, gong);
    }

    /**
     * Strokes one rounded rectangle of radius 5 in gridColor, building a new Paint per call.
     */
    protected void drawGongFrame(Canvas canvas, int x, int y, int width, int height) {
        RectF rect = new RectF();
        rect.set(x, y, width + x, height + y);
        Paint p = new Paint();
        p.setColor(gridColor);
        p.setStyle(Paint.Style.STROKE);
        p.setAntiAlias(true);
        canvas.drawRoundRect(rect, 5, 5, p);
    }

    /**
     * Centres the logo at its intrinsic size, e.g. a 100×40 logo in a 400×320 area lands at (150,
     * 140); nothing is drawn without a drawable.
     */
    protected void drawMingOtherLogo(Canvas canvas, int width, int height) {
        if (mingOtherLogoDrawable != null) {
            int logoWidth = mingOtherLogoDrawable.getIntrinsicWidth();
            int logoHeight = mingOtherLogoDrawable.getIntrinsicHeight();
            int left = (width - logoWidth) / 2;
            int top = (height - logoHeight) / 2;
            mingOtherLogoDrawable.setBounds(left, top, left + logoWidth, top + logoHeight);
            mingOtherLogoDrawable.draw(canvas);
        }
    }

    /**
     * Keeps focusPaint in step with the new colour, replacing the focusColor set in
     * initDimensions, then redraws.
     */
    @Override
    public void setBgFocusColor(int bgFocusColor) {
        super.setBgFocusColor(bgFocusColor);
        focusPaint.setColor(bgFocusColor);
        invalidate();
    }

    /**
     * Null means touches still move focus but nobody is told.
     */
    private OnTouchGongListener touchGongListener;

    public void setDrawXiaoxian(boolean drawXiaoxian) {
        this.drawXiaoxian = drawXiaoxian;
    }

    Drawable mingOtherLogoDrawable;

    public void setMingOtherLogoDrawable(Drawable mingOtherLogoDrawable) {
        this.mingOtherLogoDrawable = mingOtherLogoDrawable;
    }

    /**
     * One entry per dayun cyclical year, filled by setMingPan; drawPersonDetail reads index 0 and
     * walks both arrays.
     */
    private String[] shiShenNames; //大运的十神
    private String[] daYunCyclicalNames; //大运干支
    private oms.mmc.numerology.DaYunCalculator daYunCalc;

    /**
     * Stores the chart through the base class, then for a non-null chart derives the cyclical
     * date, xusui, a DaYunCalculator from lunar date and gender, and for each dayun cyclical year
     * its ten-god name and cyclical string. Birth day and each year are reduced modulo 10 before
     * ShiShenUtil.getShiShen, e.g. 37 becomes 7. A null chart returns early and keeps the previous
     * derived values.
     */
    @Override
    public void setMingPan(ChartData chart) {
        super.setMingPan(chart);

        if (chart == null) {
            return;
        }

        Calendar.getInstance();

        Lunar lunar = chart.getLunar();

        cyclicalDate = new oms.mmc.numerology.CyclicalDate(lunar);

        xusui = ElrevanChart.getXusui(lunar, chart.getLunarYear());

        daYunCalc = new oms.mmc.numerology.DaYunCalculator(chart.getLunar(), chart.getGender());

        int birthDay = chart.getLunar().getCyclicalDay();
        int birthDayNum = birthDay % 10;
        int[] daYunCyclicalYears = daYunCalc.getDaYunCyclicaYears();
        shiShenNames = new String[daYunCyclicalYears.length];
        daYunCyclicalNames = new String[daYunCyclicalYears.length];
        for (int i = 0; i < shiShenNames.length; i++) {
            int daYunYearNum = daYunCyclicalYears[i] % 10;
            shiShenNames[i] = oms.mmc.numerology.ShiShenUtil.getShiShen(dimenRes, birthDayNum, daYunYearNum);
            daYunCyclicalNames[i] = Lunar.getCyclicalString(context, daYunCyclicalYears[i]);
        }
    }

    public void setOnTouchGongListener(OnTouchGongListener listener) {
        touchGongListener = listener;
    }


    public void setPaddingDetailBottom(int padding) {
        detailPaddingBottom = padding;
    }

    public void setPaddingDetailLeft(int padding) {
        detailPaddingLeft = padding;
    }

    public void setPaddingDetailRight(int padding) {
        detailPaddingRight = padding;
    }

    public void setPaddingDetailTop(int padding) {
        detailPaddingTop = padding;
    }

    Drawable shareLogoDrawable;
    Drawable waterMarkDrawable;
    Drawable shareLogoDrawableSmall;

    /**
     * Stores the same drawable as both shareLogoDrawable and footerDrawable.
     */
    public void setShareLogoDrawable(Drawable shareLogoDrawable) {
        this.shareLogoDrawable = shareLogoDrawable;
        this.footerDrawable = shareLogoDrawable;
    }

    /** The share logo under the name the day painter reads it by. */
    Drawable footerDrawable;

    /**
     * Draws mingOtherLogoDrawable centred in the given size; the share logo takes no part here.
     */
    protected void drawFooter(Canvas canvas, int width, int height) {
        drawMingOtherLogo(canvas, width, height);
    }

    public void setShareLogoDrawableSmall(Drawable shareLogoDrawable) {
        this.shareLogoDrawableSmall = shareLogoDrawable;
    }

    public void setShareStatus(boolean shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setWaterMarDrawable(Drawable waterMarkDrawable) {
        this.waterMarkDrawable = waterMarkDrawable;
    }

    /**
     * Sets focus without telling the listener, unlike a touch. The index must be from -1 to 11,
     * since getGongPoint returns null otherwise; -1 shows no highlight because drawFocusAndCenter
     * skips it.
     */
    public void showFocusPosition(int gongIndex) {
        Point point = getGongPoint(gongIndex);
        computeGongRect(point.x, point.y, focusRect);
        this.focusPosition = gongIndex;
        invalidate();
    }

    /**
     * Centres shareLogoDrawable at its intrinsic size, as drawMingOtherLogo does for its logo.
     */
    protected void drawShareLogo(Canvas canvas, int width, int height) {
        if (shareLogoDrawable != null) {
            int logoWidth = shareLogoDrawable.getIntrinsicWidth();
            int logoHeight = shareLogoDrawable.getIntrinsicHeight();
            int left = (width - logoWidth) / 2;
            int top = (height - logoHeight) / 2;
            shareLogoDrawable.setBounds(left, top, left + logoWidth, top + logoHeight);
            shareLogoDrawable.draw(canvas);
        }
    }

    /**
     * Stays -1 until the first detail pass records the baseline after the personal lines; nothing
     * here resets it, so later passes keep that first value.
     */
    int detailStartY = -1;

    /**
     * Lays out the centre block from its corner plus the translate offsets to its far corner less
     * the paddings. Text runs top-down by baseline in steps of textSize plus margin: name, age and
     * dates (skipped while sharing), two half-width pillar columns, chart labels checked against
     * bottom, then the dayun row. Needs person, chart and the setMingPan values.
     */
    protected void drawPersonDetail(Canvas canvas, int translateX, int translateY,
                                    int paddingRight, int paddingBottom) {
        Resources res = context.getResources();
        final int LABEL_COLOR = labelColor;
        final int TEXT_COLOR = textColor;
        final int ACCENT_COLOR = accentColor;

        // Translucent fill (alpha 0x22) for the pillar label boxes.
        final int BG_COLOR = 0x22D2B4E6;
        Point centerPoint = getGongPoint(-1);
        int left = centerPoint.x * gongWidth + translateX;
        int top = centerPoint.y * gongHeight + translateY;
        int right = centerPoint.x * gongWidth + 2 * gongWidth - paddingRight;
        int bottom = centerPoint.y * gongHeight + 2 * gongHeight - paddingBottom;
        int margin = (int) dimenRes.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_font_margin);
        int textSize = (int) res.getDimension(R.dimen.elrevan_plug_mingpan_detail_fontsize);

        // First baseline: one textSize plus detailSpacing below the padded top.
        int textTop = top + textSize + detailSpacing;

        if (shareLogoDrawableSmall != null) {

            int logoSmallWidth = shareLogoDrawableSmall.getIntrinsicWidth();
            int logoSmallHeight = shareLogoDrawableSmall.getIntrinsicHeight();
            // Reduces to right - logoSmallWidth, so the small logo sits flush with the right edge
            // at the top.
            int logoSamllLeft = right - left - logoSmallWidth + left;
            shareLogoDrawableSmall.setBounds(logoSamllLeft, top, logoSamllLeft + logoSmallWidth, top + logoSmallHeight);
            shareLogoDrawableSmall.draw(canvas);
        }

        // Paint setup
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setAntiAlias(true);
        p.setTextSize(textSize);

        Lunar lunar = ContactUtils.getLunar(person);

        //用来做四柱的几个字符串
        String year = Lunar.getCyclicalString(context, cyclicalDate.getCyclicalYear());
        String month = Lunar.getCyclicalString(context, cyclicalDate.getCyclicalMonth());
        String day = Lunar.getCyclicalString(context, cyclicalDate.getCyclicalDay());

        String time = Lunar.getCyclicalString(context, Lunar.getCyclicalTime(lunar, ContactUtils.getLunarTime(person)));
        String nongliYear = Lunar.getCyclicalString(context, lunar.getCyclicalYear());
        String nongliMonth = Lunar.getCyclicalString(context, lunar.getCyclicalMonth());
        String nongliDay = Lunar.getCyclicalString(context, lunar.getCyclicalDay());

        String nongliTime = Lunar.getCyclicalString(context, Lunar.getCyclicalTime(lunar, ContactUtils.getLunarTime(person)));

        String gender;
        // Gender 1 selects the male label; any other value the female one.
        if (person.getGender() == 1) {
            gender = res.getString(R.string.elrevan_plug_gender_male);
        } else {
            gender = res.getString(R.string.elrevan_plug_gender_female);
        }

        String yingyan = chart.getYingyan() + gender;

        String nameBefor = res.getString(R.string.elrevan_plug_mingpan_detail_name);
        String nameAfter = person.getName();
        String ageTip = res.getString(R.string.elrevan_plug_mingpan_detail_age);

        res.getString(R.string.elrevan_plug_mingpan_detail_animal, Lunar.getAnimal(context, lunar.getAnimal()));

        String date = ContactUtils.getBirthdaySolarString(context, person);

        String lunarDate = ContactUtils.getBirthdayLunarString(context, person);

        String bulunjieqi = res.getString(R.string.elrevan_plug_mingpan_detail_bulunjieqi);
        String jieqisizhu = res.getString(R.string.elrevan_plug_mingpan_detail_jieqisizhu);
        String title = res.getString(R.string.elrevan_plug_mingpan_detail_bazi0);

        // 四柱
        String siZhuGan = res.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(year.charAt(0)), String.valueOf(month.charAt(0)), String.valueOf(day.charAt(0)), String.valueOf(time.charAt(0)));
        // Each cyclical string is split by character: character 0 of year, month, day and time
        // forms the Gan row, character 1 the Zhi row, for the cyclicalDate pillars and the Lunar
        // pillars alike.
        String siZhuZhi = res.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(year.charAt(1)), String.valueOf(month.charAt(1)), String.valueOf(day.charAt(1)), String.valueOf(time.charAt(1)));
        String nongliSiZhuGan = res.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(nongliYear.charAt(0)), String.valueOf(nongliMonth.charAt(0)), String.valueOf(nongliDay.charAt(0)), String.valueOf(nongliTime.charAt(0)));
        String nongliSiZhuZhi = res.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(nongliYear.charAt(1)), String.valueOf(nongliMonth.charAt(1)), String.valueOf(nongliDay.charAt(1)), String.valueOf(nongliTime.charAt(1)));

        String panleiT = res.getString(R.string.elrevan_plug_mingpan_detail_panlei_tag);
        String panleiP = res.getString(R.string.elrevan_plug_mingpan_detail_panlei);

        String mingjuT = res.getString(R.string.elrevan_plug_mingpan_detail_mingju_tag);
        String mingWuxing = chart.getWuxing();

        String[] diZhi = res.getStringArray(R.array.oms_mmc_di_zhi);
        res.getString(R.string.elrevan_plug_mingpan_detail_minggong_in, diZhi[chart.getIndexMingGong()]);
        res.getString(R.string.elrevan_plug_mingpan_detail_shenggong_in, diZhi[chart.getIndexShengGong()]);

        String minggongT = res.getString(R.string.elrevan_plug_mingpan_detail_mingzhu_tag);
        String mingZhu = chart.getMingZhu();
        String shenggongT = res.getString(R.string.elrevan_plug_mingpan_detail_shengzhu_tag);
        String shengZhu = chart.getShengZhu();
        String ziniandoujunT = res.getString(R.string.elrevan_plug_mingpan_detail_ziniandoujun);
        // Names come from the oms_mmc_di_zhi array by the chart's index, so each index used must
        // lie inside that array.
        String ziNianDouJun = diZhi[chart.getZiNianDouJun()];

        // 文字起始位置不含上边距
        top = textTop - translateY;
        // Removing translateY leaves the centre top plus textSize plus detailSpacing as the first
        // baseline.
        int lineHeight = textSize + margin;
        // While sharing, name, age and both dates are left out and the pillar section starts one
        // line below the first baseline.
        if (!shareStatus) {
            //名字
            drawText(canvas, nameBefor, Color.WHITE, p, left, top);
            float preNameLen = p.measureText(nameBefor);
            drawText(canvas, nameAfter, TEXT_COLOR, p, (int) (left + preNameLen), top);

            top += lineHeight;
            //年龄
            drawText(canvas, ageTip, Color.WHITE, p, left, top);
            String startAge = String.valueOf(xusui);
            int startAgeLeft = (int) (left + p.measureText(ageTip));
            drawText(canvas, startAge, Color.RED, p, startAgeLeft, top);
            // The yingyan text starts one age-label width plus margin past the age's start, not
            // past its digits.
            drawText(canvas, yingyan, 0xFF784FC4, p, startAgeLeft + ((int) p.measureText(ageTip) + margin), top);


            top += lineHeight;
            float datelen = p.measureText(date);
            float ageTipLen = p.measureText(ageTip);
            // An overflowing date moves its last num characters to a second line indented by the
            // age label's width, assuming about one textSize per character and rounding up. E.g.
            // left 100, right 400, width 350, textSize 30: (50 + 30) / 30 = 2 characters wrap.
            if (left + datelen > right) {
                int num = (int) ((left + datelen - right + textSize) / textSize);
                String date1 = date.substring(0, date.length() - num);
                String date2 = date.substring(date.length() - num, date.length());
                drawText(canvas, date1, Color.WHITE, p, left, top);
                // The wrapped line drops by textSize only, tighter than lineHeight.
                top += textSize;
                drawText(canvas, date2, Color.WHITE, p, (int) (left + ageTipLen), top);
            } else {
                //阳历
                drawText(canvas, date, Color.WHITE, p, left, top);
            }


            top += lineHeight;
            float lunarDateLen = p.measureText(lunarDate);

            // Same wrap rule for the lunar date.
            if (left + lunarDateLen > right) {
                int num = (int) ((left + lunarDateLen - right + textSize) / textSize);

                String lunarDate1 = lunarDate.substring(0, lunarDate.length() - num);
                String lunarDate2 = lunarDate.substring(lunarDate.length() - num, lunarDate.length());
                drawText(canvas, lunarDate1, Color.WHITE, p, left, top);
                top += textSize;
                drawText(canvas, lunarDate2, Color.WHITE, p, (int) (left + ageTipLen), top);
            } else {
                //阴历
                drawText(canvas, lunarDate, Color.WHITE, p, left, top);
            }
        }


        if (detailStartY == -1) {
            detailStartY = top;
        }

        // The pillar section begins lineSpacing plus one line below the last personal line.
        final int textTop1 = top + (lineSpacing + lineHeight);

        // r3 is the block's text width and r2 its half; the left half shows the cyclicalDate
        // pillars, the right half the Lunar ones.
        final int r3 = right - left;
        //四柱的背景
        final int r2 = r3 / 2;
        int len = (int) p.measureText(bulunjieqi);
        int len2 = (int) p.measureText(title);
        int beauty = 5;
        //背景色
        final Paint bgPaint = new Paint(p);
        bgPaint.setColor(BG_COLOR);
        bgPaint.setStyle(Paint.Style.FILL);
        final Paint bgPaintStroke = new Paint(p);
        bgPaintStroke.setColor(BG_COLOR);
        bgPaintStroke.setStyle(Paint.Style.STROKE);


        //四柱的背景
        final int bgStartTop = textTop1 - 5;
        // The box runs from 5 px above the label baseline to 5 px past baseline plus the
        // bulunjieqi text width, and spans the title width plus 5 px each side, centred in the
        // left half.
        final int bgEndBottom = textTop1 + len + 5;
        int bgLeftLeft = left + (r2 - len2) / 2;
        Rect rect = new Rect(bgLeftLeft - beauty, bgStartTop, bgLeftLeft + len2 + beauty, bgEndBottom);
        canvas.drawRect(rect, bgPaint);
        canvas.drawRect(rect, bgPaintStroke);

        // The same box shifted right by r2 for the right column.
        rect.left += r2;
        rect.right = rect.left + len2 + beauty * 2;
        canvas.drawRect(rect, bgPaint);
        canvas.drawRect(rect, bgPaintStroke);
        int left3 = left + (r2 - (int) p.measureText(bulunjieqi)) / 2;
        drawText(canvas, bulunjieqi, LABEL_COLOR, p, left3, textTop1);

        left3 += r3 / 2;
        drawText(canvas, jieqisizhu, TEXT_COLOR, p, left3, textTop1);


        // The title row is one textSize below the labels; the Gan and Zhi rows follow one textSize
        // apart, centred by the title's width.
        final int textSize2 = textTop1 + textSize;
        //八字
        left3 = left + (r2 - (int) p.measureText(title)) / 2;
        drawText(canvas, title, Color.WHITE, p, left3, textSize2);
        left3 += r3 / 2;
        drawText(canvas, title, Color.WHITE, p, left3, textSize2);


        // 四柱
        int len3 = (int) p.measureText(title);

        int top4 = textSize2 + textSize;
        int left4 = left + (r2 - len3) / 2;
        drawText(canvas, siZhuGan, ACCENT_COLOR, p, left4, top4);
        drawText(canvas, nongliSiZhuGan, ACCENT_COLOR, p, left4 + r2, top4);


        top4 += textSize;
        left4 = left + (r2 - (int) p.measureText(title)) / 2;
        drawText(canvas, siZhuZhi, ACCENT_COLOR, p, left4, top4);
        drawText(canvas, nongliSiZhuZhi, ACCENT_COLOR, p, left4 + r2, top4);


        // Chart labels start lineSpacing plus one line below the Zhi row.
        top = top4 + (lineSpacing + lineHeight);

        drawText(canvas, panleiT, Color.WHITE, p, left, top);
        float panleiTW = p.measureText(panleiT);
        drawText(canvas, panleiP, 0xFF7E58C4, p, (int) (left + panleiTW), top);

        // Stops once the next baseline would pass bottom; the later checks work the same way.
        if (top + textSize + margin > bottom) {
            return;
        }

        top += lineHeight;

        drawText(canvas, mingjuT, Color.WHITE, p, left, top);
        float mingjuTW = p.measureText(mingjuT);
        drawText(canvas, mingWuxing, LABEL_COLOR, p, (int) (left + mingjuTW), top);


        if (top + textSize + margin > bottom) {
            return;
        }
        int width = right - left;

        int halfTextSizeTimesThree = textSize / 2 * 3;
        // Second-column x is two thirds of the absolute right coordinate plus 1.5 text sizes,
        // halving first, e.g. right 560, textSize 31 gives 372 + 45 = 417. Mingzhu shares the
        // mingju line and shengzhu the ziniandoujun line.
        int left1 = right / 3 * 2 + halfTextSizeTimesThree;

        //命主
        drawText(canvas, minggongT, Color.WHITE, p, left1, top);
        float minggongTW = p.measureText(minggongT);
        drawText(canvas, mingZhu, TEXT_COLOR, p, (int) (left1 + minggongTW), top);

        if (top + textSize + margin > bottom) {
            return;
        }

        top += lineHeight;
        //子年斗君
        drawText(canvas, ziniandoujunT, Color.WHITE, p, left, top);
        float tagW = p.measureText(ziniandoujunT);
        drawText(canvas, ziNianDouJun, TEXT_COLOR, p, (int) (left + tagW), top);

        if (top + textSize + margin > bottom) {
            return;
        }
        //身主
        drawText(canvas, shenggongT, Color.WHITE, p, left1, top);
        float shenggongTW = p.measureText(shenggongT);
        drawText(canvas, shengZhu, TEXT_COLOR, p, (int) (left1 + shenggongTW), top);


        // 绘制大运
        final int dayun_textSize = (int) res.getDimension(R.dimen.elrevan_plug_mingpan_dayun_fontsize);
        final int shishen_textSize = (int) res.getDimension(R.dimen.elrevan_plug_mingpan_shishen_fontsize);
        final int divider_height = (int) res.getDimension(R.dimen.elrevan_plug_divider);
        // 获取大运几岁
        int[] years = daYunCalc.getDaYunYears();
        //绘制十神的paint
        Paint shiShenPaint = new Paint(p);
        shiShenPaint.setColor(this.shiShenColor);
        shiShenPaint.setTextSize(shishen_textSize);

        shiShenPaint.measureText(shiShenNames[0]);
        shiShenPaint.measureText(String.valueOf(years[0]));
        shiShenPaint.measureText(daYunCyclicalNames[0]);

        // The dayun heading is 1.5 text sizes plus lineSpacing below the last label line; entries
        // go one textSize plus the divider height lower.
        top += halfTextSizeTimesThree + lineSpacing;
        drawText(canvas, res.getString(R.string.elrevan_plug_mingpan_detail_dayun), TEXT_COLOR, p, left, top);

        top += textSize + divider_height;

        //大运的干支
        int cyclicalStartX = left + shishen_textSize / 2;

        // Both spacings come to about width / 8, eight equal slots, e.g. width 480 with dayun size
        // 20: (480 - 160) / 8 + 20 = 60.
        int controlWidth = (width - dayun_textSize * 8) / 8 + dayun_textSize;
        int controlHeight = shishen_textSize * 2;
        int perDayunLength = (width - controlHeight * 8) / 8 + controlHeight;
        shiShenPaint.setTextSize(dayun_textSize);
        //绘制大运
        for (int i = 0; i < daYunCyclicalNames.length; i++) {
            String daYunCyclical = daYunCyclicalNames[i];
            drawCyclicalText(canvas, daYunCyclical, cyclicalStartX, top, shiShenPaint);
            cyclicalStartX += controlWidth;
        }
        //绘制十神
        int currentTop = top + (dayun_textSize * 2 + divider_height);
        shiShenPaint.setTextSize(shishen_textSize);
        for (int i = 0; i < shiShenNames.length; i++) {
            String shiShenName = shiShenNames[i];
            drawShiShenText(canvas, shiShenPaint, left, currentTop, shiShenName);
            left += perDayunLength;
        }
    }

    /**
     * Receives the palace index under each touch, -1 for the centre block.
     */
    public interface OnTouchGongListener {
        void onTouchGong(int gongIndex);
    }
}
