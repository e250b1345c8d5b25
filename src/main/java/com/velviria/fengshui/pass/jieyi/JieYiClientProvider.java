/*
 * Supplies the account, channel, payment and client settings the JieYiConfig interface asks for.
 * User id and token are read from LoginManager on every call, the ids and payment switches are
 * fixed values, and the client record is rebuilt from a JSON profile stored under KEY_PERSON in
 * the app's default shared preferences.
 */
package com.velviria.fengshui.pass.jieyi;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.velviria.fengshui.pass.order.request.DataUploader;
import com.velviria.fengshui.pass.order.zhaizhu.FengShuiZhaizhuModel;
import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;
import com.velviria.lib.jieyizhuanqu.bridge.JieYiConfig;
import com.velviria.talvavan.login.core.LoginManager;

import java.text.SimpleDateFormat;

/**
 *
 * desc   : 接一个客户信息 - 提供默认的
 */

public class JieYiClientProvider implements JieYiConfig {

    private SharedPreferences preferences;

    public JieYiClientProvider(Context context){
        // Default preferences are shared app-wide, so whatever code writes KEY_PERSON decides what
        // getClientInfo returns.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public String getUseId() {
        return LoginManager.getMsgHandler().getUserId();
    }

    @Override
    public String getAccessToken() {
        return LoginManager.getMsgHandler().getToken();
    }

    @Override
    public String getChannel() {
        return "fengshuiluopan";
    }

    @Override
    public String getAppId() {
        return "2002";
    }

    @Override
    public String getProductId() {
        return "10076";
    }

    @Override
    public boolean getEnabWxPay() {
        return true;
    }

    @Override
    public boolean getEnableAliPay() {
        return true;
    }

    @Override
    public boolean getEnabUnionPay() {
        return false;
    }

    @Override
    public boolean getIsGm() {
        return false;
    }

    @Override
    public boolean getIsWxV3() {
        return true;
    }

    @Override
    public String getHomeUrlChannel() {
        return "app_az_1003_jieyi";
    }

    @Override
    public JieYiClientData getClientInfo() {
        String json = preferences.getString("KEY_PERSON","") ;
        if(!"".equals(json)){
            Gson gson = new Gson();
            // A stored JSON null gives a null model, which falls through to the fixed record
            // below.
            FengShuiZhaizhuModel model = gson.fromJson(json,FengShuiZhaizhuModel.class);
            if(model !=null){
                // The birthday is formatted in the device's default time zone as yyyyMMddHHmmss;
                // for example 15 July 1985 at midnight becomes 19850715000000.
                String birthday =new SimpleDateFormat("yyyyMMddHHmmss").format(DataUploader.getLongTime(model.getBirthday()));
                // The fourth argument is true only when the profile's default-hour field is
                // exactly "no"; the last argument is false here and true only in the fixed record
                // below.
                return new JieYiClientData(model.getName(),model.getGender(),birthday,"no".equals(model.getDefaultHour()),false);
            }
        }
    return  new JieYiClientData("李四",1,"19850715000000",false,true);
    }
}
