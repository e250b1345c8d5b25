/* Stand-in for the maker's Zi Wei SDK class oms.mmc.ziwei.model.KaiYunInfo: one entry of the
 * "improve your luck" advice (name, title, text) read from the chart data. */
package oms.mmc.ziwei.model;

public class KaiYunInfo {

    private String name;
    private String title;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
