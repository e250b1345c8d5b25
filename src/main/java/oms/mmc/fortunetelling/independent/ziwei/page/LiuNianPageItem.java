/*
 * Immutable pair of a title and its content, both set once by the constructor and read through
 * getters; LiuNianPage2015 puts one on each tab page.
 */
package oms.mmc.fortunetelling.independent.ziwei.page;

/**
 * One titled paragraph of the 2015 year reading (LiuNianPage2015).
 */
public class LiuNianPageItem {

    private final String title;
    private final String content;

    public LiuNianPageItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
