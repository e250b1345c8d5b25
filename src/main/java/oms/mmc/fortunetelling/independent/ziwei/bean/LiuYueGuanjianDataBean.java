/*
 * Holds one list of untyped items that starts empty; the getter returns that same list, so callers
 * add to it directly.
 */
package oms.mmc.fortunetelling.independent.ziwei.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the monthly reading texts (assets data/), filled by XmlBeanParser.
 */
public class LiuYueGuanjianDataBean {

    private List<Object> urlDatas = new ArrayList<>();

    public List<Object> getUrlDatas() {
        return urlDatas;
    }
}
