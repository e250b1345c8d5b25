/*
 * Membership promotion bar that hides itself when the membership feature is off or the user is a
 * logged-in member. Its two buttons open the membership flow through the manager's click handler,
 * one passing an empty string and one passing "1". Each click logs an analytics event naming the
 * title shown at that moment. setText fills the texts and logs a display event for non-members.
 */
package com.talvavan.mingdeng.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvavan.mingdeng.MingDengManager;
import com.talvavan.mingdeng.R;
import oms.mmc.statistics.StatisticsHelper;

public class VipBottomView extends RelativeLayout {
    private Context context;
    private final String eventId = "V10.0.0_vip_bottom";

    public VipBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(final Context context) {
        // Inflated straight into this layout, so findViewById below finds the children.
        LayoutInflater.from(context).inflate(R.layout.lingji_qifutai_vip_view, this, true);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_ask).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MingDengManager.getInstance().getMdClickHandler().goToVip(context, "");
                // The title is read when clicked, so text set later by setText is what gets
                // logged.
                StatisticsHelper.onEvent(context, eventId,
                        "点击问号：" + tvTitle.getText().toString());
            }
        });
        findViewById(R.id.tv_join).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MingDengManager.getInstance().getMdClickHandler().goToVip(context, "1");
                StatisticsHelper.onEvent(context, eventId,
                        "点击加入会员：" + tvTitle.getText().toString());
            }
        });
        // Visibility is settled at construction; call upDate again after a login or membership
        // change.
        upDate();
    }

    public void setImg(int icon, int joinImg) {
        ImageView ivIcon = (ImageView) findViewById(R.id.iv_icon);
        TextView joinImg_view = (TextView) findViewById(R.id.tv_join);
        ivIcon.setBackgroundResource(icon);
        joinImg_view.setBackgroundResource(joinImg);
    }

    public void setText(String title, String msg, String price) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvMsg = (TextView) findViewById(R.id.tv_msg);
        TextView tvPrice = (TextView) findViewById(R.id.tv_price);
        tvTitle.setText(title);
        tvMsg.setText(msg);
        tvPrice.setText(price);
        // Logs the display only when the user has no id or is not a member, the inverse of the
        // check that hides the bar.
        if (TextUtils.isEmpty(MingDengManager.getInstance().getUserData().getUserId()) ||
                !MingDengManager.getInstance().getUserData().isVip()) {
            StatisticsHelper.onEvent(context, eventId,
                    "显示：" + title);
        }
    }

    public void upDate() {
        // The feature switch is checked first, so a switched-off feature hides the bar whatever
        // the user state.
        if (!MingDengManager.getInstance().isOpenVipFunc()) {
            setVisibility(GONE);
            return;
        }
        //是会员不展示bottom
        if (!TextUtils.isEmpty(MingDengManager.getInstance().getUserData().getUserId()) &&
                MingDengManager.getInstance().getUserData().isVip()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }
}
