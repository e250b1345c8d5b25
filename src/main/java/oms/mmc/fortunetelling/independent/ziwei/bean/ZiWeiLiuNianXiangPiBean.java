/*
 * A titled section that holds its text as a list of strings; both fields are only read in this
 * class, never set.
 */
package oms.mmc.fortunetelling.independent.ziwei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One section of a year's detailed reading (流年详批).
 */
public class ZiWeiLiuNianXiangPiBean implements Serializable {

    private String title;
    private List<String> content;

    public String getTitle() {
        return title;
    }

    public List<String> getContent() {
        return content;
    }
}
