/* Stand-in for the maker's SDK class common.util.log.base.LogUtil: a logger that writes to android.util.Log while its debug flag is on (off, as in a release app). */
package common.util.log.base;

import android.util.Log;

public class LogUtil {

    public static boolean Debug = false;

    private static String tag = "mmc";

    public static void v(Object msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void i(Object tag, Object msg) {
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
