/*
 * Offers membership to non-members in a one-off dialog with a title, message, struck-through
 * regular price and member price. show returns true only when it displays the dialog, so callers
 * can tell whether the prompt appeared.
 */
package com.talvavan.mingdeng.view;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvavan.mingdeng.MingDengManager;
import com.talvavan.mingdeng.R;
import oms.mmc.statistics.StatisticsHelper;

public class VipDialogHelper {

    public static boolean show(final Activity activity, final String title, String msg, String vipPrice, String price) {
        // Returns false with no dialog when the feature is off or the user is a member. Only isVip
        // is checked here, not the user id.
        if (!MingDengManager.getInstance().isOpenVipFunc()) {
            // 不展示了
            return false;
        }
        // 展示了
        if (!MingDengManager.getInstance().getUserData().isVip()) {
            // init() is not called, so the window keeps the size its theme gives it.
            final DeclarationDialog dialog = new DeclarationDialog(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.lingji_vip_back_dialog, null);
            // Both buttons dismiss first, log the click with the title, then open the membership
            // flow, passing an empty string for look and "1" for buy.
            view.findViewById(R.id.tv_look).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    StatisticsHelper.onEvent(activity, "V10.0.0_vip_back_dialog",
                            "点击了解：" + title);
                    MingDengManager.getInstance().getMdClickHandler().goToVip(activity, "");
                }
            });
            view.findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    StatisticsHelper.onEvent(activity, "V10.0.0_vip_back_dialog",
                            "点击马上成为会员：" + title);
                    MingDengManager.getInstance().getMdClickHandler().goToVip(activity, "1");
                }
            });

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
            TextView tvVipPrice = (TextView) view.findViewById(R.id.tv_vipPrice);
            tvTitle.setText(title);
            tvMsg.setText(msg);
            tvPrice.setText(price);
            tvVipPrice.setText(vipPrice);
            dialog.setContentView(view);

            // Strikes through the regular price to set it against the member price.
            tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            dialog.show();
            StatisticsHelper.onEvent(activity, "V10.0.0_vip_back_dialog",
                    "展示：" + title);
            return true;
        }
        return false;
    }
}
