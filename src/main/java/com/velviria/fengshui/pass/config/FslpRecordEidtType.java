package com.velviria.fengshui.pass.config;

/**
 * Event of the record pages: whether the rows are in edit mode and whether the edit button shows.
 */
public class FslpRecordEidtType {
    public final boolean isEidt;
    public final boolean isVisibility;

    public FslpRecordEidtType(boolean isEidt, boolean isVisibility) {
        this.isEidt = isEidt;
        this.isVisibility = isVisibility;
    }
}
