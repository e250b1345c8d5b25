/*
 * Holds one process-wide set of list settings and runs the list request. getList passes the
 * location to CalraVioApi and parses the answer with Gson into ListAnswer. It keeps the
 * floating-ad section in a field and hands the sections to the callback. getXuanFuData returns
 * whatever the latest successful parse left there. The setters return the same instance so calls
 * can be chained.
 */
package calravio.talvavan.com.lib;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.c.f_2;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import calravio.talvavan.com.lib.callback.ListCallback;
import calravio.talvavan.com.lib.callback.MaterialClickListener;
import calravio.talvavan.com.lib.model.CalraVioEntity;
import calravio.talvavan.com.lib.util.CalraVioApi;

/**
 * Settings of the operations list (API user name and secret, test server, the host's click handler)
 * and the list load. The server answers {"list": [sections], "xuanfu": section}; the "xuanfu" section is
 * the floating ad, kept for getXuanFuData.
 */
public class CalraVioManager {
    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from making
     * two instances.
     */
    private static CalraVioManager instance;

    private String userName = "";
    private String secret = "";
    private boolean test;
    private MaterialClickListener clickItemInterface;
    /**
     * Null until the first answer arrives. Every successful parse replaces it, with null when the
     * answer has no floating-ad section.
     */
    private CalraVioEntity xuanFuData;

    private CalraVioManager() {
    }

    public static synchronized CalraVioManager getInstance() {
        if (instance == null) {
            instance = new CalraVioManager();
        }
        return instance;
    }

    /** What the list answers: the sections and the floating ad. */
    static class ListAnswer {
        /**
         * Gson fills these by field name, so they must keep the JSON key names.
         */
        List<CalraVioEntity> list;
        CalraVioEntity xuanfu;
    }

    public void getList(Context context, String location, final ListCallback callback) {
        CalraVioApi.getCalraVioList(context, location, "", new f_2() {
            @Override
            public void onCacheSuccess(Response<String> response) {
                // Cached and fresh answers go through the same parsing, so one getList can call
                // the callback twice: first with the cached sections, then with the fresh ones.
                onSuccess(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                ListAnswer answer;
                try {
                    // A malformed body throws a RuntimeException, and Gson returns null for a null
                    // or empty body; both cases end in onFail.
                    answer = new Gson().fromJson(response.body(), ListAnswer.class);
                } catch (RuntimeException e) {
                    answer = null;
                }
                if (answer == null) {
                    callback.onFail("数据解析失败");
                    return;
                }
                xuanFuData = answer.xuanfu;
                // A missing list key is passed on as an empty list, so the callback never gets
                // null.
                callback.onSuccess(answer.list == null ? new ArrayList<CalraVioEntity>() : answer.list);
            }

            @Override
            public void onError(Response<String> response) {
                callback.onFail("网络请求失败，请稍后重试");
            }
        });
    }

    public CalraVioEntity getXuanFuData() {
        return xuanFuData;
    }

    public MaterialClickListener getClickItemInterface() {
        return clickItemInterface;
    }

    public CalraVioManager setClickItemInterface(MaterialClickListener clickItemInterface) {
        this.clickItemInterface = clickItemInterface;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public String getSecret() {
        return secret;
    }

    public CalraVioManager setAccount(String userName, String secret) {
        this.userName = userName;
        this.secret = secret;
        return this;
    }

    public boolean isTest() {
        return test;
    }

    public CalraVioManager setTest(boolean test) {
        this.test = test;
        return this;
    }
}
