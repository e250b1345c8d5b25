/*
 * Mutable holder for one tool entry's action, data, image and maidian strings, none nullable.
 */
package com.velviria.fengshui.pass.module.bean

class ToolsBean(var action: String, var data: String, var img: String, var maidian: String)
