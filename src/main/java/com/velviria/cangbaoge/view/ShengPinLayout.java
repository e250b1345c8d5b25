/*
 * Builds a box-style showcase of items supplied by a ShengPinAdapter: a box image, a sliding cover
 * with a light overlay, a horizontally scrolling row of item views with indicator dots, and title,
 * label, button and bottom status views around them. setAdapter must come before init(), because
 * initViews asks the adapter for every child. A listener must be set before any animation or touch
 * notifies it. Sizes are worked out in setupView on each layout change, scaled from a 720-unit
 * reference width. startFirstAnim opens the cover and spreads the items into a row; afterwards
 * taps and swipes become scroll animations built by the inner AnimFactory. The status field gates
 * which animations exist, and isEnableTouch is cleared while the scroll and opening animations
 * run.
 */
package com.velviria.cangbaoge.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewConfigurationCompat;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.view.anim.AnimationEndListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.util.LogUtil;

/**
 * Items live inside containerLayout as FrameLayout children placed by leftMargin, and scrolling
 * moves the enclosing scroll view rather than the items. currentPosition indexes those children,
 * and the end view appended last counts as one more position.
 */
public class ShengPinLayout extends FrameLayout {
	/**
	 * 控件尺寸静态数组
	 */
	private static final float[] coverSizes = new float[]{720f, 849f, 500};

	/**
	 * 控件坐标偏移 静态数组
	 */
	private static final float[] originOffsets = new float[]{0f, 0f};

	/**
	 * 内容尺寸静态数组
	 */
	private static final int[] containerSizes = new int[]{580, 680};
	/**
	 * Only index 0 is read; setupView scales it into edgeMargin, and itemSpacing is a quarter of
	 * that. At scale 1.5 this gives edgeMargin 130 and itemSpacing 32.
	 */
	private static final float[] marginSizes = new float[]{87, 87};

	/**
	 * Reference width and height of the cover, also used for the light's width; both are
	 * multiplied by scale in setupView.
	 */
	private static final float[] boardSizes = new float[]{720f, 1044};
	/**
	 * Scaled offsets shared by the light and the cover; both are zero, so those views start at the
	 * left edge.
	 */
	private static final float[] lightOffsets = new float[]{0f, 0f};
	private static final float[] spareSizes = new float[]{410f, 556};
	/**
	 * Static, so every instance shares it. setupView overwrites it with the dot layout's width
	 * divided by the dot count, and layoutDots uses it to centre the row of dots.
	 */
	private static float dotSpacing = 35f;
	/**
	 * 速度检测器
	 */
	private VelocityTracker velocityTracker;
	/**
	 * 是否处于拖动状态
	 */
	private boolean isVerticalDrag;
	/**
	 * 是否水平移动
	 */
	private boolean isHorizontalDrag;
	/**
	 * 按下的 X 坐标
	 */
	private float downX;
	/**
	 * 按下的 Y 坐标
	 */
	private float downY;
	/**
	 * 初始 X 坐标
	 */
	private float initialX;
	/**
	 * 初始 y 坐标
	 */
	private float initialY;
	/**
	 * 装盒子的容器
	 */
	private View containerView;

	/**
	 * Gate read by both touch handlers and back(); while false, the touch handlers fall back to
	 * default handling and back() is ignored.
	 */
	public boolean isEnableTouch = true;
	private ShengPinAdapter<?> adapter = null;    // 数据适配器
	/**
	 * Makes appendEndViewOnce add the adapter's end view at most once, even though several
	 * animation ends call it.
	 */
	private boolean endViewAdded = false;        // 标记是否已经添加末尾ITEM
	public boolean isPreing = false;
	/**
	 * Set to the title view's height in setupView; most vertical positions of the box, cover and
	 * labels are measured from it.
	 */
	private int topOffset = 0;                    // 上偏移量
	private int edgeMargin = 0;                    // 边距
	private int itemSpacing = 0;                // 间距
	private int itemWidth = 0;                    // 宽度
	private int itemHeight = 0;                // 高度
	private int containerTop = 0;                // 容器距上偏移量
	/**
	 * Starts as INIT_HALF, in which the scroll animation builders return null, so swipes do
	 * nothing until an opening animation changes it.
	 */
	private Status status = Status.INIT_HALF;    // 生品框类型
	private float scale = 1.0f;                // 比例

	/**
	 * Index of the centred child in containerLayout; it can equal adapter.getCount() when the end
	 * view is centred.
	 */
	private int currentPosition = 0;            // 当前位置
	/**
	 * Time of the last ACTION_DOWN outside PREVIEW; ACTION_UP lets a click through once more than
	 * 500 ms have passed since it.
	 */
	private long lastTouchTime = 0;          // 最后一次按下时间
	/**
	 * Set when a click is delivered and cleared by a Handler 350 ms later, so rapid taps in quick
	 * succession are not all delivered.
	 */
	private boolean clickCooldown = false;      // 点击冷却

	private OnShengPinListener listener = null;

	private int swipeThreshold;
	/**
	 * Upper bound in pixels per second passed to computeCurrentVelocity when a drag ends.
	 */
	private int maxFlingVelocity;
	/**
	 * Paging touch slop in pixels: the distance a move must exceed before either handler treats it
	 * as a drag.
	 */
	private int touchSlop;
	private int dotMargin;
	private Context     context;
	/**
	 * -1 means no pointer is being tracked; the intercept handler skips move processing in that
	 * state.
	 */
	private int activePointerId = -1;

	/**
	 * 标题
	 */
	private View titleView       = null;
	/**
	 * 类型文字
	 */
	private TextView typeTextView  = null;
	/**
	 * 盒子
	 */
	private ImageView boxImage     = null;
	/**
	 * 功效盒子
	 */
	public  ImageView mGongXiaoEdge = null;
	/**
	 * 标签
	 */
	private View      topLabelView = null;

	/**
	 * 可以滚动的内容
	 */
	private NestHorizontalScrollView scrollView     = null;
	/**
	 * 装着生品的容器
	 */
	private FrameLayout              containerLayout     = null;
	/**
	 * 代表界面状态的点
	 */
	private LinearLayout             dotLayout          = null;
	/**
	 * 盖子
	 */
	private ImageView                coverView          = null;
	/**
	 * 光
	 */
	private ImageView                lightView          = null;
	/**
	 * 求缘按钮
	 */
	public  ImageView                mQiYuanBtn         = null;
	/**
	 * 还没支付之前的操作布局
	 */
	public  ViewGroup                mStatusView       = null;

	/**
	 * 支付之后的操作布局
	 */
	public  ViewGroup mHasPayStatusView       = null;

	/**
	 * 温馨提示UI
	 */
	private TextView                 tipView            = null;

	private AnimFactory animFactory;


	/**
	 * Delegates to the two-argument constructor with no attributes, so no child views exist until
	 * init() runs.
	 */
	public ShengPinLayout(@NonNull Context context) {
		this(context, null);
	}

	public ShengPinLayout(@NonNull Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		// A ViewGroup normally skips its own drawing; this turns that back on.
		setWillNotDraw(false);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		setFocusable(true);
		context = ctx;

		final ViewConfiguration configuration = ViewConfiguration.get(ctx);

		final float density = ctx.getResources().getDisplayMetrics().density;
		// Android's paging slop, which is larger than the ordinary touch slop, so small jitters do
		// not start a drag.
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);

		// 400 dp converted to pixels, for example 1200 px at density 3.
		swipeThreshold = (int) (400 * density);
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

