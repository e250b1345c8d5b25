/* Stand-in for the maker's SDK class mlxy.utils.LogUtil: a logger that writes to android.util.Log while its debug flag is on (off, as in a release app). */
package mlxy.utils;

import android.util.Log;

public class LogUtil {

    public static boolean Debug = false;

    private static String tag = "mmc";

    public static void v(Object msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void v(Object tag, Object msg) {
        write(Log.VERBOSE, String.valueOf(tag), msg, null);
    }

    public static void v(String msg, Throwable error) {
        write(Log.VERBOSE, tag, msg, error);
    }

    public static void v(Object tag, Object msg, Throwable error) {
        write(Log.VERBOSE, String.valueOf(tag), msg, error);
    }

    public static void v(String tag, String format, Object... args) {
        write(Log.VERBOSE, tag, String.format(format, args), null);
    }

    public static void d(Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void d(Object tag, Object msg) {
        write(Log.DEBUG, String.valueOf(tag), msg, null);
    }

    public static void d(String msg, Throwable error) {
        write(Log.DEBUG, tag, msg, error);
    }

    public static void d(Object tag, Object msg, Throwable error) {
        write(Log.DEBUG, String.valueOf(tag), msg, error);
    }

    public static void d(String tag, String format, Object... args) {
        write(Log.DEBUG, tag, String.format(format, args), null);
    }

    public static void i(Object msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void i(Object tag, Object msg) {
        write(Log.INFO, String.valueOf(tag), msg, null);
    }

    public static void i(String msg, Throwable error) {
        write(Log.INFO, tag, msg, error);
    }

    public static void i(Object tag, Object msg, Throwable error) {
        write(Log.INFO, String.valueOf(tag), msg, error);
    }

    public static void i(String tag, String format, Object... args) {
        write(Log.INFO, tag, String.format(format, args), null);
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

    public static void w(Object tag, Object msg, Throwable error) {
        write(Log.WARN, String.valueOf(tag), msg, error);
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
