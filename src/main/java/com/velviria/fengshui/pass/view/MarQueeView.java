/*
 * Shows a scrolling text strip: a semi-transparent bar that inflates a layout and moves its inner
 * RelativeLayout across the screen by animating translationX. setText stores the text, sets the
 * animation from the screen's right edge to minus the text's estimated width, picks a duration
 * from the text length and starts an endless linear loop. startMove and stopMove start and cancel
 * that one animator. Every touch is consumed, so the strip only moves through the animation.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviria.fengshui.R;

import com.nineoldandroids.animation.ObjectAnimator;

import oms.mmc.app.baziyunshi.common.ResUtils;

public class MarQueeView extends HorizontalScrollView {

    /**
     * Public, the inflated RelativeLayout whose translationX the animator drives.
     */
    public RelativeLayout mMarQueeHsv;// 滚动View
    // 滚动动画
    private ObjectAnimator mAnimator;
    // 屏幕宽度
    private int mScreenWidth;
    // 动画时间 默认
    private long mDuration = 8000;
    private TextView mTextView;
    private Context mContext;


    public MarQueeView(Context context) {
        this(context, null);
    }

    public MarQueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarQueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void initAnimator() {
        // Built with a single value; setText supplies the real start and end before each run.
        mAnimator = ObjectAnimator.ofFloat(mMarQueeHsv, "translationX", 0);
        mAnimator.setInterpolator(new LinearInterpolator());
        // 重新开始, 无限循环
        mAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // RESTART with INFINITE makes each cycle jump back to the right edge and scroll again.
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimator.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
            }
        });
    }

    private void init(Context mContext) {
        setBackgroundColor(Color.parseColor("#55000000"));
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Inflated with attachToRoot false and added once at the end of init, since a
        // HorizontalScrollView holds a single direct child.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.qifu_marquee_view, this, false);
        mMarQueeHsv = (RelativeLayout) mView.findViewById(R.id.qifult);
        mTextView = (TextView)mView.findViewById(R.id.qifu_text);
        // The screen width is read only here, so the start position keeps the width seen at
        // construction.
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        initAnimator();
        addView(mView);
    }

    private int getMoveWidth(){
        // Estimates the text width as (trimmed length + 2) times ResUtils.dip2px(mContext, 13); if
        // that returns 39, ten characters give 12 × 39 = 468 px.
        return  (mTextView.getText().toString().trim().length() + 2) * ResUtils.dip2px(mContext, 13);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes every touch without calling HorizontalScrollView's own handling, so the strip
        // cannot be dragged.
        return true;
    }

    public void setText(String strlen) {
        mTextView.setText(strlen);
        int mMoveWidth = getMoveWidth();
        // The text starts just off the right edge and ends fully past the left edge.
        mAnimator.setFloatValues(mScreenWidth, -mMoveWidth);

        // mDuration is at least 500 after any call, so the test passes only for empty trimmed
        // text, which gets 10000 ms; otherwise each character adds 500 ms, e.g. 12 characters give
        // 6000 ms.
        if (mDuration *mTextView.getText().toString().trim().length() <= 20){
            mDuration=10000;
        }else{
            mDuration = mTextView.getText().toString().trim().length() * 500;//移动的文字按每个500毫秒计算
        }

        mAnimator.setDuration(mDuration);
        // Starting again restarts the loop from the screen's right edge with the new values.
        startMove();
        setVisibility(View.VISIBLE);
    }
    public void startMove() {
        mAnimator.start();
    }

    public void stopMove() {
        // cancel runs only while the animator is running.
        if (mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }
}
