/*
 * Draws each frame in passes: the twelve palace cells, then the lines of the selected palace, then
 * the centre text, and finally the logos and watermark when sharing. Subclasses change only what
 * is drawn, by overriding gong, layers, layerGong, layerSiHua, layerColor and centerLines.
 * layers() is asked again for every palace and every star, so a layer count and its data must
 * agree. Taps toggle the selection kept in the view and are also reported to the callback.
 */
package oms.mmc.fortunetelling.independent.ziwei.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.data.GongData;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.data.Star;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.elrevan.view.BaseChartView;
import oms.mmc.numerology.Lunar;

/**
 * Paints a natal chart of the old chart engine (MingGongFactory) into a MingPanView: the twelve
 * palaces round a 4x4 grid (palace i on branch i, 子 at the bottom, third column), each with its
 * stars (major ones in the natal colour, si hua marks below them), its name, stem and branch and
 * ten-year range; the person and the chart's key data in the centre. A tap selects a palace and
 * draws its san fang si zheng. Subclasses add the period layers (layers(), layerGong()).
 */
public class MingPanDrawer extends BaseChartView {

    /** Grid cell (column, row) of each palace. */
    static final int[][] CELLS = {{2, 3}, {1, 3}, {0, 3}, {0, 2}, {0, 1}, {0, 0},
            {1, 0}, {2, 0}, {3, 0}, {3, 1}, {3, 2}, {3, 3}};

    protected int liuRiColor = 0xFFD84315;

    /**
     * Null draws no natal palaces and no natal centre lines.
     */
    protected MingPan mingPan;
    /**
     * May be null; the centre then has no name line and a shared picture has no title.
     */
    protected final PersonInfo person;
    /**
     * Stem and branch names are loaded once; palace stems and palace indexes index into them
     * directly.
     */
    protected final String[] tianGan;
    protected final String[] diZhi;
    protected int selected = -1;
    protected boolean sharing;
    protected MingPanCallback callback;
    protected Drawable shareLogo;
    protected Drawable shareLogoLight;
    protected Drawable shareLogoSmall;
    protected Drawable watermark;
    /**
     * Copied from gongNameBGColor at construction, since superclass fields are initialised before
     * this one.
     */
    protected int titleBgColor = gongNameBGColor;

    public MingPanDrawer(Context context, View parent, MingPan mingPan, PersonInfo person) {
        super(context, parent);
        this.mingPan = mingPan;
        this.person = person;
        // diZhi needs at least 12 entries, because palace indexes 0 to 11 and the hour and body
        // palace values all index it.
        tianGan = resources.getStringArray(R.array.oms_mmc_tian_gan);
        diZhi = resources.getStringArray(R.array.oms_mmc_di_zhi);
    }

    public void setCallback(MingPanCallback callback) {
        this.callback = callback;
    }

    public void setShareLogo(Drawable drawable) {
        shareLogo = drawable;
    }

    public void setShareLogoLight(Drawable drawable) {
        shareLogoLight = drawable;
    }

    public void setShareLogoSmall(Drawable drawable) {
        shareLogoSmall = drawable;
    }

    public void setWatermark(Drawable drawable) {
        watermark = drawable;
    }

    /** The colour of the person's name over the chart in a shared picture. */
    public void setTitleBgColor(int color) {
        titleBgColor = color;
    }

    /** A shared picture shows the person's name, the logos and the watermark. */
    public void setSharing(boolean sharing) {
        this.sharing = sharing;
        invalidate();
    }

    public boolean isSharing() {
        return sharing;
    }

    public int getSelectedIndex() {
        return selected;
    }

    @Override
    public int getWidth(int spec) {
        return -1;
    }

    @Override
    public int getHeight(int spec) {
        return -1;
    }

    /** The palace shown in cell i. */
    protected GongData gong(int index) {
        // Cell i holds palace i of the chart; a subclass returns null to leave a cell empty.
        return mingPan == null ? null : mingPan.getGong(index);
    }

    /** How many period layers (ten-year, year, month, day) are drawn over the natal chart. */
    protected int layers() {
        return 0;
    }

