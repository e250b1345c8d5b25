/*
 * Gives static access to the process's Application without needing a Context. It does so by
 * calling ActivityThread.currentActivityThread() and then getApplication() through reflection,
 * once, when the class first loads. Any failure there makes class loading throw.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class AppContext {

    @SuppressLint("StaticFieldLeak")
    private static final Application application;

    static {
        try {
            // If the lookup fails it returns null, getClass() then throws, and the catch turns
            // that into an IllegalStateException.
            Object activityThread = loadActivityThread();
            application = (Application) (activityThread.getClass().getMethod("getApplication")).invoke(activityThread);
        } catch (Throwable e) {
            throw new IllegalStateException("获取application失败", e);
        }
    }

    private static Object loadActivityThread() {
        Object at = null;
        try {
            Class activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getMethod("currentActivityThread");
            // setAccessible lets the reflective call run even if the method is not accessible.
            currentActivityThread.setAccessible(true);
            at = currentActivityThread.invoke(null);
        } catch (Exception ignored) {
        }
        return at;
    }

    @NonNull
    public static Application context() {
        return application;
    }
}