		// 25 dp in pixels, for example 75 px at density 3.
		dotMargin = (int) (25 * density);
		animFactory = new AnimFactory();
	}

	public void closePreView() {
		if (animFactory != null && status == Status.PREVIEW) {
		}
	}


	/**
	 * typeTextView is created in initViews, so this needs init() to have run first.
	 */
	public void setShengPinTypeText(String name) {
		typeTextView.setText(name);
	}


	/**
	 * 禁用控件响应事件
	 */
	private void disableTouch() {
		isEnableTouch = false;
	}

	/**
	 * Wrap-content params anchored at the top-left corner, so leftMargin and topMargin act as
	 * absolute x and y inside this frame. Every child except the two bottom views is positioned
	 * this way.
	 */
	private FrameLayout.LayoutParams createDefaultParams(Context ctx) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		return params;
	}

	/**
	 * 启用控件响应事件
	 */
	private void enableTouch() {
		isEnableTouch = true;
	}

	/**
	 * 重置拖动状态并回收速度检测器
	 */
	private void resetTouch() {
		// Clears both drag flags and recycles the velocity tracker; a new one is obtained lazily
		// on the next event.
		isVerticalDrag = false;
		isHorizontalDrag = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * 根据本次滑动滚动生品列表
	 *
	 * @param velocityX X轴方向上的位移
	 * @param velocityY Y轴方向上的位移
	 */
	private void fling(float velocityX, float velocityY) {
		// Only acts in SCROLL status. Touch stays disabled until the built animation ends, or is
		// re-enabled at once when no animator comes back. Only velocityX, the horizontal finger
		// travel, decides the direction.
		if (status == Status.SCROLL) {
			suspendTouch();
			Animator animator = animFactory.buildScrollingAnim(getCurrentCentre(), (int) velocityX);
			if (animator != null) {
				animator.start();
			} else {
				enableTouch();
			}
		}
	}

	/**
	 * 设置代表界面状态的点是否可见
	 *
	 * @param isHidden
	 */
	private void setDotLayoutHidden(boolean isHidden) {
		// GONE rather than INVISIBLE, so a hidden dot row takes no space.
		dotLayout.setVisibility(isHidden ? GONE : VISIBLE);
	}


	/**
	 * 初始化 View
	 *
	 * @param ctx
	 */
	private void initViews(Context ctx) {
		// Touch stays off until an opening animation finishes. Children are added in drawing
		// order, so each later addView draws above earlier ones: the cover covers the light, and
		// the light covers the item row.
		disableTouch();
		FrameLayout.LayoutParams params;
		// 盒子
		params = createDefaultParams(ctx);    // 新建布局参数对象
		boxImage = new ImageView(ctx);
		boxImage.setImageResource(R.drawable.cbg_detail_box);
		params = createDefaultParams(ctx);
		addView(boxImage, params);        // 添加到布局中

		// 类型文字
		typeTextView = new TextView(ctx);
		typeTextView.setBackgroundResource(R.drawable.cbg_goods_item_effect_tag);
		typeTextView.setTextSize(14);
		// One em wide, so the type text wraps to roughly one character per line and reads
		// vertically.
		typeTextView.setEms(1);
		// A 0.9 multiplier packs the stacked characters slightly tighter than normal line spacing.
		typeTextView.setLineSpacing(0, 0.9f);
		typeTextView.setGravity(Gravity.CENTER);
		params = createDefaultParams(ctx);
		addView(typeTextView, params);        // 添加到布局中

		// 标题
		titleView = adapter.getTitleView(this);
		params = createDefaultParams(ctx);
		addView(titleView, params);

		//功效板块
		mGongXiaoEdge = new ImageView(ctx);
		mGongXiaoEdge.setImageResource(R.drawable.cbg_gongxiao_btn);
		params = createDefaultParams(ctx);
		addView(mGongXiaoEdge, params);

		// 生品列表容器
		containerView = LayoutInflater.from(getContext()).inflate(R.layout.cbg_layout_shengpin_container, null);

		// These three views are looked up inside the inflated container rather than in this
		// layout, because that is where the layout resource defines them.
		scrollView = containerView.findViewById(R.id.cbg_sp_scrollView);
		containerLayout = containerView.findViewById(R.id.cbg_sp_container_ll);
		dotLayout = containerView.findViewById(R.id.cbg_sp_dot_layout);

		params = createDefaultParams(ctx);
		addView(containerView, params);

		// 顶部标签
		topLabelView = adapter.getTopLabelView(this);
		params = createDefaultParams(ctx);
		addView(topLabelView, params);


		//求缘按钮
		mQiYuanBtn = new ImageView(ctx);
		mQiYuanBtn.setImageResource(R.drawable.cbg_qiyuan_btn);
		params = createDefaultParams(ctx);
		addView(mQiYuanBtn, params);

		// 光
		lightView = new ImageView(ctx);
		lightView.setImageResource(R.drawable.cbg_sp_light_open);
		params = createDefaultParams(ctx);
		addView(lightView, params);
		// The light starts fully transparent; firstAnim fades it in and out.
		ViewHelper.setAlpha(lightView, 0);

		// 盖子
		coverView = new ImageView(ctx);
		coverView.setImageResource(R.drawable.cbg_detail_box_board);
		params = createDefaultParams(ctx);
		addView(coverView, params);


		// 文案
		tipView = new TextView(ctx);
		tipView.setTextColor(getResources().getColor(R.color.cbg_top_layout_title));
		tipView.setTextSize(14);

		params = createDefaultParams(ctx);
		// Hidden until setShengPinTipStatus shows it.
		tipView.setVisibility(View.INVISIBLE);
		addView(tipView, params);

		//支付之后下面的状态
		mHasPayStatusView = adapter.getHasPayBottomView();
		params = createDefaultParams(ctx);
		// The two bottom views are anchored bottom-centre instead of top-left, so setupView never
		// repositions them.
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addView(mHasPayStatusView, params);

		//未支付下面状态
		mStatusView = adapter.getBottomView();
		params = createDefaultParams(ctx);
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addView(mStatusView, params);


		// 生品列表
		int count = adapter.getCount();
		// With items, each one gets a view and the dot row is rebuilt; with none, a single
		// placeholder view is added and no dots are created.
		if (count != 0) {
			for (int i = 0; i < count; i++) {
				params = createDefaultParams(ctx);
				// Views are created fresh with no convertView, then the adapter fills each one in
				// COVER_FULL mode with scaleRight false.
				View item = adapter.getView(i, null, containerLayout);
				containerLayout.addView(item, params);
				adapter.onUpdateView(i, item, topLabelView, mQiYuanBtn, ShengPinAdapter.VIEW_MODE_COVER_FULL, false);
			}

			// Clears dots left from an earlier init() so the count starts from zero.
			if (dotLayout.getChildCount() > 0) dotLayout.removeAllViews();
			// Runs count + 1 times: one dot per item plus one for the end view appended later.
			// Three items give four dots.
			for (int i = 0; i <= count; i++) {
				ImageView imgView = new ImageView(ctx);
				imgView.setImageResource(R.drawable.sp_introductions_mei);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// A raw 10 px gap that does not scale with density.
				params2.leftMargin = 10;
				dotLayout.addView(imgView, params2);
			}
		} else {
			// The adapter is asked for position 0 even though getCount() is 0, so getView must
			// cope with an empty data set.
			params = createDefaultParams(ctx);
			containerLayout.addView(adapter.getView(0, null, containerLayout), params);
		}


	}

	/**
	 * 是否发生惯性
	 *
	 * @param velocityX X轴方向上的速度
	 * @param velocityY Y轴方向上的速度
	 * @return True if there's a fling going on
	 */
	private boolean isFlingVelocity(float velocityX, float velocityY) {
		// Only the second argument is tested: it counts as a fling when its magnitude exceeds 6,
		// so 4 gives false and -9 gives true.
		if (velocityY > 6 || velocityY < -6) return true;

		return false;
	}

	/**
	 * 处理屏幕上没抬起按下的手指
	 *
	 * @param event the MotionEvent to handle
	 */
	private void handlePointerUp(MotionEvent event) {
		// When the lifted pointer is the active one, tracking moves to whichever of the first two
		// indexes remains. The velocity tracker is cleared so the jump between fingers is not read
		// as speed.
		final int pointerIndex = MotionEventCompat.getActionIndex(event);
		final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);

		if (pointerId == activePointerId) {
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			downY = MotionEventCompat.getY(event, newPointerIndex);
			activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
			if (velocityTracker != null) velocityTracker.clear();
		}
	}

	/**
	 * 申请父类不要截获手势。后面就专注于自身的手势
	 *
	 * @param disallowIntercept
	 */
	private void requestParentDisallowIntercept(boolean disallowIntercept) {
		ViewParent parent = getParent();
		if (parent != null) parent.requestDisallowInterceptTouchEvent(disallowIntercept);
	}

	/**
	 * 通知中心点发生了变化
	 *
	 * @param currentPos
	 */
	private void notifyCentreChanged(int currentPos) {
		// Receives -1 when no item is centred, for example after scrolling onto the end view.
		listener.onCentreChanged(currentPos);
	}

	/**
	 * 通知监听器当前位置的 onGongQingEnd
	 */
	private void notifyGongQingEnd() {
		listener.onGongQingEnd(getCurrentPostion());
	}

	/**
	 * The scroll view can only scroll as far as its content, so the container's minimum width is
	 * kept in step with its child count.
	 */
	private void updateContainerMinWidth() {
		containerLayout.setMinimumWidth(computeContainerWidth());
	}

	/**
	 * The end view is placed in the slot after the last child with a right margin of edgeMargin,
	 * so the row can scroll it fully into view. The minimum width is then recomputed so the extra
	 * slot is reachable.
	 */
	private void appendEndViewOnce() {
		if (endViewAdded) return;
		endViewAdded = true;

		View endView = adapter.getEndView();
		FrameLayout.LayoutParams params = layoutItem(containerLayout.getChildCount(), createDefaultParams(getContext()));
		params.rightMargin = edgeMargin;
		containerLayout.addView(endView, params);

		updateContainerMinWidth();
	}

	/**
	 * Slot position for an item. With itemWidth 870, itemSpacing 32, edgeMargin 130, position 2
	 * and leftMargin 0: (1740 + 6 × 32) × 1.1 = 2125.2, minus 13 gives leftMargin 2112.
	 * Neighbouring slots differ by (itemWidth + itemSpacing) × 1.1 = 992.2, the same step the
	 * scroll animations move by.
	 */
	private FrameLayout.LayoutParams layoutItem(int position, FrameLayout.LayoutParams params) {
		float width = (position * itemWidth + (position + 4) * itemSpacing);
		width = width * 1.1f;
		width = width - (params.leftMargin == 0 ? edgeMargin : params.leftMargin) * 0.1f;
		params.width = itemWidth;
		params.height = itemHeight;

		params.leftMargin = (int) width;
		params.topMargin = containerTop;

		return params;
	}

	/**
	 * 让子项在给定宽度内水平居中
	 *
	 * @param position
	 * @param params
	 * @param width
	 * @param actualWidth
	 * @return
	 */
	private FrameLayout.LayoutParams layoutItemCentered(int position, FrameLayout.LayoutParams params, float width, int actualWidth) {
		// 居中计算

		params.width = itemWidth;
		params.height = itemHeight;


		// Every child gets the same margin, so all items stack at the centre until setScrollStatus
		// spreads them. Width 1080 with itemWidth 870 gives 540 − 435 = 105.
		params.leftMargin = (int) (width / 2f - itemWidth / 2);
		params.topMargin = containerTop;

		return params;
	}

	/**
	 * 更新下面圆点的个数
	 */
	private void updateDots() {
		// Called before init() has created the dots, it does nothing.
		if (dotLayout == null) return;

		// One dot per item plus one for the end view.
		int dotItemNum = adapter.getCount() + 1;
		int dotCurrNum = dotLayout.getChildCount();

		if (dotItemNum == dotCurrNum) return;

		if (dotItemNum > dotCurrNum) {
			int target = dotItemNum - dotCurrNum;
			// A gap of one or two adds that many dots, while a larger gap adds a single dot per
			// call.
			target = target > 2 ? 1 : target;
			for (int i = 0; i < target; i++) {
				ImageView imgView = new ImageView(getContext());
				imgView.setImageResource(R.drawable.sp_introductions_mei);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.leftMargin = 10;
				dotLayout.addView(imgView, params);
			}
		} else {
			// When there are too many dots, only the last one is removed per call.
			dotLayout.removeViewAt(dotLayout.getChildCount() - 1);
		}

		// The selection is reapplied because new dots start with the unselected image.
		setCurrentDotPosition(getCurrentPostion());

		layoutDots();
	}

	private void prepareFling(Context ctx) {
	}

	/**
	 * 计算出容器宽度
	 *
	 * @return
	 */
	private int computeContainerWidth() {
		// Room for one item plus three edge margins, then one item and one spacing per child.
		// Three children with 870, 130 and 32 give 870 + 390 + 3 × 902 = 3966.
		int width = itemWidth + edgeMargin * 3;

		for (int i = 0; i < containerLayout.getChildCount(); i++) {
			width = width + itemSpacing + itemWidth;
		}

		String log = "[dalroza] container width= " + width;
		return width;
	}

	/**
	 * 界面状态点的布局
	 */
	private void layoutDots() {
		//调整dot位移
		int width = (int) (itemWidth * 1.1f);
		int height = (int) (itemHeight * 1.1f);
		// The dot row is placed relative to a frame 1.1 times the item size, centred in this view.
		// Width 1080 and itemWidth 870 give a 957-wide frame starting at 61.
		int offsetX = (int) ((getWidth() - width) / 2f);
		int offsetY = (int) (containerTop - itemHeight * 0.05f);

		FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Centres count + 1 dots, each dotSpacing wide, inside that frame. Three items at spacing
		// 35 span 140, so leftMargin = 61 + (957 − 140) / 2 = 469.
		lParams.leftMargin = (int) (offsetX + (width - dotSpacing * (adapter.getCount() + 1)) / 2);
		// Just below the enlarged frame, raised by edgeMargin / 1.8.
		lParams.topMargin = (int) (offsetY + height - edgeMargin / 1.8);
		dotLayout.setLayoutParams(lParams);
	}

	/**
	 * 获取当前容器中的焦点View，即在中心的View
	 *
	 * @return
	 */
	private View getCurrentCentre() {
		// Returns null when currentPosition is past the last child.
		return containerLayout.getChildAt(getCurrentPostion());
	}

	/**
	 * 返回当前所在位置
	 *
	 * @return
	 */
	private int getCurrentPostion() {
		return currentPosition;
	}

	/**
	 * 设置选中的界面状态点
	 *
	 * @param cId
	 */
	private void setCurrentDotPosition(int cId) {
		int count = adapter.getCount();
		// Valid values run from 0 to getCount() inclusive, one per dot. Anything outside leaves
		// all dots unchanged.
		if (cId < 0 || cId > count) return;

		// The chosen dot gets the putong image and every other dot the mei image; missing dots are
		// skipped.
		for (int i = 0; i <= count; i++) {
			if (i == cId) {
				if (dotLayout != null && dotLayout.getChildAt(i) != null) {
					((ImageView) dotLayout.getChildAt(i)).setImageResource(R.drawable.sp_introductions_putong);
				}
			} else {
				if (dotLayout != null && dotLayout.getChildAt(i) != null) {
					((ImageView) dotLayout.getChildAt(i)).setImageResource(R.drawable.sp_introductions_mei);
				}
			}
		}
	}

	/**
	 * 设置当前所在的位置
	 *
	 * @param position
	 */
	private void setCurrentPostion(int position) {
		this.currentPosition = position;
	}

	private void setScrollStatus(Animator.AnimatorListener listener) {

		// Recomputed first so the scroll range covers every slot before items start moving.
		updateContainerMinWidth();

		// 构建滚动动画
		final int childCount = containerLayout.getChildCount();
		AnimatorSet set = new AnimatorSet();

		List<Animator> scrollAnims = null;
		// Walks from the last child down to index 0, decrementing inside the body. Index 0 keeps
		// its centred margin, and reaching it appends the end view straight away; the later
		// end-listener call finds the flag set and does nothing.
		for (int i = childCount; i > 0; ) {
			i--;
			if (i > 0) {
				Animator anim = animFactory.buildScrollInitAnim(containerLayout.getChildAt(i), i, childCount);
				if (i == (childCount - 1)) {
					anim.addListener(new AnimationEndListener() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							appendEndViewOnce();
						}
					});
				}

				if (scrollAnims == null) scrollAnims = new ArrayList<>();
				scrollAnims.add(anim);
			} else if (i == 0) {
				// 加入最后一个View
				appendEndViewOnce();
			}
		}

		// scrollAnims stays null when there is at most one child, since index 0 is never animated.
		if (scrollAnims != null) {    // 移动多个view
			// When all moves finish, the centre is reported, the cover is reported on, the centred
			// item is refreshed, touch returns, and the dots show with the first one selected.
			set.addListener(new AnimationEndListener() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					notifyCentreChanged(getCurrentPostion());
					ShengPinLayout.this.listener.onCoverOn(true);
					adapter.onUpdateView(getCurrentPostion(), getCurrentCentre(), topLabelView, mQiYuanBtn, ShengPinAdapter.VIEW_MODE_COVER_FULL, true);
					enableTouch();
					setDotLayoutHidden(false);
					setCurrentDotPosition(0);
				}
			});
			// The caller's listener is attached to the same set, so it also receives the start and
			// end events.
			set.addListener(listener);
			// Items move one after another, highest index first, 250 ms each, so n children take
			// (n − 1) × 250 ms.
			set.playSequentially(scrollAnims);
			set.start();
		} else {    //只有一个子项
			// With nothing to animate, the same finishing steps run immediately, and the caller's
			// listener gets onAnimationEnd with a set that never started.
			notifyCentreChanged(getCurrentPostion());
			this.listener.onCoverOn(true);
			adapter.onUpdateView(getCurrentPostion(), getCurrentCentre(), topLabelView, mQiYuanBtn, ShengPinAdapter.VIEW_MODE_COVER_FULL, true);
			enableTouch();
			listener.onAnimationEnd(set);
			setDotLayoutHidden(false);
			setCurrentDotPosition(0);
		}
	}

	private void setStatus(Status status) {
		this.status = status;
	}

	/**
	 * 视图初始化
	 */
	private void setupView(Context ctx) {
		// Runs from onLayout when bounds change. It reads measured and laid-out sizes of children,
		// so it relies on the first measure pass having happened.
		final int width = getWidth();
		// Everything is sized relative to a 720-unit design width; a 1080 px wide view gives scale
		// 1.5 and a box of 1080 × 1273.
		scale = width / coverSizes[0];
		topOffset = titleView.getHeight();

		LayoutParams _params;
		FrameLayout.LayoutParams params;

		// 盒子
		params = (FrameLayout.LayoutParams) boxImage.getLayoutParams();
		int w = (int) (coverSizes[0] * scale);
		int h = (int) (coverSizes[1] * scale);
		int x = (int) (originOffsets[0] * scale);
		// The box starts 20 px above the bottom of the title view.
		int y = (int) (originOffsets[1] * scale) + topOffset - 20;
		params.width = w;
		params.height = h;
		params.leftMargin = x;
		params.topMargin = y;
		boxImage.setLayoutParams(params);

		// 容器
		itemWidth = (int) (containerSizes[0] * scale);
		itemHeight = (int) (containerSizes[1] * scale);
		edgeMargin = (int) (marginSizes[0] * scale);
		// A quarter of edgeMargin, truncated: 130 gives 32.
		itemSpacing = (int) (edgeMargin * 0.25f);
		// A 120 px title gives a container top of 90.
		containerTop = topOffset * 2 - 150;

		_params = (FrameLayout.LayoutParams) topLabelView.getLayoutParams();
		_params.topMargin = y;
		// Centres the label on the quarter-width line: for 1080 px, 270 minus half the label's
		// measured width.
		_params.leftMargin = (int) (width / 4.0f) - (topLabelView.getMeasuredWidth() / 2);
		_params.width = topLabelView.getMeasuredWidth();
		// Label height comes from the third reference size, 500 × scale.
		_params.height = (int) (coverSizes[2] * scale);
		topLabelView.setLayoutParams(_params);

		_params = (FrameLayout.LayoutParams) containerView.getLayoutParams();
		containerView.setLayoutParams(_params);

		updateContainerMinWidth();

		//列表适配
		for (int i = 0; i < containerLayout.getChildCount(); i++) {
			// Every item, including any end view already present, is recentred; later animations
			// spread them out from here.
			View _v = containerLayout.getChildAt(i);
			params = (FrameLayout.LayoutParams) _v.getLayoutParams();
			layoutItemCentered(i, params, width, _v.getWidth());
			_v.setLayoutParams(params);
		}


		//调整类型文字位置
		params = (FrameLayout.LayoutParams) typeTextView.getLayoutParams();
		params.topMargin = topOffset - 15;
		params.width = typeTextView.getMeasuredWidth();
		// Centred on the three-quarter line: 1080 − 270 = 810, minus half the text view's current
		// width.
		params.leftMargin = (int) ((width - width / 4.0f) - (typeTextView.getWidth() / 2));
		typeTextView.setLayoutParams(params);


		// 求缘按钮位置调整
		params = (FrameLayout.LayoutParams) mQiYuanBtn.getLayoutParams();
		params.width = mQiYuanBtn.getMeasuredWidth();
		params.height = mQiYuanBtn.getMeasuredHeight();

		params.leftMargin = (int) ((width - width / 4.0f) - (mQiYuanBtn.getWidth() / 2));
		// Placed 156 px above the bottom of the scaled box height.
		params.topMargin = h - 156;
		mQiYuanBtn.setLayoutParams(params);

		// 光
		params = (FrameLayout.LayoutParams) lightView.getLayoutParams();
		params.width = (int) (boardSizes[0] * scale);
		params.leftMargin = (int) (lightOffsets[0] * scale);
		// Sits its own height above topOffset, so the light starts just above the box top before
		// firstAnim moves it down.
		params.topMargin = (int) (lightOffsets[1] * scale - lightView.getHeight()) + topOffset;
		lightView.setLayoutParams(params);

		// The pivot is the light's bottom-right corner, so the rotationX animation tilts it around
		// its lower edge.
		ViewHelper.setPivotX(lightView, lightView.getWidth());
		ViewHelper.setPivotY(lightView, lightView.getHeight());

		// 盖子
		params = ((FrameLayout.LayoutParams) coverView.getLayoutParams());
		params.width = (int) (boardSizes[0] * scale);
		params.height = (int) (boardSizes[1] * scale);
		params.leftMargin = (int) (lightOffsets[0] * scale);
		// The cover overlaps the box, starting 100 px above the title bottom.
		params.topMargin = topOffset - 100;
		coverView.setLayoutParams(params);

		// 初始化底部点
		//调整dot位移
		int mDotWidth = (int) (itemWidth * 1.1f);
		int mDotHeight = (int) (itemHeight * 1.1f);
		int offsetX = (int) ((width - mDotWidth) / 2f);
		int offsetY = (int) (containerTop - itemHeight * 0.05f);

		// Integer division of the dot row's width by the dot count, for example 210 / 4 = 52. It
		// only updates while there are items.
		if (adapter.getCount() > 0) dotSpacing = dotLayout.getWidth() / (adapter.getCount() + 1);

		FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Centres the dot layout's current width under the enlarged frame, just below it.
		lParams.leftMargin = offsetX + (mDotWidth - dotLayout.getWidth()) / 2;
		lParams.topMargin = offsetY + mDotHeight;
		dotLayout.setLayoutParams(lParams);


		FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) mGongXiaoEdge.getLayoutParams();
		// Right-aligned using its measured width, while its size is set to 107 × 212 reference
		// units.
		params1.topMargin = (mDotHeight / 7) + y;
		params1.leftMargin = width - mGongXiaoEdge.getMeasuredWidth();
		params1.width = (int) (107 * scale);
		params1.height = (int) (212 * scale);
		mGongXiaoEdge.setLayoutParams(params1);


		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipView.getLayoutParams();
		layoutParams.width = mDotWidth - 150;
		layoutParams.topMargin = (int) (y + itemSpacing + offsetX - x + mDotHeight / 1.7);
		// Horizontally centred by gravity, with a width 150 px narrower than the enlarged frame.
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		tipView.setLayoutParams(layoutParams);
	}

	public void back() {
		// Ignored while an animation holds touch off or in PREVIEW status.
		if (!isEnableTouch) return;
		if (status == Status.PREVIEW) return;
		listener.onShengPinBack();
	}

	public boolean enableEvents() {
		return isEnableTouch;
	}

	public ShengPinAdapter<?> getAdapter() {
		return adapter;
	}

	/**
	 * @param hide 是否隐藏支付后的状态布局
	 */
	public void hideHasPayStatusView(boolean hide) {
		mHasPayStatusView.setVisibility(hide ? INVISIBLE : VISIBLE);
		mHasPayStatusView.setClickable(hide);

	}

	/**
	 * @param hide 是否隐藏求缘布局
	 */
	public void hideQiYuanBtn(boolean hide) {
	}
	/**
	 * @param hideStatus 是否隐藏状态布局
	 * @param hideQiYuan 是否隐藏求缘布局
	 */
	public void hideStatusView(boolean hideStatus, boolean hideQiYuan) {
		mStatusView.setVisibility(hideStatus ? INVISIBLE : VISIBLE);
		mStatusView.setClickable(hideStatus);
		mQiYuanBtn.setVisibility(hideQiYuan ? INVISIBLE : VISIBLE);
	}

	public void hideToplabelView(boolean hide) {
		topLabelView.setVisibility(hide ? INVISIBLE : VISIBLE);
	}

	/**
	 * Builds every child from the adapter, so setAdapter must have been called first; it adds
	 * views without removing earlier ones.
	 */
	public void init() {
		initViews(getContext());
	}

	public void notifyDataChanged() {
		// Refreshes only the centred item in COVER_FULL mode; it does not add or remove children
		// when the adapter's count changes.
		adapter.onUpdateView(getCurrentPostion(), getCurrentCentre(), topLabelView, mQiYuanBtn, ShengPinAdapter.VIEW_MODE_COVER_FULL, true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false while disabled lets the children receive the whole gesture.
		if (!isEnableTouch) return false;

		// Masking removes the pointer index bits, so secondary-pointer actions compare by type
		// alone.
		final int action = ev.getAction() & MotionEventCompat.ACTION_MASK;

		// Gesture end: all drag state is cleared and nothing is intercepted.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isVerticalDrag = false;
			isHorizontalDrag = false;

			activePointerId = -1;
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}

			return false;
		}

		// For events after the first, an earlier horizontal decision keeps events flowing to the
		// children without further checks.
		if (action != MotionEvent.ACTION_DOWN) {
			if (isVerticalDrag && LogUtil.Debug) return true;
			if (isHorizontalDrag) return false;
		}

		switch (action) {
			case MotionEvent.ACTION_MOVE: {
				// With no tracked pointer, break leaves the switch and skips the reset below.
				if (activePointerId == -1) break;

				final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
				final float x = MotionEventCompat.getX(ev, pointerIndex);

				float dx = x - downX;
				final float xDiff = Math.abs(dx);

				final float y = MotionEventCompat.getY(ev, pointerIndex);
				final float dy = y - downY;
				// yDiff is measured from initialY, while xDiff and dy use the last down point.
				final float yDiff = Math.abs(y - initialY);

				if (LogUtil.Debug) {
					String log = "Moved x to " + x + "," + y + " diff=" + xDiff + "," + yDiff;
				}


				// Any sideways step of 6 px or less marks a horizontal drag and returns at once,
				// before the velocity tracker sees the event. A 3 px step returns here; a 10 px
				// step goes on to the slop test.
				if (dx != 0 && !isFlingVelocity(downX, dx)) {
					downX = x;
					downY = y;
					isHorizontalDrag = true;

					return false;
				}


				// Vertical needs travel beyond touchSlop and more than twice the sideways travel.
				// With slop 16, yDiff 40 and xDiff 15, 20 > 15 counts as vertical.
				if (yDiff > touchSlop && yDiff * 0.5f > xDiff) {
					isVerticalDrag = true;
					requestParentDisallowIntercept(true);

					downX = x;
					downY = dy > 0 ? initialY + touchSlop : initialY - touchSlop;
				} else if (xDiff > touchSlop) {
					isHorizontalDrag = true;
				}

				if (isVerticalDrag) {
					downY = y;    // prepare for next events
				}
				// 继续执行 ACTION_DOWN 的重置逻辑
			}

			// Because the move case falls through into this reset, initialX and initialY become
			// the current point on every move, so later comparisons measure from the previous
			// event rather than the original touch.
			case MotionEvent.ACTION_DOWN: {
				initialX = downX = ev.getX();
				initialY = downY = ev.getY();
				activePointerId = MotionEventCompat.getPointerId(ev, 0);
				isHorizontalDrag = false;
				break;
			}
		}

		// Every event that reaches here feeds the tracker. Only a vertical decision steals the
		// gesture from the children.
		if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		return isVerticalDrag;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// setupView runs only when bounds change, such as the first layout or a resize, not on
		// every layout pass.
		super.onLayout(changed, left, top, right, bottom);

		if (changed) {
			setupView(getContext());
		}
	}

	@TargetApi(Build.VERSION_CODES.DONUT)
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With touch disabled, the default View handling applies instead of this one.
		if (!isEnableTouch) return super.onTouchEvent(ev);

		if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
			// Don't handle edge touches immediately -- they may actually belong to one of our
			// descendants.
			return false;
		}

		if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);

		final int action = ev.getAction();
		switch (action & MotionEventCompat.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				initialX = downX = ev.getX();
				initialY = downY = ev.getY();
				activePointerId = MotionEventCompat.getPointerId(ev, 0);

				// In PREVIEW the down time is not refreshed, so the 500 ms test in ACTION_UP
				// compares against an older touch.
				if (status != Status.PREVIEW) {
					lastTouchTime = System.currentTimeMillis();
				}

				break;
			}

			case MotionEvent.ACTION_MOVE: {
				// Despite its name, isVerticalDrag is set here when horizontal travel beyond
				// touchSlop exceeds vertical travel; downX is not moved during the drag.
				if (!isVerticalDrag) {
					final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
					final float x = MotionEventCompat.getX(ev, pointerIndex);
					final float xDiff = Math.abs(x - downX);

					final float y = MotionEventCompat.getY(ev, pointerIndex);
					final float yDiff = Math.abs(y - downY);
					if (LogUtil.Debug) {
						String log = "Moved x to " + x + "," + y + " diff=" + xDiff + "," + yDiff + ",touchSlop:" + touchSlop;
					}

					if (xDiff > touchSlop && xDiff > yDiff) {
						isVerticalDrag = true;
						requestParentDisallowIntercept(true);

						downY = y - initialY > 0 ? initialY + touchSlop : initialY - touchSlop;
						ViewParent parent = getParent();
						if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
					}
				}

				if (isVerticalDrag) {
					final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
					downY = MotionEventCompat.getY(ev, activePointerIndex);
					break;
				}
			}
			break;

			case MotionEvent.ACTION_POINTER_UP:
				// After switching pointers, the down point is re-read from the newly active
				// pointer so distances do not jump.
				handlePointerUp(ev);
				downX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));
				downY = MotionEventCompat.getY(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));
				break;

			case MotionEvent.ACTION_POINTER_DOWN: {
				// A new finger takes over as the active pointer, and distances restart from where
				// it touched.
				final int pointerIndex = MotionEventCompat.getActionIndex(ev);
				final float x = MotionEventCompat.getX(ev, pointerIndex);
				final float y = MotionEventCompat.getY(ev, pointerIndex);

				downX = x;
				downY = y;
				activePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
				break;
			}

			case MotionEvent.ACTION_UP: {
				if (isVerticalDrag) { //处理滑动结束的事件
					final VelocityTracker vTracker = velocityTracker;
					// Velocity in pixels per second, capped at maxFlingVelocity.
					vTracker.computeCurrentVelocity(1000, maxFlingVelocity);
					int initialVelocity = (int) VelocityTrackerCompat.getYVelocity(vTracker, activePointerId);

					if (LogUtil.Debug) {
						String log = "initialVelocity --- >" + initialVelocity;
					}

					activePointerId = -1;
					// The tracker is recycled before fling runs, which only needs positions.
					resetTouch();
					prepareFling(getContext());
					// downX still holds the touch-down x, so this passes total horizontal travel.
					// Moving from 800 to 300 gives −500, which buildScrollingAnim reads as a move
					// to the next item.
					fling(ev.getX() - downX, ev.getY() - downY);
				} else {
					// prevent click callback when not in active states
					if ((System.currentTimeMillis() - lastTouchTime) > 500 || (status != Status.PREVIEW && !clickCooldown)) {
						// A click counts when more than 500 ms have passed since the last down, or
						// outside PREVIEW while not cooling down. With items, a tap on index below
						// getCount() calls onTouchShengPin and a tap on the end view calls
						// nothing. With no items it calls onTouchToBuyShengPin.
						if (adapter.getCount() > 0 && getCurrentPostion() < adapter.getCount()) {
							listener.onTouchShengPin();
						} else if (adapter.getCount() <= 0) {
							listener.onTouchToBuyShengPin();
						}

						clickCooldown = true;
						// The Handler is bound to the thread handling the touch, so the flag is
						// cleared on that thread 350 ms later.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								clickCooldown = false;
							}
						}, 350);

					}
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL: {
				// Only a drag in progress needs its pointer and tracker cleared here.
				if (isVerticalDrag) {
					activePointerId = -1;
					resetTouch();
				}
			}
			break;
		}

		// Every event is consumed while enabled, so parents and later handlers do not receive it.
		return true;
	}

	/**
	 * 求缘的动画逻辑
	 */
	public void requestShengPin() {
		// In INIT_HALF the cover first closes and then lifts fully, and its end listener moves
		// status to SCROLL. Otherwise the centred item is replaced in place and the adapter
		// refreshes it in COVER_HALF mode.
		if (status == Status.INIT_HALF) {
			// 单生品， 盒子打开
			animFactory.buildCoverHalfContinueAnim().start();
			setDotLayoutHidden(false);
			updateDots();
		} else {
			// 多生品，刷新当前生品
			refreshCurrentItem();
			setDotLayoutHidden(false);
			updateDots();
			listener.onGaiZiScrollFinish();
			adapter.onUpdateView(getCurrentPostion(), getCurrentCentre(), topLabelView, mQiYuanBtn, ShengPinAdapter.VIEW_MODE_COVER_HALF, true);
		}
	}

	/**
	 * The existing child at currentPosition is moved to the slot after the last child with a right
	 * margin. A fresh adapter view is then inserted at currentPosition, which pushes the old view
	 * one index later. With current 0 and two children, the old view is laid out in slot 2 and
	 * ends at index 1.
	 */
	private void refreshCurrentItem() {
		// 重置当前生品Item
		View currItem = containerLayout.getChildAt(getCurrentPostion());

		FrameLayout.LayoutParams _params = layoutItem(containerLayout.getChildCount(), createDefaultParams(getContext()));
		_params.rightMargin = edgeMargin;
		currItem.setLayoutParams(_params);

		// 更新当前生品Item的数据
		View newItem = adapter.getView(getCurrentPostion(), null, containerLayout);
		FrameLayout.LayoutParams params = layoutItem(getCurrentPostion(), createDefaultParams(getContext()));

		containerLayout.addView(newItem, getCurrentPostion(), params);

		updateContainerMinWidth();
		// Listeners hear that the item was replaced and which position is now centred.
		notifyGongQingEnd();
		notifyCentreChanged(getCurrentPostion());
	}

	/**
	 * 滚到列表最后
	 */
	public void scrollToEnd() {
		// Touch is disabled first; when no animator is built, as in INIT_HALF, it is re-enabled at
		// once.
		suspendTouch();
		Animator anim = animFactory.buildScrollToEndAnim();
		if (anim != null) anim.start();
		else enableTouch();
	}

	/**
	 * 滚到指定位置
	 */
	public void scrollToPosition(final int pos) {
		suspendTouch();
		// null comes back in INIT_HALF or when pos is not below the child count, and touch is
		// restored straight away.
		Animator anim = animFactory.buildScrollToPositionAnim(pos);
		if (anim != null) anim.start();
		else enableTouch();
	}

	public void setAdapter(ShengPinAdapter<?> adapter) {
		// Only stores the adapter; existing children are not rebuilt until init() runs.
		this.adapter = adapter;
	}

	public void setOnShengPinListener(OnShengPinListener shengPinListener) {
		this.listener = shengPinListener;
	}

	/**
	 * @param visible 是否显示提示文案
	 */
	public void setShengPinTipStatus(boolean visible) {
		// Hiding uses GONE, unlike the INVISIBLE start state set in initViews.
		tipView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * @param text 根据当前模块的属性设置对应的功效值
	 */
	public void setShengPinTipText(String text) {
		String str = getResources().getString(R.string.cbg_detail_gongxiao);
		// The resource heading, two line breaks, then the supplied text.
		tipView.setText(str + "\n\n" + text);
	}

	/**
	 * 开始首次打开盖子的动画
	 */
	public void startFirstAnim(Animator.AnimatorListener listener) {
		// Builds and starts the opening animation immediately; touch stays off until it ends.
		Animator anim = animFactory.firstAnim(listener);
		anim.start();
	}

	/**
	 * 停用屏幕的触摸事件
	 */
	private void suspendTouch() {
		disableTouch();
	}

	/**
	 * Callbacks fired from animation ends, scroll completions and taps. The layout calls them
	 * through the stored listener, so setOnShengPinListener must come before any of those events.
	 */
	public interface OnShengPinListener {
		/**
		 * 滚动到下个位置完成动画
		 */
		void onScrollOnePositionFinish();

		/**
		 * 盖子动画结束后调用
		 */
		void onGaiZiScrollFinish();

		/**
		 * 中心位置变化时调用
		 * 没有中心项时 position=-1
		 *
		 * @param position
		 */
		void onCentreChanged(int position);

		/**
		 * @param position 当前位置
		 */
		void onGongQingEnd(int position);

		/**
		 * 盖子动画完成时调用
		 */
		void onCoverOn(boolean isAdd);

		/**
		 * 从预览图切换到模块显示或者从模块显示切换到预览图
		 */
		void onRequestFullScreen(boolean full);

		/**
		 * 单击过期便签时调用
		 */
		void clickGuoQiTip();


		/**
		 * 滚动到指定的位置并且完成动画
		 */
		void onScrollToPositionFinish();

		/**
		 * 滚动到底部并且完成动画
		 */
		void onScrollToEndFinish();


		/**
		 * 点击生品时调用
		 */
		void onTouchShengPin();

		/**
		 * 点击且没有生品时调用
		 */
		void onTouchToBuyShengPin();

		/**
		 * 返回时调用
		 */
		void onShengPinBack();
	}

	/**
	 * Supplies every view the layout shows. The layout reserves getCount() + 1 positions, the
	 * extra one for getEndView().
	 */
	public static abstract class ShengPinAdapter<T> {
		/**
		 * 仅仅显示帽子状态
		 */
		public static final int VIEW_MODE_COVER_FULL = 0;

		/**
		 * 帽子打开状态
		 */
		public static final int VIEW_MODE_COVER_HALF = 1;

		/**
		 * 获取未支付时的底部状态布局
		 */
		public abstract ViewGroup getBottomView();

		/**
		 * Bottom layout shown after payment, anchored bottom-centre by initViews.
		 */
		public abstract ViewGroup getHasPayBottomView();

		/**
		 * 获取子盒子数目
		 *
		 * @return
		 */
		public int getCount() {
			// The default of 0 makes the layout treat the data as empty: one placeholder view, no
			// dots, and a half-open cover.
			return 0;
		}

		/**
		 * 获取末尾ITEM
		 *
		 * @return
		 */
		public abstract View getEndView();

		/**
		 * 获取子盒子的内容View
		 *
		 * @param position    ITEM位置
		 * @param convertView
		 * @param parent
		 * @return
		 */
		public abstract View getView(int position, View convertView, ViewGroup parent);

		/**
		 * 根据索引获取item具体数据
		 *
		 * @param position
		 * @return
		 */
		public T getItem(int position) {
			// Not called by the layout itself.
			return null;
		}

		/**
		 * 获取标题View
		 *
		 * @return
		 */
		public View getTitleView(ViewGroup parent) {
			// The returned view's height becomes topOffset in setupView, so it must return a real
			// view.
			return null;
		}

		/**
		 * Must return a view; setupView reads its measured width to centre it on the left quarter
		 * line.
		 */
		public abstract View getTopLabelView(ViewGroup parent);

		/**
		 * 当位置变化时需要更新一些界面元素
		 *
		 * @param position     当前位置
		 * @param itemView     当前位置的ITEM
		 * @param topLabelView 顶部标签
		 * @param qiYuanBtn    求缘按钮
		 * @param viewMode     0-仅仅帽子状态 1-帽子打开状态
		 */
		public abstract void onUpdateView(int position, View itemView, View topLabelView, ImageView qiYuanBtn, int viewMode, boolean scaleRight);
	}

	/**
	 * Phase of the box. INIT_HALF blocks scrolling, SCROLL allows swipes, and PREVIEW blocks
	 * back() and changes click timing.
	 */
	public enum Status {
		INIT_HALF,    // 初始化时半状态
		INIT_FULL,    // 初始化完整状态
		SCROLL,        // 滚动条状态
		PREVIEW        // 大图预览状态
	}

	/**
	 * 动画管理器
	 */
	private class AnimFactory {
		/**
		 * Slides the cover down by 1.5 of its height over one second; the repeated end value holds
		 * it there for the last part of the run.
		 */
		public ObjectAnimator buildCoverFullOn() {
			float distance = coverView.getHeight() * 1.5f;
			return ObjectAnimator.ofFloat(coverView, "translationY", 0, distance,
					distance).setDuration(1000);
		}

		/**
		 * Slides the cover from 0.95 of its height back to rest.
		 */
		public ObjectAnimator buildCoverFullOff() {
			float distance = coverView.getHeight() * 0.95f;
			return ObjectAnimator.ofFloat(coverView, "translationY", distance, 0,
					0).setDuration(1000);
		}

		/**
		 * Opens the cover partway, by 0.4 of its height.
		 */
		public ObjectAnimator buildCoverHalfOn() {
			float distance = coverView.getHeight() * 0.4f;
			return ObjectAnimator.ofFloat(coverView, "translationY", 0, distance,
					distance).setDuration(1000);
		}

		public ObjectAnimator buildCoverHalfOff() {
			float distance = coverView.getHeight() * 0.4f;
			return ObjectAnimator.ofFloat(coverView, "translationY", distance, 0,
					0).setDuration(1000);
		}

		/**
		 * For a 1000 px cover this closes from 400 to 0 and then lifts to 1900, two seconds in
		 * total. It hides the tip when built, not when started.
		 */
		public AnimatorSet buildCoverHalfContinueAnim() {
			setShengPinTipStatus(false);
			AnimatorSet set = new AnimatorSet();
			float up = coverView.getHeight() * 1.9f;
			float down = coverView.getHeight() * 0.4f;

			set.playSequentially(
					ObjectAnimator.ofFloat(coverView, "translationY", down, 0,
							0).setDuration(1000),
					ObjectAnimator.ofFloat(coverView, "translationY", 0, up,
							up).setDuration(1000));

			set.addListener(new AnimationEndListener() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// The end listener switches to SCROLL and appends the end view before
					// reporting, so listeners see the final row.
					setStatus(Status.SCROLL);
					appendEndViewOnce();
					notifyGongQingEnd();
					notifyCentreChanged(getCurrentPostion());

					listener.onCoverOn(true);
					// Posting defers the adapter refresh and onGaiZiScrollFinish until the current
					// end callbacks have returned.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							adapter.onUpdateView(getCurrentPostion(), getCurrentCentre(), topLabelView, mQiYuanBtn, ShengPinAdapter.VIEW_MODE_COVER_HALF, true);
							listener.onGaiZiScrollFinish();
						}
					});
				}
			});
			return set;
		}

		public ObjectAnimator buildCoverLightrotationX() {
			// Tilts the light to -20 then -50 degrees about its bottom-edge pivot.
			return ObjectAnimator.ofFloat(lightView,
					"rotationX", 0, -20, -50).setDuration(1000);
		}

		public ObjectAnimator buildCoverLightAlpha() {
			// Fades the light from 0.2 up to full and back to invisible within one second.
			return ObjectAnimator.ofFloat(lightView, "alpha", 0.2f, 1, 0).setDuration(1000);
		}

		/**
		 * Moves the light with the half-open cover, by 0.4 of the cover's height.
		 */
		public ObjectAnimator buildCoverLightHalfOn() {
			float distance = coverView.getHeight() * 0.4f;
			return ObjectAnimator.ofFloat(lightView, "translationY", 0, distance,
					distance).setDuration(1000);
		}

		/**
		 * Moves the light with the fully open cover, by 1.5 of the cover's height.
		 */
		public ObjectAnimator buildCoverLightFullOn() {
			float distance = coverView.getHeight() * 1.5f;
			return ObjectAnimator.ofFloat(lightView, "translationY", 0, distance,
					distance).setDuration(1000);
		}

		/**
		 * 构建容器收缩动画
		 *
		 * @return
		 */
		public AnimatorSet buildContractAnim() {
			// In INIT_FULL or SCROLL, when not at the first item, it first scrolls back to 0 over
			// 700 ms; at the first item it removes the last child as soon as it is built. Then
			// each child from index 1 slides its leftMargin to edgeMargin, 250 ms each, and the
			// cover closes last.
			int currentPos = getCurrentPostion();
			int childCount = containerLayout.getChildCount();
			int lost = childCount - 1;// 最后一个view的索引

			AnimatorSet set = new AnimatorSet();
			List<Animator> animators = new ArrayList<Animator>();

			if (status == Status.INIT_FULL || status == Status.SCROLL) {
				if (currentPos != 0) {
					// 移动到第一个
					ValueAnimator scrollAnim = ValueAnimator.ofInt(1, 10000);
					scrollAnim.setDuration(700);
					scrollAnim.addUpdateListener(new AnimatorUpdateListener() {
						private IntEvaluator evaluator = new IntEvaluator();

						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							float fraction = (float) ((int) animation.getAnimatedValue()) / 10000f;

							// Each frame interpolates from the current scroll position rather than
							// the starting one, so the motion eases toward 0. From 1000 at
							// fraction 0.5 it jumps to 500, and the next frame starts from 500.
							scrollView.scrollTo(evaluator.evaluate(fraction,
									scrollView.getScrollX(), 0), 0);
						}
					});
					scrollAnim.addListener(new AnimationEndListener() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							setCurrentPostion(0);
						}
					});
					animators.add(scrollAnim);
				} else {
					// 移除最后一个View
					containerLayout.removeViewAt(lost);
				}

				// 收缩
				setDotLayoutHidden(true);
				// Re-read after a possible removal above, so the loop only covers children still
				// present.
				int count = containerLayout.getChildCount();
				for (int i = 1; i < count; i++) {
					final int index = i;
					final View item = containerLayout.getChildAt(i);

					LayoutParams _params = (LayoutParams) item.getLayoutParams();
					final int fromMargin = _params.leftMargin, tmpCount = count;
					final int toMargin = edgeMargin;
					// 移动到首位
					ValueAnimator anim = ValueAnimator.ofInt(1, 10000);
					anim.addUpdateListener(new AnimatorUpdateListener() {
						private IntEvaluator evaluator = new IntEvaluator();

						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							float fraction = (float) ((int) animation.getAnimatedValue()) / 10000f;

							LayoutParams _params = (LayoutParams) item.getLayoutParams();
							_params.leftMargin = evaluator.evaluate(fraction,
									fromMargin, toMargin);
							// Only the last child keeps a right margin, preserving the trailing
							// scroll room.
							_params.rightMargin = (index == (tmpCount - 1)) ? edgeMargin : 0;
							item.requestLayout();
							ShengPinLayout.this.invalidate();
						}
					});
					anim.setDuration(250);
					animators.add(anim);
				}
			}

			// 移动Cover
			boolean scaleCover = (status == Status.INIT_FULL || status == Status.SCROLL);
			// The cover closes from fully or half open, matching how the current status opened it.
			animators.add((scaleCover ? buildCoverFullOff() : buildCoverHalfOff()));

			// The tip is hidden when the animation is built, before it runs.
			setShengPinTipStatus(false);
			set.playSequentially(animators);
			return set;
		}

		/**
		 * 构建滚动到相邻一项的动画，滚动时间为700ms
		 *
		 * @param v 滑动距离，小于0时滚到下一项，否则滚到上一项
		 * @return
		 */
		public ValueAnimator buildScrollToNextAnim(final int v) {
			// 移动到下一个
			ValueAnimator anim = ValueAnimator.ofInt(1, 10000);
			// The step is fixed at 700 ms and moves one slot in the direction given by v.
			anim.setDuration(700);
			anim.addUpdateListener(new AnimatorUpdateListener() {
				private IntEvaluator evaluator = new IntEvaluator();
				private int target = 0;

				// The target is computed on the first frame from the scroll position at that time,
				// then reused. With a step of (870 + 32) × 1.1 = 992 and scrollX 0, v < 0 gives
				// 992 and v ≥ 0 gives -992.
				private int computeTarget(int v) {
					if (target == 0) {
						target = (int) ((itemWidth + itemSpacing) * 1.1f);

						int x = scrollView.getScrollX();
						target = x + (v < 0 ? target : -target);
					}

					return target;
				}

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float fraction = (float) ((int) animation.getAnimatedValue()) / 10000f;

					scrollView.scrollTo(evaluator.evaluate(fraction,
							scrollView.getScrollX(), computeTarget(v)), 0);
				}
			});
			anim.addListener(new AnimationEndListener() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// The position changes only if the new index is a real child. The adapter
					// refresh is skipped when the new position is the last child, the end view.
					int targetPos = getCurrentPostion() + (v < 0 ? 1 : -1);
					if (targetPos < containerLayout.getChildCount() && targetPos >= 0) {
						setCurrentPostion(targetPos);
					}

					if (getCurrentPostion() != (containerLayout.getChildCount() - 1)) {
						adapter.onUpdateView(getCurrentPostion(), containerLayout.getChildAt(getCurrentPostion()), topLabelView, mQiYuanBtn, ShengPinAdapter.VIEW_MODE_COVER_FULL, true);
					}
				}
			});
			return anim;
		}

		/**
		 * 构建滚动到指定Item的动画
		 *
		 * @param position 滚动目标位置
		 * @return
		 */
		public AnimatorSet buildScrollToPositionAnim(final int position) {
			// Returns null in INIT_HALF or when position is not below the child count. The target
			// is absolute: position 2 with a 992 step scrolls to 1984 whatever the current offset.
			AnimatorSet anim = null;
			int pos = position;

			if (status != Status.INIT_HALF) {

				if (pos < containerLayout.getChildCount()) {
					// 移动到第position
					ValueAnimator scrollAnim = ValueAnimator.ofInt(1, 10000);
					scrollAnim.setDuration(700);
					scrollAnim.addUpdateListener(new AnimatorUpdateListener() {
						private IntEvaluator evaluator = new IntEvaluator();
						private int target = 0;

						private int computeTarget() {
							if (target == 0) {
								// 计算移动到第position的距离-》X轴
								int targetIndex = position;
								// This is the absolute scroll position of the item at targetIndex.
								target = (int) ((itemWidth + itemSpacing) * 1.1f * targetIndex);
							}

							return target;
						}

						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							float fraction = (float) ((int) animation.getAnimatedValue()) / 10000f;

							scrollView.scrollTo(evaluator.evaluate(fraction,
									scrollView.getScrollX(), computeTarget()), 0);
						}
					});
					// At the start touch is suspended and dots hidden; at the end position,
					// centre, touch, adapter view and selected dot are all updated before
					// onScrollToPositionFinish.
					scrollAnim.addListener(new AnimationEndListener() {
						@Override
						public void onAnimationEnd(Animator animation) {
							setCurrentPostion(position);
							notifyCentreChanged(position);


							enableTouch();
							adapter.onUpdateView(position,
									containerLayout.getChildAt(position),
									topLabelView, mQiYuanBtn, ShengPinAdapter.VIEW_MODE_COVER_FULL, true);
							setDotLayoutHidden(false);
							setCurrentDotPosition(position);

							listener.onScrollToPositionFinish();
						}

						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);
							suspendTouch();
							setDotLayoutHidden(true);
						}
					});

					AnimatorSet set = new AnimatorSet();
					set.playSequentially(scrollAnim);
					// AnimatorSet.setDuration applies 1000 ms to its child, replacing the 700 ms
					// set above.
					set.setDuration(1000);

					anim = set;
				}
			}

			return anim;
		}

		/**
		 * 根据滑动方向，滚动到相邻一项
		 *
		 * @param v 滑动的距离
		 * @return
		 */
		public AnimatorSet buildScrollingAnim(View touchView, final int v) {
			// Returns null in INIT_HALF. v < 0 means the finger moved left, which advances to the
			// next item.
			if (status == Status.INIT_HALF) return null;

			int count = containerLayout.getChildCount();
			final int lastPos = count - 1;
			int current = getCurrentPostion();

			String log = "[scroll to next] current= " + current + ", last= " + lastPos;
			AnimatorSet set = new AnimatorSet();
			List<Animator> animators = new ArrayList<Animator>();

			// No step is added when swiping back at index 0 or forward at the last child; the
			// empty set still starts and its listener still fires.
			if ((current != 0 || v <= 0) && (current != lastPos || v >= 0)) {
				animators.add(buildScrollToNextAnim(v));
			}

			// isScrolling is false when the move ends on or near the end view. With three items
			// plus the end view, lastPos is 3, and at current 2 with v < 0 it is false, so the
			// centre is reported as -1 and onScrollToEndFinish fires once position 3 is reached.
			final boolean isScrolling = ((current + 1) < lastPos)
					|| (current == lastPos && v > 0) || (current + 1 == lastPos && v > 0);

			set.playSequentially(animators);
			set.addListener(new AnimationEndListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);

					suspendTouch();
					setDotLayoutHidden(false);
					// The dot for the expected destination is chosen before the move finishes;
					// setCurrentDotPosition ignores an out-of-range index.
					setCurrentDotPosition(v > 0 ? getCurrentPostion() - 1 : getCurrentPostion() + 1);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					notifyCentreChanged(isScrolling ? getCurrentPostion() : -1);
					enableTouch();
					if (!isScrolling && getCurrentPostion() == lastPos) {
						listener.onScrollToEndFinish();    //滚到末尾
					} else {
						listener.onScrollOnePositionFinish();    //单个滚动
					}
				}
			});

			return set;
		}

		/**
		 * 滚到容器最右侧
		 *
		 * @return
		 */
		public AnimatorSet buildScrollToEndAnim() {
			// Returns null in INIT_HALF. The target adds the full distance to the end onto the
			// current offset: from scrollX 0 with lastPos 3 and a 992 step it is 2976.
			if (status == Status.INIT_HALF) return null;

			// 移动到最后
			final int lastPos = containerLayout.getChildCount() - 1;
			ValueAnimator anim = ValueAnimator.ofInt(1, 10000);
			anim.setDuration(700);
			anim.addUpdateListener(new AnimatorUpdateListener() {
				private IntEvaluator evaluator = new IntEvaluator();
				private int target = 0;

				private int computeTarget() {
					if (target == 0) {

						target = (int) ((itemWidth + itemSpacing) * 1.1f * lastPos);
						int x = scrollView.getScrollX();
						target = x + target;
					}

					return target;
				}

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float fraction = (float) ((int) animation.getAnimatedValue()) / 10000f;

					scrollView.scrollTo(evaluator.evaluate(fraction,
							scrollView.getScrollX(), computeTarget()), 0);
				}
			});
			anim.addListener(new AnimationEndListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
					suspendTouch();
					setDotLayoutHidden(true);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// The end view becomes the centred position, so the centre is reported as -1.
					setCurrentPostion(lastPos);
					setDotLayoutHidden(false);
					setCurrentDotPosition(lastPos);
					notifyCentreChanged(-1);
					enableTouch();
					listener.onScrollToEndFinish();
				}
			});

			AnimatorSet set = new AnimatorSet();
			set.playSequentially(anim);
			// As in buildScrollToPositionAnim, the set's 1000 ms replaces the child's 700 ms.
			set.setDuration(1000);
			return set;
		}

		/**
		 * 构建子项移动到初始位置的动画
		 *
		 * @return
		 */
		public AnimatorSet buildScrollInitAnim(final View item, final int index, final int total) {
			// Slides one item from its centred margin to its row slot. Index 1 from margin 105
			// gives (870 + 5 × 32) × 1.1 − 10.5 = 1122.5, truncated to 1122, close to where
			// layoutItem would place it.
			AnimatorSet set = new AnimatorSet();

			final int fromMargin, toMargin;
			LayoutParams _params = (LayoutParams) item.getLayoutParams();
			fromMargin = _params.leftMargin;
			toMargin = (int) ((index * itemWidth + ((index + 4) * itemSpacing)) * 1.1f - fromMargin * 0.1f);

			// 移动
			ValueAnimator anim = ValueAnimator.ofInt(1, 10000);
			anim.addUpdateListener(new AnimatorUpdateListener() {
				private IntEvaluator evaluator = new IntEvaluator();

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float fraction = (float) ((int) animation.getAnimatedValue()) / 10000f;

					LayoutParams _params = (LayoutParams) item.getLayoutParams();
					_params.leftMargin = evaluator.evaluate(fraction, fromMargin, toMargin);
					// The last index also gets a right margin of edgeMargin so the scroll range
					// reaches past it.
					_params.rightMargin = (index == (total - 1)) ? edgeMargin : 0;

					item.requestLayout();
					ShengPinLayout.this.invalidate();
				}
			});
			anim.setDuration(250);
			set.playSequentially(anim);
			return set;
		}

		/**
		 * 首次打开盖子的动画
		 *
		 * @param listener
		 * @return
		 */
		public AnimatorSet firstAnim(final Animator.AnimatorListener listener) {
			// Touch is suspended for the whole opening. The cover slide, light tilt, fade and
			// light move run together for one second, fully open when there are items and half
			// open otherwise.
			suspendTouch();
			AnimatorSet set = new AnimatorSet();
			Animator rotationXAnim = animFactory.buildCoverLightrotationX();
			Animator alphaAnim = animFactory.buildCoverLightAlpha();
			Animator offAnim = null;
			final int count = adapter.getCount();

			if (count != 0) {
				offAnim = animFactory.buildCoverFullOn();
				offAnim.setDuration(1000);
				set.playTogether(offAnim, rotationXAnim, alphaAnim, animFactory.buildCoverLightFullOn());
			} else {
				offAnim = animFactory.buildCoverHalfOn();
				offAnim.setDuration(1000);
				set.playTogether(offAnim, rotationXAnim, alphaAnim, animFactory.buildCoverLightHalfOn());
			}

			set.addListener(new AnimationEndListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
					setDotLayoutHidden(true);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// With items, status passes through INIT_FULL to SCROLL and setScrollStatus
					// spreads the row, re-enables touch and forwards the caller's listener.
					// Without items, status stays INIT_HALF, the tip is shown, touch returns here,
					// and the caller's listener is not attached.
					if (count != 0) {
						setStatus(Status.INIT_FULL);
						setStatus(Status.SCROLL);
						setScrollStatus(listener);
						setShengPinTipStatus(false);
					} else {
						// 仅仅帽子状态
						setStatus(Status.INIT_HALF);
						notifyCentreChanged(-1);


						ShengPinLayout.this.listener.onCoverOn(false);
						setShengPinTipStatus(true);

						enableTouch();
					}

				}
			});
			return set;
		}
	}


}
