/*
 * Immutable, so every page that receives one event sees the same pair of flags.
 */
package com.velviria.fengshui.pass.config;

/**
 * Event of the record pages: whether the rows are in edit mode and whether the edit button shows.
 */
public class FslpRecordEditType {
    public final boolean isEdit;
    public final boolean isVisibility;

    public FslpRecordEditType(boolean isEdit, boolean isVisibility) {
        this.isEdit = isEdit;
        this.isVisibility = isVisibility;
    }
}
