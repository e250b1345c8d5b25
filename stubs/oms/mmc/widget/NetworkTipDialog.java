/* Stand-in for the maker's UI SDK class oms.mmc.widget.NetworkTipDialog: tells the user the network
 * is off, with a button that opens the system's network settings and one that closes the tip. */
package oms.mmc.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NetworkTipDialog extends BaseDialog {

    public NetworkTipDialog(Context context, int theme) {
        super(context, theme);
        build();
    }

    private void build() {
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(getContext());
        message.setText("网络不可用，请检查网络设置");
        message.setTextColor(Color.parseColor("#333333"));
        message.setGravity(Gravity.CENTER);
        card.addView(message);
        LinearLayout row = new LinearLayout(getContext());
        Button settings = new Button(getContext());
        settings.setText("设置网络");
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
        Button close = new Button(getContext());
        close.setText("取消");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        row.addView(settings, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(close, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        card.addView(row);
        setContentView(card);
    }
}
