/* Stand-in for the maker's SDK class oms.mmc.util.LogUtils: a logger that writes to android.util.Log while its debug flag is on. */
package oms.mmc.util;

import android.util.Log;

public class LogUtils {

    public static boolean DEBUG = true;

    private static String tag = "mmc";

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static void log(Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void debug(Object tag, Object msg) {
        write(Log.DEBUG, String.valueOf(tag), msg, null);
    }

    public static void info(Object msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void error(String msg, Throwable error) {
        write(Log.ERROR, tag, msg, error);
    }

    private static void write(int priority, String tag, Object msg, Throwable error) {
        if (!DEBUG) {
            return;
        }
        String text = String.valueOf(msg);
        if (error != null) {
            text = text + '\n' + Log.getStackTraceString(error);
        }
        Log.println(priority, tag, text);
    }
}
