/*
 * Marker annotation with no members; source retention keeps it out of compiled classes.
 */
package com.velviria.lamandys.liba_datapick.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LogWay$Pay {
}
