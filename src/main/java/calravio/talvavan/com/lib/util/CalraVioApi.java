/*
 * Builds and sends the signed GET request for the entity list, and creates the headers for it.
 * getCalraVioList picks the host, sets a cache key for each location with a 30-minute cache time,
 * and attaches headers from genDefaultHeads. genDefaultHeads takes one GMT date string and uses it
 * both as the Date header and inside the HMAC-SHA1 signature. getAuthHeaderStr builds that
 * signature from the user name and secret held by CalraVioManager.
 */
package calravio.talvavan.com.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.c.f_2;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import calravio.talvavan.com.lib.CalraVioManager;
import oms.mmc.analytics.StatisticsHelper;
import oms.mmc.codec.ByteEncoder;

public class CalraVioApi {

    // 缓存标识Key
    public static final String CALRAVIO_CACHE_KEY = "CALRAVIO_CACHE_KEY";

    /**
     * 生成默认请求头，包含Authorization签名
     * @param host
     * @param hm
     * @param uriPath
     * @return
     */
    public static HttpHeaders genDefaultHeads(Context context, String host, String hm, String uriPath) {
        HttpHeaders httpHeaders = new HttpHeaders();
        // The same date string goes into both the Date header and the signed text, so the server
        // can rebuild the signing string from the request.
        String date =  getDateGMTString();
        String authorizationStr = getAuthHeaderStr(hm,date, uriPath);
        httpHeaders.put("Date", date);
        httpHeaders.put("Host", host);
        httpHeaders.put("Authorization", authorizationStr);
        httpHeaders.put("platform", "Android");
        httpHeaders.put("channel", URLEncoder.encode(StatisticsHelper.getUmengChannel(context)));
        // An empty string is sent as the version when the package info cannot be found.
        httpHeaders.put("version", getVerName(context));
        return httpHeaders;
    }

    /**
     * 生成接口安全性header
     * @param hm
     * @param date
     * @param uriPath
     * @return
     */
    public static String getAuthHeaderStr(String hm, String date, String uriPath) {
        String userName = CalraVioManager.getInstance().getUserName();
        String httpVersion = "HTTP/1.1";
        String secret = CalraVioManager.getInstance().getSecret();

        return getAuthHeaderStr(userName, hm, uriPath, httpVersion, secret, date);
    }

    /**
     * 生成hmac签名的Authorization header，失败时返回null
     */
    public static String getAuthHeaderStr(String userName, String hm, String uriPath, String httpVersion, String secret, String date) {
        final String signing_str_templ_v3 = "date: %1$s\n%2$s %3$s %4$s";
        // With date D, method GET and path /operating/v2/list, the signed text is the line "date:
        // D" followed by a newline and the line "GET /operating/v2/list HTTP/1.1".
        String signing_str = String.format(signing_str_templ_v3, date, hm, uriPath, httpVersion);

        try {
            byte[] signed_data = hmacSHA1Encrypt(signing_str, secret);
            final String auth_str = "hmac username=\"%1$s\",algorithm=\"%2$s\",headers=\"%3$s\",signature=\"%4$s\"";
            final String algorithm = "hmac-sha1";
            final String headers = "date request-line";
            // The headers value names what was signed, the date and then the request line, in the
            // same order as in signing_str.
            String result = String.format(auth_str, userName, algorithm, headers, ByteEncoder.encode(signed_data));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure while signing, such as a null secret that makes getBytes throw, is caught
        // above and yields null.
        return null;
    }

    /**
     * 测算列表
     */
    public static void getCalraVioList(Context context, String location, String tag, final f_2 callback) {
        String host = "api.service.example";
        String schemeName = "https://";
        // Test mode switches to the sandbox host over plain http; the Host header follows
        // whichever host is picked.
        if (CalraVioManager.getInstance().isTest()) {
            host = "sandbox-api.service.example";
            schemeName = "http://";
        }
        String urlPath = "/operating/v2/list";
        String requestUrl = schemeName + host + urlPath;
        GetRequest getRequest = OkGo.get(requestUrl);
        // Tagging with the context lets OkGo identify this request by that context.
        getRequest.tag(context);
        // Each location gets its own cached entry; for example, location "more-tab" gives the key
        // CALRAVIO_CACHE_KEYmore-tab.
        getRequest.cacheKey(CALRAVIO_CACHE_KEY+location);
        getRequest.cacheMode(CacheMode.LING_JI_CACHE);
        // 30 * 60 * 1000 gives 1,800,000 ms.
        getRequest.cacheTime(30 * 60 * 1000L); //30min

        // 设置Header
        HttpHeaders httpHeaders = genDefaultHeads(context, host, getRequest.getMethod().toString(), urlPath);
        // The signature covers only the method and urlPath, so the query parameters added below
        // are not part of it.
        getRequest.headers(httpHeaders);

        // 拼装参数
        getRequest.params("location", location);
        // user_tag is sent only when tag is neither null nor empty.
        if (!TextUtils.isEmpty(tag)) {
            getRequest.params("user_tag", tag);
        }
        getRequest.execute(callback);
    }

    /**
     * 创建Date Header时间， 使用GMT时间
     * @return
     */
    public static String getDateGMTString() {
        Date dd = new Date();
        // Locale.US keeps day and month names in English whatever the device language, to match
        // the fixed 'GMT' suffix in the pattern.
        String pattern = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);

        // Setting the zone makes the hours GMT rather than device-local time.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(dd);
    }

    public static String getVerName(Context context){
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * hmac sha1验证
     * @param encryptText
     * @param encryptKey
     * @return
     * @throws Exception
     */
    public static byte[] hmacSHA1Encrypt(String encryptText, String encryptKey)  throws Exception
    {
        // Both key and text are encoded as UTF-8; the result is the raw 20-byte HMAC-SHA1 value,
        // which the caller encodes before use.
        byte[] data = encryptKey.getBytes("UTF-8");
        //根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKeySpec secretKey = new SecretKeySpec(data, "HmacSHA1");
        //生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance("HmacSHA1");
        //用给定密钥初始化 Mac 对象
        mac.init(secretKey);
        byte[] text = encryptText.getBytes("UTF-8");
        //完成 Mac 操作
        return mac.doFinal(text);
    }
}
