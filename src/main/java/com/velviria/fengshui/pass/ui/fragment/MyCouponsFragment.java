/*
 * Lists the signed-in user's coupons. The view is built with an empty adapter, then onViewCreated
 * either shows the sign-in tip or asks the pay server and refills the adapter from the reply, one
 * formatted line per coupon.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.talvavan.pay.http.PayApi;
import com.talvavan.pay.http.ResponseCallback;
import com.talvavan.pay.model.CouponModel;
import com.velviria.fengshui.R;
import com.velviria.talvavan.login.core.LoginManager;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.fragment.BaseFragment;

/**
 * 我的优惠券: the signed-in user's unused coupons of the app's paid features, as the pay server lists them.
 * Signed out, or with no coupon, it shows the empty tip.
 */
public class MyCouponsFragment extends BaseFragment {

    /**
     * Bound to the list view in onCreateView; onSuccess clears and refills it.
     */
    private ArrayAdapter<String> couponAdapter;
    private TextView emptyTip;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_coupons, container, false);
        // Each row inflates item_my_coupon and writes its line into that row's my_coupon_text
        // view.
        couponAdapter = new ArrayAdapter<>(inflater.getContext(), R.layout.item_my_coupon, R.id.my_coupon_text, new ArrayList<String>());
        ((ListView) view.findViewById(R.id.my_coupon_list)).setAdapter(couponAdapter);
        emptyTip = view.findViewById(R.id.my_coupon_empty);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoginManager loginManager = LoginManager.getMsgHandler();
        if (!loginManager.isLogin()) {
            // No request is sent while signed out; only the tip's text changes, and its visibility
            // stays as the layout sets it.
            emptyTip.setText(R.string.fslp_my_coupon_login);
            return;
        }
        PayApi.getCouponReq(getContext(), "", loginManager.getUserId(), "10076", "0", "", "")
                .execute(new ResponseCallback<List<CouponModel>>(new TypeToken<List<CouponModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Response<List<CouponModel>> response) {
                        // The reply may come after the fragment is detached, when getString would
                        // throw; a null body leaves the list as it was.
                        if (!isAdded() || response.body() == null) {
                            return;
                        }
                        // Cleared first so a repeated load replaces the rows instead of adding to
                        // them.
                        couponAdapter.clear();
                        for (CouponModel coupon : response.body()) {
                            couponAdapter.add(getString(R.string.fslp_my_coupon_item, coupon.getName(),
                                    String.valueOf(coupon.getSave()), coupon.getExpiredAt()));
                        }
                        // The tip is shown only when the reply held no coupon.
                        emptyTip.setVisibility(couponAdapter.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
