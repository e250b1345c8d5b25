/*
 * Sends a wish to the goods API through GoodsApiClient, either as a create or an update, and maps
 * each reply to WishCallback success or failure. After a save, it also copies the wish onto the
 * item and stores it in the local database. The two requests use different success rules. A create
 * counts as success when the parsed response reports success, whether or not its content is JSON.
 * An update also accepts a null, empty or "[]" body.
 */
package com.velviria.cangbaoge.writewish;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.velviria.cangbaoge.db.CangBaoGeDbManager;
import com.velviria.cangbaoge.helper.GoodsApiClient;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.response.ApiResponse;
import com.velviria.cangbaoge.response.ResponseParser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WishService {
    public WishService() {
    }

    /**
     * 是否在在线活动中
     *
     * @param context 上下文实体类
     */
    public boolean getIsInEventData(final Context context) {

        return false;
    }

    /**
     * 获取在线事件介绍
     *
     * @param context 上下文实体类
     */
    public String getOnlineEventIntroduction(final Context context) {
        return null;
    }

    /**
     * 保存本地数据库
     */
    public void saveCbgWishToLocalDataBase(Context context, HttpParams httpParams, Map<String, Object> map, ShengPin shengPin) {

        // Casting unboxes the values, so user_goods_id must be an Integer and wish_birthday a
        // Long, and a missing key throws NullPointerException. Absent string keys, such as
        // goods_wish_type in the update path, become empty strings. The item is changed in place,
        // so the caller's instance holds the saved values afterwards.
        int user_goods_id = (int) map.get("user_goods_id");
        shengPin.setUser_goods_id(user_goods_id != 0 ? user_goods_id : 0);
        shengPin.setGoods_id(shengPin.getGoods_id());
        String goods_wish_type = (String) map.get("goods_wish_type");
        shengPin.setGoods_wish_type(goods_wish_type != null ? goods_wish_type : "");
        // user_wish_id keeps the item's own value; the map's value is not read here.
        int user_wish_id = shengPin.getUser_wish_id();
        shengPin.setUser_wish_id(user_wish_id != 0 ? user_wish_id : 0);
        String wish_name = (String) map.get("wish_name");
        shengPin.setWish_name(wish_name != null ? wish_name : "");
        // Both the goods status and the wish status are set to "normal" on every save or update.
        shengPin.setUser_goods_status("normal");
        String wish_birthday_str = (String) map.get("wish_birthday_str");
        shengPin.setWish_birthday_str(wish_birthday_str != null ? wish_birthday_str : "");
        long wish_birthday = (long) map.get("wish_birthday");
        shengPin.setWish_birthday(wish_birthday != 0 ? wish_birthday : 0);
        String wish_content = (String) map.get("wish_content");
        shengPin.setWish_content(wish_content != null ? wish_content : "");
        String wish_ext_name = (String) map.get("wish_ext_name");
        shengPin.setWish_ext_name(wish_ext_name != null ? wish_ext_name : "");
        String wish_ext_birthday_str = (String) map.get("wish_ext_birthday_str");
        shengPin.setWish_ext_birthday_str(wish_ext_birthday_str != null ? wish_ext_birthday_str : "");
        String wish_ext_birthday = (String) map.get("wish_ext_birthday");
        shengPin.setWish_ext_birthday(wish_ext_birthday != null ? wish_ext_birthday : "");
        String wish_family_name = (String) map.get("wish_family_name");
        shengPin.setWish_family_name(wish_family_name != null ? wish_family_name : "");
        shengPin.setWish_status("normal");
        CangBaoGeDbManager.getInstance(context).insertOrUpdateOneShengPinBuyInfo(shengPin);

    }

    private final int limit = 200;

    /**
     * 保存愿望到服务器
     */
    public void saveWishToService(final Context context, final HttpParams httpParams, final WishCallback callback) {
        GoodsApiClient mGoodsApiClient = GoodsApiClient.getInstance(context);
        mGoodsApiClient.writeInWish(httpParams, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                // Transport errors run the base handler first, then report failure.
                super.onError(response);
                if (callback != null) {
                    callback.onSaveWishFail();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Only the parsed success flag decides the outcome. The content is parsed as JSON
                // only to read user_wish_id.
                ApiResponse apiResponse = ResponseParser.convert(response.body());
                if (apiResponse.isSuccess()) {
                    try {
                        JSONObject jsonWishId = new JSONObject(apiResponse.getContent());
                        String wishId = jsonWishId.optString("user_wish_id");
                        callback.onSaveWishSuccess();
                    } catch (JSONException e) {
                        // If the content is not a JSON object, the exception is logged and the
                        // server's success still counts.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onSaveWishSuccess();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onSaveWishFail();
                    }
                }
            }
        });
    }

    /**
     * 更新服务器上的愿望
     */
    public void updateWishToService(final Context context, final HttpParams httpParams, final WishCallback callback) {
        GoodsApiClient mGoodsApiClient = GoodsApiClient.getInstance(context);
        mGoodsApiClient.updateUserWish(httpParams, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (callback != null) {
                    callback.onSaveWishFail();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Unlike saveWishToService, the content is never parsed; the success flag is
                // checked first.
                ApiResponse apiResponse = ResponseParser.convert(response.body());
                if (apiResponse.isSuccess()) {
                    callback.onSaveWishSuccess();
                } else {
                    // Any other failing body counts as a failure.
                    String body = response.body();
                    // 返回内容为空时也视为成功
                    if (null == body || body.equals("") || body.equals("[]")) {
                        callback.onSaveWishSuccess();
                    } else if (callback != null) {
                        callback.onSaveWishFail();
                    }
                }
            }
        });
    }
}
