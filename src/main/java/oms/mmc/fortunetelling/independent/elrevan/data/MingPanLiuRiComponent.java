/*
 * The last layer, so one object answers palace and star lookups for the natal, da xian, year,
 * month and day layers alike.
 */
package oms.mmc.fortunetelling.independent.elrevan.data;

/**
 * The monthly chart with the daily (liu ri) layer on it.
 */
public interface MingPanLiuRiComponent extends MingPanLiuYueComponent {

    GongData getLiuRiGong(int index);

    Star getLiuRiStarByName(String name);

    /** The palace of the daily ming gong. */
    int getLiuRiIndex();

    Star[] getLiuRiStars();
}
