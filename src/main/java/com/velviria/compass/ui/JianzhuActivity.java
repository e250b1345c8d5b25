/*
 * Drives a screen that takes a bearing (degree) and an order id from its intent. When no order id
 * is given it creates and caches a new order, then builds a BaGuaFrameLayout whose cells 2 and 3
 * face the two directions derived from that bearing. A guide and the free direction dialogs lead
 * the user toward redirectToPayment. A comment flow runs alongside: a delayed CommentCheckTask and
 * doComment open a comment dialog, and handleComment sends the user to the market. On return,
 * startCommentTimer decides from elapsed time whether the comment counts. The fields
 * isFirstOnResume, isReturnFromMarket and commentStartTime carry that flow across resumes.
 */
package com.velviria.compass.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velviria.compass.CommonData;
import com.velviria.compass.R;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.compass.module.ShareTask;
import com.velviria.compass.module.order.OrderRecorder;
import com.velviria.compass.module.order.PaymentParams;
import com.velviria.compass.ui.dialog.MarkDialog;
import com.velviria.compass.utils.CommentPrefs;
import com.velviria.compass.utils.DateFormatter;
import com.velviria.compass.utils.DialogUtils;
import com.velviria.compass.utils.NavigationUtils;
import com.velviria.compass.utils.PhotoStorageUtils;
import com.velviria.compass.utils.ViewUtils;
import com.velviria.compass.view.BaGuaAdapter;
import com.velviria.compass.view.BaGuaFrameLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Date;

import oms.mmc.callback.InputCallback;
import oms.mmc.order.OrderMap;
import oms.mmc.order.OrderStorage;
import oms.mmc.util.AppUtils;
import oms.mmc.util.ImageUtils;
import oms.mmc.util.LogUtils;
import oms.mmc.widget.CustomDialog;

public class JianzhuActivity extends FslpBasePayableActivity implements OnClickListener {

	private BaGuaFrameLayout baGuaLayout = null;
	private BaGuaAdapter baGuaAdapter = null;
	/**
	 * Bearing passed as extra_data; -1 means the extra was absent, and onCreate then replaces it
	 * with the cached jz_deg value.
	 */
	private float degree = 0;
	/**
	 * Id of the order this screen works on, taken from extra_data_1 or from the order onCreate
	 * creates.
	 */
	String orderId = null;
	/**
	 * Direction pair derived from the bearing; the adapter turns cell 2 toward element 0 and cell
	 * 3 toward element 1.
	 */
	CommonData.FangWei[] fangWeiArray = null;
	/**
	 * Non-null only when onCreate created a fresh order, so onContentViewReady can tell a new
	 * order from one passed in.
	 */
	Dialog saveDialog = null;
	boolean analysisFlag = false;
	/**
	 * Time of the first doComment pass; later passes only log the interval since it.
	 */
	private long lastResumeTime = -1;
	/**
	 * Set by handleComment when leaving for the market; the next doComment pass then goes to
	 * startCommentTimer, and the comment dialog's dismiss listener skips the free dialog while it
	 * is set.
	 */
	private boolean isReturnFromMarket = false;
	/**
	 * Cleared by the first doComment pass, so that pass's branch runs at most once per activity
	 * instance.
	 */
	private boolean isFirstOnResume = true;
	private Handler handler2 = new Handler();
	private Boolean fromComment = false;
	private boolean pendingComment = false;
	private int counter = 0;
	SharedPreferences prefs;
	/**
	 * Read from the default preferences in onCreate; when true, showZhaizhuTipDialog shows
	 * nothing.
	 */
	boolean freeFangwei = false;

