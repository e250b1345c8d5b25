/*
 * Holds up to two lamp packages for one row; each slot is set and read on its own, and a slot
 * never set stays null, so readers must check both before use.
 */
package com.talvavan.mingdeng.model;

import java.io.Serializable;

/**
 * Two packages shown side by side in one row.
 */
public class GroupLampList implements Serializable {
    private GroupLampModel groupLamp1;
    private GroupLampModel groupLamp2;

    public GroupLampModel getGroupLamp1() {
        return groupLamp1;
    }

    public void setGroupLamp1(GroupLampModel groupLamp1) {
        this.groupLamp1 = groupLamp1;
    }

    public GroupLampModel getGroupLamp2() {
        return groupLamp2;
    }

    public void setGroupLamp2(GroupLampModel groupLamp2) {
        this.groupLamp2 = groupLamp2;
    }
}
