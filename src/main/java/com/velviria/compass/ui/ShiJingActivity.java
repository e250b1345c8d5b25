/*
 * Shows a live camera preview with compass readings on top: each orientation update maps the
 * azimuth to a direction, a geomancy position and an overlay image. The intent extras read in
 * onCreate (tag, house degree, version and an optional fixed direction) set the house layout once,
 * and onOrientationChanged then drives updateForDegree on every sensor change. The camera view
 * exists only between onResume and onPause. When the screen is opened from a review prompt,
 * checkComment runs in onCreate and again in each onResume. Together these calls form a small
 * state machine that moves through the rating dialog, a trip to the app market and a timed result.
 */
package com.velviria.compass.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviria.compass.CommonData;
import com.velviria.compass.R;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.compass.ui.dialog.MarkDialog;
import com.velviria.compass.ui.dialog.RecommendManager;
import com.velviria.fengshui.pass.utils.OrientationUtils;
import com.velviria.compass.utils.CommentPrefs;
import com.velviria.compass.utils.DateFormatter;
import com.velviria.compass.utils.NavigationUtils;
import com.velviria.compass.utils.ViewUtils;
import com.velviria.compass.view.CameraView;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Date;

import oms.mmc.order.OrderMap;
import oms.mmc.widget.CustomDialog;

public class ShiJingActivity extends AbsOrientationActivity implements View.OnClickListener {
	CameraView cameraView;

	/**
	 * Index last used in updateDirection, into either the version's direction table or GUA_IMAGES.
	 */
	int imageIndex = 0;// 方位图片索引
	/**
	 * Set when the rating dialog is first offered; later checkComment calls only log the time
	 * elapsed since then.
	 */
	private long commentCheckTime = -1;

	/**
	 * Set by startCommentWait and cleared by onCommentTimeout; while true, the next checkComment
	 * judges how long the user stayed away.
	 */
	private boolean waitingForComment = false;// 是否等待评论返回 最多20s
	/**
	 * Cleared by the first checkComment, so the rating dialog is offered at most once per activity
	 * instance.
	 */
	private boolean firstCommentPending = true;// 是否是第一次打开弹出评论窗口
	private long commentWaitStart;// 进入等待评论时间
	private boolean autoShowGuide = true;// 是否自动打开导航
	private String[] direction1Names = null, direction2Names = null;// 方向

	// 方位图片
	private static int[] SHIJING_IMAGES = new int[] { R.drawable.fslp_shijing_s0, R.drawable.fslp_shijing_s1, R.drawable.fslp_shijing_s2, R.drawable.fslp_shijing_s3,
		R.drawable.fslp_shijing_s4, R.drawable.fslp_shijing_s5, R.drawable.fslp_shijing_s6, R.drawable.fslp_shijing_s7, R.drawable.fslp_shijing_s8,
		R.drawable.fslp_shijing_s9, R.drawable.fslp_shijing_s10, R.drawable.fslp_shijing_s11, R.drawable.fslp_shijing_s12, R.drawable.fslp_shijing_s13,
		R.drawable.fslp_shijing_s14, R.drawable.fslp_shijing_s15, R.drawable.fslp_shijing_s16, R.drawable.fslp_shijing_s17, R.drawable.fslp_shijing_s18,
		R.drawable.fslp_shijing_s19, R.drawable.fslp_shijing_s20, R.drawable.fslp_shijing_s21, R.drawable.fslp_shijing_s22, R.drawable.fslp_shijing_s23 };

	/**
	 * Eight entries indexed by the current fang wei value minus one; used only when the analysis
	 * type is 5.
	 */
	private static int[] GUA_IMAGES = new int[] { R.drawable.fslp_img_shengqi, R.drawable.fslp_img_tianyi, R.drawable.fslp_img_yannian, R.drawable.fslp_img_fuwei,
		R.drawable.fslp_img_jueming, R.drawable.fslp_img_wugui, R.drawable.fslp_img_liusha, R.drawable.fslp_img_huohai };

	/**
	 * FANGWEI_IMAGES_A, B and C are eight-entry tables chosen by version (2014, 2015, anything
	 * else) and indexed by the compass direction value minus one.
	 */
	private static int[] FANGWEI_IMAGES_A = new int[] { R.drawable.fslp_img_xiqing, R.drawable.fslp_img_pohao, R.drawable.fslp_img_xiaobing, R.drawable.fslp_img_pocai,
		R.drawable.fslp_img_caiwei, R.drawable.fslp_img_taohua, R.drawable.fslp_img_shengzhi, R.drawable.fslp_img_dabing };

