/* Stand-in for the maker's SDK class oms.mmc.util.Logger: a logger that writes to android.util.Log while its debug flag is on. */
package oms.mmc.util;

import android.util.Log;

public class Logger {

    public static boolean DEBUG = true;

    private static String tag = "mmc";

    public static void d(Object tag, Object msg) {
        write(Log.DEBUG, String.valueOf(tag), msg, null);
    }

    public static void w(Object msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void w(String msg, Throwable error) {
        write(Log.WARN, tag, msg, error);
    }

    public static void log(Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void log(Object tag, Object msg) {
        write(Log.DEBUG, String.valueOf(tag), msg, null);
    }

    public static void debug(Object tag, Object msg) {
        write(Log.DEBUG, String.valueOf(tag), msg, null);
    }

    public static void info(Object msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void print(Object msg) {
        write(Log.DEBUG, tag, msg, null);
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
