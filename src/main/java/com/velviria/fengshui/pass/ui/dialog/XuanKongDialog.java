/*
 * Shows the description for a direction name passed in the arguments. The "fanwei" argument is the
 * title and the lookup key, and "xuanKongMsg" is an optional HTML message. onCreateView sizes the
 * window to full width and 450dp high, calls initViews and initListen, and then chooses text from
 * the fangwei_desc string array. For "宅主卦" it uses the array's last entry; for any other key it
 * uses the first entry that starts with the key. The close button dismisses the dialog through the
 * fragment's own onClick.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.DensityUtils;

public class XuanKongDialog extends DialogFragment implements View.OnClickListener {
    private ImageButton closeButton;
    private TextView msgView;
    private TextView fanweiTitle;
    private TextView fanweiContent;

    /**
     * Starts as the argument key and is overwritten with the full matched array entry once one is
     * found.
     */
    private String fanwei;

    private void initViews(View parent) {
        closeButton = (ImageButton) parent.findViewById(R.id.xuankong_dialog_close);
        msgView = (TextView) parent.findViewById(R.id.xuankong_msg);
        fanweiTitle = (TextView) parent.findViewById(R.id.xuankong_fanwei_title);
        fanweiContent = (TextView) parent.findViewById(R.id.xuankong_fanwei_content);

        // The arguments bundle must be set; the title comes from it in every case.
        fanweiTitle.setText(getArguments().getString("fanwei"));

        String msg = getArguments().getString("xuanKongMsg");
        // A missing message leaves the layout's text in place, and listeners are still wired
        // because initListen is called separately.
        if (msg == null) return;
        msgView.setText(Html.fromHtml(msg));
    }

    private void initListen() {
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The comparison is by identity because the fragment is the shared click listener; clicks
        // from any other view are ignored.
        if (view == closeButton) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View v = inflater.inflate(R.layout.dialog_xuankong, container, false);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(DensityUtils.dip2px(getContext(), 23.0F), 0, DensityUtils.dip2px(getContext(), 23.0F), 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        lp.height = DensityUtils.dip2px(getContext(), 450.0F);

        window.setAttributes(lp);

        initViews(v);
        initListen();

        String array[] = getResources().getStringArray(R.array.fangwei_desc);
        // Must be non-null, since equals is called on it next.
        fanwei = getArguments().getString("fanwei");

        // The special key maps to the last entry, shown as plain text without the indent that
        // matched entries get.
        if (fanwei.equals("宅主卦")) {
            fanweiTitle.setText(fanwei);
            fanweiContent.setText(array[array.length - 1]);
        } else {
            // A linear prefix scan in which the first match wins, so a key that is also the prefix
            // of an earlier entry's heading picks that entry. With no match, the content keeps its
            // layout text.
            for (int i = 0; i < array.length; i++) {
                if (!array[i].startsWith(fanwei)) {
                } else {
                    fanwei = array[i];
                    // Four &nbsp; entities give a first-line indent, because HTML rendering
                    // collapses ordinary leading spaces.
                    fanweiContent.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;" + fanwei));
                    break;
                }
            }
        }

        return v;
    }
}
