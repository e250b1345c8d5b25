/*
 * Shows the VIP privileges screen for a logged-in user: a header with avatar, nickname and VIP end
 * date, an intro list inside that header, and a main welfare list that carries the header as its
 * first row. Creation fires three token-authenticated requests, two to fill the lists and one
 * whose reply is ignored. Tapping a main-list item opens a web page or module, or, for goods not
 * yet fetched, opens an address dialog whose send and confirm steps run through
 * AddressSubmitListener and ConfirmOrderListener back into submitOrder. Tapping an intro item
 * claims that welfare and removes it from the header list. The area fields, areaSelected and
 * couponPosition are shared state: callbacks set them, and the order request reads them later.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.velviria.cangbaoge.widget.FullScreenDialog;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.ui.BaseDisPlayActivity;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.lingji.config.LingjiConfig;
import com.velviria.fengshui.pass.module.bean.VipCoupleEntity;
import com.velviria.fengshui.pass.ui.fragment.MyCouponsFragment;
import com.velviria.talvavan.login.core.LoginManager;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import java.util.List;

import mmc.image.ImageLoader2;

import oms.mmc.fortunetelling.independent.elrevan.view.CircleImageView;
import oms.mmc.statistics.StatisticsHelper;

import org.json.JSONObject;

public class MemberDiscountActivity extends FslpBaseActivity {
    private TextView addressView;
    private View headerView;

    private CoupleAdapter coupleAdapter ;
    private IntroAdapter introAdapter ;

    private TalvavanUserInFo userInfo;
    private RecyclerView couponListView;
    private RecyclerView introListView;
    private String selectedCountry;
    private String selectedProvince;
    private String selectedCity;
    private String selectedDistrict;
    /**
     * Stays 0 until the area page returns result code 2, which sets it to 1. That value is both
     * the gate in AddressSubmitListener and the "area" parameter sent with the order.
     */
    int areaSelected = 0;

    /**
     * Index into coupleAdapter's data, i.e. the adapter position minus the header row. It is set
     * when a main-list item is tapped and read in submitOrder's success callback to mark that item
     * fetched.
     */
    private int couponPosition = 0;
    private int introPosition = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 地区选择页返回
        if (resultCode == 2) {
            // Any result code 2 counts as a finished pick, whatever the request code. The four
            // parts are joined with no separator for display.
            areaSelected = 1;
            selectedCountry = data.getStringExtra("country");
            selectedProvince = data.getStringExtra("province");
            selectedCity = data.getStringExtra("city");
            selectedDistrict = data.getStringExtra("district");
            // addressView is assigned only in showAddressDialog, so this writes into the label of
            // the most recently opened address dialog.
            addressView.setText(selectedCountry + selectedProvince + selectedCity + selectedDistrict);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lingji_activity_member_discount);
        addTongji("vip_ui_isvip");
        StatisticsHelper.onEvent(this,"huiyuanzhongxin","会员中心页进入次数");
        userInfo = LoginManager.getMsgHandler().getUserInFo();
        // With no logged-in user, no views are looked up and no requests are sent, so the screen
        // shows only the bare layout.
        if (userInfo != null) {
            initView();
            initData();
        }
    }

    /**
     * initView must run first because every callback here writes into headerView or the two list
     * views. The requests run concurrently, so the intro list may fill the header before or after
     * the header is attached to the main list.
     */
    private void initData() {
        loadCoupleList();
        loadIntroList();
        requestWeal();
    }

    private void initView() {
        couponListView = findViewById(R.id.rv_content);
        couponListView.setLayoutManager(new LinearLayoutManager(this));

        // The header is inflated without a parent and is not attached here. loadCoupleList adds it
        // as the header of coupleAdapter, so the intro list scrolls as the first row of the main
        // list.
        headerView = LayoutInflater.from(this).inflate(R.layout.lingji_vip_couple_header,null);
        introListView = headerView.findViewById(R.id.rv_header);
        introListView.setLayoutManager(new LinearLayoutManager(this));

        CircleImageView headView = headerView.findViewById(R.id.iv_head);
        TextView nameView = headerView.findViewById(R.id.tv_name);
        TextView deadLine = headerView.findViewById(R.id.tv_date);

        ImageLoader2.getInstance().loadUrlImage(this,userInfo.getAvatar(),headView,R.drawable.fslp_mine_head_default);
        nameView.setText(userInfo.getNickName());
        if (userInfo.isVip()) {
            // Both dates must be non-empty, but only the end date is shown. It is cut to its first
            // ten characters, so a shorter string would throw.
            if (!TextUtils.isEmpty(userInfo.getVipStartDate()) && !TextUtils.isEmpty(userInfo.getVipEndDate())) {
                deadLine.setText("有效期：" + userInfo.getVipEndDate().substring(0,10));
            }
        }
    }

    /**
     * 会员福利
     */
    private void requestWeal() {
        // Posts with the login token. The success callback is empty, so nothing on screen depends
        // on this reply.
        PostRequest<String> postRequest = OkGo.<String>post(LingjiConfig.VIP_WEAL).headers("X-ACCESS-TOKEN", LoginManager.getMsgHandler().getToken());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });
    }

    /**
     * 顶部列表集
     */
    private void loadIntroList() {
        GetRequest<String> getRequest = OkGo.<String>get(LingjiConfig.VIP_INFO_HEADER).headers("X-ACCESS-TOKEN", LoginManager.getMsgHandler().getToken());
                getRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String msg = "输出内容为：" + response.body();
                        Gson gson = new Gson();
                        // Parses the body as a JSON array of VipCoupleEntity. A null result leaves
                        // the intro list untouched, while an empty array hides it.
                        List<VipCoupleEntity> list = gson.fromJson(response.body(), new TypeToken<List<VipCoupleEntity>>() {
                        }.getType());
                        if (list != null) {
                            if (list.size() >0) {
                                introAdapter = new IntroAdapter(R.layout.lingji_vip_introduce_item, list);
                                introListView.setAdapter(introAdapter);
                            }else {
                                introListView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 底部列表
     */
    private void loadCoupleList() {
        GetRequest<String> getRequest = OkGo.<String>get(LingjiConfig.VIP_INFO_LIST).headers("X-ACCESS-TOKEN", LoginManager.getMsgHandler().getToken());
            getRequest.execute(new StringCallback() {
                @Override
                public void onCacheSuccess(Response<String> response) {
                    onSuccess(response);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    Gson gson = new Gson();
                    List<VipCoupleEntity> list = gson.fromJson(response.body(), new TypeToken<List<VipCoupleEntity>>() {}.getType());
                    // Each call builds a new adapter and re-adds headerView to it. A null parse
                    // keeps whatever adapter is already set, and an empty list still gets an
                    // adapter so the header shows.
                    if (list != null) {
                            coupleAdapter = new CoupleAdapter(R.layout.lingji_vip_couple_item, list);
                            coupleAdapter.addHeaderView(headerView);
                            couponListView.setAdapter(coupleAdapter);
                    }
                }
            });
    }

    @Override
    protected void styleRightButton(Button button) {
        // Base title-bar hook: the right button is resized to wrap its text, made visible,
        // labelled, and on tap records an event and opens the explanation page through
        // ActionRouter.
        super.styleRightButton(button);
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        button.setLayoutParams(layoutParams);
        button.setVisibility(View.VISIBLE);
        button.setText("说明");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTongji("vip_detail_shuoming");
                ActionRouter.gotoOnlineListPage(MemberDiscountActivity.this,"http://protocol.example/state.html");
            }
        });
        button.setTextColor(getResources().getColor(R.color.fslp_base_text_1));
    }

    @Override
    protected void styleTitleText(TextView view) {
        super.styleTitleText(view);
        // Base title-bar hook that replaces the title text for this screen.
        view.setText("VIP特权");
    }

    /**
     * Reached only from ConfirmOrderListener, after the form has passed validation. It sends the
     * form values plus the area parts from the last pick on the area page, with a fixed order_type
     * and channel. Note the argument order: name, goods id, address, phone.
     */
    final void submitOrder(String name, String id, String address, String phone) {
        PostRequest<String> postRequest = OkGo.<String>post(LingjiConfig.SHOP_GET)
                .params("goods_id", id)
                .params("username", name)
                .params("address", address)
                .params("tel", phone)
                .params("province", selectedProvince)
                .params("city", selectedCity)
                .params("district", selectedDistrict)
                .params("area", areaSelected)
                .params("order_type", 6)
                .params("channel", "灵机客户端vip");
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // couponPosition still holds the item tapped before the dialog opened. Marking it
                // "yes" makes a later tap on it show the already-used toast instead of the dialog,
                // and markWealUsed then reports the claim for that item's id.
                VipCoupleEntity item = coupleAdapter.getItem(couponPosition);
                item.setIs_fetch("yes");
                coupleAdapter.getData().set(couponPosition, item);
                coupleAdapter.notifyDataSetChanged();
                markWealUsed(item.getId());
                Toast.makeText(MemberDiscountActivity.this, "提交订单成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(MemberDiscountActivity.this, "提交订单失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the same endpoint as receiveWeal with the given welfare id. The reply is ignored, so
     * the local "yes" mark stands even if this call fails.
     */
    private void markWealUsed(String weal_id) {
        PostRequest<String> postRequest = OkGo.<String>post(LingjiConfig.VIP_WEAL_ONE).params("weal_id",weal_id).headers("X-ACCESS-TOKEN",LoginManager.getMsgHandler().getToken());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });
    }

    /**
     * Builds a new full-screen dialog on each tap and repoints addressView at that dialog's area
     * label. The label starts the area picker with request code 1, and onActivityResult matches on
     * result code 2. areaSelected and the area fields survive from an earlier pick, so a later
     * dialog passes the area check without a new pick.
     */
    private void showAddressDialog() {
        final FullScreenDialog dialog = new FullScreenDialog(this);
        final View inflate = LayoutInflater.from(this).inflate(R.layout.lingji_dialog_vip_address,null);
        addressView = inflate.findViewById(R.id.tv_select_address);
        EditText nameEdit = inflate.findViewById(R.id.et_name);
        EditText phoneEdit = inflate.findViewById(R.id.et_phone);
        EditText addressEdit = inflate.findViewById(R.id.et_address);
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberDiscountActivity.this,LingjiAreaChoiceActivity.class);
                startActivityForResult(intent,1);
            }
        });
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.btn_send).setOnClickListener(new AddressSubmitListener(this,nameEdit,phoneEdit,addressEdit,dialog));
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * Adapter for the main welfare list. It also carries headerView, which shifts every item's
     * adapter position up by one.
     */
    public class CoupleAdapter extends BaseQuickAdapter<VipCoupleEntity, BaseViewHolder> {

        public CoupleAdapter(int vip_couple_item, @Nullable List<VipCoupleEntity> list) {
            super(vip_couple_item,list);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final VipCoupleEntity item) {
            final ImageView imageView = helper.getView(R.id.iv_img);
            // Passes 0 as the placeholder resource, unlike the header avatar, which uses a default
            // drawable.
            ImageLoader2.getInstance().loadUrlImage(MemberDiscountActivity.this,item.getImg(),imageView,0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsHelper.onEvent(MemberDiscountActivity.this,"huiyuan_qifuki_click",item.getTitle());
                    // 列表带有头部，位置减一
                    couponPosition = helper.getAdapterPosition() - 1;
                    // Type "goods" goes through the address-and-order flow. Any other type is
                    // routed by its jump field: "web" opens its url as a page, "module" parses its
                    // url as JSON, and any other jump value does nothing.
                    if ("goods".equals(item.getType())) {
                        if ("yes".equals(item.getIs_fetch())) {
                            Toast.makeText(MemberDiscountActivity.this, "您已使用该福利" , Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            //展示地址
                            showAddressDialog();
                        }
                    } else {
                        String jump = item.getJump();
                        if ("web".equals(jump)) {
                            ActionRouter.gotoOnlineListPage(MemberDiscountActivity.this,item.getUrl());
                        }else if ("module".equals(jump)) {
                            // The url must be a JSON object with a required "modulename" and an
                            // optional "data". A parse failure or a missing name is caught and
                            // printed, so the tap has no effect.
                            try {
                                JSONObject jsonObject = new JSONObject(item.getUrl());
                                ActionRouter.getInstance().openModule(MemberDiscountActivity.this, jsonObject.getString("modulename"), jsonObject.optString("data"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Adapter for the intro list inside the header. Tapping an item claims that welfare at once,
     * with no form.
     */
    public class IntroAdapter extends BaseQuickAdapter<VipCoupleEntity, BaseViewHolder> {

        public IntroAdapter(int vip_couple_item, @Nullable List<VipCoupleEntity> list) {
            super(vip_couple_item,list);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final VipCoupleEntity item) {
            final ImageView imageView = helper.getView(R.id.iv_img);
            ImageLoader2.getInstance().loadUrlImage(MemberDiscountActivity.this,item.getImg(),imageView,0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsHelper.onEvent(MemberDiscountActivity.this,"huiyuan_qifuki_click",item.getTitle());
                    // Each tap on an item sends a claim, so a double tap sends two requests.
                    introPosition = helper.getAdapterPosition();
                    receiveWeal(item.getId());
                }
            });
        }
    }

    /**
     * Linear search by id over the intro adapter's current data, returning -1 when absent. For
     * example, ids [a, b, c] searched for b give 1. Searching at reply time returns the item's
     * current index even after an earlier removal has shifted the list.
     */
    private int findIntroPosition(String id) {
        List<VipCoupleEntity> data = introAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Claims one welfare. On success it finds the item again by id, shows a dialog naming it, and
     * removes it from the intro list.
     */
    private void receiveWeal(final String id) {
        PostRequest<String> postRequest = OkGo.<String>post(LingjiConfig.VIP_WEAL_ONE).params("weal_id",id).headers("X-ACCESS-TOKEN",LoginManager.getMsgHandler().getToken());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                final int position = findIntroPosition(id);
                // The item may already be gone, for example removed by the reply to an earlier tap
                // on the same id. In that case no dialog is shown and nothing is removed.
                if (position < 0) {
                    return;
                }
                final FullScreenDialog dialog = new FullScreenDialog(MemberDiscountActivity.this);
                View view = LayoutInflater.from(MemberDiscountActivity.this).inflate(R.layout.lingji_dialog_vip_tip_dialog,null);
                TextView contentView = view.findViewById(R.id.tv_content);
                TextView okButton = view.findViewById(R.id.btn_ok);
                // The title must be read before the remove below, while position still points
                // at the claimed item.
                contentView.setText(introAdapter.getData().get(position).getTitle() + "已领取");
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        String couponTitle = getString(R.string.fslp_mine_coupons);
                        // OK closes the dialog and opens the coupons page, hosted in
                        // BaseDisPlayActivity with MyCouponsFragment and titled from the coupons
                        // string resource.
                        BaseDisPlayActivity.goDisplayIntent(getActivity(), couponTitle, MyCouponsFragment.class, null);
                    }
                });
                dialog.setContentView(view);
                dialog.show();
                // Runs right after show(), while the dialog is still open. Only the text already
                // copied into contentView refers to the removed item.
                introAdapter.remove(position);
            }
        });
    }
}
