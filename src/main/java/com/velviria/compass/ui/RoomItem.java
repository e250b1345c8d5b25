/*
 * Mutable holder for one grid entry. title, iconRes and id start as null and 0 and are set
 * directly by callers.
 */
package com.velviria.compass.ui;

/** A room of FenxiFangweiActivity's grid: its name, icon and id (an R.integer.fslp_id_bj_* value). */
class RoomItem {
    private final FenxiFangweiActivity activity;
    String title;
    int iconRes;
    int id;

    RoomItem(FenxiFangweiActivity activity) {
        this.activity = activity;
    }
}
