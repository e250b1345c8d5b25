/*
 * Sits between the da xian and liu yue layers, so a yearly chart still answers every natal and da
 * xian call through the same object.
 */
package oms.mmc.fortunetelling.independent.elrevan.data;

/**
 * The da xian chart with the yearly (liu nian) layer on it.
 */
public interface MingPanLiuNianComponent extends MingPanDaXianComponent {

    GongData getLiuNianGong(int index);

    Star getLiuNianStarByName(String name);

    /** The palace of the yearly ming gong (the year's branch). */
    int getLiuNianIndex();

    /** The four stars that take the year's si hua. */
    Star[] getLiuNianStars();

    /** The year the layer was built for. */
    int getLiuNianStem();

    /** The year's dou jun palace. */
    int getLiuNianBranch();
}
