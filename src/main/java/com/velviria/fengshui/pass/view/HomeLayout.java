/*
 * Builds a home screen as a FrameLayout in code: a background, a full-width desk image along the
 * bottom, a full-height wheel container holding a dish and four decorative images at its bottom
 * centre, a calendar column at the top left and a bell column with a red dot at the top right.
 * initViews creates and adds all of these in the constructor. setupViews later turns the measured
 * sizes into margins, starts the wheel animations and notifies a HomeListener. setupViews runs
 * when onLayout reports a changed frame and after each of the first two window focus gains. Clicks
 * reach a caller only after setOnItemClickListener, which binds one shared listener to the dish,
 * the wheel container, the calendar column and the bell column.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velviria.fengshui.R;

import oms.mmc.util.ViewFinder;

public class HomeLayout extends FrameLayout {

    private Context mContext;

    /**
     * Ids a click listener can compare with v.getId(): ID_ENTER is set on the dish, ID_TOP on the
     * wheel container and ID_ROULEA on the bell column, and ID_HUANGLI is set on both the calendar
     * column and the left granule inside the wheel container.
     */
    public static final int ID_ENTER = 32;
    public static final int ID_HUANGLI = 33;
    public static final int ID_LEFT= 4690;
    public static final int ID_RIGHT = 4691;
    public static final int ID_TOP = 4689;
    public static final int ID_BOTTOM = 4692;
    public static final int ID_ROULEA = 4694;

    private LinearLayout mRouletteLayout = null;
    private LinearLayout mHuangliLayout = null;
    private FrameLayout mWheelContainer = null;

    // ui
    private ImageView mDeskView = null;
    private ImageView mPlaceholderView = null;
    private ImageView mDishView = null;

    /**
     * Reference size that setupViews divides the desk's measured width and height by, giving the
     * scale for the dish and decoration margins.
     */
    private final int mDesignWidth = 480;
    private final int mDesignHeight = 241;
    /**
     * Scale factors shared by the steps of setupViews: they are first derived from this layout's
     * size and then overwritten from the desk's size halfway through, so where a step sits in that
     * method decides which scale it gets.
     */
    private float mScaleX = 1;
    private float mScaleY = 1;

    private int[] mAnchorOffsets = new int[] { 20, 50 };
    /**
     * Design right and top margins for the bell column, multiplied by the layout-based scale in
     * setupViews.
     */
    private int[] mMarginOffsets = new int[] { 0, 80 };

    /**
     * Static, so it holds the red dot of the most recently constructed HomeLayout and can be
     * reached by other code without an instance.
     */
    public static ImageView redPoint =null;

    /**
     * Delegates to the two-argument constructor, which builds the whole view tree, so mContext is
     * assigned only after initViews has run.
     */
    public HomeLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    public HomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private ImageView createImageView(int resId) {
        ImageView v = new ImageView(getContext());
        v.setImageResource(resId);
        return v;
    }

    /**
     * The unqualified LayoutParams resolves to FrameLayout.LayoutParams because this class extends
     * FrameLayout, which is why the gravity field is available.
     */
    private LayoutParams createLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * Children of this layout are added desk first, then the wheel container, then the calendar
     * column, then the bell column, so later views draw above earlier ones where they overlap.
     */
    private void initViews(Context context) {
        setBackgroundResource(R.drawable.fslp_home_background);

        // 桌子
        mDeskView = new ImageView(context);
        mDeskView.setBackgroundResource(R.drawable.fslp_home_desk);

        // 流年风水
        mRouletteLayout = new LinearLayout(context);
        mRouletteLayout.setId(ID_ROULEA);
        // 皇历
        mHuangliLayout = new LinearLayout(context);
        // 罗盘轮
        mWheelContainer = new FrameLayout(context);
        mWheelContainer.setId(ID_TOP);

        mDishView = createImageView(R.drawable.fslp_home_ln_dish);
        mDishView.setId(ID_ENTER);

        // 添加颗粒
        ImageView left = createImageView(R.drawable.fslp_home_ln_granule);
        // The left granule gets ID_HUANGLI and the right, circle and font images get 34, 35 and
        // 36; startAnimations and setupViews look them up inside mWheelContainer by these same
        // numbers, so a change here must be made there too.
        left.setId(ID_HUANGLI);
        ImageView right = createImageView(R.drawable.fslp_home_ln_granule);
        right.setId(34);
        ImageView top = createImageView(R.drawable.fslp_home_ln_circle);
        top.setId(35);
        ImageView bottom = createImageView(R.drawable.fslp_home_ln_font);
        bottom.setId(36);

        // All five wheel children start bottom-centred and stacked in add order; setupViews then
        // lifts each one with its own bottom margin.
        LayoutParams params = createLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mWheelContainer.addView(mDishView, params);
        params = createLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mWheelContainer.addView(left, params);
        params = createLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mWheelContainer.addView(right, params);
        params = createLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mWheelContainer.addView(top, params);
        params = createLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mWheelContainer.addView(bottom, params);

        // 流年风水布局
        params = createLayoutParams();
        params.gravity = Gravity.RIGHT|Gravity.TOP;
        params.topMargin = -(int) (250*mScaleY);

        // 桌子布局
        params = createLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.width = LayoutParams.MATCH_PARENT;
        addView(mDeskView, params);

        // 罗盘容器布局
        params = createLayoutParams();
        params.height = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        addView(mWheelContainer, params);


        mRouletteLayout.setOrientation(LinearLayout.VERTICAL);
        mRouletteLayout.setBackgroundColor(Color.TRANSPARENT);
        //流年风水滚筒布局
        ImageView liunian_xuan = createImageView(R.drawable.fslp_home_bell);
        // Reassigns the static field on every construction.
        redPoint = createImageView(R.drawable.fslp_red_point);
        redPoint.setId(37);
        params = createLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mRouletteLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mRouletteLayout.addView(liunian_xuan, params);
        mRouletteLayout.addView(redPoint, params);
        //黄历布局
        mHuangliLayout.setBackgroundColor(Color.TRANSPARENT);
        mHuangliLayout.setOrientation(LinearLayout.VERTICAL);
        params = createLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mHuangliLayout.setGravity(Gravity.CENTER_HORIZONTAL); //居中类型
        params.gravity = Gravity.LEFT | Gravity.TOP;
        ImageView mImageHuangLi = createImageView(R.drawable.main_haunli);
        mImageHuangLi.setScaleY(0.7f);
        mImageHuangLi.setScaleX(0.7f);
        mHuangliLayout.setId(ID_HUANGLI);
        mHuangliLayout.addView(mImageHuangLi, params);
        params = createLayoutParams();
        params.topMargin = 5;
        ImageView mImageZeri = createImageView(R.drawable.huangli_main_zeri_title);
        mImageZeri.setScaleY(0.7f);
        mImageZeri.setScaleX(0.7f);
        mHuangliLayout.addView(mImageZeri, params);
        addView(mHuangliLayout, params);

        // A stored true under "ln_point" in the "red_point" preferences hides the dot; a missing
        // key reads as false, so the dot shows by default.
        SharedPreferences mSharedPreferences = context.getSharedPreferences("red_point",Context.MODE_PRIVATE);
        boolean mRedPointB = mSharedPreferences.getBoolean("ln_point",false);
        if (mRedPointB){
            redPoint.setVisibility(GONE);
        }

        ImageView liunian_fengshui = createImageView(R.drawable.fslp_liunian_fengshui);

        // 流年风水布局
        params = createLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mRouletteLayout.addView(liunian_fengshui, params);

        // 流年风水布局
        params = createLayoutParams();
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        // The bell column gets its real right and top margins only later, in setupViews.
        addView(mRouletteLayout, params);
    }

    /**
     * All four views share one listener, which has to tell them apart by id.
     */
    private void bindClickListeners() {
        mDishView.setOnClickListener(mItemClickListener);
        mRouletteLayout.setOnClickListener(mItemClickListener);
        mWheelContainer.setOnClickListener(mItemClickListener);
        mHuangliLayout.setOnClickListener(mItemClickListener);
    }

    /**
     * Loads new animation instances on each call and starts them on the left granule, right
     * granule and circle; starting an animation replaces any already running on that view, so each
     * setupViews call restarts them from the beginning.
     */
    private void startAnimations() {
        Animation trslt1 = AnimationUtils.loadAnimation(getContext(),
                R.anim.fslp_home_liunian_trslt1);
        Animation trslt2 = AnimationUtils.loadAnimation(getContext(),
                R.anim.fslp_home_liunian_trslt2);
        Animation rotate = AnimationUtils.loadAnimation(getContext(),
                R.anim.fslp_home_liunian_cirle);

        // Identity interpolators make both translations move at constant speed, replacing any
        // interpolator the animation resources declare.
        trslt1.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        trslt2.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float arg0) {
                return arg0;
            }
        });

        ViewFinder.findView(mWheelContainer, ID_HUANGLI).startAnimation(trslt1);
        ViewFinder.findView(mWheelContainer, 34).startAnimation(trslt2);
        ViewFinder.findView(mWheelContainer, 35).startAnimation(rotate);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // changed is true only when this layout's own frame moved or resized.
        if (changed) {
            setupViews();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Counts the focus gains that scheduled setupViews, capped at two.
     */
    private int mRefreshCount = 0;

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && mRefreshCount < 2) {
            mRefreshCount++;
            // Posting defers setupViews until after the pending layout pass, so the widths,
            // heights and desk bounds it reads are measured values.
            post(new Runnable() {

                @Override
                public void run() {
                    setupViews();
                }
            });
        }
    }

    public void setupViews() {
        int h = getHeight();
        // Example for a 1080x1600 layout: mScaleX 2.25 and mScaleY 2.0, so the bell column gets
        // right margin 0 and top margin 160, and the calendar gets left (int) 38.25 = 38 and top
        // 110; the height here is divided by 800, not mDesignHeight.
        mScaleX = getWidth() / (float)mDesignWidth;
        mScaleY = h / 800f;
        LayoutParams rouletteLp = (LayoutParams) mRouletteLayout.getLayoutParams();
        rouletteLp.rightMargin = (int) (mMarginOffsets[0] * mScaleX);
        rouletteLp.topMargin = (int) (mMarginOffsets[1] * mScaleY);
        mRouletteLayout.setLayoutParams(rouletteLp);
        // setup anchors position
        final int left = mDeskView.getLeft();
        final int top = mDeskView.getTop();
        final int width = mDeskView.getWidth();
        final int height = mDeskView.getHeight();

        // 调整皇历位置
        LayoutParams HuangliLp = (LayoutParams) mHuangliLayout.getLayoutParams();
        HuangliLp.leftMargin = (int) (17 * mScaleX);
        HuangliLp.topMargin = (int) (55 * mScaleY);
        mHuangliLayout.setLayoutParams(HuangliLp);

        // 调整罗盘层位置, 以及旗帜的位置
        mScaleX = width / (float)mDesignWidth;
        mScaleY = height / (float) mDesignHeight;
        View dish = ViewFinder.findView(mWheelContainer, ID_ENTER);
        View left2 = ViewFinder.findView(mWheelContainer, ID_HUANGLI);
        View right2 = ViewFinder.findView(mWheelContainer, 34);
        View top2 = ViewFinder.findView(mWheelContainer, 35);
        View bottom2 = ViewFinder.findView(mWheelContainer, 36);
        // Half the circle image's height sets the granules' lift, and the font image sits 25
        // scaled units above that; a 200 px circle gives granules at 100 and the font at 100 +
        // 56.2, truncated to 156.
        final int halfHeight = top2.getHeight() / 2;
        LayoutParams dishParams = (LayoutParams)dish.getLayoutParams();
        dishParams.bottomMargin = (int)(15 * mScaleY);
        dish.setLayoutParams(dishParams);
        dishParams = (LayoutParams) top2.getLayoutParams();
        dishParams.bottomMargin = (int)(15 * mScaleY);
        top2.setLayoutParams(dishParams);

        dishParams = (LayoutParams)left2.getLayoutParams();
        dishParams.bottomMargin = halfHeight;
        left2.setLayoutParams(dishParams);
        dishParams = (LayoutParams)right2.getLayoutParams();
        dishParams.bottomMargin = halfHeight;
        right2.setLayoutParams(dishParams);

        dishParams = (LayoutParams)bottom2.getLayoutParams();
        dishParams.bottomMargin = (int)(halfHeight + 25 * mScaleY);
        bottom2.setLayoutParams(dishParams);
        // Animations restart and onHomeEnd fires on every call, so a listener can be notified more
        // than once.
        startAnimations();
        if (mHomeListener != null){
            mHomeListener.onHomeEnd();
        }
    }

    private View.OnClickListener mItemClickListener = null;
    private HomeListener mHomeListener = null;

    public void setHomeListener(HomeListener mHomeListener){
        this.mHomeListener = mHomeListener;
    }

    /**
     * Clicks reach the caller only after this call, because binding happens here from the stored
     * listener rather than in the constructor.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        mItemClickListener = listener;
        bindClickListeners();
    }

    public interface HomeListener{
        void  onHomeEnd();
    }

}
