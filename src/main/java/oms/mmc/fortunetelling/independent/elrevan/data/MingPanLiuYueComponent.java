/*
 * Sits between the yearly and daily layers; its only shared behaviour is findStarById.
 */
package oms.mmc.fortunetelling.independent.elrevan.data;

/**
 * The yearly chart with the monthly (liu yue) layer on it.
 */
public interface MingPanLiuYueComponent extends MingPanLiuNianComponent {

    GongData getLiuYueGong(int index);

    Star getLiuYueStarByName(String name);

    /** The copy of star id that takes a month hua, its linked star the hua (月化禄 ...); null when none. */
    default Star findStarById(String id) {
        // Looks the id up in the monthly layer with a prefix: id "16" asks getLiuYueStarByName for
        // "sihua16", so implementers need not override this.
        return getLiuYueStarByName("sihua" + id);
    }

    /** The palace of the monthly ming gong. */
    int getLiuYueIndex();

    Star[] getLiuYueStars();
}
