/* Stand-in for the maker's SDK class oms.mmc.util.AppUtil: app helpers: browser, WeChat and market links, request headers. */
package oms.mmc.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class AppUtil {

    private static final String WEIXIN = "com.tencent.mm";

    public static boolean openInBrowser(Context context, String url) {
        return open(context, Uri.parse(url));
    }

    /** Opens a weixin:// address in WeChat; false when WeChat cannot open it. */
    public static boolean openWeixinUrl(Context context, String url, boolean showTip) {
        boolean opened = isWeixinInstalled(context) && open(context, Uri.parse(url));
        if (!opened && showTip) {
            handleWeixinMissing(context);
        }
        return opened;
    }

    public static boolean isWeixinInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIXIN, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void handleWeixinMissing(Context context) {
        Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
    }

    public static void openAppDownload(Context context, String packageName) {
        open(context, Uri.parse("market://details?id=" + packageName));
    }

    public static void rateApp(Context context) {
        open(context, Uri.parse("market://details?id=" + context.getPackageName()));
    }

    /** The headers the app's web requests carry: package and version. */
    public static Map<String, String> getHeaders(Context context, String packageName) {
        Map<String, String> headers = new HashMap<>();
        headers.put("package", packageName);
        headers.put("version", AppInfo.getVersionName(context));
        return headers;
    }

    private static boolean open(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

}
