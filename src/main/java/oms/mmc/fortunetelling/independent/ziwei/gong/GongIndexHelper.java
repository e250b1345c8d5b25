/*
 * Maps a tab position to a palace index by counting back from the year's 命宫 index. Index 2 at tab
 * 5 gives -3, which wrapIndex with 12 turns into a palace index.
 */
package oms.mmc.fortunetelling.independent.ziwei.gong;

import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPanLiuNianComponent;

/**
 * The palace of a year reading's tab: tab n is the n-th palace of the year counted from its 命宫
 * (命, 兄弟, 夫妻, ... go one branch back each).
 */
public class GongIndexHelper {

    public static int getGongIndex(MingPanLiuNianComponent component, int position) {
        return MingGongFactory.wrapIndex(component.getLiuNianIndex() - position, 12);
    }
}
