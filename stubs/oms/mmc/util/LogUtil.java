/* Stand-in for the maker's SDK class oms.mmc.util.LogUtil: a logger that writes to android.util.Log while its debug flag is on (off, as in a release app). */
package oms.mmc.util;

import android.util.Log;

public class LogUtil {

    public static boolean Debug = false;

    private static String tag = "mmc";

    public static void d(Object tag, Object msg) {
        write(Log.DEBUG, String.valueOf(tag), msg, null);
    }

    public static void w(Object msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void w(Object tag, Object msg) {
        write(Log.WARN, String.valueOf(tag), msg, null);
    }

    public static void w(String msg, Throwable error) {
        write(Log.WARN, tag, msg, error);
    }

    public static void w(String tag, String format, Object... args) {
        write(Log.WARN, tag, String.format(format, args), null);
    }

    public static void e(Object msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void e(Object tag, Object msg) {
        write(Log.ERROR, String.valueOf(tag), msg, null);
    }

    public static void e(String msg, Throwable error) {
        write(Log.ERROR, tag, msg, error);
    }

    public static void e(Object tag, Object msg, Throwable error) {
        write(Log.ERROR, String.valueOf(tag), msg, error);
    }

    public static void e(String tag, String format, Object... args) {
        write(Log.ERROR, tag, String.format(format, args), null);
    }

    public static void log(Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void log(String msg, Throwable error) {
        write(Log.DEBUG, tag, msg, error);
    }

    public static void debug(Object tag, Object msg) {
        write(Log.DEBUG, String.valueOf(tag), msg, null);
    }

    public static void info(Object tag, Object msg) {
        write(Log.INFO, String.valueOf(tag), msg, null);
    }

    private static void write(int priority, String tag, Object msg, Throwable error) {
        if (!Debug) {
            return;
        }
        String text = String.valueOf(msg);
        if (error != null) {
            text = text + '\n' + Log.getStackTraceString(error);
        }
        Log.println(priority, tag, text);
    }
}
