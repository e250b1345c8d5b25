/*
 * Runs a two-step guide in a centered window 340dp high. The first step is the image and subtitle
 * the layout starts with. The first tap on the button loads the second image and subtitle from the
 * lists and relabels the button "确定". The second tap dismisses the dialog and writes
 * openShiJingGuide=false to the "Config" preferences. The button's label is the only state, and
 * onCreateView must fill the lists, find the views and open the preferences before it wires the
 * listener.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.view.ResizableImageView;

import java.util.ArrayList;
import java.util.List;

public class ShiJingGuideDialog extends DialogFragment {

    private ResizableImageView guideImage;
    private TextView subtitleView;

    /**
     * These are parallel lists, and only index 0 is read: it holds the second step's image and
     * subtitle. Entries appended by a repeated onCreateView on the same instance therefore don't
     * change what is shown.
     */
    private List<Integer> images = new ArrayList<>();
    private List<String> subtitles = new ArrayList<>();

    private Button nextButton;
    /**
     * The "Config" preferences file, opened in onCreateView, where dismissing with the button
     * turns the guide off.
     */
    private SharedPreferences preferences;

    private void initListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is compared with the literal "确定". The layout's initial button text
                // must differ from it, or the first tap would close the guide at once.
                if (nextButton.getText().toString().equals("确定")) {
                    dismiss();
                    // Cancelling by a tap outside the window skips this write, so the guide's flag
                    // stays as it was.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("openShiJingGuide", false);
                    editor.apply();
                } else {
                    // Glide loads the drawable resource asynchronously into the image view, then
                    // the subtitle and label switch at once.
                    com.bumptech.glide.Glide.with(getContext()).load(images.get(0)).into(guideImage);
                    subtitleView.setText(subtitles.get(0));
                    nextButton.setText("确定");
                }
            }
        });
    }

    private void initViews(View parent) {
        nextButton = (Button) parent.findViewById(R.id.next);
        guideImage = (ResizableImageView) parent.findViewById(R.id.guideImg);
        subtitleView = (TextView) parent.findViewById(R.id.guideSubtitle);
    }

    private void initArray() {
        images.add(R.drawable.shijing_guide_two);

        subtitles.add("手机保持竖直左右移动\n即可查看不同方位运势");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View v = inflater.inflate(R.layout.dialog_shijing_guide, container, false);

        Window window = getDialog().getWindow();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.transparent);
        // Width is WRAP_CONTENT with 48dp of decor padding on each side, and height is fixed at
        // 340dp rather than following the content.
        window.getDecorView().setPadding(DensityUtils.dip2px(getContext(), 48.0F), 0, DensityUtils.dip2px(getContext(), 48.0F), 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = DensityUtils.dip2px(getContext(), 340.0F);

        window.setAttributes(lp);

        preferences = getActivity().getSharedPreferences("Config", Context.MODE_PRIVATE);

        // The lists must be filled before any tap reads index 0, and the views must be found
        // before initListeners uses nextButton.
        initArray();
        initViews(v);

        initListeners();
        return v;
    }
}
