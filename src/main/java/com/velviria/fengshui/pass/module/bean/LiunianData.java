/*
 * Two public mutable fields, set and read directly without accessors.
 */
package com.velviria.fengshui.pass.module.bean;

/**
 * The yearly luck of one direction: its name and the analysis text.
 */
public class LiunianData extends Base {
    public String fangwei;
    public String fenxi;
}
