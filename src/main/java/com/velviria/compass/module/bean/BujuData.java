/*
 * Beans with public fields for a room's reading and its remedies.
 */
package com.velviria.compass.module.bean;

import java.util.ArrayList;
import java.util.List;

/** A room at one position of the house: what the position means, lucky or not, its index, the reading and the remedies. */
public class BujuData {
    public String yiyi;
    public String jixiong;
    public String zhishu;
    public String fenxi;
    /**
     * Starts as an empty list so remedies can be added without a null check.
     */
    public List<KaiyunItems> kaiyuns = new ArrayList<>();

    /** A remedy: its title, what it does and how to place it. */
    public static class KaiyunItems {
        public String biaoti;
        public String fenxi;
        public String huajie;
    }
}
