/*
 * Adds the da xian palaces and stars beside the natal ones, looked up the same way as getGong and
 * getStarByName.
 */
package oms.mmc.fortunetelling.independent.elrevan.data;

/**
 * A natal chart with the ten-year (da xian) layer: its own twelve palaces and stars.
 */
public interface MingPanDaXianComponent extends MingPanComponent {

    GongData getDaXianGong(int index);

    Star getDaXianStarByName(String name);
}
