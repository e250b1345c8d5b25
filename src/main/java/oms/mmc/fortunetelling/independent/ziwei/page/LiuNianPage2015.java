/*
 * Builds the 2015 year reading's tab pages from resource arrays. One content text, made from the
 * given star indexes, is shared by every page, and each page is a one-item list under its tab
 * title. The context is kept only to read resources.
 */
package oms.mmc.fortunetelling.independent.ziwei.page;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;

/**
 * The pages of the 2015 year reading, one a tab: the tab's title over the major stars of the
 * year's 命宫 (or of the palace opposite, when the 命宫 has none).
 */
public class LiuNianPage2015 {

    private final Context context;

    public LiuNianPage2015(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public List<LiuNianPageItem>[] createPages(boolean isKongGong, Integer[] starIndexes) {
        String[] titles = context.getResources().getStringArray(R.array.elrevan_plug_liu_nian_xiang_pi);
        String[] names = context.getResources().getStringArray(R.array.elrevan_plug_liuyue_main_star);
        StringBuilder stars = new StringBuilder();
        // Each index must fall within the main star array; the names are joined with 、.
        for (Integer index : starIndexes) {
            stars.append(stars.length() == 0 ? "" : "、").append(names[index]);
        }
        // No stars gives the no-star text. Otherwise the kong-gong text is used when the flag is
        // set, else the plain star text, each filled with the joined names.
        String content = stars.length() == 0 ? context.getString(R.string.elrevan_plug_liunian_page_no_star)
                : context.getString(isKongGong ? R.string.elrevan_plug_liunian_page_kong_gong : R.string.elrevan_plug_liunian_page_stars, stars);
        // Only the first titles.length - 2 titles get a page, so the title array needs at least
        // two entries. The generic array needs the unchecked cast suppressed above.
        List<LiuNianPageItem>[] pages = new List[titles.length - 2];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new ArrayList<LiuNianPageItem>();
            pages[i].add(new LiuNianPageItem(titles[i], content));
        }
        return pages;
    }
}