    /** Palace index of period layer l. */
    protected GongData layerGong(int layer, int index) {
        return null;
    }

    /** The si hua that period layer l gives the natal star with this id, or null. */
    protected Star layerSiHua(int layer, int starId) {
        return null;
    }

    protected int layerColor(int layer) {
        // Layers 0 to 3 map to the ten-year, year, month and day colours; any other layer falls
        // outside the array and throws.
        return new int[]{daXianColor, liuNianColor, liuYueColor, liuRiColor}[layer];
    }

    /** The lines of the centre block. */
    protected List<String> centerLines() {
        // A new mutable list on each call, so subclasses can append their own lines.
        List<String> lines = new ArrayList<String>();
        if (person != null) {
            lines.add(context.getString(R.string.elrevan_plug_mingpan_detail_name) + person.getName() + "  "
                    + context.getString(person.getGender() == 1 ? R.string.elrevan_plug_gender_male : R.string.elrevan_plug_gender_female));
        }
        if (mingPan != null) {
            Lunar lunar = mingPan.getLunar();
            // The solar month is printed plus one, so a stored 0 prints as 1.
            lines.add(lunar.getSolarYear() + "-" + (lunar.getSolarMonth() + 1) + "-" + lunar.getSolarDay());
            lines.add(Lunar.getLunarDateString(context, lunar) + " " + diZhi[mingPan.getHourIndex()]);
            lines.add(context.getString(R.string.elrevan_plug_mingpan_detail_mingju_tag) + mingPan.getYearPillar() + mingPan.getMonthPillar());
            lines.add(context.getString(R.string.elrevan_plug_mingpan_detail_mingzhu_tag) + mingPan.getDayPillar() + "  "
                    + context.getString(R.string.elrevan_plug_mingpan_detail_shengzhu_tag) + mingPan.getHourPillar());
            lines.add(context.getString(R.string.elrevan_plug_mingpan_detail_shenggong_in, diZhi[mingPan.getBodyPalace()]));
        }
        return lines;
    }

    @Override
    public void draw(Canvas canvas) {
        // Cell sizes use integer division: a 403 by 403 view gives 100 by 100 cells and a centre
        // from (100,100) to (300,300), leaving 3 pixels unpainted at the right and bottom.
        int w = getWidth() / 4;
        int h = getHeight() / 4;
        Rect centre = new Rect(w, h, 3 * w, 3 * h);
        if (centerLogoDrawable != null) {
            centerLogoDrawable.setBounds(centre);
            centerLogoDrawable.draw(canvas);
        }
        for (int i = 0; i < 12; i++) {
            if (gong(i) != null) {
                // Palace 5, at cell (0,0), gets the top-left quarter; palace 0, at (2,3), spans x
                // 2w to 3w and y 3h to 4h.
                drawGong(canvas, i, new Rect(CELLS[i][0] * w, CELLS[i][1] * h, (CELLS[i][0] + 1) * w, (CELLS[i][1] + 1) * h));
            }
        }
        if (selected >= 0) {
            drawSanFangSiZheng(canvas, w, h);
        }
        drawCenter(canvas, centre);
        if (sharing) {
            drawShareMarks(canvas, centre);
        }
    }