	private static int[] FANGWEI_IMAGES_B = new int[] { R.drawable.fslp_img_caiwei, R.drawable.fslp_img_shengzhi, R.drawable.fslp_img_taohua, R.drawable.fslp_img_xiaobing,
		R.drawable.fslp_img_pohao, R.drawable.fslp_img_xiqing, R.drawable.fslp_img_dabing, R.drawable.fslp_img_wenchang };

	private static int[] FANGWEI_IMAGES_C = new int[] { R.drawable.fslp_img_pohao, R.drawable.fslp_img_dabing, R.drawable.fslp_img_xiqing, R.drawable.fslp_img_taohua,
		R.drawable.fslp_img_shengzhi, R.drawable.fslp_img_caiwei, R.drawable.fslp_img_wenchang, R.drawable.fslp_img_pocai };

	private RelativeLayout cameraContainer = null;
	private ImageView guaImageView = null;
	/**
	 * Read through TagUtils: analysis type 5 or 6 selects gua or fang wei handling, and direction
	 * mode 1 means a fixed target direction; 0 makes onCreate finish.
	 */
	private int tag = 0;// 标识名
	private boolean hasFixedDirection = false;// 是否需要指定方位

	/** 度数 */
	float degree = 0f;
	private CommonData.FangWei[] fangWeiList = null;
	/**
	 * Derived once in onCreate from the house degree; updateForDegree combines it with the live
	 * direction.
	 */
	private CommonData.BaZhai baZhai = null;
	/**
	 * Read only in direction mode 1; if the extra is absent it stays null and the image is never
	 * hidden by direction.
	 */
	private CommonData.FangWei fixedFangWei = null;// 指定方位

	int spareIndex = 0;
	int guaIndex = 0;
	int direction1Index = 0;
	int direction2Index = 0;

	public boolean openedFromReview = false;// 当从评论界面进入时

	private Dialog resultDialog;
	private Dialog commentDialog;

	private boolean liulianFlag;
	/**
	 * Comes from the is2005 extra, which defaults to 2016, so a missing extra selects
	 * FANGWEI_IMAGES_C.
	 */
	private int version;

	private boolean helpShown = false;

	/**
	 * Geomancy ids are used 1-based against the 24-entry SHIJING_IMAGES table, so one is
	 * subtracted to get the index.
	 */
	private void updateGua(float degree) {
		guaIndex = OrientationUtils.getGeomancyIdByOrientation(degree) - 1;
		guaImageView.setImageResource(SHIJING_IMAGES[OrientationUtils.getGeomancyIdByOrientation(degree) - 1]);
	}

	/**
	 * Fills both labels and the main overlay image. The first label comes from the compass
	 * direction of the degree, the second from its geomancy id. Example: if getFangXiang gives
	 * value 3 and the type is not 5, index 2 of the version's table is shown; for type 5, the fang
	 * wei value minus one indexes GUA_IMAGES instead.
	 */
	private void updateDirection(float degree, CommonData.FangWei currentFangWei) {
		TextView text1 = (TextView) ViewUtils.findView(this, R.id.fslp_shijing_text_fangxiang1);
		TextView text2 = (TextView) ViewUtils.findView(this, R.id.fslp_shijing_text_fangxiang2);
		ImageView imageView = (ImageView) ViewUtils.findView(this, R.id.fslp_shijing_image);

		int tempdir1 = DirectionUtils.getFangXiang(degree).getValue() - 1;
		int tempdir2 = currentFangWei.getValue() - 1;

		text1.setText(direction1Names[tempdir1]);
		text2.setText(direction2Names[OrientationUtils.getGeomancyIdByOrientation(degree) - 1]);

		direction1Index = tempdir1;
		direction2Index = OrientationUtils.getGeomancyIdByOrientation(degree) - 1;

		boolean isGua = com.velviria.compass.TagUtils.getAnalysisType(tag) == 5;

		int index;

		int[] temp = null;
		if (version == 2014) {
			temp = FANGWEI_IMAGES_A;
		} else if (version == 2015) {
			temp = FANGWEI_IMAGES_B;
		} else {
			temp = FANGWEI_IMAGES_C;
		}

		temp = isGua ? GUA_IMAGES : temp;
		index = isGua ? tempdir2 : tempdir1;
		imageIndex = index;
		imageView.setImageResource(temp[index]);
	}

