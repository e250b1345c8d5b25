/*
 * Static helpers that ask the Android PackageManager, ActivityManager, Build and locale settings
 * about this app, other packages, running processes, tasks and services, manifest meta-data and
 * the device. Most methods return a neutral value (an empty string, null, false or -1) when the
 * Context is null or a lookup throws, instead of passing the exception on. getAppName,
 * getApplicationInfo, getPackageName, getVersionCode, getVersionName and getDeviceInfo all go
 * through getPackageInfo(Context), so they share its null-on-failure result. Process and task
 * checks read a live ActivityManager snapshot, so each answer holds only for the moment of the
 * call. isHomeDesktop builds on getHomes, and isSameProcess builds on getAppProcessName.
 */
package com.velviria.fengshui.pass.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.LocaleList;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * @功能: App相关工具类
 */
public class AppUtils {

    /**
     * 检测应用是否存在
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false before the package manager is queried.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // The returned info is thrown away, and only whether the lookup throws decides the
            // result. GET_UNINSTALLED_PACKAGES also counts packages that the package manager still
            // holds data for.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so the result is 28, where plain
        // truncation would give 27.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 获取指定activity在manifest中定义的元数据
     */
    public static String getActMetaData(Context ctx, Class<?> cls, String param) {
        if (cls == null || ctx == null) {
            return "";
        }
        String str = "";
        try {
            ComponentName cn = new ComponentName(ctx, cls);
            // GET_META_DATA is needed for info.metaData to be filled in. Any failure, such as an
            // unknown component or an absent meta-data bundle, is caught below and leaves the
            // empty string. A key that is missing from the bundle makes getString return null.
            ActivityInfo info = ctx.getPackageManager().getActivityInfo(cn, PackageManager.GET_META_DATA);
            str = info.metaData.getString(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 获得产品型号以及android版本
     */
    public static String getAndroidVersion() {
        StringBuilder version = new StringBuilder();
        // Gives "Product Model: <model>,<sdk int>,<release>", with commas and no spaces between
        // the three values.
        version.append("Product Model: ").append(Build.MODEL).append(",").append(Build.VERSION.SDK_INT).append(",")
                .append(Build.VERSION.RELEASE);
        return version.toString();
    }

    /**
     * 获得android版本号
     */
    public static int getAndroidVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获得该应用在manifest中定义的元数据
     */
    public static String getAppMetaData(Context context, String param) {
        if (context == null) {
            return "";
        }
        String str = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // Same pattern as getActMetaData, but it reads application-level meta-data of the
            // calling package.
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            str = info.metaData.getString(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 获取app的名字
     */
    public static String getAppName(Context context) {
        String appName = "";
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            // loadLabel resolves the label resource through the package manager, so the result
            // follows the current locale.
            appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        }
        return appName;
    }

    /**
     * 根据进程id获取进程名
     */
    public static String getAppProcessName(Context ctx, int pid) {
        if (ctx == null) {
            return null;
        }
        String processName = null;
        ActivityManager am = ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE));
        List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
        PackageManager pm = ctx.getPackageManager();
        Iterator<RunningAppProcessInfo> i = list.iterator();
        while (i.hasNext()) {
            RunningAppProcessInfo aInfo = (i.next());
            try {
                if (aInfo.pid == pid) {
                    // The label lookup inside the try means a matching process whose name does not
                    // resolve as a package throws, is caught, and is not reported. Only a process
                    // named after a package yields a name.
                    pm.getApplicationLabel(pm.getApplicationInfo(aInfo.processName, PackageManager.GET_META_DATA));
                    processName = aInfo.processName;
                    break;
                }
            } catch (Exception e) {
            }
        }
        // Null when no running process has the given pid.
        return processName;
    }

    /**
     * 获取应用信息
     */
    public static ApplicationInfo getApplicationInfo(Context context) {
        ApplicationInfo info = null;
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            info = packageInfo.applicationInfo;
        }
        return info;
    }

    /**
     * 获得手机的设备唯一识别码以及手机型号
     */
    public static String getDeviceInfo(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs the phone-state permission. A SecurityException from it, or a
            // NullPointerException from a null package lookup below, lands in the catch and yields
            // an empty string.
            String deviceId = tm.getDeviceId();
            String device = Build.DEVICE;
            String brand = Build.BRAND;
            String board = Build.BOARD;
            String model = Build.MODEL;
            String sysSDKVer = Build.VERSION.SDK;
            String sysSDKVerName = Build.VERSION.CODENAME;
            String product = Build.PRODUCT;
            String manufacturer = Build.MANUFACTURER;

            ApplicationInfo info = getApplicationInfo(context);
            String appName = info.name;
            String packageName = info.packageName;
            int targetSdkVersion = info.targetSdkVersion;
            int uid = info.uid;
            PackageInfo pinfo = AppUtils.getPackageInfo(context);
            String appVerName = pinfo.versionName;
            int appVerCode = pinfo.versionCode;

            StringBuilder info1 = new StringBuilder();
            // Each label follows the previous value with no separator, giving output such as
            // "deviceid::<id>device::<device>brand::...".
            info1.append("deviceid::").append(deviceId).append("device::").append(device).append("brand::")
                    .append(brand).append("board::").append(board).append("model::").append(model)
                    .append("sysSDKVersion::").append(sysSDKVer).append("sysSDKVerName::").append(sysSDKVerName)
                    .append("product::").append(product).append("manufacturer::").append(manufacturer)

                    .append("appName::").append(appName).append("packageName::").append(packageName)
                    .append("targetSdkVersion::").append(targetSdkVersion).append("uid::").append(uid)
                    .append("appVerName::").append(appVerName).append("appVerCode::").append(appVerCode);
            return info1.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取用户点击HOME键后的界面Action或者类名
     */
    public static ArrayList<String> getHomes(Context context) {
        if (context == null) {
            // A null context gives null rather than an empty list, so callers check for both.
            return null;
        }
        ArrayList<String> names = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Collects the package of every activity that answers the HOME category.
        // MATCH_DEFAULT_ONLY keeps only those also in the DEFAULT category.
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null && resolveInfo.size() > 0) {
            for (ResolveInfo resolveInfos : resolveInfo) {
                names.add(resolveInfos.activityInfo.packageName);
            }
        }

        // A second query targets one fixed launcher class. Its matches are appended after the
        // first list, so a package can appear twice.
        Intent intent2 = new Intent(Intent.ACTION_MAIN, null);
        intent2.putExtra("GOHOME", "GOHOME");
        intent2.setClassName("com.android.launcher", "com.android.launcher.HomeScreen");
        List<ResolveInfo> resolveInfo2 = packageManager.queryIntentActivities(intent2, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo2 != null && resolveInfo2.size() > 0) {
            for (ResolveInfo resolveInfo21 : resolveInfo2) {
                names.add(resolveInfo21.activityInfo.packageName);
            }
        }
        return names;
    }

    /**
     * 获得该应用的PackageInfo
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        if (context == null) {
            return packageInfo;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags of 0 ask for no optional sections such as activities or permissions.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * Overload for any installed package. It returns null for a null context, an empty name, or a
     * package that is not installed.
     */
    public static PackageInfo getPackageInfo(Context context, String pkg) {
        PackageInfo packageInfo = null;
        if (context == null || TextUtils.isEmpty(pkg)) {
            return packageInfo;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(pkg, 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        String pkgName = "";
        PackageInfo pinfo = getPackageInfo(context);
        if (pinfo != null) {
            // Stays an empty string when the package lookup fails.
            pkgName = pinfo.packageName;
        }
        return pkgName;
    }

    /**
     * 获取指定receiver在manifest中定义的元数据
     */
    public static String getReceiverMetaData(Context ctx, Class<?> cls, String param) {
        if (cls == null || ctx == null) {
            return "";
        }
        String str = "";
        try {
            ComponentName cn = new ComponentName(ctx, cls);
            // The package manager describes receivers with ActivityInfo, which is why the type
            // matches the activity variant.
            ActivityInfo info = ctx.getPackageManager().getReceiverInfo(cn, PackageManager.GET_META_DATA);
            str = info.metaData.getString(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 获取指定service在manifest中定义的元数据
     */
    public static String getServiceMetaData(Context ctx, Class<?> cls, String param) {
        if (cls == null || ctx == null) {
            return "";
        }
        String str = "";
        try {
            ComponentName cn = new ComponentName(ctx, cls);
            // Same pattern as getActMetaData, but for a service component.
            ServiceInfo info = ctx.getPackageManager().getServiceInfo(cn, PackageManager.GET_META_DATA);
            str = info.metaData.getString(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 获取系统语言环境，判断中文，因为分为简体中文和繁体中文所以下面的几个版本都需要考虑到
     */
    public static boolean getSystemPreferredLanguage() {
        Locale locale;
        // From Android N on, the first entry of the user's locale list is used. Earlier versions
        // fall back to the single default Locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // True only for language "zh" with country "CN". zh-TW, zh-SG and bare "zh" without a
        // country all give false.
        if (language.equals("zh") && country.equals("CN")) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前的activity
     */
    public static Class<?> getTopActivity(Context context) {
        if (context == null)
            return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the front task is requested. On newer platforms getRunningTasks may report only the
        // caller's own tasks.
        List<RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ComponentName componentName = runningTaskInfos.get(0).topActivity;
            if (componentName != null) {
                try {
                    // Loads the class through this class's loader. If it is not visible there,
                    // ClassNotFoundException makes the result null.
                    return Class.forName(componentName.getClassName());
                } catch (ClassNotFoundException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static int getVersionCode(Context context) {
        // -1 signals that the package lookup failed.
        int versionCode = -1;
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }

    /**
     * 获得version
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            // Stays an empty string when the lookup fails, but versionName itself can be null if
            // the manifest sets none.
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    /**
     * 判断APP进程是否处于后台
     */
    public static boolean isAppBackground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The first process whose name equals the package name decides the result. Only
        // IMPORTANCE_BACKGROUND gives true; other levels, such as visible or service, give false.
        // No matching process also gives false.
        for (RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean isAppBackground2(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            // True when the front task's top activity belongs to another package. An empty task
            // list gives false.
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断APP进程是否处于前台
     */
    public static boolean isAppFront(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Same scan as isAppBackground, but only IMPORTANCE_FOREGROUND counts as true.
        for (RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean isAppRunning(Context context) {
        if (context == null) {
            return false;
        }
        String packageName = context.getPackageName();
        boolean isAppRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Examines up to 300 tasks. The app counts as running if its package owns either the top
        // or the base activity of any of them.
        List<RunningTaskInfo> list = activityManager.getRunningTasks(300);
        for (RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(packageName) || info.baseActivity.getPackageName().equals(packageName)) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }

    public static boolean isAppRunning(Context ctx, String pkg) {
        if (ctx == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        boolean isAppRunning = false;
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> list = activityManager.getRunningTasks(300);
        for (RunningTaskInfo info : list) {
            // Same rule as the overload above, applied to the given package name instead of the
            // caller's own.
            if (info.topActivity.getPackageName().equals(pkg) || info.baseActivity.getPackageName().equals(pkg)) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }

    public static boolean isHomeDesktop(Context context) {
        if (context == null) {
            return false;
        }
        boolean flag = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Five tasks are requested, but only the first one's top activity is compared with the
        // home packages from getHomes.
        List<RunningTaskInfo> taskInfos = am.getRunningTasks(5);
        ArrayList<String> homes = getHomes(context);
        if (homes != null && homes.size() > 0) {
            flag = homes.contains(taskInfos.get(0).topActivity.getPackageName());
        }
        return flag;
    }

    public static boolean isSameProcess(Context ctx) {
        if (ctx == null) {
            return false;
        }
        boolean flag = false;
        int pid = Process.myPid();
        String appName = getAppProcessName(ctx, pid);
        // Compares this pid's process name with the package name, ignoring case. A secondary
        // process named "pkg:remote" gives false.
        if (appName != null && appName.equalsIgnoreCase(ctx.getPackageName())) {
            flag = true;
        }
        return flag;
    }

    public static boolean isServiceRunning(Context ctx, String serviceName) {
        if (ctx == null || TextUtils.isEmpty(serviceName)) {
            return false;
        }
        // Only the first 30 running services are examined, so a service beyond that count is
        // reported as not running.
        int maxValue = 30;
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> serviceInfos = am.getRunningServices(maxValue);
        int serviceCount = serviceInfos.size();
        if (serviceCount < 1) {
            return false;
        }

        for (int i = 0; i < serviceCount; i++) {
            String tempName = serviceInfos.get(i).service.getClassName();
            // serviceName must be the fully qualified class name, because it is compared exactly
            // with ComponentName.getClassName.
            if (serviceName.equals(tempName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断某个Activity是否在栈顶显示
     */
    public static boolean isTopActivity(Context context, Class<?> cls) {
        if (context == null || cls == null) {
            return false;
        }
        boolean isTop = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ComponentName componentName = runningTaskInfos.get(0).topActivity;
            // Matching checks whether the top class name contains the simple name. For a class
            // named Main, a top activity com.example.MainActivity also counts.
            if (componentName != null && componentName.getClassName().contains(cls.getSimpleName())) {
                isTop = true;
            }
        }
        return isTop;
    }

    /** True for Chinese in mainland script (not Taiwan, Hong Kong or Macau). */
    public static boolean isSimplifiedChinese() {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        String country = locale.getCountry();
        // Examples: zh_CN, zh_SG and bare zh give true, while zh_HK and zh_Hant_CN give false.
        return !"TW".equals(country) && !"HK".equals(country) && !"MO".equals(country) && !"Hant".equals(locale.getScript());
    }

}
