/*
 * Join-membership banner whose visibility is decided once, at construction. It is hidden for
 * logged-in members, and otherwise shown with buttons that open the membership flow with an empty
 * string or "1".
 */
package com.talvavan.mingdeng.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvavan.mingdeng.MingDengManager;
import com.talvavan.mingdeng.R;

public class VipJoinView extends RelativeLayout {

    public VipJoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        // Inflated into this layout itself, so findViewById searches its own children.
        LayoutInflater.from(context).inflate(R.layout.lingji_vip_join_view, this, true);
        // Click listeners are attached only in the non-member branch.
        if (!TextUtils.isEmpty(MingDengManager.getInstance().getUserData().getUserId()) &&
                MingDengManager.getInstance().getUserData().isVip()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            findViewById(R.id.tv_ask).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MingDengManager.getInstance().getMdClickHandler().goToVip(context, "");
                }
            });
            findViewById(R.id.tv_join).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MingDengManager.getInstance().getMdClickHandler().goToVip(context, "1");
                }
            });
        }
        // Checked last, so a switched-off feature hides the banner even when the branch above made
        // it visible.
        if (!MingDengManager.getInstance().isOpenVipFunc()) {
            setVisibility(GONE);
        }
    }

    /**
     * Replaces the label of the ask button.
     */
    public void setText(String text) {
        TextView tvAsk = (TextView) findViewById(R.id.tv_ask);
        tvAsk.setText(text);
    }
}
