/*
 * Holds the round menu's nine buttons as two parallel arrays, text resource and colour, read by
 * the same index. The factory either fills a data list or makes one button builder. It has no
 * instances and no state.
 */
package oms.mmc.fortunetelling.independent.ziwei.view.boom;

import android.util.Pair;

import java.util.ArrayList;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.view.boom.boombuttons.TextInsideCircleButton;

/**
 * The nine buttons of the analysis screen's round menu, in the order its listener reads the
 * index: each names the page it opens (the middle one closes the menu), in its own colour.
 */
public final class BoomButtonFactory {

    /**
     * Index 4, the middle of nine, is the close button. This order must match the listener's index
     * handling and the order of COLORS.
     */
    private static final int[] TEXTS = {
            R.string.elrevan_plug_boom_zinv, R.string.elrevan_plug_boom_ming, R.string.elrevan_plug_boom_jie,
            R.string.elrevan_plug_boom_xiongdi, R.string.elrevan_plug_boom_close, R.string.elrevan_plug_boom_fuqi,
            R.string.elrevan_plug_boom_dashi, R.string.elrevan_plug_boom_guanlu, R.string.elrevan_plug_boom_caibo};

    private static final int[] COLORS = {
            0xFF3070C0, 0xFFC0392B, 0xFF40A060, 0xFF8E44AD, 0xFF7F8C8D, 0xFFE05080, 0xFFB8860B, 0xFF2C3E50, 0xFFE0A030};

    private BoomButtonFactory() {
    }

    /** Fills the list with (text resource, colour) of each button. */
    public static void getCircleButtonData(ArrayList<Pair> data) {
        // The list is cleared first, so repeated calls leave exactly nine pairs.
        data.clear();
        for (int i = 0; i < TEXTS.length; i++) {
            data.add(new Pair<>(TEXTS[i], COLORS[i]));
        }
    }

    public static TextInsideCircleButton.Builder getTextInsideCircleButtonBuilder(int index) {
        // The index wraps by the count: 9 gives 0 and 10 gives 1. It must not be negative, as
        // Java's remainder keeps the sign.
        int i = index % TEXTS.length;
        return new TextInsideCircleButton.Builder().normalTextRes(TEXTS[i]).normalColor(COLORS[i]);
    }
}
