/*
 * Shows the privacy notice, filled from three manifest meta-data values, with buttons to open the
 * full policy screen, skip, or agree. Agreeing stores a "hadOpen" flag in the "privacy"
 * preferences file, dismisses the dialog, and then notifies the optional AgreeListener. Skipping
 * only dismisses and records nothing. onCreateView sizes the window to full width with 23dp of
 * padding on each side and then calls initViews, which fills the text and wires all three buttons.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.ui.activity.PricatyActivity;
import com.velviria.fengshui.pass.utils.MetaDataUtils;

import oms.mmc.util.OnViewClickListener;

public class PrivacyPolicyDialog extends StatusDialogFragment {

    /**
     * Optional: the agree handler checks it for null, and the shown code never invokes disagree.
     */
    private AgreeListener agreeListener;
    private TextView privacyContent;

    public interface AgreeListener {
        void agree();

        void disagree();
    }

    private void initViews(View v) {
        privacyContent = (TextView) v.findViewById(R.id.dialog_privacy_content);

        // The values are passed as the format arguments of R.string.privacy in this order:
        // company, short company name, app name.
        String company = MetaDataUtils.getMetaData(getContext(), "COMPANY");
        String small_company = MetaDataUtils.getMetaData(getContext(), "COMPANY_SMALL");
        String app_name = MetaDataUtils.getMetaData(getContext(), "APP_NAME");

        privacyContent.setText(getContext().getString(R.string.privacy, company, small_company, app_name));

        v.findViewById(R.id.dialog_privacy_complete).setOnClickListener(new OnViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                // Opens the full policy activity while this dialog stays shown beneath it.
                Intent intent = new Intent(getContext(), PricatyActivity.class);
                getContext().startActivity(intent);
            }
        });

        v.findViewById(R.id.dialog_privacy_skip).setOnClickListener(new OnViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                // Skip closes the dialog without writing the preference or calling the listener.
                dismiss();
            }
        });

        v.findViewById(R.id.dialog_privacy_agree).setOnClickListener(new OnViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                // The flag goes into the private "privacy" file under the key "hadOpen". Because
                // apply() writes it to disk asynchronously, a read made in the same process still
                // sees the new value straight away.
                SharedPreferences pref = getContext().getSharedPreferences("privacy", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();

                editor.putBoolean("hadOpen", true);

                editor.apply();

                // The dialog is dismissed before the callback, so the listener runs while the
                // dialog is already closing.
                dismiss();
                if (agreeListener != null) agreeListener.agree();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View v = inflater.inflate(R.layout.dialog_privacy_policy, container, false);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 23dp of decor padding on the left and right, combined with MATCH_PARENT width, leaves a
        // margin of that size on each side of the content.
        window.getDecorView().setPadding(DensityUtils.dip2px(getContext(), 23.0F), 0, DensityUtils.dip2px(getContext(), 23.0F), 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        initViews(v);
        return v;
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

}
