package com.velviria.compass;

import oms.mmc.util.BaseData;

/**
 * Adds no members; every constant and method comes from BaseData.
 */
public interface CommonData extends BaseData {
}
