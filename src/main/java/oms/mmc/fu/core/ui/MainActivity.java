/*
 * Home screen that wires the top-bar buttons and a HomeLayout to click handlers, relays pause and
 * resume to that layout, and runs a rating prompt. Each creation counts an app open in
 * CommentPrefs. On each resume in the "gm" channel it may show the prompt dialog. After the user
 * returns from the market, it judges the visit by the time spent away and shows a success or
 * failure dialog. The static DaDeApplication.commentDialogShown flag limits the prompt to once
 * until this activity is destroyed, and pauseTimeMillis links recordPauseTime to
 * checkCommentResult.
 */
package oms.mmc.fu.core.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.velviria.mmconline.OnLineMeaActivity;
import com.velviria.push.core.PushManager;
import com.velviria.push.core.util.TokenUtils;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.fu.core.DaDeApplication;
import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.push.PushSettingManager;
import oms.mmc.fu.core.module.version.MainVersionModule;
import oms.mmc.fu.core.util.BackKeyHandler;
import oms.mmc.fu.core.util.CommentPrefs;
import oms.mmc.fu.core.util.PluginState;
import oms.mmc.fu.core.util.StatHelper;
import oms.mmc.fu.core.util.WebParamsFactory;
import oms.mmc.fu.core.view.HomeLayout;
import oms.mmc.util.AppUtils;
import oms.mmc.util.ViewUtils;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.CustomDialog;

/**
 * 首页
 */
public class MainActivity extends FyBaseActivity implements View.OnClickListener {

