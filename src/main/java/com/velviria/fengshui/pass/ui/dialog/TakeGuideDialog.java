/*
 * Two-page guide dialog of a fixed 340dp height. Each next tap loads the image and caption at
 * pageIndex into the views and advances. After the second page the button text changes, a choose
 * option appears and finished is set, so the following tap dismisses. Each tap on the choose
 * option flips its icon and writes the "openGuide" boolean to the "Config" preferences.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.view.ResizableImageView;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import oms.mmc.app.baziyunshi.dialog.DismissibleDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class TakeGuideDialog extends DismissibleDialogFragment {

    private Button nextButton;
    private ResizableImageView guideImage;
    private TextView subtitleText;
    /**
     * Parallel to descTexts: entry i of each is shown together, and both hold two entries.
     */
    private List<Integer> imageIds = new ArrayList<>();
    private List<String> descTexts = new ArrayList<>();
    /**
     * Next page to show; the check for 2 in the click handler matches the two entries added by
     * initArray.
     */
    private int pageIndex;
    private boolean finished;
    /**
     * Its parity decides which icon the choose option shows and what value is stored.
     */
    private int clickCount = 0;
    private LinearLayout chooseParent;
    private ImageView chooseImage;
    private SharedPreferences prefs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_take_guide, container, false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 48dp side padding with a wrap-content width and a fixed 340dp height centre a compact
        // window.
        window.getDecorView().setPadding(DensityUtils.dip2px(getContext(), 48.0F), 0, DensityUtils.dip2px(getContext(), 48.0F), 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = DensityUtils.dip2px(getContext(), 340.0F);
        window.setAttributes(lp);
        // prefs must be set before the choose listener can run, and bindViews must come before
        // bindListeners, which attaches to those views.
        prefs = getActivity().getSharedPreferences("Config", Context.MODE_PRIVATE);
        initArray();
        bindViews(view);
        bindListeners();
        return view;
    }

    private void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finished) {
                    dismiss();
                    return;
                }
                // Tap trace from pageIndex 0: the first tap shows entry 0 and sets it to 1; the
                // second shows entry 1, reaches 2, resets to 0 and sets finished; the third
                // dismisses.
                Glide.with(getContext()).load(imageIds.get(pageIndex)).into(guideImage);
                subtitleText.setText(descTexts.get(pageIndex));
                pageIndex++;
                if (pageIndex == 2) {
                    pageIndex = 0;
                    nextButton.setText("我知道了");
                    chooseParent.setVisibility(View.VISIBLE);
                    finished = true;
                }
            }
        });
        chooseParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor edit = prefs.edit();
                boolean choosed = false;
                // Trace: on the first tap clickCount is 0, so the icon becomes choose and false is
                // stored. On the second tap it is 1, so the icon becomes unchoose and true is
                // stored. The pattern then repeats.
                if (clickCount % 2 == 0) {
                    chooseImage.setImageResource(R.drawable.choose);
                } else {
                    chooseImage.setImageResource(R.drawable.unchoose);
                    choosed = true;
                }
                edit.putBoolean("openGuide", choosed);
                edit.apply();
                clickCount++;
            }
        });
    }

    private void bindViews(View view) {
        nextButton = view.findViewById(R.id.next);
        guideImage = view.findViewById(R.id.guideImg);
        subtitleText = view.findViewById(R.id.guideSubtitle);
        chooseParent = view.findViewById(R.id.chooseParent);
        chooseParent = view.findViewById(R.id.chooseParent);
        chooseImage = view.findViewById(R.id.chooseImg);
    }

    private void initArray() {
        imageIds.add(R.drawable.take_fengshui_guide_two);
        imageIds.add(R.drawable.take_fengshui_guide_three);
        descTexts.add("手机水平持握\n使罗盘箭头正对户口");
        descTexts.add("待红色珠子稳定后点击立即分析");
    }
}
