/*
 * A logging facade whose methods all do nothing, so calls to it produce no output whatever the
 * tag, message or throwable.
 */
package app.util;

// 所有方法均不输出日志
public class Logger {
    /**
     * Public and writable, but none of the methods here read it, so changing it changes no output.
     */
    public static boolean isDebug = false;

    public static void i(String tag, String msg) {
    }

    public static void i(String tag, String msg, Throwable tr) {
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String tag, String msg, Throwable tr) {
    }

    public static void w(String tag, String msg) {
    }

    public static void println(String tag, String msg) {
    }

    public static void println(String tag, String msg, Throwable tr) {
    }

    public static void v(String tag, String msg) {
    }

    public static void v(String tag, String msg, Throwable tr) {
    }

    public static void d(String tag, String msg) {
    }

    public static void d(String tag, String msg, Throwable tr) {
    }
}
