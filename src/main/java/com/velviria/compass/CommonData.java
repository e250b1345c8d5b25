package com.velviria.compass;

import oms.mmc.util.BaseData;

/**
 * Adds no members; the constants come from BaseData, the direction enums from lib_base's CommonData.
 */
public interface CommonData extends BaseData, com.velviria.fengshui.lib_base.core.CommonData {
}