    protected void drawGong(Canvas canvas, int index, Rect r) {
        if (index == selected) {
            canvas.drawRect(r, createPaint(textSize, bgFocusColor));
        }
        drawBorder(canvas, r);
        GongData gong = gong(index);
        // Sorted on a copy, so the palace's own list keeps its order.
        List<Star> stars = new ArrayList<Star>(gong.getStars());
        Collections.sort(stars);
        int column = textSize + spacing;
        // Star columns run from the right edge leftwards. With textSize 30, spacing 4, padding 6
        // and a cell from 0 to 200, x goes 179, 145, 111, 77, 43; the next, 9, is under 15, so
        // only five stars fit.
        int x = r.right - padding - textSize / 2;
        for (Star star : stars) {
            if (x < r.left + textSize / 2) {
                break;
            }
            drawStarColumn(canvas, star, x, r.top + padding);
            x -= column;
        }
        // from the bottom up: the palace's name, stem and branch, range; then one row per period layer
        int row = r.bottom - padding - textSize - spacing;
        drawFramedText(canvas, createPaint(textSize, gongNameBGColor), gongNameBGColor, gong.getName(), r.left + padding, row, 2);
        // The branch comes from the cell index, not from the palace, so palace i always shows
        // branch i.
        String ganZhi = tianGan[gong.getStem()] + diZhi[index];
        Paint ganZhiPaint = createPaint(textSize, tianGanColor);
        drawLabel(canvas, ganZhiPaint, r.right - padding - (int) ganZhiPaint.measureText(ganZhi), row, ganZhi);
        int[] range = gong.getValues();
        // The ten-year range shows only when the palace has at least two values, one row above the
        // name.
        if (range != null && range.length > 1) {
            drawLabel(canvas, createPaint(daXianTextSize, daXianRangeColor), r.left + padding, row - textSize - spacing,
                    range[0] + "-" + range[1]);
        }
        // Layer rows start two rows above the name, clearing the range row whether or not it was
        // drawn.
        row -= 2 * (textSize + spacing);
        for (int l = 0; l < layers(); l++) {
            GongData layer = layerGong(l, index);
            if (layer == null) {
                continue;
            }
            StringBuilder text = new StringBuilder(layer.getName() == null ? "" : layer.getName());
            for (Star star : layer.getStars()) {
                text.append(' ').append(star.getName());
            }
            Paint paint = createPaint(daXianTextSize, layerColor(l));
            // Text wider than the cell less its padding is cut to fit, with no ellipsis.
            drawLabel(canvas, paint, r.left + padding, row, fit(paint, text.toString(), r.width() - 2 * padding));
            row -= daXianTextSize + spacing;
        }
    }

    /** A star's name top-down, then its natal si hua mark and the marks of the period layers. */
    protected void drawStarColumn(Canvas canvas, Star star, int x, int top) {
        String name = star.getName() == null ? "" : star.getName();
        // Levels up to 1 use the natal colour; higher levels use the label colour.
        int color = star.getLevel() <= 1 ? xianTianColor : labelColor;
        drawTextCentered(canvas, name, x, top, createPaint(textSize, color));
        // Marks start one spacing below the name, which takes textSize per character: a
        // three-character name at top 10, with textSize 30 and spacing 4, puts the first mark at
        // 104.
        int markTop = top + name.length() * textSize + spacing;
        String hua = getHuaxingText(star.getLinkedStar());
        if (hua != null) {
            drawColoredText(canvas, hua, siHuaBGColor, x, markTop);
            // Each mark that is drawn moves the next one down by textSize plus two spacings; a
            // missing mark leaves no gap.
            markTop += textSize + 2 * spacing;
        }
        for (int l = 0; l < layers(); l++) {
            // Layer marks are matched to this star by its id, in layer order, each in its layer's
            // colour.
            Star layerStar = layerSiHua(l, star.getStarId());
            String layerHua = layerStar == null ? null : getHuaxingText(layerStar.getLinkedStar());
            if (layerHua != null) {
                drawColoredText(canvas, layerHua, layerColor(l), x, markTop);
                markTop += textSize + 2 * spacing;
            }
        }
    }

    private String getHuaxingText(Star hua) {
        if (hua == null || hua.getName() == null || hua.getName().isEmpty()) {
            return null;
        }
        // Only the last character of the name is shown, so a two-character name yields its second
        // character.
        return hua.getName().substring(hua.getName().length() - 1);
    }

    private static String fit(Paint paint, String text, int width) {
        // breakText counts the leading characters that fit in width; a width too small for one
        // character gives 0 and an empty string.
        int n = paint.breakText(text, true, width, null);
        return text.substring(0, n);
    }

