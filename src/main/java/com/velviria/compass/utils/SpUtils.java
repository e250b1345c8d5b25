package com.velviria.compass.utils;

/** The app's small flags and values (com.velviria.fengshui.pass.utils.SpUtils) under the old compass app's name. */
public class SpUtils extends com.velviria.fengshui.pass.utils.SpUtils {
}
