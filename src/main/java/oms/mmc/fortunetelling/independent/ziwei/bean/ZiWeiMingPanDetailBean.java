/*
 * Holds one palace reading as a title and its paragraphs in order; with getters only, both stay
 * null unless set from outside this class.
 */
package oms.mmc.fortunetelling.independent.ziwei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The reading of one palace of the natal chart: its title and paragraphs.
 */
public class ZiWeiMingPanDetailBean implements Serializable {

    private String title;
    private List<String> content;

    public String getTitle() {
        return title;
    }

    public List<String> getContent() {
        return content;
    }
}
