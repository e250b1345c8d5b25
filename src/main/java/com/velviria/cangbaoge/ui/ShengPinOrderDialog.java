/*
 * Collects a delivery order for one physical goods item in a popup and submits it to fetch a URL
 * that opens in a web browser activity. The popup shows the item name and price and takes the
 * quantity, recipient, phone and address. The constructor sets the content layout, starts the
 * price request, then binds the views. Because the price may arrive before or after the views
 * exist, both paths write the price text. Tapping the area field opens an address selector; the
 * public setters store region values, and setAreaResult shows them in the area field.
 */
package com.velviria.cangbaoge.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.velviria.cangbaoge.R;
import oms.mmc.app.WebBrowserActivity;
import com.velviria.cangbaoge.helper.ActivityNavigator;
import com.velviria.cangbaoge.helper.AppPrefs;
import com.velviria.cangbaoge.helper.EventTracker;
import com.velviria.cangbaoge.helper.GoodsApiClient;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.response.ApiResponse;
import com.velviria.cangbaoge.response.ResponseParser;
import com.velviria.cangbaoge.view.NumberPickerView;
import com.velviria.cangbaoge.widget.BasePopWindow;

import org.json.JSONException;
import org.json.JSONObject;

public class ShengPinOrderDialog extends BasePopWindow implements View.OnClickListener {

    private Activity activity;
    private ShengPinBaseInfo baseInfo;

    private ImageView closeButton;
    private TextView goodsNameView;
    private TextView priceView;
    private NumberPickerView buyNumPicker;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText areaEdit;
    private EditText addressEdit;
    private Button commitButton;
    private String goodsName;
    private String areaText;
    /**
     * These region parts are filled only through the setters below and are sent as they are with
     * the order, so any part not set before the submit tap goes out as null.
     */
    private String country;
    private String province;
    private String city;
    private String district;
    /**
     * Sent as the area parameter; the text typed in areaEdit is only checked for being non-empty.
     */
    private int areaId;
    /**
     * Zero means not loaded yet; initViews writes the price only when it is non-zero and otherwise
     * leaves the layout's own text.
     */
    private int price;

    public ShengPinOrderDialog(Activity activity, ShengPinBaseInfo baseInfo) {
        super(activity);
        this.activity = activity;
        this.baseInfo = baseInfo;
        this.setContentView(activity, R.layout.cbg_shengpin_order_dialog);
        // loadPrice must run before initViews because it sets goodsName, which initViews writes
        // into its label.
        loadPrice();
        initViews();

    }

