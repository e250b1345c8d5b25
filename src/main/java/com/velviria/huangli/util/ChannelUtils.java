/*
 * Answers channel and rollout questions from app configuration. Channel checks read the
 * "alc_channel" meta-data from the manifest on each call and compare it to fixed names; any read
 * failure yields null, and every check then returns false. The time checks read a millisecond
 * timestamp from app properties and compare it with the current clock. When that property is
 * missing or not a number, the time checks with a greater-or-equal test fall back to the current
 * time and so normally return true.
 */
package com.velviria.huangli.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import oms.mmc.util.CommonUtils;

/**
 * 关于是否是qq渠道、百度渠道、华为渠道，判断工具类
 */
public class ChannelUtils {

    /**
     * 是否为启动页引导流程
     */
    public static boolean isGuide(Context context) {
        String channel = getChannel(context);
        return "long5".equals(channel)
                || "qq2".equals(channel)
                || "baidu".equals(channel)
                || "baidu2".equals(channel)
                || "baidu3".equals(channel)
                || "shunli".equals(channel)
                || "long".equals(channel)
                || "mm".equals(channel)
                || "anzhi".equals(channel)
                || "alc_360".equals(channel);
    }

    /**
     * 是否为百度渠道流程
     */
    public static boolean isBaidu(Context context) {
        String channel = getChannel(context);
        return "baidu".equals(channel)
                || "baidu2".equals(channel)
                || "baidu3".equals(channel);
    }

    /**
     * 是否为华为渠道流程
     */
    public static boolean isHuawei(Context context) {
        String channel = getChannel(context);
        return "huawei".equals(channel)
                || "huawei2".equals(channel)
                || "vivo".equals(channel);
    }

    /**
     * 是否为常规渠道
     */
    public static boolean isNormal(Context context) {
        // Five separate manifest lookups; true when the channel equals "short", "long", "long2",
        // "QQ" or "anzhi". The comparison is case sensitive, so "qq" does not match.
        return
                hasNonEmpty(matchChannel(context, "short"),
                matchChannel(context, "long"),
                matchChannel(context, "long2"),
                matchChannel(context, "QQ"),
                matchChannel(context, "anzhi")
        );
    }

    /**
     * 是否为mm或anzhi渠道
     */
    public static boolean ismm(Context context) {
        String channel = getChannel(context);
        return "mm".equals(channel) || "anzhi".equals(channel);
    }

    /**
     * 是否为华为渠道流程，过某个时间
     */
    public static boolean isChannelTimeGuide(Context context) {
        String channel = getChannel(context);
        // Only "huawei" and "vivo" count here, not "huawei2", and only once the YINDAOTU_ENABLE
        // time has been reached.
        if ("huawei".equals(channel) || "vivo".equals(channel)) {
            if (isYinDaoTuTime(context)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 是否为vivo渠道流程
     */
    public static boolean isVivo(Context context) {
        return hasNonEmpty(matchChannel(context, "vivo"));
    }

    /**
     * 是否为OPPO渠道流程
     */
    public static boolean isOppo(Context context) {
        return hasNonEmpty(matchChannel(context, "oppo"));
    }

    /**
     * 当前时间是否未超过CAIPIAO_ENABLE配置的时间
     */
    public static boolean isNotCaiPiaoTime(Context context) {
        long time = System.currentTimeMillis();
        try {
            String value = CommonUtils.getAppProperties(context, "CAIPIAO_ENABLE");
            // The property is read as epoch milliseconds; e.g. a value of 1000 means every current
            // time is past it, so this returns false.
            time = Long.parseLong(value);
        } catch (Exception e) {

        }
        return System.currentTimeMillis() <= time;
    }

    /**
     * 资讯页打开或关闭
     *
     * @return true 打开, false 关闭
     */
    public static boolean isZiXunTime(Context context) {
        long time = System.currentTimeMillis();
        try {
            String value = CommonUtils.getAppProperties(context, "ZIXUN_ENABLE");
            // True once the current time reaches the configured value; a missing or unparsable
            // value leaves time at the earlier clock read, which the later read is normally not
            // below.
            time = Long.parseLong(value);
        } catch (Exception e) {

        }
        return System.currentTimeMillis() >= time;
    }

    /**
     * 引导图
     */
    public static boolean isYinDaoTuTime(Context context) {
        long time = System.currentTimeMillis();
        try {
            String value = CommonUtils.getAppProperties(context, "YINDAOTU_ENABLE");
            time = Long.parseLong(value);
        } catch (Exception e) {

        }
        return System.currentTimeMillis() >= time;
    }

    /**
     * 当前时间是否已到YINSHIPIN_ENABLE配置的时间
     */
    public static boolean isYuYingTime(Context context) {
        long time = System.currentTimeMillis();
        try {
            String value = CommonUtils.getAppProperties(context, "YINSHIPIN_ENABLE");
            time = Long.parseLong(value);
        } catch (Exception e) {

        }
        return System.currentTimeMillis() >= time;
    }

    /**
     * 读取清单中配置的alc_channel渠道号
     */
    private static String getChannel(Context context) {
        try {
            String value = null;
            if (context != null && context.getPackageManager() != null) {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // If the app has no meta-data bundle, the resulting exception is caught and null
                // is returned.
                value = info.metaData.getString("alc_channel");
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String matchChannel(Context context, String channel) {
        // Returns the given name when it equals the manifest channel, otherwise null, so
        // hasNonEmpty can test several names in one call.
        return channel.equals(getChannel(context)) ? channel : null;
    }

    /**
     * True as soon as one argument is neither null nor empty; no arguments or all null gives
     * false.
     */
    private static boolean hasNonEmpty(String ... strs) {
        if (strs == null) {
            return false;
        }
        for (String str : strs) {
            if (!TextUtils.isEmpty(str))
                return true;
        }
        return false;
    }
}
