/*
 * Builds signed GET requests. reqMyQuestion creates an OkGo GET, tags it with the Context and
 * attaches headers from genDefaultHeads. Those headers hold the Host, a GMT Date and an HMAC-SHA1
 * Authorization value, and the signed text contains that same date string. Credentials and the
 * HTTP version string are read from AppPrefs. getProcessName and setElevation are small standalone
 * helpers with no link to the signing.
 */
package com.velviria.cangbaoge.helper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import oms.mmc.codec.EncodeUtil;
import oms.mmc.util.AppPropertyUtils;

public class HttpUtils {

    public static void reqMyQuestion(Context context, String url, StringCallback callback) {
        String baseUrl = "http://sandbox-api.example";
        GetRequest getRequest = OkGo.get(baseUrl + url);
        
        // Tagging with the Context lets callers cancel every request started for it by that tag.
        getRequest.tag(context);
        
        // Only the path, without the host, goes into the signature, and the method is taken from
        // the request so the signed text matches what is sent.
        HttpHeaders headers = genDefaultHeads(context, "sandbox-api.example", getRequest.getMethod().toString(), url);
        
        getRequest.headers(headers);
        
        getRequest.execute(callback);
    }

    public static HttpHeaders genDefaultHeads(Context context, String host, String method, String path) {
        String url = host;
        String month = method;

        HttpHeaders headers = new HttpHeaders();
        headers.put("Host", url);
        // One date string is put in the Date header and also passed into the signature. Generating
        // it twice could give different seconds, and the signed text would no longer match the
        // header.
        String currentDate = getDateGMTString();
        headers.put("Date", currentDate);
        String authStr = getAuthHeaderStr(context, month, currentDate, path);
        headers.put("Authorization", authStr);

        //Header 信息（调试用）
        String hostStr = "Header Host===>" + host;
        String currentDateStr = "Header Date===>" + currentDate;
        String authStrHeader = "Header Authorization===>" + authStr;

        return headers;
    }

    /**
     * Reads username, secret and HTTP version from AppPrefs, then delegates to the six-argument
     * overload.
     */
    public static String getAuthHeaderStr(Context context, String method, String dateStr, String path) {
        String username = "", secret = "";
        username = AppPrefs.getHostUsername(context);
        secret = AppPrefs.getHostSecret(context);
        String httpVersion = AppPrefs.getHttpVersion(context);
        return getAuthHeaderStr(username, method, path, httpVersion, secret, dateStr);
    }

    public static String getAuthHeaderStr(String username, String method, String path, String httpVersion,
                                           String secret, String dateStr) {

        // The signed text is two lines, "date: <date>" then "<method> <path> <httpVersion>", for
        // example "GET /q <version>" on the second line.
        String requestLineStr = String.format("date: %1$s\n%2$s %3$s %4$s", dateStr, method, path, httpVersion);
        //Header Request Line 信息（调试用）
        String resultStr = "Headers===>" + requestLineStr;
        try {
            String authStr = "hmac-sha1";
            String headers = "date request-line";
            // The raw HMAC bytes are turned into text by EncodeUtil before being placed in the
            // header.
            String signatureStr = EncodeUtil.encode(hmacSHA1Encrypt(requestLineStr, secret));
            // headers="date request-line" lists, in order, the two lines that were signed.
            String resultFormatStr = String.format("hmac username=\"%1$s\",algorithm=\"%2$s\","
                    + "headers=\"%3$s\",signature=\"%4$s\"", username, authStr, headers, signatureStr);
            return resultFormatStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when computing or encoding the signature throws. The exception is only printed.
        return null;
    }

    /**
     * 使用 HmacSHA1 计算签名
     *
     * @return byte[]
     */
    public static byte[] hmacSHA1Encrypt(String encryptText, String encryptKey) throws Exception {
        // Key and text are both taken as UTF-8 bytes. doFinal returns the 20-byte HmacSHA1 digest.
        byte[] data = encryptKey.getBytes("UTF-8");
        // 根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKey secretKey = new SecretKeySpec(data, "HmacSHA1");

        // 生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance("HmacSHA1");

        // 用给定密钥初始化 Mac 对象
        mac.init(secretKey);

        byte[] text = encryptText.getBytes("UTF-8");

        // 完成 Mac 操作
        return mac.doFinal(text);
    }

    public static String getProcessName(int pid)
    {
        BufferedReader reader = null;
        try
        {
            // /proc/<pid>/cmdline holds NUL-separated arguments and no newline, so readLine
            // returns the whole content. trim removes every char up to U+0020, which also strips
            // trailing NULs.
            reader = new BufferedReader(new FileReader("/proc/"+ pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName))
            {
                processName = processName.trim();
            }
            return processName;
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
        finally
        {
            try
            {
                // Closing in finally releases the file whether reading worked or threw. On failure
                // the method falls through and returns null.
                if (reader != null)
                {
                    reader.close();
                }
            }
            catch (IOException exception)
            {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public static String getDateGMTString() {
        Date date = new Date();
        // Locale.US keeps day and month names in English, giving the fixed "EEE, dd MMM yyyy
        // HH:mm:ss GMT" form used in HTTP Date headers.
        DateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    public static void setElevation(View view) {
        // The 5dp elevation is converted to pixels. It is applied only when SDK_INT is above
        // LOLLIPOP (API 21), that is API 22 and later.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            view.setElevation(AppPropertyUtils.dipTopx(view.getContext(),5));
        }
    }
}