    /** Lines from the selected palace to its two trines and to the palace opposite. */
    protected void drawSanFangSiZheng(Canvas canvas, int w, int h) {
        Paint paint = createPaint(textSize, sanfangsizhengLineColor);
        paint.setStrokeWidth(Math.max(1, spacing));
        // For palace 0 the others are its trines 4 and 8 and its opposite 6; the modulo takes
        // palace 10 to 2, 6 and 4.
        int[] others = {(selected + 4) % 12, (selected + 8) % 12, (selected + 6) % 12};
        float sx = edgeX(selected, w);
        float sy = edgeY(selected, h);
        for (int o : others) {
            canvas.drawLine(sx, sy, edgeX(o, w), edgeY(o, h), paint);
        }
        canvas.drawLine(edgeX(others[0], w), edgeY(others[0], h), edgeX(others[1], w), edgeY(others[1], h), paint);
    }

    /** The point of a palace's cell nearest the centre block. */
    private float edgeX(int index, int w) {
        int c = CELLS[index][0];
        // Outer columns anchor on the centre block's sides, column 0 at w and column 3 at 3w; both
        // middle columns, 1 and 2, give 2w, the vertical midline, and rows follow the same rule.
        return c == 0 ? w : c == 3 ? 3 * w : c * w + (c == 1 ? w : 0);
    }

    private float edgeY(int index, int h) {
        int r = CELLS[index][1];
        return r == 0 ? h : r == 3 ? 3 * h : r * h + (r == 1 ? h : 0);
    }

    protected void drawCenter(Canvas canvas, Rect centre) {
        Paint paint = createPaint(textSize, detailColor);
        int y = centre.top + lineGap;
        // While sharing, the person's name comes first, at one and a half times the text size and
        // in the title colour.
        if (sharing && person != null) {
            Paint title = createPaint(textSize * 3 / 2, titleBgColor);
            drawLabel(canvas, title, centre.left + lineGap, y, person.getName());
            y += textSize * 3 / 2 + lineGap;
        }
        for (String line : centerLines()) {
            drawLabel(canvas, paint, centre.left + lineGap, y, fit(paint, line, centre.width() - 2 * lineGap));
            y += textSize + lineGap;
        }
    }

    protected void drawShareMarks(Canvas canvas, Rect centre) {
        if (watermark != null) {
            watermark.setBounds(0, 0, getWidth(), getHeight());
            watermark.setAlpha(40);
            watermark.draw(canvas);
        }
        // Logo sizes come from a quarter of the centre's height: a height of 200 gives 50-pixel
        // logos in the bottom corners and a small logo 24 wide and 25 high, centred at the bottom.
        int size = centre.height() / 4;
        if (shareLogoLight != null) {
            shareLogoLight.setBounds(centre.right - size, centre.bottom - size, centre.right, centre.bottom);
            shareLogoLight.draw(canvas);
        }
        if (shareLogo != null) {
            shareLogo.setBounds(centre.left, centre.bottom - size, centre.left + size, centre.bottom);
            shareLogo.draw(canvas);
        }
        if (shareLogoSmall != null) {
            shareLogoSmall.setBounds(centre.centerX() - size / 4, centre.bottom - size / 2, centre.centerX() + size / 4, centre.bottom);
            shareLogoSmall.draw(canvas);
        }
    }

    /** The palace under a point, -1 for the centre block. */
    public int indexAt(float x, float y) {
        // Dividing by a quarter of the size, at least 1, picks the column and row, so a view under
        // 4 pixels wide never divides by zero.
        int c = (int) (x / Math.max(1, getWidth() / 4));
        int r = (int) (y / Math.max(1, getHeight() / 4));
        for (int i = 0; i < CELLS.length; i++) {
            if (CELLS[i][0] == c && CELLS[i][1] == r) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onTouchUp(MotionEvent e) {
        int index = indexAt(e.getX(), e.getY());
        // Tapping the selected palace again clears it, and a tap on the centre clears any
        // selection.
        selected = index == selected ? -1 : index;
        invalidate();
        if (callback != null) {
            // The callback gets the tapped index whether the tap selected or cleared a palace;
            // getSelectedIndex tells which.
            callback.onGongSelected(index);
        }
    }
}
