/*
 * Looks for a code in the clipboard and, when one is found, asks a server what it stands for.
 * check takes the first clip item's text and the first match of a dollar-delimited 12-character
 * alphanumeric code. requestPasswordAction sends that code as a GET parameter and parses the
 * nested JSON reply. loadImageDialog passes the image URL and action to ClipboardImageCallback,
 * which shows the dialog and clears the clipboard.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.c.f_2;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mmc.image.ImageLoader2;

import oms.mmc.util.AppPropertyUtils;

import org.json.JSONObject;

/**
 * 剪切板工具
 */

public class PasswordClipboardChecker {

    private static void requestPasswordAction(Activity activity, String code) {
        GetRequest<String> getRequest = OkGo.<String>get(getUrl()).params("code", code);
        getRequest.execute(new f_2() {
            @Override
            public void onSuccess(Response<String> response) {
                // Replies that arrive after the activity has started finishing are dropped.
                if (AppPropertyUtils.isFinishing(activity)) return;
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only code 0 proceeds. data, password and action are JSON strings inside
                    // JSON, each parsed again, and any missing key throws into the catch, so
                    // nothing is shown.
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonData = new JSONObject(data);
                        JSONObject jsonPassword = new JSONObject(jsonData.getString("password"));
                        JSONObject jsonAction = new JSONObject(jsonData.getString("action"));
                        String image = jsonPassword.getString("image");
                        String link = jsonAction.getString("action");
                        String linkType = jsonAction.getString("actioncontent");
                        // image, action and actioncontent must all be non-empty for a dialog to
                        // load.
                        if (!TextUtils.isEmpty(image)
                                && !TextUtils.isEmpty(link)
                                && !TextUtils.isEmpty(linkType)) {
                            loadImageDialog(activity, image, link, linkType);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void loadImageDialog(Activity activity, String image, String link, String linkType) {
        ImageLoader2
                .getInstance()
                .loadImageToBitmap(activity, image, new ClipboardImageCallback(activity, link, linkType));
    }

    public static void check(final Activity activity) {
        ClipboardManager systemService = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = null;
        try {
            // An empty clipboard, a clip without text, or any other failure leaves text null and
            // ends the check.
            text = systemService.getPrimaryClip().getItemAt(0).getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (text == null) return;
        // The match includes both dollar signs: in "see $Ab3dEf7hIj9K$ now" the code sent is
        // "$Ab3dEf7hIj9K$"; only the first match is used.
        Pattern compile = Pattern.compile("\\$[A-Za-z0-9]{12}\\$");
        Matcher matcher = compile.matcher(text);
        if (matcher.find()) {
            String group = matcher.group();
            requestPasswordAction(activity, group);
        }
    }

    public static String getUrl() {
        return "https://activity.api.example/password/analysis";
    }


}
