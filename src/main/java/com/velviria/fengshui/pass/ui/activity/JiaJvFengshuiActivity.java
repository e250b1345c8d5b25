/*
 * Shows the home feng shui screen: a list of eight room entries plus a pay box that is hidden once
 * the room feature, any-direction access or VIP is unlocked. onCreate binds views, creates the
 * retention dialog, sets up the list and its listeners, fills the list and registers a broadcast
 * receiver, in that order. Every room and scene route carries the "dress" float extra from the
 * launching intent, defaulting to 0. An order-sync or login broadcast re-reads the permissions and
 * rebuilds the list. The first back press while nothing is unlocked shows the dialog instead of
 * leaving.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.constants.AppConstants;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.lib_base.utils.SortUtils;
import com.velviria.fengshui.pass.adapter.JiajvAdapter;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.module.bean.JiajvLockBean;
import com.velviria.fengshui.pass.module.order.PaymentParams;
import com.velviria.fengshui.pass.module.order.OrderMapUtils;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.order.zhaizhu.ZhaizhuListActivity;
import com.velviria.fengshui.pass.ui.dialog.JiajvWanliuDialog;
import com.velviria.fengshui.pass.utils.FengShuiUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.view.ResizableImageView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.config.ConfigManager;

import org.json.JSONObject;

/**
 * 家居风水
 */
public class JiaJvFengshuiActivity extends FslpBasePayableActivity implements View.OnClickListener {
    /**
     * Holds JiajvLockBean items in an Object list because SortUtils.sortForCn sorts it in place by
     * the "sortIndex" field; it is rebuilt on every loadLockBeans call.
     */
    private List<Object> lockBeans;
    private JiajvAdapter lockAdapter;
    private RecyclerView lockList;
    private LinearLayout payBox;
    private ResizableImageView zhaiZhuImage, shiJingImage;
    /**
     * Created in onCreate before bindListeners, which attaches its click callbacks and would fail
     * on a null dialog.
     */
    private JiajvWanliuDialog payDialog;
    /**
     * Becomes true only through the dialog's hasOpenWindow callback; onBackPressed checks it so
     * the dialog is not offered again once that callback has run.
     */
    private boolean dialogShown;
    private LinearLayout vipPayBox;
    private Button startPayButton;
    private OrderSyncReceiver syncReceiver;

    /**
     * Replaced by a new instance on each updatePayBoxVisibility call, so onBackPressed reads the
     * permissions from the latest refresh.
     */
    private PayPermissions payPermission;
    private String listBanner;

    /**
     * Shows the pay box only when all three checks fail. For example, VIP alone with no purchase
     * still hides it.
     */
    private void updatePayBoxVisibility() {
        payPermission = new PayPermissions(getApplicationContext());
        this.payBox.setVisibility(
                !payPermission.getPayAnyDirection() && !payPermission.getPayJiajv() && !FslpUtils.isVip()
                        ? View.VISIBLE
                        : View.GONE);
    }

