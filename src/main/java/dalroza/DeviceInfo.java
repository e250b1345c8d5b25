/*
 * Static pass-throughs. The two ids come from DeviceUtils and UtdidHelper, the model and system
 * version come from Build, and the language and country come from the first locale of the
 * resources' configuration.
 */
package dalroza;

import android.content.Context;
import android.os.Build;

import com.velviria.fengshui.pass.utils.DeviceUtils;

/**
 * The device facts the web page's bridge asks for: this install's ids, the model, the system
 * version and the language and country the device is set to.
 */
public class DeviceInfo {

    public static String getDeviceUUID(Context context) {
        return DeviceUtils.getDeviceUUID(context);
    }

    public static String getDeviceUtdid(Context context) {
        return UtdidHelper.getUtdid(context);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceLanguage(Context context) {
        // Configuration.getLocales needs API 24 or later; index 0 is the user's top locale, for
        // example "zh" as its language.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static String getDeviceCountry(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }
}
