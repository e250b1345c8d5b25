/*
 * A process-wide singleton that downloads catalogue data with GoodsApiClient and stores it in the
 * local database through CangBaoGeDbManager. requestGoodsType fetches goods types.
 * requestBaseGoodsByType fetches the base goods list, and its onFinish chains to
 * getUserHasBuyGoods, which stores the user's items and may open the detail screen for one
 * goodsId. The goods-type and base-info handlers clear their rows before inserting and save the
 * server's data_version in AppPrefs, and that version is sent with the next request. The
 * registered listener is called at the end of the base-info and user-goods success handlers.
 */
package com.velviria.cangbaoge.helper;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.StringCallback;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.db.CangBaoGeDbManager;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseData;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.model.bean.ShengPinType;
import com.velviria.cangbaoge.response.ApiResponse;
import com.velviria.cangbaoge.response.ResponseParser;

import java.util.List;

import oms.mmc.util.AppPropertyUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShengPinDataLoader {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe without locking.
     */
    private static class InstanceHolder {
        private static final ShengPinDataLoader sInstance = new ShengPinDataLoader();
    }
    private SparseArray<JSONObject> mJsonCache;
    /**
     * Set to the Application only by requestGoodsType and requestBaseGoodsByType. The callbacks
     * use it for toasts and loadGoodsTypes uses it for preferences, so one of those entry points
     * must run first.
     */
    private Context mContext;
    
    public static interface OnDataLoadFinishListener {
        public void onDataLoadFinish();
    }
    
    /**
     * Must be set before any base-info or user-goods request succeeds, because the success
     * handlers call it without a null check.
     */
    public OnDataLoadFinishListener mOnDataLoadFinshListener;
    

    private Gson mGson;

    private ShengPinDataLoader() {
        mJsonCache  = new SparseArray<JSONObject>();
    }

    /**
     * Created on first use and reused for every parse.
     */
    private Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }

        return mGson;
    }

    private void loadGoodsTypes(final Context context) {

        // Sends the goods-type data_version saved by the last successful response.
        GoodsApiClient.getInstance(context).getGoodsType("normal", AppPrefs.getGoodsTypeDataVersion(mContext), new StringCallback() {

            @Override
            public void onCacheSuccess(com.lzy.okgo.model.Response<String> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                Toast.makeText(mContext, R.string.cbg_network_err_tip1, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                String content = response.body();

                ApiResponse apiResponse = ResponseParser.convert(content);
                if (apiResponse.isSuccess()) {
                    // The timestamp is saved as soon as the API reports success, before parsing,
                    // so it is recorded even if the JSON turns out to be malformed.
                    AppPrefs.setLastRequestShengPinBaseTypeTime(context, System.currentTimeMillis());
                    try {
                        // Existing types are cleared first, so the table ends up holding exactly
                        // the server's list. If parsing fails after this point, the table stays
                        // empty.
                        CangBaoGeDbManager.getInstance(context).deleteShengPingType();
                        JSONObject jsonObject = new JSONObject(apiResponse.getContent());
                        // optInt returns 0 when data_version is missing, and that 0 is then stored
                        // as the version.
                        int data_version = jsonObject.optInt("data_version");
                        AppPrefs.setGoodTypeDataVersion(mContext, data_version);
                        String goods_type_list = jsonObject.optString("goods_type_list");
                        // A missing or empty goods_type_list shows the network error toast and
                        // leaves the type table cleared.
                        if (goods_type_list != null && goods_type_list.length() > 0) {
                            JSONArray jsons = new JSONArray(goods_type_list);
                            for (int i = 0; i < jsons.length(); i++) {
                                ShengPinType shengPinType = new ShengPinType();
                                JSONObject json = (JSONObject) jsons.get(i);
                                shengPinType.setGoodsType(json.optString("goods_type"));
                                shengPinType.setGoodsTypeName(json.optString("goods_type_name"));
                                CangBaoGeDbManager.getInstance(context).insertOrUpdateOneGoodsTypeInfo(shengPinType);
                            }
                        } else {
                            Toast.makeText(mContext, R.string.cbg_network_err_tip1, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static ShengPinDataLoader getInstance() {
        return InstanceHolder.sInstance;
    }

    public void getUserHasBuyGoods(final Context context, final int goodsId, final boolean isGoToDetial) {
        String accessTokenStr = AppPrefs.getAccessToken(context);
        // Sends the stored access token and asks for items in both "normal" and "expired" status.
        GoodsApiClient.getInstance(context).getUserGoodsWish(accessTokenStr, "normal,expired", 0, 0, new StringCallback() {


            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                Toast.makeText(mContext, R.string.cbg_network_err_tip1, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                // Drops the result if the Context is finishing. This also skips the listener call
                // at the end.
                if(AppPropertyUtils.isFinishing(context)) {
                    return;
                }
                String content = response.body();

                ApiResponse apiResponse = ResponseParser.convert(content);
                if (apiResponse.isSuccess()) {
                    String content1 = apiResponse.getContent();
                    try {
                        JSONObject jsonObject = new JSONObject(content1);
                        JSONArray jsons = jsonObject.optJSONArray("user_goods");
                        if (jsons != null) {
                            for (int i = 0; i < jsons.length(); i++) {
                                ShengPin shengPin = new ShengPin();
                                JSONObject json = jsons.getJSONObject(i);
                                shengPin.setUser_goods_id(json.optInt("user_goods_id"));
                                shengPin.setGoods_id(json.optInt("goods_id"));
                                shengPin.setExpire_time(json.optInt("expire_time"));
                                shengPin.setUser_goods_status(json.optString("user_goods_status"));
                                shengPin.setUser_wish_id(json.optInt("user_wish_id"));
                                shengPin.setGoods_wish_type(json.optString("goods_wish_type"));
                                shengPin.setWish_name(json.optString("wish_name"));
                                shengPin.setWish_birthday_str(json.optString("wish_birthday_str"));
                                shengPin.setWish_content(json.optString("wish_content"));
                                shengPin.setWish_ext_name(json.optString("wish_ext_name"));
                                shengPin.setWish_ext_birthday_str(json.optString("wish_ext_birthday_str"));
                                shengPin.setWish_ext_birthday(json.optString("wish_ext_birthday"));
                                shengPin.setWish_family_name(json.optString("wish_family_name"));
                                shengPin.setWish_status(json.optString("wish_status"));
                                // Rows are upserted without clearing first, so items the server no
                                // longer returns stay in the table.
                                CangBaoGeDbManager.getInstance(context).insertOrUpdateOneShengPinBuyInfo(shengPin);
                            }
                            // goodsId 0 means no detail screen should open. The lookup searches
                            // the base info stored by requestShengPinBaseInfo, so only items saved
                            // there can be opened.
                            if (goodsId != 0 && isGoToDetial) {
                                ShengPinBaseInfo shengPin = CangBaoGeDbManager.getInstance(context).findShengPinByGoodsId(goodsId);
                                if (shengPin != null) {
                                    // This overload adds FLAG_ACTIVITY_NEW_TASK when context is
                                    // not an Activity, which covers the Application context passed
                                    // in from requestBaseGoodsByType.
                                    ActivityNavigator.goToShengPinDetail(context, shengPin);
                                }
                            }
                        } else {
                            Toast.makeText(mContext, R.string.cbg_network_err_tip1, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached after both API success and API failure, but not after onError or the
                // finishing-Context early return.
                mOnDataLoadFinshListener.onDataLoadFinish();
            }
        });
    }

    public void requestBaseGoodsByType(Activity activity, int goodsId){
        // The Application context outlives the Activity, so callbacks that hold it do not keep the
        // Activity alive.
        mContext = activity.getApplication();
        requestShengPinBaseInfo(mContext, goodsId);
    }

    public void requestGoodsType(Activity activity) {
        mContext = activity.getApplication();
        loadGoodsTypes(mContext);
    }

    public void requestShengPinBaseInfo(final Context context, final int goodsId) {

        // Empty strings are passed for the first two filter arguments, along with the stored goods
        // data_version.
        GoodsApiClient.getInstance(context).getBaseGoods("", "", AppPrefs.getGoodsDataVersion(context), new StringCallback() {
            @Override
            public void onCacheSuccess(com.lzy.okgo.model.Response<String> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                Toast.makeText(mContext, R.string.cbg_network_err_tip1, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Chained from onFinish rather than onSuccess, so the user-goods request, with
                // isGoToDetial true, follows whether base info loaded or failed.
                getUserHasBuyGoods(context, goodsId, true);

            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if(AppPropertyUtils.isFinishing(context)) {
                    return;
                }
                String content = response.body();

                ApiResponse apiResponse = ResponseParser.convert(content);
                if (apiResponse.isSuccess()) {
                    try {
                        // Stored base goods are deleted before parsing, so a parse failure
                        // afterwards leaves the table empty.
                        CangBaoGeDbManager.getInstance(context).deteleShengPinBaseInfo();

                        AppPrefs.setLastRequestShengPinBaseInfoTime(context, System.currentTimeMillis());
                        // The content is parsed twice: Gson maps goods_list to beans, and org.json
                        // reads data_version from the same text.
                        ShengPinBaseData shengPinBaseData = getGson().fromJson(apiResponse.getContent(), ShengPinBaseData.class);
                        // A null data object gives a null list, which falls into the error-toast
                        // branch below.
                        List<ShengPinBaseInfo> shengPinBaseInfos = shengPinBaseData != null ? shengPinBaseData.getGoods_list() : null;
                        JSONObject object = new JSONObject(apiResponse.getContent());
                        int data_version = object.optInt("data_version");
                        AppPrefs.setGoodsDataVersion(context, data_version);
                        if (shengPinBaseInfos != null) {
                            for (ShengPinBaseInfo shengPinBaseInfo : shengPinBaseInfos) {
                                CangBaoGeDbManager.getInstance(context).insertOrUpdateOneShengPinBaseInfo(shengPinBaseInfo);
                            }
                        } else {
                            Toast.makeText(mContext, R.string.cbg_network_err_tip1, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }

                mOnDataLoadFinshListener.onDataLoadFinish();
            }

        });
    }
    
    /**
     * Replaces any earlier listener, since only one is held at a time.
     */
    public void setOnDataLoadFinshListener(OnDataLoadFinishListener listener) {
        mOnDataLoadFinshListener = listener;
    }

}