    private void initRecyclerView() {
        lockAdapter = new JiajvAdapter();

        lockList.setLayoutManager(new LinearLayoutManager(this));
        lockList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A 1dp bottom offset under every row acts as a thin gap between entries.
                outRect.bottom = DensityUtils.dip2px(getApplicationContext(), 1);
            }
        });
        lockList.setAdapter(lockAdapter);
    }

    /**
     * Must run first in onCreate, because every later step uses these views.
     */
    private void initView() {
        lockList = findViewById(R.id.jiajvList);
        payBox = findViewById(R.id.jiajvPayBox);
        zhaiZhuImage = findViewById(R.id.jiajvZhaiZhu);
        shiJingImage = findViewById(R.id.jiajvShiJing);

        vipPayBox = findViewById(R.id.jiajvStartPayVip);
        startPayButton = findViewById(R.id.jiajvStartPay);

        zhaiZhuImage.setOnClickListener(this);
        shiJingImage.setOnClickListener(this);

        listBanner = ConfigManager.getInstance().getKey(this, "jiajv_list_banner", "");
    }

    /**
     * Builds the eight entries in a fixed default order. It then tries to reorder them with the
     * "sortJIajv" config JSON, which maps each bean name to a sort index.
     */
    private void loadLockBeans() {
        lockBeans = new ArrayList<>(8);
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_door, "door", null, null, 1, 0));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_balcony, "balcony", null, null, 2, 1));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_washroom, "washroom", null, null, 3, 2));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_bedroom, "bedroom", null, null, 4, 3));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_restaurant, "restaurant", null, null, 5, 4));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_study, "study", null, null, 6, 5));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_kitchen, "kitchen", null, null, 7, 6));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_sala, "sala", null, null, 8, 7));

        // An empty or non-JSON value makes the JSONObject constructor throw, so the default order
        // is kept.
        String sortJson = ConfigManager.getInstance().getKey(FslpBaseApplication.mContext, "sortJIajv", "");
        try {
            JSONObject sortObject = new JSONObject(sortJson);
            // getInt throws if any bean name is missing from the JSON. For example,
            // {"door":2,"sala":1} stops at "balcony", so the sort is skipped and the default order
            // stays. Beans assigned before the throw keep their new index.
            for (Object jiajvLockBean : lockBeans) {
                ((JiajvLockBean) jiajvLockBean).setSortIndex(sortObject.getInt(((JiajvLockBean) jiajvLockBean).getName()));
            }
            SortUtils.sortForCn(lockBeans, "sortIndex");
        } catch (Exception e) {
            String result = "reason:" + e.getLocalizedMessage();
        }

        // The adapter receives the list whether or not sorting succeeded.
        lockAdapter.setLockBeans(lockBeans);
    }

    /**
     * Needs lockAdapter from initRecyclerView and payDialog from onCreate, and both are used here
     * directly.
     */
    private void bindListeners() {
        vipPayBox.setOnClickListener(this);
        startPayButton.setOnClickListener(this);
        // The dialog's pay button starts the same purchase as the one-tap unlock button. Its VIP
        // button opens the VIP module with the argument "1".
        payDialog.setClickListen(new JiajvWanliuDialog.ClickListener() {
            @Override
            public void clickVipCallBack() {
                ActionRouter.getInstance().openModule(getApplicationContext(), AppConstants.ACTION_VIP, "1");
            }

            @Override
            public void clickPayCallBack() {
                payForItem(1);
            }

            @Override
            public void clickPayCallBack(boolean isWanLiuDefined) {
            }

            @Override
            public void hasOpenWindow() {
                dialogShown = true;
            }
        });

        // Routes by getRealIndex, not by adapter position, so the room key stays right after the
        // config sort reorders rows.
        lockAdapter.setClickCallback(new JiajvAdapter.JiajvClickCallback() {
            @Override
            public void clickCallback(int position, JiajvLockBean bean) {
                String chooseRoom = null;
                // Each index 0–7 picks a statistics event and a room key. Any other index leaves
                // chooseRoom null, which is joined into the route string as "null".
                int index = bean.getRealIndex();
                if (index == 0) {
                    addTongji("jiajufengshuidameng");
                    chooseRoom = "gate";
                } else if (index == 1) {
                    addTongji("jiajufengshuiyangtai");
                    chooseRoom = "balcony";
                } else if (index == 2) {
                    addTongji("jiajufengshuicesuo");
                    chooseRoom = "wc";
                } else if (index == 3) {
                    addTongji("jiajufengshuiwoshi");
                    chooseRoom = "badroom";
                } else if (index == 4) {
                    addTongji("jiajufengshuicanting");
                    chooseRoom = "restaurant";
                } else if (index == 5) {
                    addTongji("jiajufengshuishufang");
                    chooseRoom = "study";
                } else if (index == 6) {
                    addTongji("jiajufengshuichufang");
                    chooseRoom = "kitchen";
                } else if (index == 7) {
                    addTongji("jiajufengshuidating");
                    chooseRoom = "hall";
                }

                String str = "方向：" + DirectionUtils.getFangXiangStr(getIntent().getFloatExtra("dress", 0)) + "度数：" + getIntent().getFloatExtra("dress", 0);
                // The route argument is "degree,realIndex,false,room,direction". For example,
                // dress 90.5 and index 3 give "90.5,3,false,badroom," followed by the
                // DirectionUtils string for 90.5.
                ActionRouter.getInstance().openModule(JiaJvFengshuiActivity.this, "jiajv", String.valueOf(getIntent().getFloatExtra("dress", 0)) + "," + bean.getRealIndex() + "," + false + "," + chooseRoom + "," + DirectionUtils.getFangXiangStr(getIntent().getFloatExtra("dress", 0)));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view identity against the fields bound in initView and bindListeners.
        if (v == startPayButton) {
            payForItem(1);
            addTongji("jiajufengshuiyijianjiesuo");
        } else if (v == vipPayBox) {
            addTongji("jiajufengshuivip");
            ActionRouter.getInstance().openModule(JiaJvFengshuiActivity.this, AppConstants.ACTION_VIP, "");
        } else if (v == shiJingImage) {
            addTongji("shijingfengshui_button");
            ActionRouter.getInstance().openModule(JiaJvFengshuiActivity.this, "shijing", String.valueOf(getIntent().getFloatExtra("dress", 0)));
        } else if (v == zhaiZhuImage) {
            CommonUtils.addTongji(this, "jiajufengshuizhaizhu");
            Intent intent = new Intent();
            intent.setClassName(this, ZhaizhuListActivity.class.getName());
            // Passes the direction name for the current degree from FengShuiUtils, lowercased, to
            // the owner list screen.
            intent.putExtra("extra_oriente", FengShuiUtils.getDirection(getIntent().getFloatExtra("dress", 0)).toLowerCase());
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jia_jv_fengshui);

        initView();

        payPermission = new PayPermissions(this);

        // Hides the pay box early; updatePayBoxVisibility below re-checks the same three
        // conditions with a fresh PayPermissions and sets the final visibility.
        if (payPermission.getPayJiajv() || payPermission.getPayAnyDirection() || FslpUtils.isVip()) {
            this.payBox.setVisibility(View.GONE);
        }

        payDialog = new JiajvWanliuDialog();

        updatePayBoxVisibility();

        initRecyclerView();

        bindListeners();

        loadLockBeans();

        // Registered last; onDestroy unregisters the same instance.
        registerSyncReceiver();
    }


    @Override
    protected void styleTitleText(TextView textView) {
        super.styleTitleText(textView);
        textView.setText(getResources().getString(R.string.jiajv_fengshui));
    }

    /**
     * Turns the title bar's right button into a wrap-content scene shortcut. It routes like
     * shiJingImage but records a different statistics event.
     */
    @Override
    protected void styleRightButton(Button textView) {
        super.styleRightButton(textView);
        LinearLayout.LayoutParams defaultParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        defaultParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        defaultParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(defaultParams);
        textView.setText(getResources().getString(R.string.fslp_shijing));
        textView.setTextSize(16);
        textView.setTextColor(getActivity().getResources().getColor(R.color.fslp_btn_color));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionRouter.getInstance().openModule(JiaJvFengshuiActivity.this, "shijing", String.valueOf(getIntent().getFloatExtra("dress", 0)));
                addTongji("jianfangyiji_tab");
            }
        });
    }


    /**
     * Listens for two actions, an order sync and a login, and both trigger the same refresh in
     * OrderSyncReceiver.
     */
    private void registerSyncReceiver() {
        this.syncReceiver = new OrderSyncReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
        intentFilter.addAction("mmc.talvavan.login.action");
        registerReceiver(this.syncReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        unregisterReceiver(this.syncReceiver);
        super.onDestroy();
    }

    /**
     * Fills the params object handed in by the base class and returns it. Shop name and content
     * use the room-feature label, and both degree fields are -1.
     */
    @Override
    protected PaymentParams buildPaymentParams(PaymentParams paymentParams) {
        paymentParams.shopName = OrderMapUtils.getShopName(getActivity(), "家居风水");
        paymentParams.degree = -1;
        paymentParams.preciseDegrees = -1;
        paymentParams.fangwei = "家居风水";
        paymentParams.shopContent = "家居风水";
        return paymentParams;
    }

    @Override
    public void onBackPressed() {
        String result = "解锁情况：" + payPermission.getPayJiajv() + "," + payPermission.getPayAnyDirection() + "," + FslpUtils.isVip();
        // Offers the retention dialog only if it has not reported opening and none of the three
        // unlocks applies; otherwise back proceeds normally.
        if (dialogShown == false && !payPermission.getPayJiajv() && !payPermission.getPayAnyDirection() && !FslpUtils.isVip()) {
            payDialog.show(getSupportFragmentManager(), getClass().getName());
        } else {
            super.onBackPressed();
        }
    }

    // 订单同步或登录后刷新解锁状态和列表
    private class OrderSyncReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Calls the base class with orderId before refreshing, so the pay box and the rebuilt
            // list reflect the newly synced record.
            onRecordSaved(orderId);
            updatePayBoxVisibility();
            loadLockBeans();
        }
    }
}
