/*
 * Loads the Gongwei data from a bundled JSON asset on a background thread and hands the parsed
 * Test back through ResultCallback on the main thread. Set the callback before calling execute.
 * The task ignores its String parameters; only the language check picks the asset.
 */
package com.velviria.fengshui.pass.data;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.pass.module.bean.Test;
import com.velviria.fengshui.pass.utils.AppUtils;

import java.io.InputStream;
import java.io.InputStreamReader;

import oms.mmc.io.AssetLoader;

public class GongweiReader extends AsyncTask<String, Integer, Test>{
    public interface ResultCallback {
        void readGongweiResultCallback(Test test);
    }

    /**
     * Optional listener; when it is null the parsed result is dropped.
     */
    private ResultCallback callback;

    public void setReadGongweiResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Test doInBackground(String... params) {
        InputStream stream;
        Test test;
        try {
            Gson gson = new Gson();
            // A true result reads bangongshi.json; false reads the bangongshiHK.json variant.
            if (AppUtils.getSystemPreferredLanguage()){
                stream = AssetLoader.getInputStream(FslpBaseApplication.mContext, "gongwei/bangongshi.json");
            }else{
                stream = AssetLoader.getInputStream(FslpBaseApplication.mContext, "gongwei/bangongshiHK.json");
            }
            test = gson.fromJson(new InputStreamReader(stream), Test.class);
        } catch (Exception e) {
            String errorinfo = "reason：" + e.getLocalizedMessage();
            test = null;
        }
        return test;
    }

    @Override
    protected void onPostExecute(Test test) {
        super.onPostExecute(test);
        if (callback != null) {
            callback.readGongweiResultCallback(test);
        }
    }

}