	/**
	 * Captures the screen at most once: when the file already exists no capture is taken, so
	 * repeated focus changes add no work beyond the existence check.
	 */
	private void saveScreenshot() {
		// 保存当前界面截图
		File file = new File(PhotoStorageUtils.getDirectory(this) + File.separator
				+ JianzhuActivity.class.getSimpleName() + ".shot");
		if (!file.exists()) {
			final Bitmap bitmap = ViewUtils.takeScreenshot(this);
			if (bitmap != null) {
				ImageUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 60);
			}
		}
	}

	private void logEvent(final String event) {
		MobclickAgent.onEvent(this, "看风水页", event);
	}

	@Override
	protected ShareTask.ShareParams buildShareParams(ShareTask.ShareParams shareParams) {
		return null;
	}

	/**
	 * Start of the market visit being timed; zero or below means no visit is pending, and
	 * startCommentTimer sets it to -1 after each judgement.
	 */
	private long commentStartTime;
	/**
	 * Twenty seconds, used both as the delay before CommentCheckTask and as the shortest market
	 * stay that counts as a comment.
	 */
	private static final long COMMENT_CHECK_TIME = 20 * 1000;
	/**
	 * Posted from onCreate with a COMMENT_CHECK_TIME delay and removed in onDestroy. If the first
	 * comment is still pending it stamps commentStartTime and offers the free dialog; otherwise it
	 * grants one free use.
	 */
	private class CommentCheckTask implements Runnable {
		@Override
		public void run() {
			boolean readyComment = CommentPrefs.isFirstComment(getApplicationContext());
			if (readyComment) {
				commentStartTime = System.currentTimeMillis();
				showFreeFangweiDialog2();
			} else {
				CommentPrefs.setFreeTimes(getActivity(), 1);
			}
		}

	}

	/**
	 * Called from onCreate and onResume when the screen was opened with extra_pinglun, and acts
	 * only while the first comment is pending and commenting is on. The first pass counts the
	 * start, records the time and shows the comment dialog. Once isFirstOnResume is cleared, later
	 * passes either judge a market return or only log the elapsed time.
	 */
	private void doComment() {
		boolean isFirstComment = CommentPrefs.isFirstComment(getApplicationContext());
		boolean isCommentOn = CommentPrefs.isCommentOn(getApplicationContext());
		Log.e("test", "doComment() isFirstComment: " + isFirstComment);
		if (isFirstComment && isCommentOn) {
			if (isFirstOnResume) {
				Log.e("test", " doComment() isFirstOnResume: " + isFirstOnResume);
				boolean isStartSix = CommentPrefs.isStartSix(getApplicationContext());
				Log.e("test", "doComment() isStartSix: " + isStartSix);
				if (isStartSix) {
					// The stored start count grows by one only while isStartSix reports true.
					CommentPrefs.setStartCount(this, CommentPrefs.getStartCount(this) + 1);
				}
				isFirstOnResume = false;
				lastResumeTime = System.currentTimeMillis();
				checkCommentTimer();
			} else {
				if (isReturnFromMarket) {
					startCommentTimer();
				} else {
					long interTime = System.currentTimeMillis() - lastResumeTime;
					Log.e("test", "doComment() interTime:" + interTime);
				}
			}
		}
	}

	private Dialog commentDialog2;

	/**
	 * Replaces any visible comment dialog with a non-cancelable one whose two buttons route to
	 * onClick. Before showing, it stores the current time as the comment date and switches
	 * commenting off through CommentPrefs; exceptions from these steps are dropped.
	 */
	private void showCommentDialog(boolean restart) {
		dismissCommentDialog();
		commentDialog2 = new Dialog(this, R.style.OMSMMCDialog);
		commentDialog2.setContentView(R.layout.layout_main_dialog_comment);
		commentDialog2.setCancelable(false);
		commentDialog2.setCanceledOnTouchOutside(false);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams wl = commentDialog2.getWindow().getAttributes();
		// Width is the display width less 29dp; for example, 1080px minus 87px at density 3 gives
		// 993px.
		wl.width = (display.getWidth() - AppUtils.dipToPx(this, 29.0F));
		commentDialog2.getWindow().setAttributes(wl);
		commentDialog2.findViewById(R.id.fslp_main_dialog_comment_cancel).setOnClickListener(this);
		commentDialog2.findViewById(R.id.fslp_main_btn_comment).setOnClickListener(this);
		commentDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Dialog dismiss listeners run from a posted message, after onClick has also
				// called handleComment, so a trip to the market suppresses the free dialog here
				// and leads to startCommentTimer instead.
				if (counter == 0 && !isReturnFromMarket) {
					showFreeFangweiDialog2();
				}
			}

		});

		try {
			CommentPrefs.setCommentDate(this, DateFormatter.format("yyyy-MM-dd HH:mm:ss", new Date()));
			CommentPrefs.setCommentOn(this, false);
			commentDialog2.show();
		} catch (Exception e) {
		}
	}

	private Dialog resultDialog;

	/**
	 * Shows the success or failure layout. Only a dismissed success dialog, and only while counter
	 * is not 1, closes commenting and redirects to payment.
	 */
	private void showCommentResultDialog(final boolean success) {
		dismissResultDialog();
		resultDialog = new Dialog(this, R.style.OMSMMCDialog);
		resultDialog.setContentView(success ? R.layout.layout_main_dialog_comment_success
				: R.layout.layout_main_dialog_comment_fail);
		resultDialog.setCancelable(false);
		resultDialog.setCanceledOnTouchOutside(false);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams wl = resultDialog.getWindow().getAttributes();
		wl.width = (display.getWidth() - AppUtils.dipToPx(this, 29.0F));
		resultDialog.getWindow().setAttributes(wl);
		resultDialog.findViewById(R.id.fslp_main_dialog_comment_cancel2).setOnClickListener(this);

		resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (success) {
					if (counter != 1) {
						CommentPrefs.setCommentClosed(getApplicationContext(), true);
						redirectToPayment(false);
					}
				}
			}
		});
		try {
			resultDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Starts the market trip only while the first comment is pending. It stamps the start time
	 * that startCommentTimer measures against and sets the flag doComment checks on the next
	 * resume.
	 */
	private void handleComment() {
		boolean readyComment = CommentPrefs.isFirstComment(getApplicationContext());
		if (readyComment) {
			commentStartTime = System.currentTimeMillis();
			isReturnFromMarket = true;
			AppUtils.goToMarket(this);
		}
	}

	/**
	 * Judges a market return. With commentStartTime at t, a resume at t+25s (at least
	 * COMMENT_CHECK_TIME) records the comment, offers the free dialog and grants one free use,
	 * while a resume at t+5s shows the failure dialog. Both paths set commentStartTime to -1 and
	 * clear isReturnFromMarket, so later resumes skip this until the time is stamped again.
	 */
	private void startCommentTimer() {
		if (commentStartTime > 0) {
			long netTime = System.currentTimeMillis();
			long compareTime = netTime - commentStartTime;
			if (compareTime >= COMMENT_CHECK_TIME) {
				CommentPrefs.setFirstComment(this, false);
				CommentPrefs.setCommentSuccess(this, true);
				commentStartTime = -1;
				isReturnFromMarket = false;
				showFreeFangweiDialog2();

				CommentPrefs.setFreeTimes(getActivity(), 1);
			} else {
				commentStartTime = -1;
				isReturnFromMarket = false;
				showCommentResultDialog(false);
			}
		}
	}

	/**
	 * Shows the comment dialog only while the first comment is still pending.
	 */
	private void checkCommentTimer() {
		boolean showComment = CommentPrefs.isFirstComment(getApplicationContext());
		if (showComment) {
			showCommentDialog(false);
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
		if (commentDialog2 != null && commentDialog2.isShowing()) {
			try {
				commentDialog2.dismiss();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Set by the help button so showGuide displays the guide again even after the user chose to
	 * stop seeing it.
	 */
	private boolean guideHelpClicked = false;
	/**
	 * With ishow_fw set and no help request, the guide stays hidden and the tip dialog opens at
	 * once. Otherwise the guide is shown, its checkbox writes ishow_fw, and its button closes it
	 * and leads to the same tip dialog. The top right save button is hidden first and reappears
	 * only on the skip path, for a last order without a note.
	 */
	private void showGuide() {
		getTopBarView().getRightButton().setVisibility(View.GONE);
		final View guideView = ViewUtils.findView(this, R.id.fslp_guide);
		final SharedPreferences prefs = getFslpApplication().getSettings();
		if (prefs.getBoolean("ishow_fw", false) && !guideHelpClicked) {
			ViewUtils.findView(guideView, R.id.fslp_guide_tips_checkbox).setVisibility(View.GONE);
			final OrderMap map = getLastOrder();
			if (map != null) {
				logEvent("不再提示");
				String note = map.getString("OrderMap_key_order_note", "");
				if (TextUtils.isEmpty(note)) {
					getTopBarView().getRightButton().setVisibility(View.VISIBLE);
				}
			}
			guideView.setVisibility(View.GONE);
			showZhaizhuTipDialog();
		} else {
			guideShown = true;
			guideView.setVisibility(View.VISIBLE);
			final ImageView imageView = (ImageView) ViewUtils.findView(this, R.id.fslp_guide_image);
			if (getString(R.string.version).equals("gm")) {
				imageView.setBackgroundResource(R.drawable.fslp_guide_fangwei_gm);
			} else {
				imageView.setBackgroundResource(R.drawable.fslp_guide_fangwei);
			}
			final CheckBox checkBox = (CheckBox) ViewUtils.findView(this, R.id.fslp_guide_chk);
			checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					prefs.edit().putBoolean("ishow_fw", isChecked).commit();
				}
			});
			final Button confirm = (Button) ViewUtils.findView(this, R.id.fslp_guide_button);
			confirm.setText(R.string.fslp_guide_confirm);
			confirm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					guideView.setVisibility(View.GONE);
					logEvent("引导完成");
					showZhaizhuTipDialog();
				}
			});
		}
	}

	/**
	 * Shown only when the free direction feature is enabled; confirming redirects to payment, and
	 * cancelling falls through to showZhaizhuTipDialog.
	 */
	private void showFreeFangweiDialog2() {
		if (CommentPrefs.isFreeFangweiEnabled(this)) {
			final CustomDialog dialog = new CustomDialog(this);
			dialog.setContentView(R.layout.layout_freefw_dialog2);
			dialog.findViewById(R.id.fslp_free_fangwei_confirm).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					redirectToPayment(false, false);
				}
			});
			dialog.findViewById(R.id.fslp_free_fangwei_cancel).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					showZhaizhuTipDialog();
				}
			});
			dialog.show();
		}
	}
	/**
	 * Reuses the free dialog layout with a different notice. It is skipped when the feature is off
	 * or free_fangwei was set, and here cancel just closes it.
	 */
	final void showZhaizhuTipDialog() {
		if (CommentPrefs.isFreeFangweiEnabled(this) && !freeFangwei) {
			final CustomDialog dialog = new CustomDialog(this);
			dialog.setContentView(R.layout.layout_freefw_dialog2);
			TextView tv_notice = (TextView) dialog.findViewById(R.id.fslp_tv_notice);
			tv_notice.setText(R.string.fslp_zhaizhu_tip2);
			dialog.findViewById(R.id.fslp_free_fangwei_confirm).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					redirectToPayment(false, false);
				}
			});
			dialog.findViewById(R.id.fslp_free_fangwei_cancel).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
	@Override
	protected PaymentParams buildPaymentParams(PaymentParams payParams) {
		super.buildPaymentParams(payParams);
		OrderMap order = getLastOrder();
		payParams.id = order.getOrderId();
		payParams.degree = order.getFloat("OrderMap_key_order_deg");
		payParams.note = order.getString("OrderMap_key_order_note");
		payParams.fangwei = order.getString("OrderMap_key_order_fw");
		payParams.shopName = OrderRecorder.getShopName(this, payParams.note, payParams.fangwei);
		return payParams;
	}

	@Override
	protected void onContentViewReady(View rootView) {
		if (saveDialog != null) {

			OrderMap order = OrderStorage.findOrder(this, orderId);
			if (order == null) {
				String nullstring = getIntent().getStringExtra("extra_data_2");
				order = OrderRecorder.createOrder(this, "", degree, nullstring);
				orderId = order.getOrderId();
			}
			if (TextUtils.isEmpty(order.getString("OrderMap_key_order_note"))) {
				saveDialog.show();
			} else {
				NavigationUtils.openRecord(this);
			}
		} else {
			NavigationUtils.openRecord(this);
		}
	}

	@Override
	protected void setupTopRightButton(Button thiz) {
		super.setupTopRightButton(thiz);
		thiz.setText(R.string.fslp_jianzhu_dialog_save);
		thiz.setTextColor(getResources().getColor(R.color.fslp_button_bg_green));
	}

	@Override
	protected void setupTopTitle(TextView thiz) {
		super.setupTopTitle(thiz);
		thiz.setText(R.string.fslp_title_fengshui);
	}

	@Override
	protected void onPayEvent(String orderCode) {
		super.onPayEvent(orderCode);

		final CustomDialog dialog = new CustomDialog(this);
		dialog.setContentView(R.layout.layout_pay_sucess_dialog);
		dialog.findViewById(R.id.fslp_go_fenxi).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				redirectToPayment(false, true);
			}
		});
		dialog.findViewById(R.id.fslp_back_bt).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void onBackButtonClick(View thiz) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The guide-return event is logged only when the guide was shown; the general back event
		// always follows.
		if (guideShown) logEvent("引导返回");
		logEvent("返回");
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fslp_jianzhu_liveaction) {
			logEvent("实景分析");
			NavigationUtils.startLiveAction(this, 10, degree, null, analysisFlag, "看风水");
		} else if (v.getId() == R.id.fslp_main_dialog_comment_cancel) {
			MobclickAgent.onEvent(this, "好评弹框", "关闭");

			CommentPrefs.setCommentClosed(this, true);

			dismissCommentDialog();

		} else if (v.getId() == R.id.fslp_main_btn_comment) {
			MobclickAgent.onEvent(this, "好评弹框", "给个好评");
			dismissCommentDialog();

			handleComment();

		} else if (v.getId() == R.id.fslp_main_dialog_comment_cancel2) {
			dismissResultDialog();
		} else if (v.getId() == R.id.fslp_jianzhu_bt_help) {
			logEvent("看风水教程");
			guideHelpClicked = true;
			showGuide();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setSlideBackEnabled(false);
		setContentView(R.layout.activity_jianzhu_oldcompass);

		ViewUtils.setOnClick(this, R.id.fslp_jianzhu_liveaction, this);
		ViewUtils.setOnClick(this, R.id.fslp_jianzhu_bt_help, this);

		final View rootView = ViewUtils.findView(this, R.id.fslp_jianzhu_root);

		final ScrollView scrollView = (ScrollView) ViewUtils.findView(this, R.id.fslp_jianzhu);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		freeFangwei = prefs.getBoolean("free_fangwei", false);

		degree = getIntent().getFloatExtra("extra_data", -1.0F);
		orderId = getIntent().getStringExtra("extra_data_1");
		final String nullstring = getIntent().getStringExtra("extra_data_2");
		fromComment = getIntent().getBooleanExtra("extra_pinglun", false);

		// When the extra is missing, the last bearing comes from the application cache; otherwise
		// the given bearing is cached for later opens.
		if (-1.0F == degree) {
			degree = (Float) getFslpApplication().getCachedValue("jz_deg");
		} else {
			getFslpApplication().putCachedValue("jz_deg", degree);
		}

		// An empty id means a new reading, so the order is created now and saveDialog marks that
		// case for onContentViewReady.
		if (TextUtils.isEmpty(orderId)) {
			OrderMap order = OrderRecorder.createOrder(this, "", degree, nullstring);// 插数据
			orderId = order.getOrderId();

			saveDialog = new MarkDialog(this, new InputCallback() {
				@Override
				public void onInputFinish(InputCallback.Wrapper wrapper, String result) {
					OrderRecorder.saveNote(JianzhuActivity.this, System.currentTimeMillis(), orderId, result);
				}
			});
			DialogUtils.showJianzhuTip(this);

			getTopBarView().getRightButton().setVisibility(View.VISIBLE);
		}
		handler2.postDelayed(new CommentCheckTask(), COMMENT_CHECK_TIME);
		if (fromComment) {
			doComment();
		}
		getFslpApplication().putCachedValue("order_lastid", orderId);
		LogUtils.debug((Object) "test", "mRecordId---" + orderId + "---ORDER_LASTID---"
				+ getFslpApplication().getCachedValue("order_lastid"));

		LogUtils.info("recordId=" + getFslpApplication().getCachedValue("order_lastid"));

		// Converts the bearing to a direction, then to the FangWei pair the adapter reads below.
		fangWeiArray = DirectionUtils.getFangWeis(DirectionUtils.getFangXiang(degree));

		String[] items = getResources().getStringArray(R.array.fslp_jianzhu_items);
		String[] items_tongji = getResources().getStringArray(R.array.fslp_jianzhu_items_tongji);
		LogUtils.info("大门指向: " + DirectionUtils.getFangXiangStr(degree));
		baGuaAdapter = new BaGuaAdapter(this, items, items_tongji) {

			@Override
			protected String onGetBaGuaTextFormIndex(View baguaView, int index, CharSequence text) {
				if (baguaView != null) {
					if (index == 2 || index == 3) {
						View lvs = baguaView.findViewById(R.id.fslp_ba_gua_level_common);
						if (lvs != null) {
							lvs.setVisibility(View.VISIBLE);
						}
						View lv = baguaView.findViewById(R.id.fslp_ba_gua_level);
						if (lv != null) {
							lv.setVisibility(View.VISIBLE);
						}
						TextView tv = (TextView) baguaView.findViewById(R.id.fslp_ba_gua_level_type);
						if (tv != null) {
							if (index == 2) {
								tv.setText("神\n位");
							} else if (index == 3) {
								tv.setText("动\n物");
							}
						}
					}
				}
				return text == null ? "" : text.toString();
			}

			@Override
			protected CommonData.FangWei onGetBaGuaToTheFrontWithIndex(View baguaView, int index) {

				if (index == 2) {
					return fangWeiArray[0];
				} else if (index == 3) {
					return fangWeiArray[1];
				}

				return null;
			}
		};
		final FrameLayout baGuaContainer = (FrameLayout) ViewUtils.findView(this, R.id.fslp_jianzhu_bagua);
		baGuaLayout = new BaGuaFrameLayout(this, baGuaAdapter);
		FrameLayout.LayoutParams baguaparams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		baGuaContainer.addView(baGuaLayout, baguaparams);
		// Clamps the layout to the height left after the action bar, 80dp of tips and 60dp of
		// buttons. With an 1800px root, a 168px action bar and density 3, the reserve is
		// 168+240+180 = 588px, so a 1400px container is rebuilt at 1212px and a 1000px container
		// is left alone. If the action bar size cannot be resolved, the reserve is zero. A new
		// BaGuaFrameLayout is added instead of resizing the old one, and passes whose height
		// already matches do nothing.
		baGuaContainer.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int containerHeight = baGuaContainer.getHeight();
				int rootViewHeight = rootView.getHeight();
				int finalWidth = ViewGroup.LayoutParams.MATCH_PARENT;
				int finalHeight = containerHeight;

				int scrollHeight = 0;
				TypedValue tv = new TypedValue();
				if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
					scrollHeight = getResources().getDimensionPixelSize(tv.resourceId);
					scrollHeight += AppUtils.dipToPx(JianzhuActivity.this, 80.0F);// tip
					scrollHeight += AppUtils.dipToPx(JianzhuActivity.this, 60.0F);// btn
				}

				finalHeight = Math.min(rootViewHeight - scrollHeight, finalHeight);

				// 八卦盘超出可用高度时按可用高度重新添加
				if (finalHeight > 0 && finalHeight != containerHeight) {
					baGuaContainer.removeAllViews();
					baGuaLayout = null;
					baGuaLayout = new BaGuaFrameLayout(JianzhuActivity.this, baGuaAdapter);
					baGuaContainer.addView(baGuaLayout, new FrameLayout.LayoutParams(finalWidth,
							finalHeight));
				}
			}
		});
		showGuide();

		// In the gm version the live action entry is hidden but keeps its space.
		if (getString(R.string.version).equals("gm")) {
			findViewById(R.id.fslp_jianzhu_liveaction).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtils.info("Back to jianzhu.");
	}

	@Override
	protected void onDestroy() {
		// Drops the pending CommentCheckTask so it cannot open a dialog after the activity is
		// gone.
		handler2.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs the comment flow on each resume, which is how a return from the market gets judged.
		if (fromComment || pendingComment) {
			doComment();
		}
	}

	private boolean guideShown = false;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Called on every focus change; saveScreenshot captures only while no file exists yet.
		saveScreenshot();
	}
}