	// 来源，用于统计事件名
	private String fromSource = null;

	/**
	 * Events are named with fromSource as a prefix; nothing is sent when the intent supplied no
	 * source.
	 */
	private void trackEvent(String ev) {
		if (fromSource != null)
			MobclickAgent.onEvent(this, fromSource + "实景分析", ev);
	}

	/**
	 * Passing true hides the image and false shows it, so callers pass the condition for hiding
	 * it.
	 */
	private void setImageVisible(boolean isVisible) {
		ImageView imageView = (ImageView) ViewUtils.findView(this, R.id.fslp_shijing_image);
		imageView.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Called for each sensor update. The fang wei comes from the fixed house layout and the live
	 * direction. In fixed-direction mode the image stays visible only while that fang wei equals
	 * the requested one.
	 */
	private void updateForDegree(float degree) {
		CommonData.BaZhai bazhai = this.baZhai;
		CommonData.FangWei currentFangWei = DirectionUtils.getFangWei(bazhai, DirectionUtils.getFangXiang(degree));

		updateDirection(degree, currentFangWei);
		updateGua(degree);

		if ((com.velviria.compass.TagUtils.getDirectionMode(tag) == 1) && (fixedFangWei != null)) {
			setImageVisible(fixedFangWei != currentFangWei);
		}

	}

	boolean guideShown = false;
	boolean skipReviewOnBack = false;

	// 显示 评论窗口返回操作结果
	private void showCommentResult(boolean isCommentOk) {
		// Any earlier result dialog is closed first so that only one is tracked. However this
		// dialog is dismissed, it starts FenxiActivity with the outcome and finishes this screen.
		dismissResultDialog();
		resultDialog = new Dialog(this, R.style.OMSMMCDialog);
		resultDialog.setContentView(isCommentOk ? R.layout.layout_main_dialog_comment_success : R.layout.layout_main_dialog_comment_fail);

		resultDialog.setCancelable(false);
		resultDialog.setCanceledOnTouchOutside(false);
		Display disPlay = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = resultDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		// Dialog width is the screen width less 29dp.
		p.width = disPlay.getWidth() - oms.mmc.util.AppUtils.dipToPx(this, 29.0F);
		resultDialog.getWindow().setAttributes(p);
		View v = resultDialog.findViewById(R.id.fslp_main_dialog_comment_cancel2);
		v.setOnClickListener(this);

		resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				Intent intent = new Intent(ShiJingActivity.this, FenxiActivity.class);
				intent.putExtra("comment_successful", isCommentOk);

				startActivity(intent);

				finish();
			}
		});

		// Any exception from show is ignored, leaving the dialog unshown.
		try {
			resultDialog.show();
		} catch (Exception e) {

		}
	}

	/**
	 * Type 5 opens gua analysis for the fang wei of the current azimuth within the house layout of
	 * the stored degree. Type 6 opens fang wei analysis with the current azimuth direction and the
	 * version. Other types do nothing.
	 */
	private void onConfirm() {
		switch (com.velviria.compass.TagUtils.getAnalysisType(tag)) {

		case 5:
			NavigationUtils.openGuaAnalysis(this, DirectionUtils.getFangWei(DirectionUtils.getBaZhai(degree), DirectionUtils.getFangXiang(getAzimuth())), degree, false, fromSource + "实景分析");
			break;

		case 6:
			NavigationUtils.openFangWeiAnalysis(this, DirectionUtils.getFangXiang(getAzimuth()), version);
			break;
		}
	}

	@Override
	protected void onOrientationChanged(float azimuth, float pitch, float roll) {
		// Only the azimuth is used; pitch and roll are ignored.
		updateForDegree(azimuth);

	}

	@Override
	protected void setupTopTitle(TextView titleView) {
		super.setupTopTitle(titleView);

		titleView.setText(getString(R.string.fslp_shijing_title));
	}

	/** 读取最近一次保存的订单 */
	protected oms.mmc.order.OrderMap showNoLuopanDialog() {
		// No dialog is shown here: the code looks up the order whose id is cached under
		// order_lastid, using an empty id when none is cached.
		oms.mmc.util.LogUtils.debug((Object) "test1", "------+" + (String) getFslpApplication().getCachedValueOrDefault("order_lastid", (Object) ""));
		return oms.mmc.order.OrderManager.getOrder(this, (String) getFslpApplication().getCachedValueOrDefault("order_lastid", (Object) ""));
	}

	@Override
	public void onBackPressed() {
		// 引导返回
		if (guideShown) {
			trackEvent("引导返回");
		}

		trackEvent("返回");

		super.onBackPressed();
		// The recommendation prompt appears after the back press has been handled, unless
		// skipReviewOnBack is set.
		if (!skipReviewOnBack)
			RecommendManager.getInstance(this).show();
	}


	@Override
	public void onClick(View chkbut) {
		// One handler serves the screen buttons and the buttons of both rating dialogs, dispatched
		// by view id.
		if (chkbut.getId() == R.id.fslp_shijing_bt_help) {
			trackEvent("教程");
			helpShown = true;
			showGuide();

		} else if (chkbut.getId() == R.id.fslp_shijing_image_ll) {
			trackEvent("确定");
			onConfirm();

		} else if (chkbut.getId() == R.id.fslp_shijing_save_bt) {
			trackEvent("保存");
			// Asks for a note only when the last order has none. Once a note exists, onResume
			// replaces this listener with SaveButtonListener.
			OrderMap orderMap = showNoLuopanDialog();
			if (orderMap != null) {
				String note = orderMap.getString("OrderMap_key_order_note", "");
				if (TextUtils.isEmpty(note)) {
					new MarkDialog(ShiJingActivity.this, new MarkDialog.OnMarkListener() {
						@Override
						public void onMark(String note) {
							orderMap.putString("OrderMap_key_order_note", note);
							oms.mmc.order.OrderManager.saveOrder(ShiJingActivity.this, orderMap);
						}

					}, R.string.fslp_jianzhu_dialog_title_mark).show();
				}
			}
		} else if (chkbut.getId() == R.id.fslp_main_dialog_comment_cancel) {
			MobclickAgent.onEvent(this, "好评弹框", "关闭");

			// Closing stores a flag in CommentPrefs, whereas the rate button below starts the
			// market wait.
			CommentPrefs.setCommentClosed(this, true);

			dismissCommentDialog();

		} else if (chkbut.getId() == R.id.fslp_main_btn_comment) {
			MobclickAgent.onEvent(this, "好评弹框", "给个好评");
			dismissCommentDialog();
			startCommentWait();
		} else if (chkbut.getId() == R.id.fslp_main_dialog_comment_cancel2) {
			dismissResultDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so these calls come before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		setSlideBackEnabled(true);
		requestTopView(false);

		Intent intent = getIntent();

		openedFromReview = intent.getBooleanExtra("extra_pinglun", false);

		setContentView(R.layout.activity_shijing_oldcompass);
		ViewUtils.setOnClick(this, R.id.fslp_shijing_bt_help, this);
		ViewUtils.setOnClick(this, R.id.fslp_shijing_image_ll, this);
		ViewUtils.setOnClick(this, R.id.fslp_shijing_save_bt, this);


		cameraContainer = (RelativeLayout) ViewUtils.findView(this, R.id.fslp_shijing_cameraview);
		guaImageView = (ImageView) ViewUtils.findView(this, R.id.fslp_shijing_image_guaixiang);

		direction1Names = getResources().getStringArray(R.array.fslp_shijing_fangwei_1);
		direction2Names = getResources().getStringArray(R.array.fslp_shijing_fangwei_2);

		intent = getIntent();
		tag = intent.getIntExtra("extra_tag", 0);
		fromSource = intent.getStringExtra("extra_come_from");
		// A missing tag finishes the activity; Android then calls onDestroy without onResume or
		// onPause, so the camera code there is not reached.
		if (tag == 0) {
			finish();
		} else {
			degree = intent.getFloatExtra("extra_data", 0);
			baZhai = DirectionUtils.getBaZhai(degree);

			version = intent.getIntExtra("is2005", 2016);
			// The save button stays visible unless the liulian extra is explicitly false.
			liulianFlag = intent.getBooleanExtra("liulian",true);
			if (!liulianFlag) {
				View saveButton = ViewUtils.findView(this, R.id.fslp_shijing_save_bt);
				saveButton.setVisibility(View.GONE);
			}

			hasFixedDirection = com.velviria.compass.TagUtils.getDirectionMode(tag) == 1;
			if (hasFixedDirection) {
				fixedFangWei = (CommonData.FangWei) intent.getSerializableExtra("extra_data_1");
			}

			oms.mmc.util.LogUtils.log("摄像头取景方式: "
					+ ((!hasFixedDirection) ? "全方位" : ("指定方位= " + fixedFangWei)));

			fangWeiList = DirectionUtils.getFangWei(baZhai);
			oms.mmc.util.LogUtils.log("方位[]= " + Arrays.asList(fangWeiList));

			// The guide is shown on each creation unless its checkbox was ticked earlier.
			showGuide();

			// checkComment runs here and again in onResume. The first call offers the rating
			// dialog; the second only logs elapsed time, because firstCommentPending is already
			// false.
			if (openedFromReview) {
				checkComment();
			}

			oms.mmc.util.LogUtils.debug((Object) "pinglun", "pinglun----->" + openedFromReview);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		// onPause dereferences cameraView, so it relies on onResume having created it; the view is
		// rebuilt there on the next resume.
		setImageVisible(true);
		cameraView.release();
		cameraContainer.removeAllViews();

		cameraView = null;
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

		OrderMap orderMap = showNoLuopanDialog();

		if (orderMap == null) {

		} else {
			String note = orderMap.getString("OrderMap_key_order_note", "");
			if (TextUtils.isEmpty(note) == false) {
				Button button = (Button) findViewById(R.id.fslp_shijing_save_bt);
				button.setText(R.string.fslp_shijing_button_text2);
				button.setOnClickListener(new SaveButtonListener(this));
			}
		}

		// In fixed-direction mode the image starts hidden until the first orientation update
		// decides.
		setImageVisible(hasFixedDirection);

		cameraView = new CameraView(this, 0, CameraView.LayoutMode.FitToParent);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cameraContainer.addView(cameraView, lp);

		if (openedFromReview) {
			checkComment();
		}
	}

	// 根据评论状态决定弹出评论窗口或检查评论结果
	private void checkComment() {
		// Does nothing beyond recording the check unless CommentPrefs reports comments enabled.
		// Then the first call offers the dialog, a call while waitingForComment judges the market
		// trip, and any other call only logs the time.
		boolean isFirstComment = CommentPrefs.isCommentEnabled(getApplicationContext());

		CommentPrefs.recordCommentCheck(getApplicationContext());
		Log.e("test", "doComment() isFirstComment: " + isFirstComment);
		if (isFirstComment) {

			if (firstCommentPending) {
				firstCommentPending = false;
				commentCheckTime = System.currentTimeMillis();

				showCommentIfFirst();

			} else {
				if (waitingForComment) { // 等待评论返回

					onCommentTimeout();
				} else {
					long i = System.currentTimeMillis() - commentCheckTime;

					Log.e("test", "doComment() interTime:" + i);

				}
			}
		}

	}

	/**
	 * Only when comments are enabled does this stamp the start time and open the market; the
	 * outcome is judged when the activity resumes.
	 */
	private void startCommentWait() {

		if (CommentPrefs.isCommentEnabled(getApplicationContext())) {

			commentWaitStart = System.currentTimeMillis();
			waitingForComment = true;
			oms.mmc.util.AppUtils.goToMarket(this);
		}
	}

	private void onCommentTimeout() {
		// commentWaitStart is 0 before any wait and -1 after each judgement, so a resume without a
		// new wait does nothing.
		if (commentWaitStart > 0) {
			long dt = System.currentTimeMillis() - commentWaitStart;
			// Example: resuming 25 s after leaving gives dt 25000, which is at least 20000, so the
			// rating counts as done. Comments are disabled, one free use is granted and
			// free_fangwei is stored. Resuming after 8 s shows the failure dialog instead.
			if (dt >= 20 * 1000) {// 期间没有返回结果则认为是好评成功
				CommentPrefs.setCommentEnabled(this, false);

				CommentPrefs.setCommented(this, true);

				commentWaitStart = -1;
				waitingForComment = false;

				showFreeFangWeiDialog();
				CommentPrefs.setFreeCount(getApplication(), 1);
				PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("free_fangwei", true).commit();

			} else {

				commentWaitStart = -1;

				waitingForComment = false;

				showCommentResult(false);// 等待时间不足，显示评论失败
			}
		}

	}

	private void showCommentIfFirst() {
		if (CommentPrefs.isCommentEnabled(getApplicationContext())) {
			showCommentDialog();
		}
	}

	/**
	 * Built non-cancellable, so back presses and outside taps leave it open; both of its buttons
	 * are routed to onClick.
	 */
	private void showCommentDialog() {
		dismissCommentDialog();
		commentDialog = new Dialog(this, R.style.OMSMMCDialog);
		commentDialog.setContentView(R.layout.layout_main_dialog_comment);

		commentDialog.setCancelable(false);
		commentDialog.setCanceledOnTouchOutside(false);
		Display disPlay = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = commentDialog.getWindow().getAttributes(); // 获取对话框当前的参数值

		p.width = disPlay.getWidth() - oms.mmc.util.AppUtils.dipToPx(this, 29.0F);

		commentDialog.getWindow().setAttributes(p);

		View cancel = commentDialog.findViewById(R.id.fslp_main_dialog_comment_cancel);
		cancel.setOnClickListener(this);

		cancel = commentDialog.findViewById(R.id.fslp_main_btn_comment);
		cancel.setOnClickListener(this);

		commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

		try {

			// The prompt time is stored and the pending flag cleared before show, so both are
			// written even if show throws.
			CommentPrefs.setCommentTime(this, DateFormatter.format("yyyy-MM-dd HH:mm:ss", new Date()));
			CommentPrefs.setCommentPending(this, false);
			commentDialog.show();
		} catch (Exception e) {

		}
	}

	private void dismissResultDialog() {
		if (resultDialog != null && resultDialog.isShowing()) {
			try {
				resultDialog.dismiss();
			} catch (Exception e) {

			}
		}
	}

	private void dismissCommentDialog() {
		if (commentDialog != null && commentDialog.isShowing()) {
			try {
				commentDialog.dismiss();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Hidden only when ishow_sj is set and help was not requested. helpShown is never reset, so
	 * after one tap on help every later call shows the guide.
	 */
	private void showGuide() {
		// 指南
		final View guideView = ViewUtils.findView(this, R.id.fslp_guide);

		final SharedPreferences sp = getFslpApplication().getSettings();
		boolean isFirst = sp.getBoolean("ishow_sj", false);
		if (isFirst && (!helpShown)) {
			guideView.setVisibility(View.GONE);
		} else {
			guideShown = true;
			guideView.setVisibility(View.VISIBLE);

			/** 引导图片 */
			final int GUIDE_IMGS[] = new int[] { R.drawable.fslp_guide_sj_1, R.drawable.fslp_guide_sj_2 };
			final ImageView iv = (ImageView) ViewUtils.findView(this, R.id.fslp_guide_image);
			CheckBox chk = (CheckBox) ViewUtils.findView(this, R.id.fslp_guide_chk);
			// Ticking stores ishow_sj so later creations skip the guide; unticking clears it.
			chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					SharedPreferences.Editor localEditor1 = sp.edit();
					localEditor1.putBoolean("ishow_sj", isChecked).commit();
				}
			});

			final Button guideButton = (Button) ViewUtils.findView(this, R.id.fslp_guide_button);

			// Each showGuide call installs a new listener whose index starts at 0. With two
			// images, the first tap shows the second image and relabels the button; the second tap
			// hides the guide and clears guideShown.
			View.OnClickListener click = new View.OnClickListener() {

				private int index = 0;

				@Override
				public void onClick(View v) {
					index = index + 1;
					if (index == GUIDE_IMGS.length) {
						guideView.setVisibility(View.GONE);
						guideShown = false;
					} else {
						guideButton.setText(R.string.fslp_guide_i_understand);
						iv.setImageResource(GUIDE_IMGS[index]);
					}
				}
			};

			guideButton.setOnClickListener(click);
		}
	}

	// 显示免费方位对话框
	private void showFreeFangWeiDialog() {
		// Shown only when CommentPrefs allows it; both buttons just dismiss it.
		if (CommentPrefs.isFreeDialogEnabled(this)) {
			CustomDialog dlg = new CustomDialog(this);
			dlg.setContentView(R.layout.layout_freefw_dialog2);
			dlg.findViewById(R.id.fslp_free_fangwei_confirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dlg != null && dlg.isShowing()) {
						dlg.dismiss();
					}
				}
			});
			dlg.findViewById(R.id.fslp_free_fangwei_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dlg != null && dlg.isShowing()) {
						dlg.dismiss();
					}
				}
			});
			dlg.show();
		}

	}
}