	private HomeLayout homeLayout = null;
	private BackKeyHandler keyHandler = null;
	/**
	 * Always true here; it is pushed into PluginState in onCreate and reset to false in onDestroy.
	 */
	private boolean pluginVersion = true;
	private ImageView onlineCalravioIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fy_activity_main);

		System.out.println("是否插件版：" + pluginVersion);
		PluginState.setPluginVersion(pluginVersion);

		homeLayout = (HomeLayout) ViewUtils.findView(this, R.id.fy_main_view);
		homeLayout.setOnMainClicklistener(new HomeClickListener(this));

		// Each top button routes to this activity's onClick; the online-reading icon is also kept
		// in a field.
		ViewUtils.findViewWithListener(this, R.id.fy_main_top_dashi, this);
		ViewUtils.findViewWithListener(this, R.id.fy_main_top_qinsuan, this);
		ViewUtils.findViewWithListener(this, R.id.fy_main_top_setting, this);
		onlineCalravioIcon = (ImageView) ViewUtils.findViewWithListener(this, R.id.fy_main_top_online_calravio, this);

		((MainVersionModule) getVersionHelper().getMainUIVersionManager(this)).init(savedInstanceState);

		// Back presses go through BackKeyHandler with a callback bound to this activity; see
		// onKeyDown.
		keyHandler = new BackKeyHandler(this, new BackKeyCallback(this));

		// Each creation counts as one open, but only while the user has not rated and prompting is
		// enabled; maybeShowCommentDialog prompts on even counts.
		boolean commented = CommentPrefs.isCommented(getActivity());
		if (!commented) {
			boolean openComment = CommentPrefs.isCommentEnabled(this);
			if (openComment) {
				CommentPrefs.increaseOpenCount(MainActivity.this);
			}
		}
		// Uses the application context, so the push manager is not tied to this activity's
		// lifetime.
		PushManager.getInstance().init(getApplicationContext(), false);
		System.out.println("token是：" + TokenUtils.getToken(this));
	}

	@Override
	protected void onDestroy() {
		// Clearing the static flag lets the next MainActivity prompt again, since
		// showCommentDialog sets it and maybeShowCommentDialog checks it.
		DaDeApplication.commentDialogShown = false;
		PluginState.setPluginVersion(false);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key event, not only Back, is answered by BackKeyHandler; its return value decides
		// whether the event is consumed, and the superclass handler is not called.
		return keyHandler.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		homeLayout.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		homeLayout.resume();
		emptyHook();
		// The rating flow runs only in the "gm" channel build. The prompt check comes first;
		// checkCommentResult then acts only if recordPauseTime ran before this resume.
		if ("gm".equals(getString(R.string.fy_version_channel))) {
			maybeShowCommentDialog();
			checkCommentResult();
		}
	}

	// 预留，目前不做任何处理
	private void emptyHook() {
	}

	/**
	 * Holds the current result dialog so showCommentResultDialog can dismiss it before building a
	 * new one.
	 */
	Dialog commentDialog = null;

	private void maybeShowCommentDialog() {
		int openCount = CommentPrefs.getOpenCount(this);
		boolean frequentEnough = CommentPrefs.isCommentEnabled(this);
		boolean commented = CommentPrefs.isCommented(this);

		// All four conditions must hold. For example, open count 4 with prompting enabled, no
		// prompt yet in this process and no rating shows the dialog; count 3 does not.
		if (openCount % 2 == 0 && frequentEnough && !DaDeApplication.commentDialogShown && !commented) {
			showCommentDialog();
		}
	}

	/**
	 * Dismisses only a dialog that is showing, and logs any exception thrown by dismiss instead of
	 * passing it on.
	 */
	private void dismissDialog(Dialog dialog) {
		if (null != dialog && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called from checkCommentResult; success picks the success layout, otherwise the fail layout.
	 */
	private void showCommentResultDialog(boolean success) {
		if (null != commentDialog && commentDialog.isShowing()) {
			try {
				commentDialog.dismiss();
			} catch (Exception e) {
			}
		}

		commentDialog = new Dialog(this, R.style.OMSMMCDialog);
		// set layout
		commentDialog.setContentView(success ? R.layout.fy_layout_fu_dialog_comment_success
				: R.layout.fy_layout_fu_dialog_comment_fail);
		// Neither Back nor an outside touch closes it, so only the cancel button's listener does.
		commentDialog.setCancelable(false);
		commentDialog.setCanceledOnTouchOutside(false);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = commentDialog.getWindow().getAttributes();

		// Width is the display width less 29 dp; for example, if 29 dp converts to 87 px on a 1080
		// px display, the dialog is 993 px wide.
		lp.width = display.getWidth() - AppUtils.dipToPx(this, 29.0F); // 设置宽度

		commentDialog.getWindow().setAttributes(lp);

		commentDialog.findViewById(R.id.fy_fu_dialog_comment_cancel).setOnClickListener(new CommentResultCancelClickListener(this));
		try {
			commentDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showCommentDialog() {
		Dialog dialog = new Dialog(this, R.style.OMSMMCDialog);
		// set layout
		dialog.setContentView(R.layout.fy_layout_fu_dialog_to_comment);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

		lp.width = display.getWidth() - AppUtils.dipToPx(this, 29.0F); // 设置宽度

		dialog.getWindow().setAttributes(lp);

		// Both listeners receive this dialog, since it is a local and is not stored in a field.
		dialog.findViewById(R.id.tv_notice).setOnClickListener(new CommentNoticeClickListener(this, dialog));

		dialog.findViewById(R.id.fy_fu_dialog_comment_cancel).setOnClickListener(new CommentCancelClickListener(this, dialog));
		try {
			// The flag is set before show, so even if show throws, no further prompt is tried
			// until onDestroy clears it.
			DaDeApplication.commentDialogShown = true;
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * -1 means no rating trip is pending; a positive value is the wall-clock time recorded by
	 * recordPauseTime.
	 */
	private long pauseTimeMillis = -1;

	/**
	 * Package-private and final so listeners in this package can start a rating trip: the time is
	 * recorded first, then the market rating page is opened.
	 */
	final void recordPauseTime() {
		pauseTimeMillis = System.currentTimeMillis();
		AppUtils.openMarketRating(this);
	}

	private void checkCommentResult() {
		boolean commented = CommentPrefs.isCommented(this);

		if (!commented && pauseTimeMillis > 0) {
			boolean success = true;
			// At least 30 s away counts as rated and is stored. For example, returning 45 s after
			// leaving succeeds, while returning after 20 s fails.
			if (System.currentTimeMillis() - pauseTimeMillis >= 30 * 1000) {
				CommentPrefs.setCommented(MainActivity.this, true);
			} else {
				success = false;
			}
			// Reset so each trip is judged once; a failed trip leaves the user unrated in
			// CommentPrefs.
			pauseTimeMillis = -1;
			showCommentResultDialog(success);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fy_main_top_setting) {
			CustomDialog dialog = new CustomDialog(this, R.style.FySettingDialog);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentLayout(R.layout.fy_layout_main_dialog_setting);

			// One listener instance serves all five setting rows and holds the dialog.
			View.OnClickListener clicklistener = new SettingItemClickListener(this, dialog);

			ViewUtils.findViewWithListener(dialog.getContentView(), R.id.fy_main_setting_talvavan, clicklistener);
			ViewUtils.findViewWithListener(dialog.getContentView(), R.id.fy_main_setting_rate, clicklistener);
			ViewUtils.findViewWithListener(dialog.getContentView(), R.id.fy_main_setting_about, clicklistener);
			ViewUtils.findViewWithListener(dialog.getContentView(), R.id.fy_main_setting_feedback, clicklistener);
			ViewUtils.findViewWithListener(dialog.getContentView(), R.id.fy_main_setting_huifu, clicklistener);

			CheckBox box = (CheckBox) ViewUtils.findView(dialog.getContentView(), R.id.fy_main_dilaog_setting_push);
			// The saved push setting is applied before the listener is attached, so this
			// setChecked does not fire PushCheckedChangeListener.
			box.setChecked(PushSettingManager.getInstance(this).isPushEnabled());
			box.setOnCheckedChangeListener(new PushCheckedChangeListener(this));
			dialog.show();
		} else if (id == R.id.fy_main_top_dashi) {
			CustomDialog dialog = new CustomDialog(this, R.style.FyQianMingDialog);
			dialog.setContentLayout(R.layout.fy_layout_main_dialog_laoshi);
			dialog.setCanceledOnTouchOutside(true);
			// Width wraps its content; height is fixed at 400 dp.
			dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, ViewUtils.dipToPx(this, 400.0F));
			// The title's click comes back to this method and is handled by the
			// fy_dialog_laoshi_title branch below.
			ViewUtils.findViewWithListener(dialog.getContentView(), R.id.fy_dialog_laoshi_title, this);
			dialog.show();
		} else if (id == R.id.fy_dialog_laoshi_title) {
			WebBrowserActivity.launch(this, getString(R.string.fy_main_laoshi_video));
		} else if (id == R.id.fy_main_top_qinsuan) {
			// qinsuan
			StatHelper.onQinsuanClick(this);
			WebBrowserActivity.launch(this, getString(R.string.fy_main_laoshi_link));
		} else if (id == R.id.fy_main_top_online_calravio) {
			// The params depend on whether the build channel is "gm".
			WebIntentParams _params = WebParamsFactory.createOnlineParams("gm".equals(getString(R.string.fy_version_channel)));
			OnLineMeaActivity.launch(getActivity(), _params);
			StatHelper.onOnlineCalravioClick(getActivity());
		}

	}

}
