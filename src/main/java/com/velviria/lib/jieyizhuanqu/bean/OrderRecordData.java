package com.velviria.lib.jieyizhuanqu.bean;

/**
 * One entry of the Q&A order record screen.
 */
public class OrderRecordData {
}
