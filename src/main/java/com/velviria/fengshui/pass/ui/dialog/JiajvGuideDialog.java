/*
 * Shows a three-column grid of directions built from the "fangwei" argument and walks the user
 * through a one-time tutorial before cells can be picked. On a first visit the grid is not
 * clickable and a next button is shown. Tapping next clears the mask on the third grid child and
 * plays a hand animation. When the animation ends, a step 300 ms later stores "hasClickNext" in
 * the "Config" preferences, enables clicks and restores the mask. Later openings read that flag
 * and start in the pick state. A picked cell dismisses the dialog and reports the direction, the
 * "type" argument and true to the GuideListener.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.adapter.JiajvGuideAdapter;
import com.velviria.fengshui.pass.utils.AppUtils;
import com.velviria.fengshui.pass.utils.ViewBinder;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import calravio.talvavan.com.lib.weight.GridDividerDecoration;

public class JiajvGuideDialog extends DialogFragment implements View.OnClickListener, JiajvGuideAdapter.FangweiClickListener {

    private ImageView closeButton;
    private TextView nextButton;
    private RecyclerView guideList;
    private JiajvGuideAdapter fangweiAdapter;
    private ObjectAnimator handAnimator;
    private ImageView handImage;
    private TextView descText;
    private TextView titleText;
    private GuideListener guideListener;
    /**
     * Read once from preferences in onCreateView; it is not updated when the animation end writes
     * the flag.
     */
    private boolean clickedNext;
    private TextView courseTitleText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_jiajv_guide, container, false);
        Window window = getDialog().getWindow();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.transparent);
        // The 43dp side padding on the decor view keeps margins beside the MATCH_PARENT width set
        // below.
        window.getDecorView().setPadding(DensityUtils.dip2px(getContext(), 43.0F), 0, DensityUtils.dip2px(getContext(), 43.0F), 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        ViewBinder.getInstance().bindView(this, view, this, getActivity());
        // The binder finds no id by these field names and clears them, so the views are looked up
        // before the hand animation takes its target.
        bindViews(view);
        // With a single value the animator runs from the hand's current translationY to -30dp in
        // pixels, moving it up once per start, since no repeat count is set.
        handAnimator = ObjectAnimator.ofFloat(handImage, "translationY", new float[]{DensityUtils.dip2px(getContext().getApplicationContext(), -30.0F)});
        handAnimator.setDuration(1000);
        // initAdapter needs guideList from bindViews, and initListen needs the animator created
        // just above, so this order must hold.
        initAdapter();
        initListen();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Config", Context.MODE_PRIVATE);
        // The default false sends a first-ever opening to the tutorial branch.
        clickedNext = sharedPreferences.getBoolean("hasClickNext", false);
        if (clickedNext) {
            fangweiAdapter.setClickAble(true);
            nextButton.setVisibility(View.GONE);
            String fangweiName = getArguments().getString("name");
            descText.setText("请选择" + fangweiName + "所在方向");
            courseTitleText.setVisibility(View.GONE);
            handImage.setVisibility(View.VISIBLE);
            // getChildAt counts laid-out child views, not adapter positions, and while the view is
            // being created the list may have none, so the null check skips the unmask then.
            if (guideList != null && guideList.getChildAt(2) != null) {
                guideList.getChildAt(2).setBackgroundColor(Color.parseColor("#00000000"));
            }
            // The end listener still runs in this state and reapplies the finished look.
            handAnimator.start();
        } else {
            fangweiAdapter.setClickAble(false);
            nextButton.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    private void initListen() {
        handAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The 300 ms delay holds the hand in place briefly before it is hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception, such as a detached fragment with no activity or a missing
                        // third child, stops the remaining steps without any visible effect.
                        try {
                            SharedPreferences.Editor sharedPreferences = getActivity().getSharedPreferences("Config", Context.MODE_PRIVATE).edit();
                            // Once this is stored, the next onCreateView opens straight in the
                            // pick state.
                            sharedPreferences.putBoolean("hasClickNext", true);
                            sharedPreferences.apply();
                            fangweiAdapter.setClickAble(true);
                            handImage.setVisibility(View.GONE);
                            guideList.getChildAt(2).setBackgroundResource(R.drawable.jaijv_guide_item_mask_bg);
                            titleText.setVisibility(View.VISIBLE);
                            courseTitleText.setVisibility(View.GONE);
                        } catch (Exception e) {
                            String msg = "reason:" + e.getLocalizedMessage();
                        }
                    }
                }, 300);
            }
        });
    }

    private void initAdapter() {
        fangweiAdapter = new JiajvGuideAdapter(getActivity());
        fangweiAdapter.setFagnweiListen(this);
        fangweiAdapter.setDoorFangwei(getArguments().getString("fangwei"));
        fangweiAdapter.init();
        // With three columns, child index 2 is the last cell of the first row when the list starts
        // at the top.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        guideList.setLayoutManager(gridLayoutManager);
        guideList.addItemDecoration(new GridDividerDecoration(getContext(), AppUtils.dip2px(getContext().getApplicationContext(), 1.0F), R.color.jiajv_guide_line));
        guideList.setAdapter(fangweiAdapter);
    }

    private void bindViews(View child) {
        closeButton = child.findViewById(R.id.jiajvGuideClose);
        nextButton = child.findViewById(R.id.jiajvNext);
        guideList = child.findViewById(R.id.jiajvGuide);
        handImage = child.findViewById(R.id.jiajvGuideHand);
        descText = child.findViewById(R.id.jiajvGuideDesc);
        titleText = child.findViewById(R.id.jiajvGuideTitle);
        courseTitleText = child.findViewById(R.id.jiajvCourseTitle);
        // Only these three views route to onClick; the other bound views have no listener here.
        closeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
    }

    /**
     * Called by the adapter when a cell is tapped while clicks are enabled. Dismissing first is
     * fine because the fragment's arguments remain readable; a missing "type" gives 0.
     */
    @Override
    public void clickFangweiCallback(String fangwei) {
        dismiss();
        if (guideListener != null) {
            guideListener.refashData(fangwei, getArguments().getInt("type"), true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == nextButton) {
            try {
                nextButton.setVisibility(View.GONE);
                handImage.setVisibility(View.VISIBLE);
                guideList.getChildAt(2).setBackgroundColor(Color.parseColor("#00000000"));
                handAnimator.start();
            } catch (Exception e) {
                e.printStackTrace();
                String msg = "reason:" + e.getLocalizedMessage();
            }
        } else if (v == titleText) {
            nextButton.setVisibility(View.VISIBLE);
            courseTitleText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.INVISIBLE);
            CommonUtils.addTongji(getContext(), "jiajufenxixiugaijiaocheng");
        }
    }

    /**
     * Of these methods, only refashData is called in this class.
     */
    public interface GuideListener {

        void closeClick();

        void nextClick();

        void refashData(String fangwei, int type, boolean isDoor);
    }

    /**
     * With no listener set, picking a cell only dismisses the dialog.
     */
    public void setGuideclicklisten(GuideListener listener) {
        this.guideListener = listener;
    }
}
