/* Stand-in for the analytics SDK enum com.velviria.lamandys.liba_datapick.enums.LogType: whether a
 * profile is reported as a new record or as an update. */
package com.velviria.lamandys.liba_datapick.enums;

public enum LogType {
    info, info_update;

    public boolean isInfo() {
        return this == info;
    }

    public boolean isInfo_update() {
        return this == info_update;
    }
}
