/*
 * Two public text fields with no checks.
 */
package com.velviria.compass.module.bean;

/** A house owner's reading: the overview and the details. */
public class PersonData {
    public String gaishu;
    public String xiangjie;
}