    private void loadPrice() {

        goodsName = baseInfo.getGoods_name();
        GoodsApiClient.getInstance(activity).getGoodShengPinShiWuPrice(baseInfo.getGoods_shop_id(), new StringCallback() {
            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<String> response) {
                ApiResponse result = ResponseParser.convert(response.body());
                if (result.isSuccess()) {
                    try {
                        JSONObject jo = new JSONObject(result.getContent());
                        JSONObject data = jo.optJSONObject("data");
                        // optInt yields 0 when price is absent or not a number, and the rest of
                        // the class treats 0 as no price.
                        price = data.optInt("price");
                        // The response can land before initViews assigns priceView; in that case
                        // only the field is stored, and initViews shows it later.
                        if (priceView != null) {
                            priceView.setText(price+"");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });

    }

    private void initViews() {

        closeButton = getContentView().findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        goodsNameView = getContentView().findViewById(R.id.goods_name_tv);
        goodsNameView.setText(goodsName);
        priceView = getContentView().findViewById(R.id.good_price_tv);
        if(0 != price){
            priceView.setText(price + "");
        }

        buyNumPicker = getContentView().findViewById(R.id.good_buy_num_picker);
        // Quantity is capped at 99, and a value of 0 is rejected on submit.
        buyNumPicker.setMaxValue(99);

        nameEdit = getContentView().findViewById(R.id.user_name_tv);
        phoneEdit = getContentView().findViewById(R.id.user_phone_tv);

        areaEdit = getContentView().findViewById(R.id.user_area_edt);
        areaEdit.setOnClickListener(this);

        addressEdit = getContentView().findViewById(R.id.user_adress_edt);

        addressEdit.setOnClickListener(this);

        commitButton = getContentView().findViewById(R.id.gongqingdaojia_order_commit_btn);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.close) {
            EventTracker.tianxiexinxiYeEvent(activity, "关闭");
            dismiss();
        } else if (v.getId() == R.id.gongqingdaojia_order_commit_btn) {
            EventTracker.tianxiexinxiYeEvent(activity, "提交订单");
            int buyNum = buyNumPicker.getNumText();

            String consignee = nameEdit.getText().toString().trim();
            String phone = phoneEdit.getText().toString().trim();
            String area = areaEdit.getText().toString().trim();
            String address = addressEdit.getText().toString().trim();

            // Fields are trimmed first, so whitespace-only input counts as blank. Any blank field
            // or a zero quantity shows one generic tip and returns without sending anything.
            if (TextUtils.isEmpty(consignee) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(area) || TextUtils.isEmpty(address) || buyNum == 0) {

                Toast.makeText(activity, activity.getResources().getString(R.string.cbg_order_shiwu_tip), Toast.LENGTH_SHORT).show();
                return;
            }

            HttpParams params = new HttpParams();

            params.put("consignee", consignee);
            params.put("phone", phone);
            params.put("shop_goods_id", baseInfo.getGoods_shop_id());
            params.put("buy_number", buyNum);
            // The order channel is read from stored preferences on each submit rather than fixed
            // at construction.
            params.put("shop_order_channel", AppPrefs.getShopChannel(activity));
            params.put("address", address);
            params.put("area", areaId);

            params.put("country", country);
            params.put("province", province);
            params.put("city", city);
            params.put("district", district);

            GoodsApiClient.getInstance(activity).getShangChengShiWuUrl(params, new StringCallback() {

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);

                    Toast.makeText(activity, activity.getResources().getString(R.string.cbg_network_err), Toast.LENGTH_SHORT).show();
                }

                // onFinish runs once the request ends either way, so the popup closes after a
                // success and also after the network-error toast.
                @Override
                public void onFinish() {
                    super.onFinish();
                    dismiss();
                }

                @Override
                public void onSuccess(Response<String> response) {

                    ApiResponse result = ResponseParser.convert(response.body());
                    if (result.isSuccess()) {

                        try {
                            JSONObject jo = new JSONObject(result.getContent());
                            // Unlike the price parsing, getJSONObject throws when data is missing;
                            // that lands in the catch, and no browser is opened.
                            JSONObject data = jo.getJSONObject("data");
                            String url = data.optString("url");
                            EventTracker.tianxiexinxiYeEvent(activity, "提交成功");
                            WebBrowserActivity.goBrowser(activity, url, null, goodsName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        } else if (v.getId() == R.id.user_area_edt) {

            // Only opens the selector; no result is read here, and the region values reach this
            // popup only through the setters and setAreaResult.
            ActivityNavigator.goToAddressSelector(activity);
        }

    }


    public void setAreaId(int areaId) {

        this.areaId = areaId;
    }

    public void setProvinceStr(String province) {

        this.province = province;
    }

    public void setCityStr(String city) {
        this.city = city;
    }

    public void setDistrictStr(String district) {
        this.district = district;
    }

    public void setCountryStr(String country) {
        this.country = country;
    }


    public void setAreaResult() {
        // Joins the four parts with no separator, so parts A, B, C and D give ABCD. A part never
        // set is a Java null and prints as the text null, so the setters must be called before
        // this.
        areaText = country + province + city + district;
        if (areaEdit != null) {
            areaEdit.setText(areaText);
        }

    }
}
