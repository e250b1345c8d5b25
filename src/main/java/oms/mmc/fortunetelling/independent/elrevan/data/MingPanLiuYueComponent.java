package oms.mmc.fortunetelling.independent.elrevan.data;

/**
 * The yearly chart with the monthly (liu yue) layer on it.
 */
public interface MingPanLiuYueComponent extends MingPanLiuNianComponent {

    GongData getLiuYueGong(int index);

    Star getLiuYueStarByName(String name);

    /** The palace of the monthly ming gong. */
    int getLiuYueIndex();

    Star[] getLiuYueStars();
}
