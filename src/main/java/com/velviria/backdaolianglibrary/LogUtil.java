/*
 * A static isDebug switch, false until setIsDebug(true), gates printLog, which
 * BackDaoliangController and BackDaoliangDialog call for their diagnostic messages.
 */
package com.velviria.backdaolianglibrary;

/**
 * Log输出控制类
 * */
public class LogUtil {
    /**
     * 是否运行log打印
     */
    private static boolean isDebug;

    public static void printLog(String msg) {
        if (isDebug) {
            String logMsg = "Dev :" + msg;
        }
    }

    /**
     * 设置是否打印LOG
     *
     * @param flag
     */
    public static void setIsDebug(boolean flag) {
        isDebug = flag;
    }
}
