/*
 * A bottom purchase bar that hides itself for VIP users and asks them to join. The constructor
 * inflates the layout, wires the join button and calls update, which shows or hides the bar from
 * the current login user. setText fills the title and price texts and logs a display event for
 * non-VIP users. The click handler logs a click event and opens a module through the plugin
 * service. Visibility changes only when update runs, so call it again after the login state
 * changes.
 */
package com.velviria.fengshui.lib_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.R;
import com.velviria.talvavan.login.core.LoginManager;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import oms.mmc.statistics.StatisticsHelper;

public class VipPriceBottomView extends RelativeLayout {
    /**
     * One event key serves both click and display events; the "点击：" or "展示：" label prefix tells
     * them apart.
     */
    private final String eventName = "V10.0.0_vip_price_bottom";
    private Context context;
    /**
     * The only constructor takes XML attributes, matching inflation from a layout file.
     */
    public VipPriceBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this view makes the inflated children its own, so the findViewById calls
        // below and in the setters resolve.
        LayoutInflater.from(context).inflate(R.layout.lingji_vip_buy_detail_bottom, this, true);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvJoin = findViewById(R.id.tv_join);
        tvJoin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is read at click time, so the label reflects the latest setText call.
                StatisticsHelper.onEvent(context, eventName, "点击：" + tvTitle.getText().toString());
                FslpBaseApplication.baseApplication.getPluginService().openModule(context, "ljvip", "1");
            }
        });

        update();


    }

    public void setText(String title, String price, String vipPrice) {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvPrice = findViewById(R.id.tv_price);
        TextView tvVipPrice = findViewById(R.id.tv_vip_price);

        tvTitle.setText(title);
        tvPrice.setText(price);
        tvVipPrice.setText(vipPrice);

        // A null user counts as non-VIP, the same rule update uses, so display events are logged
        // only when the bar would be visible.
        TalvavanUserInFo userInFo = LoginManager.getMsgHandler().getUserInFo();
        if (userInFo == null || !userInFo.isVip()) {
            StatisticsHelper.onEvent(context, eventName, "展示：" + title);
        }
    }

    /**
     * Only rightIcon is applied, as the background of the join button.
     */
    public void setImg(int leftIcon, int rightIcon) {
        TextView textView = findViewById(R.id.tv_join);
        textView.setBackgroundResource(rightIcon);
    }

    /**
     * This listener sits on the title row and is independent of the join button's own handler.
     */
    public void setLeftOnClick(OnClickListener listener) {
        LinearLayout layout = findViewById(R.id.ly_title);
        layout.setOnClickListener(listener);
    }

    public void update() {
        TalvavanUserInFo userInFo = LoginManager.getMsgHandler().getUserInFo();
        // Example: a logged-out user (null) gets VISIBLE; a VIP user gets GONE, which also frees
        // the bar's layout space.
        setVisibility(userInFo != null && userInFo.isVip() ? GONE : VISIBLE);
    }

}
