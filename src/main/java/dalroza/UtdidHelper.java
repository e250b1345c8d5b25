/*
 * Finds an identifier string and keeps it in a system setting so later calls read the same value.
 * getUtdid first reads its own setting. If that is empty, it tries another setting, then the
 * phone's device id, then a generated temporary id, and stores the first usable one under its own
 * setting. Writing is skipped unless WRITE_SETTINGS is granted.
 */
package dalroza;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Random;

public class UtdidHelper {
	private static String generateTempUtdid() {// "t" + 时间戳后10位 + 5位随机数字
		String temp = System.currentTimeMillis() + "";
		// Keeps the last 10 digits of the millisecond clock: "1234567890123" becomes "4567890123".
		temp = temp.substring(temp.length() - 10, temp.length());
		Random random = new Random();
		// Result is always 16 characters: "t", 10 clock digits and 5 random digits, each from 0 to
		// 9.
		return "t" + temp + random.nextInt(10) + random.nextInt(10) + random.nextInt(10) + random.nextInt(10) + random.nextInt(10);
	}

	private static String readDeviceId(Context context) {
		String device_id = "";
		try {
			// A SecurityException from a missing phone permission, or a null manager, lands in the
			// catch and yields "". getDeviceId may also return null, which getUtdid treats as
			// empty.
			device_id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
			device_id = "";
		}
		return device_id;
	}

	private static String readSystemSetting(Context context, String key) {
		return Settings.System.getString(context.getContentResolver(), key);
	}

	private static void writeSystemSetting(Context context, String key, String value) {
		// Without WRITE_SETTINGS nothing is stored, and getUtdid creates a new temporary id on every
		// call.
		if (context.getPackageManager().checkPermission(
				android.Manifest.permission.WRITE_SETTINGS, context.getPackageName()) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
			Settings.System.putString(context.getContentResolver(), key, value);
		}
	}

	public static String getTBUtdid(Context context) {
		// Returns the raw setting, which is null if it was never written.
		return readSystemSetting(context, "dxCRMxhQkdGePGnp");
	}

	public static String getUtdid(Context context) {
		String utdid = readSystemSetting(context, "hjURMjinfdinGenp");
		if (TextUtils.isEmpty(utdid)) {
			// A value found under the second key is copied to the first, so later calls return on
			// the first read.
			utdid = readSystemSetting(context, "dxCRMxhQkdGePGnp");
			if (!TextUtils.isEmpty(utdid)) {
				writeSystemSetting(context, "hjURMjinfdinGenp", utdid);
				return utdid;
			}

			utdid = readDeviceId(context);
			// Device ids shorter than 10 characters are rejected and fall through to a generated
			// id.
			if (!TextUtils.isEmpty(utdid) && utdid.length() >= 10) {
				writeSystemSetting(context, "hjURMjinfdinGenp", utdid);
				return utdid;
			}
			utdid = generateTempUtdid();
			writeSystemSetting(context, "hjURMjinfdinGenp", utdid);
			return utdid;
		}
		return utdid;
	}
}
