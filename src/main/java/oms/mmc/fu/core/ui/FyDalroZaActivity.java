/*
 * Shows the dalroza entries of one type and subtype, taken from the intent extras, in a
 * LingFuLayout carousel and runs the paid steps on the centred one: qing, then kaiguang, then
 * jiachi, plus huafu, user-label signing, a preview dialog and a store-comment prompt. The shared
 * DalroZaDataCache supplies the data; its listener is added in onCreate and again in each
 * onResume, and removed in onPause. Centre changes set selectedDalroZa from currentDalroZa.list. A
 * pay click fills the payment from that selection, onPayResult updates it in place and starts the
 * layout animation, and the layout's done callbacks refresh the status image and comment hint.
 * Cache data changes reload currentDalroZa only while awaitingNewDalroZa or needsReload is set.
 */
package oms.mmc.fu.core.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.velviria.cangbaoge.view.ShapeFlowView;
import com.velviria.cangbaoge.view.Sprite;

import dalroza.AppPreferences;
import dalroza.DalroZa;
import dalroza.DalroZaDataCache;
import dalroza.DalroZaHelper;
import dalroza.DalroZaWrapper;
import dalroza.UserLabel;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.fu.core.FuConfig;
import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.data.OnLingFuDataChangedListener;
import oms.mmc.fu.core.module.order.PaymentParams;
import oms.mmc.fu.core.module.order.PaymentParams.PayType;
import oms.mmc.fu.core.ui.dialog.DateTimePickerDialog;
import oms.mmc.fu.core.ui.dialog.FullScreenDialog;
import oms.mmc.fu.core.ui.effect.FuParticle;
import oms.mmc.fu.core.util.EventRecorder;
import oms.mmc.fu.core.util.LaunchUtil;
import oms.mmc.fu.core.util.LingFuHelper;
import oms.mmc.fu.core.util.WallpaperUtil;
import oms.mmc.fu.core.view.EditBySpaceLayout;
import oms.mmc.fu.core.view.FiveFuView;
import oms.mmc.fu.core.view.FuView;
import oms.mmc.fu.core.view.LingFuLayout;
import oms.mmc.fu.core.view.OnLingFuListener;
import oms.mmc.fu.core.view.UserGuideView;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarConverter;
import oms.mmc.order.OrderProvider;
import oms.mmc.util.CommonUtil;
import oms.mmc.util.LogUtil;
import oms.mmc.util.ViewFinder;
import oms.mmc.widget.LayoutDialog;

/**
 * 【界面】灵符页面。<br>
 *
 */
public class FyDalroZaActivity extends FyBasePayableActivity implements View.OnClickListener,
		OnLingFuDataChangedListener, OnLingFuListener {

	/**
	 * Tag for the single Log.i call in onCreate; all other logging goes through LogUtil.
	 */
	private static String logTag = "FyDalroZaActivity";
	/** 灵符展示区域 */
	LingFuLayout dalroZaLayout = null;
	/** 当前类型的灵符 */
	DalroZa currentDalroZa = null;
	/** 当前选中的灵符 */
	DalroZa selectedDalroZa = null;
	/** 选中的灵符索引。 */
	private int selectedIndex = -1;
	/** 灵符数据管理器 */
	DalroZaDataCache payManager = null;
	/** 类型 */
	int type = 0;
	/** 子类型 */
	int subType = 0;
	/** 标志 */
	int launchFlag = 0;
	/** 自动关闭标志 */
	private boolean autoCloseFlag;
	/** 标识，正在等待新灵符产生。 */
	private boolean awaitingNewDalroZa = false;

	/**
	 * 灵符状态图片
	 */
	ImageView statusImage = null;
	TextView titleText = null;
	/**
	 * Store-comment hint; updateCommentView and initAnimations do nothing with it while it is
	 * null.
	 */
	TextView commentText = null;
	/**
	 * Both scale animations are built by initAnimations, 0.8 to 1.0 and back, 600 ms, pivoting on
	 * the view's centre; updateCommentView starts showAnimation whenever the hint becomes visible.
	 */
	ScaleAnimation showAnimation;
	ScaleAnimation hideAnimation;

	/** 评论结果弹窗 */
	private Dialog commentDialog = null;

	/** 用户标签 */
	LayoutDialog labelDialog = null;
	/** 功效 */
	private LayoutDialog gongXiaoDialog = null;
	/** 推荐 */
	private LayoutDialog recommendDialog = null;
	/** 用户标签设置提示点击事件 */
	DialogInterface.OnClickListener noticeClickListener = null;

	/** 是否需要重新加载数据。 */
	boolean needsReload = false;

	/** 盖子是否已盖起。 */
	boolean isCovered = false;

	/** 是否正处于化符状态 */
	boolean isHuafu = false;

	/** 盖子状态 */
	boolean coverShown = false;
	/**
	 * Always the opposite of coverShown; onCoverChanged writes both, so an open cover gives
	 * coverShown false and coverHidden true.
	 */
	boolean coverHidden = false;

	/**
	 * Builds the dialog but does not show it. The same listener is set on both buttons, so it must
	 * switch on the button id; callers pass the positive text third and the negative text fourth.
	 */
	private AlertDialog buildAlertDialog(int title, int msg, int positiveBtnString, int nativeBtnString,
										 android.content.DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(FyDalroZaActivity.this);
		return builder.setMessage(msg).setTitle(title).setNegativeButton(nativeBtnString, listener)
			.setPositiveButton(positiveBtnString, listener).create();
	}

	/**
	 * Turns a solar Calendar into cyclical year, month, day and hour numbers via LunarConverter,
	 * maps each number to text with Lunar.getCyclicalString, and returns them joined with unit
	 * words; showLabelDialog puts the result on selectTime. Calendar.MONTH is 0-based, hence the
	 * +1 in the first log only.
	 */
	String formatLunarDate(Calendar cal) {
		LogUtil.log("lunar =新" + "year:" + cal.get(Calendar.YEAR) + " month:" + (cal.get(Calendar.MONTH) + 1) + " day:"
			+ cal.get(Calendar.DAY_OF_MONTH) + " hour:" + cal.get(Calendar.HOUR_OF_DAY));
		Lunar lunar = LunarConverter.solarToLunar(cal);
		int year = lunar.getCyclicalYear();
		int month = lunar.getCyclicalMonth();
		int day = lunar.getCyclicalDay();
		int hour = lunar.getCyclicalTime();
		LogUtil.log("lunar =" + "year:" + year + " month:" + month + " day:" + day + " hour:" + hour);

		final String yearStr = Lunar.getCyclicalString(FyDalroZaActivity.this, year);
		final String monthStr = Lunar.getCyclicalString(FyDalroZaActivity.this, month);
		final String dayStr = Lunar.getCyclicalString(FyDalroZaActivity.this, day);
		final String hourStr = Lunar.getCyclicalString(FyDalroZaActivity.this, hour);

		// Fixed order year, month, day, hour, each followed by its unit string from resources.
		final String lunarTime = yearStr + getString(R.string.fy_year) + monthStr + getString(R.string.fy_month)
			+ dayStr + getString(R.string.fy_day) + hourStr + getString(R.string.fy_hour);
		return lunarTime;
	}

	/**
	 * 显示灵符预览对话框
	 * @param dalroZaIndex 选中的灵符索引
	 * @param fuId 需记录五行索引的灵符
	 * @param flags 为1时显示当前灵符图片，否则显示五行灵符图片
	 * @param centreFuView 居中的五行灵符视图
	 * @param fiveFuIndex 五行中灵符的索引
	 */
	private void showFuPreviewDialog(final int dalroZaIndex, final DalroZa fuId, final int flags, final View centreFuView, final int fiveFuIndex) {
		// Builds a throwaway preview dialog for the adapter entry at dalroZaIndex. A tap anywhere
		// on its content closes it. Its wallpaper button is routed to this activity's onClick,
		// which reads selectedDalroZa. The styling below picks a background, a pulsing frame, a
		// light glow and a particle flow from the entry's paid state and how long ago lastTime and
		// firstJiachiTime were.
		final Dialog dialog = new Dialog(FyDalroZaActivity.this, R.style.OMSMMCDialog);// 创建自定义样式dialog
		final View fuView = LayoutInflater.from(FyDalroZaActivity.this).inflate(R.layout.fy_layout_fu_item3, null);
		fuView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(fuView);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		fuView.findViewById(R.id.fy_fu_item_preoption).setOnClickListener(this);
		// Both sides are the display size less 29 dp, leaving a margin round the dialog.
		p.width = d.getWidth() - CommonUtil.dipToPx(this, 29);
		p.height = d.getHeight() - CommonUtil.dipToPx(this, 29);
		dialog.getWindow().setAttributes(p); // 设置生效

		// The cast relies on initDalroZaLayout having set a DalroZaAdapter on the layout.
		final DalroZa dalroZa = ((DalroZaAdapter) dalroZaLayout.getAdapter()).getDalroZa(dalroZaIndex);
		final FuView dalrozaView = ViewFinder.find(fuView, R.id.fy_fu_item_fuview);


		final ImageView fuBcker = ViewFinder.find(fuView, R.id.fu_bg);
		dalrozaView.setFontSize(2);
		final ImageView bckLight = ViewFinder.find(fuView, R.id.fy_fu_item_bcklight);// 背景光
		final ShapeFlowView mSF = ViewFinder.find(fuView, R.id.fy_fu_item_flow);// 流

		// flags 1 reuses one cached bitmap of the current dalroza, built on first use and recycled
		// in onDestroy. Any other value builds a fresh bitmap from the centred FiveFuView. It also
		// writes fiveFuIndex onto the passed DalroZa.
		if (flags == 1) {
			if (fuBitmap == null) {
				this.fuBitmap = LingFuHelper.createFuBitmap(FyDalroZaActivity.this, currentDalroZa);
			}
			dalrozaView.setImageBitmap(this.fuBitmap);
		} else {
			fuId.fiveFuIndex = fiveFuIndex;
			dalrozaView.setImageBitmap(LingFuHelper.createFuBitmapFromImage(this,
				BitmapFactory.decodeResource(getResources(), ((FiveFuView) centreFuView).fuImageResId)));
		}

		// 电符用户标签
		if (dalroZa.userLabel != null) {
			// A label with empty name, time and addr is handled the same as having no label at
			// all.
			UserLabel label = dalroZa.userLabel;
			if (TextUtils.isEmpty(label.name) && TextUtils.isEmpty(label.time) && TextUtils.isEmpty(label.addr)) {
				dalrozaView.setUserLabel(null);
			} else {
				dalrozaView.setUserLabel(dalroZa.userLabel);
			}
		} else {
			dalrozaView.setUserLabel(null);
		}
		/**
		 * 用于判断是否显示流光，时间到指定才显示出来
		 */
		Long currentLong = System.currentTimeMillis();
		// Both times are epoch milliseconds; dividing a difference by 1000, 60, 60 and 24 gives
		// whole days for the logs.
		Long changeDateLong = dalroZa.lastTime;
		Long changeJiachiDateLong = dalroZa.firstJiachiTime;
		LogUtil.log("[FyDalroZaActivity] 时间过去了" + (currentLong - dalroZa.lastTime) / 24L / 60L / 60L / 1000L + "天");
		// 每次加持有效60天
		Long jiaci = dalroZa.jiachiNumber * 60 * 60 * 24 * 60 * 1000L;
		// Milliseconds of jiachi left: jiachiNumber times 60 days, counted from firstJiachiTime.
		// With jiachiNumber 2 and a first jiachi 30 days ago this is 120 minus 30, so 90 days; the
		// value is only logged.
		Long shijian = jiaci - currentLong + changeJiachiDateLong;
		LogUtil.log("[FyDalroZaActivity] 加持时间剩余" + shijian / 24L / 60L / 60L / 1000L + "天");
		// Checked in the order jiachi, kaiguang, qingfu, so an entry marked with several states
		// takes the first matching branch; an entry with none gets no state styling.
		if (dalroZa.isJiachi()) {
			fuBcker.setBackgroundResource(R.drawable.fy_dalroza_bck_jia);// 背景颜色
			// 5184000000 ms is 60 days. The power counts as gone only when both windows have
			// passed: jiachiNumber times 60 days since the first jiachi, and 60 days since
			// lastTime. Example: jiachiNumber 2, first jiachi 130 days ago, lastTime 61 days ago,
			// so 130 > 120 and 61 > 60 and the red pulsing frame shows.
			if (currentLong - changeJiachiDateLong > 5184000000L * dalroZa.jiachiNumber
				&& currentLong - changeDateLong > 5184000000L) {
				LogUtil.log("[FyDalroZaActivity] 灵符灵力消失了（加持）");

				// The pulse animator is cached in the view's tag. It fades alpha 0.65 to 1 and
				// back over 2000 ms, reversing forever, and goes into the tag only once it has
				// been started.
				com.nineoldandroids.animation.ObjectAnimator zoom = (com.nineoldandroids.animation.ObjectAnimator) dalrozaView.getTag();
				if (zoom == null) {
					zoom = com.nineoldandroids.animation.ObjectAnimator.ofFloat(dalrozaView, "alpha", new float[] {0.65f, 1f, 0.65f}).setDuration(2000L);
					zoom.setRepeatMode(com.nineoldandroids.animation.ValueAnimator.REVERSE);
					zoom.setRepeatCount(com.nineoldandroids.animation.ValueAnimator.INFINITE);
				}
				if (!zoom.isRunning()) {
					zoom.start();
					dalrozaView.setTag(zoom);
				}
				dalrozaView.setBackgroundResource(R.drawable.fy_flxt_bg_red);
			} else {
				LogUtil.log("[FyDalroZaActivity] 灵符灵力存在（加持）");
				// Power still present: any cached pulse is cancelled and alpha is put back to 1,
				// because cancelling stops it at whatever alpha it had reached.
				com.nineoldandroids.animation.ObjectAnimator zoom = (com.nineoldandroids.animation.ObjectAnimator) dalrozaView.getTag();
				if (zoom != null) {
					zoom.cancel();
					dalrozaView.setAlpha(1f);
				}
				fuBcker.setBackgroundResource(R.drawable.fy_dalroza_bck_jia);
				dalrozaView.setBackgroundResource(0);
			}
			// Extra time the glow lasts: jiachiNumber times 60 days, in ms.
			Long shiyiyinLong = dalroZa.jiachiNumber * 1000L * 60L * 60L * 24L * 60L;
			// 365天
			if (currentLong - changeDateLong > (31536000000L + shiyiyinLong)
				&& currentLong - changeDateLong > 31536000000L) {
				bckLight.setVisibility(View.INVISIBLE);
				com.nineoldandroids.animation.ObjectAnimator zoom = (com.nineoldandroids.animation.ObjectAnimator) dalrozaView.getTag();
				if (zoom != null) {
					zoom.cancel();
					dalrozaView.setAlpha(1f);
				}

				mSF.stop();
				mSF.setVisibility(View.INVISIBLE);
			} else {
				mSF.setVisibility(View.VISIBLE);
				// Particles are built only while the flow view is not yet started: 30 sprites,
				// each given a random value in [0, 40) from Math.random() * 40.
				if (!mSF.isStarted()) {
					LogUtil.log("[fuadapter] 开启粒子效果...");
					List<Sprite> mPoints = new ArrayList<Sprite>();
					for (int i = 0; i < 30; i++) {
					    mPoints.add(new FuParticle(Math.random() * 40, fuView));
					}
					mSF.setShapeEntity(mPoints);
				}
				mSF.start();
				bckLight.setVisibility(View.VISIBLE);
				com.nineoldandroids.animation.ObjectAnimator zoom = (com.nineoldandroids.animation.ObjectAnimator) bckLight.getTag();
				if (zoom == null) {
					// Glow animator fades 0 to 1 and back over 6000 ms, repeating forever, cached
					// on bckLight's tag so later calls reuse it.
					zoom = com.nineoldandroids.animation.ObjectAnimator.ofFloat(bckLight, "alpha", new float[] {0f, 1f, 0f}).setDuration(6000L);
					zoom.setRepeatMode(com.nineoldandroids.animation.ValueAnimator.REVERSE);
					zoom.setRepeatCount(com.nineoldandroids.animation.ValueAnimator.INFINITE);
					bckLight.setTag(zoom);
				}
				zoom.start();
			}
		} else if (dalroZa.isKaiguang()) {
			// Kaiguang power lasts 45 days, 3888000000 ms, from lastTime; once past it the
			// background falls back to the default and a yellow pulsing frame appears.
			fuBcker.setBackgroundResource(R.drawable.fy_dalroza_bck_jia);
			// 45天
			if (currentLong - changeDateLong > 3888000000L) {
				LogUtil.log("[FyDalroZaActivity] 灵符灵力消失了（开光）");
				fuBcker.setBackgroundResource(R.drawable.fy_dalroza_default);

				com.nineoldandroids.animation.ObjectAnimator zoom = (com.nineoldandroids.animation.ObjectAnimator) dalrozaView.getTag();
				if (zoom == null) {
					zoom = com.nineoldandroids.animation.ObjectAnimator.ofFloat(dalrozaView, "alpha", new float[] {0.65f, 1f, 0.65f}).setDuration(2000L);
					zoom.setRepeatMode(com.nineoldandroids.animation.ValueAnimator.REVERSE);
					zoom.setRepeatCount(com.nineoldandroids.animation.ValueAnimator.INFINITE);
				}
				if (!zoom.isRunning()) {
					zoom.start();
					dalrozaView.setTag(zoom);
				}
				dalrozaView.setBackgroundResource(R.drawable.fy_flxt_bg_yellow);
			} else {
				fuBcker.setBackgroundResource(R.drawable.fy_dalroza_bck_jia);
				dalrozaView.setBackgroundResource(0);

				com.nineoldandroids.animation.ObjectAnimator zoom = (com.nineoldandroids.animation.ObjectAnimator) dalrozaView.getTag();
				if (zoom != null) {
					zoom.cancel();
					dalrozaView.setAlpha(1f);
				}
			}
			// Glow runs for 365 days from lastTime; past that it is hidden and any pulse on the
			// dalroza view is cancelled.
			if (currentLong - changeDateLong <= 31536000000L) {
				bckLight.setVisibility(View.VISIBLE);
				com.nineoldandroids.animation.ObjectAnimator zoom = (com.nineoldandroids.animation.ObjectAnimator) bckLight.getTag();
				if (zoom == null) {
					zoom = com.nineoldandroids.animation.ObjectAnimator.ofFloat(bckLight, "alpha", new float[] {0f, 1f, 0f}).setDuration(6000L);
					zoom.setRepeatMode(com.nineoldandroids.animation.ValueAnimator.REVERSE);
					zoom.setRepeatCount(com.nineoldandroids.animation.ValueAnimator.INFINITE);
					bckLight.setTag(zoom);
				}
				zoom.start();
			} else {
				bckLight.setVisibility(View.INVISIBLE);

				com.nineoldandroids.animation.ObjectAnimator zoom = (com.nineoldandroids.animation.ObjectAnimator) dalrozaView.getTag();
				if (zoom != null) {
					zoom.cancel();
					dalrozaView.setAlpha(1f);
				}

			}
		} else if (dalroZa.isQingfu()) {// 请符
			// 15天
			if (currentLong - changeDateLong > 1296000000L) {
				LogUtil.log("[FyDalroZaActivity] 灵符灵力消失了（请符）");
				dalrozaView.setBackgroundResource(R.drawable.fy_flxt_bg_yellow);
				com.nineoldandroids.animation.ObjectAnimator zoom = (com.nineoldandroids.animation.ObjectAnimator) dalrozaView.getTag();
				if (zoom == null) {
					zoom = com.nineoldandroids.animation.ObjectAnimator.ofFloat(dalrozaView, "alpha", new float[] {0.65f, 1f, 0.65f}).setDuration(2000L);
					zoom.setRepeatMode(com.nineoldandroids.animation.ValueAnimator.REVERSE);
					zoom.setRepeatCount(com.nineoldandroids.animation.ValueAnimator.INFINITE);
				}
				if (!zoom.isRunning()) {
					zoom.start();
					dalrozaView.setTag(zoom);
				}
			} else {
				dalrozaView.setBackgroundResource(0);
				com.nineoldandroids.animation.ObjectAnimator zoom = (com.nineoldandroids.animation.ObjectAnimator) dalrozaView.getTag();
				if (zoom != null) {
					zoom.cancel();
					dalrozaView.setAlpha(1f);
				}
			}
			// Within 365 days of lastTime a qingfu dalroza leaves the huafu state. Both the layout
			// and isHuafu are cleared together.
			if (currentLong - changeDateLong <= 31536000000L) {
				dalroZaLayout.hideHuafu();
				isHuafu = false;
			} else {
				com.nineoldandroids.animation.ObjectAnimator zoom = (com.nineoldandroids.animation.ObjectAnimator) dalrozaView.getTag();
				if (zoom != null) {
					zoom.cancel();
					dalrozaView.setAlpha(1f);
				}
			}
		}
		// Shown only after all styling is applied, so the dialog opens in its final state.
		dialog.show();
	}
	
	/**
	 * Creates the carousel and adds it to parent. Type 7 subtype 3 turns on canEffect before the
	 * adapter is set; subtypes 3 and 4 of type 7 get a tip text taken from items 3 and 4 of the
	 * taisui description array, subtype 4 with an extra suffix string.
	 */
	private void initDalroZaLayout(final ViewGroup parent) {
		// 灵符展示区域
		dalroZaLayout = new LingFuLayout(this);
		if (type == 7 && subType == 3) {
			dalroZaLayout.canEffect = true;
		}
		dalroZaLayout.setAdapter(new DalroZaAdapter(FyDalroZaActivity.this));
		parent.addView(dalroZaLayout);
		dalroZaLayout.initViews();
		dalroZaLayout.setOnDalroZaListener(FyDalroZaActivity.this);

		// Starting state; updateCommentView, onCentreChanged and onCoverChanged later overwrite
		// it.
		dalroZaLayout.updateState(true, true);
		dalroZaLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DalroZaLayoutGlobalLayoutListener(FyDalroZaActivity.this));

		if (type == 7 && subType == 3) {
			dalroZaLayout.setTeShuFuTipText(getResources().getStringArray(R.array.fy_dalroza_taisui_desc_items)[3]);
		} else if (type == 7 && subType == 4) {
			dalroZaLayout.setTeShuFuTipText(getResources().getStringArray(R.array.fy_dalroza_taisui_desc_items)[4] + getString(R.string.teShuFuTip));
		}
	}

    /**
     * Opens the signing dialog for one label, dismissing any one still open, so at most one is
     * live. Flag 0 is the first label of a chain and is pre-filled from the saved info; flag 1 is
     * a following label reached from submitLabel. The dialog cannot be cancelled, so only its
     * buttons close it, and the OK button does not close it by itself.
     */
    private void showLabelDialog(final UserLabel label, final int flag) {
		if (labelDialog != null && labelDialog.isShowing()) {
			labelDialog.dismiss();
		}
		labelDialog = new LayoutDialog(this, R.style.FyQianMingDialog);
		
		labelDialog.setButtons(R.string.fy_base_ok, R.string.fy_base_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case Dialog.BUTTON_POSITIVE:
					submitLabel(flag);
					break;
				case Dialog.BUTTON_NEGATIVE:
					labelDialog.dismiss();
					break;
				}
			}
		});
		if (type == 7 && subType == 4) {
			// Type 7 subtype 4 uses a layout with an extra R.id.jiaren field, which submitLabel
			// reads only for that subtype.
			labelDialog.setContentLayout(R.layout.fy_layout_fu_dialog_qianming2);
		} else {
			labelDialog.setContentLayout(R.layout.fy_layout_fu_dialog_qianming);
		}
		labelDialog.setCancelable(false);
		// Stores the label on the dialog; submitLabel reads it back with getData and writes into
		// this same object.
		labelDialog.setData(label);

		View parent = labelDialog.getContentView();
		TextView labelName = ViewFinder.find(parent, R.id.fy_fu_qianming_label_name);
		TextView labelTime = ViewFinder.find(parent, R.id.fy_fu_qianming_label_time);
		TextView labelAddr = ViewFinder.find(parent, R.id.fy_fu_qianming_label_addr);

		EditText editName = ViewFinder.find(parent, R.id.fy_fu_qianming_edit_name);
		TextView selectTime = ViewFinder.find(parent, R.id.fy_fu_qianming_text_time);
		EditText editAddr = ViewFinder.find(parent, R.id.fy_fu_qianming_edit_addr);

		// A label with no labelName hides both the name caption and its edit box.
		if (!TextUtils.isEmpty(label.labelName)) {
			labelName.setText(label.labelName);
		} else {
			labelName.setVisibility(View.GONE);
			editName.setVisibility(View.GONE);
		}
		labelTime.setText(label.labelTime);
		labelAddr.setText(label.labelAddr);

		// Fields are cleared first so a reused layout never shows values from a previous label.
		editName.setText("");
		selectTime.setText("");
		editAddr.setText("");

		if (flag == 0) {
			// The saved items are read in the order submitLabel passes them to saveLabelInfo:
			// name, year, month (1-based), day, hour, addr. Example: "name,1990,5,12,8,addr" sets
			// the Calendar to 12 May 1990, hour 8, with MONTH stored as 4.
			String info = AppPreferences.getLabelInfo(this);
			if (info != null) {
				String[] items = info.split(",");
				if (items != null) {
					Calendar cal = Calendar.getInstance();
					if (items.length >= 2 && items.length >= 5) {
						cal.set(Calendar.YEAR, Integer.parseInt(items[1]));
						cal.set(Calendar.MONTH, Integer.parseInt(items[2]) - 1);
						cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(items[3]));
						cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(items[4]));
						selectTime.setText(formatLunarDate(cal));
						// The Calendar kept in the tag is what submitLabel saves; the text shown
						// is only the lunar rendering.
						selectTime.setTag(cal);
					}
					editName.setText(items[0]);
					if (items.length > 5) {
						editAddr.setText(items[5]);
					}
				}
			}
		}

		// One picker per dialog; its listener gets selectTime so a chosen time can update that
		// view.
		final DateTimePickerDialog datePicker = new DateTimePickerDialog(this, 0,
				new LabelTimeSelectedListener(FyDalroZaActivity.this, selectTime));

		selectTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				datePicker.show();
			}
		});
		labelDialog.show();
	}

	/** 改变“确定”按钮事件：提交标签信息 */
	final void submitLabel(final int flag) {
		// Runs on the OK button. With flag 0, an empty name and a label that has a labelName, it
		// shows a reminder whose buttons go to noticeClickListener. Otherwise it checks the
		// lengths, writes the values into the label, then either saves them and opens the next
		// label or asks for a final confirmation.
		final View parent = labelDialog.getContentView();
		EditText editName = ViewFinder.find(parent, R.id.fy_fu_qianming_edit_name);
		TextView selectTime = ViewFinder.find(parent, R.id.fy_fu_qianming_text_time);
		EditText editAddr = ViewFinder.find(parent, R.id.fy_fu_qianming_edit_addr);
		final String name = editName.getText().toString();
		final String time = selectTime.getText().toString();
		final String addr = editAddr.getText().toString();

		final UserLabel label = (UserLabel) labelDialog.getData();

		if (flag == 0 && TextUtils.isEmpty(name) && !TextUtils.isEmpty(label.labelName)) {
			buildAlertDialog(R.string.fy_fu_qianming_tips_1, R.string.fy_fu_qianming_notice_4, R.string.fy_fu_qianming_btn_later,
				R.string.fy_fu_qianming_btn_now, noticeClickListener).show();
		} else {
			// Lengths count chars: a 4-char name passes, 5 chars shows the toast, and the early
			// return keeps the dialog open for editing.
			if (name.length() > 4) {
				Toast.makeText(FyDalroZaActivity.this, R.string.fy_dalroza_qianming_notice_name, Toast.LENGTH_SHORT).show();
				return;
			}
			if (addr.length() > 16) {
				Toast.makeText(FyDalroZaActivity.this, R.string.fy_dalroza_qianming_notice_addr, Toast.LENGTH_SHORT).show();
				return;
			}

            if (type == 7 && subType == 4) {
                // Only the subtype 4 layout has this view; its toString() text becomes jiaRen.
                EditBySpaceLayout editBySpaceLayout = ViewFinder.find(parent, R.id.jiaren);
                label.jiaRen = editBySpaceLayout.toString();
            }


			// The label object is changed before confirmation, so cancelling the final confirm
			// still leaves these values on it.
			label.name = name;
			label.time = time;
			label.addr = addr;

			// 还有下一个标签：保存本次信息并继续填写
			if (label.next != null) {
				// No tag means no time was picked; year, month, day and hour are then saved as
				// empty strings, with name and addr kept.
				Calendar cal = (Calendar) selectTime.getTag();
				if(cal == null){
					AppPreferences.saveLabelInfo(FyDalroZaActivity.this, name, "", "", "", "", addr);
				}else{
					LogUtil.log("lunar =新" + "year:" + cal.get(Calendar.YEAR)
						+ " month:"+ (cal.get(Calendar.MONTH) + 1) + " day:" + cal.get(Calendar.DAY_OF_MONTH)
						+ " hour:"+ cal.get(Calendar.HOUR_OF_DAY));
					// Month is saved 1-based, matching the minus 1 applied when showLabelDialog
					// reads it back.
					AppPreferences.saveLabelInfo(FyDalroZaActivity.this, name, "" + cal.get(Calendar.YEAR), "" + (cal.get(Calendar.MONTH) + 1),
						"" + cal.get(Calendar.DAY_OF_MONTH), "" + cal.get(Calendar.HOUR_OF_DAY), addr);
				}
				labelDialog.dismiss();
				// Flag 1 skips the pre-fill and the empty-name reminder for the next label.
				showLabelDialog(label.next, 1);
			} else {
				// 信息确定, 刷新。
				LabelConfirmListener confirmListener = new LabelConfirmListener(FyDalroZaActivity.this, flag, selectTime, name, addr);
				buildAlertDialog(R.string.fy_base_tips, R.string.fy_fu_qianming_notice_3, R.string.fy_base_ok,
					R.string.fy_base_cancel, confirmListener).show();
			}
		}
	}

    final void showGuide() {
        // Overlay guide that highlights statusImage; the view is kept in guideView and gets click
        // and dismiss listeners bound to this activity.
        guideView = ((UserGuideView) findViewById(R.id.guideView));
        guideView.setVisibility(View.VISIBLE);
        guideView.setWeiZhi(0);
        guideView.setTipView(((BitmapDrawable) getResources().getDrawable(R.drawable.fy_yindaotip22)).getBitmap());
        guideView.setOnHigeLighClickListener(new GuideHighLightClickListener(FyDalroZaActivity.this));
        guideView.setOnDismissListener(new GuideDismissListener(FyDalroZaActivity.this));

        guideView.setHighLightView(statusImage);

    }
    private UserGuideView guideView;

	final void showFullscreenDialog(int source) {
		// Dialog spans the full display width and cannot be closed by back or an outside tap.
		FullScreenDialog dialog = new FullScreenDialog(this, source, true);
		Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		dialog.getWindow().setAttributes(p); // 设置生效
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/** 查看灵符功效 */
	private void showGongXiaoDialog() {
		// Built once and reused; only the message text is refreshed on each call.
		if (gongXiaoDialog == null) {
			gongXiaoDialog = new LayoutDialog(this, R.style.FyGongXiaoDialog);
			gongXiaoDialog.setContentLayout(R.layout.fy_layout_fu_dialog_gongxiao);
			gongXiaoDialog.setCanceledOnTouchOutside(true);
		}
		final int type = currentDalroZa.getType();
		// The local type shadows the field. Dalroza types are 1-based, so type 1 reads
		// GONGXIAO_ARRAY_IDS[0], indexed by the dalroza id.
		String[] gongxiao = FyDalroZaActivity.this.getResources().getStringArray(FuConfig.GONGXIAO_ARRAY_IDS[type - 1]);
		// Example: a dalroza of type 2 with id 3 reads item 3 of the array at
		// GONGXIAO_ARRAY_IDS[1].
		String gongxiaoStr = gongxiao[currentDalroZa.getId()];
		final View parent = gongXiaoDialog.getContentView();
		TextView gongxiaoView = ViewFinder.find(parent, R.id.fy_dialog_gongxiao_message);
		gongxiaoView.setText(gongxiaoStr);
		gongXiaoDialog.show();
	}

	final void payQing() {
		// Each pay helper hands one PayType to the base class's pay; the outcome comes back
		// through onPayResult.
		pay(PayType.QING);
	}

	/** 启动设置评论 */
	private void goMarketComment() {
		// Acts only while the first-qingfu flag is set. It records when the user left for the
		// store; checkCommentResult reads that on the next resume. The "gm" channel opens Google
		// Play, every other channel the generic market.
		if (AppPreferences.isFirstQingFu(getApplicationContext())) {
			commentStartTime = System.currentTimeMillis();
			LogUtil.debug("test", "goMarketComment");
			if (getString(R.string.fy_version_channel).equals("gm")) {
				CommonUtil.goGooglePlay(this);
			} else {
				CommonUtil.goMarket(this);
			}
		}
	}

	/**
	 * -1 means no store visit is pending; a positive value is the epoch ms when the store was
	 * opened.
	 */
	private long commentStartTime = -1;

	/** 检查评论结果 */
	private void checkCommentResult() {
		// Runs from onResume. A visit of 30 000 ms or more counts as a comment and clears the
		// first-qingfu flag. Resetting the start time makes each visit judged once. Example: back
		// after 45 s gives the success dialog; back after 10 s gives the fail dialog and keeps the
		// flag, so the hint stays.
		if (AppPreferences.isFirstQingFu(getApplicationContext())) {
			if (commentStartTime > 0) {
				long commentEndTime = System.currentTimeMillis();
				boolean needsWXFX = false;
				if (commentEndTime - commentStartTime >= 30 * 1000) {
					needsWXFX = true;
					AppPreferences.setFirstQingFu(getApplicationContext(), false);
				}
				commentStartTime = -1;
				showCommentResultDialog(needsWXFX);
			}
		}
	}

	private void showCommentResultDialog(boolean isComment) {
		// Only one result dialog is kept; exceptions from dismiss and show are swallowed.
		if (commentDialog != null && commentDialog.isShowing()) {
			try {
				commentDialog.dismiss();
			} catch (Exception e) {
			}
		}
		commentDialog = new Dialog(this, R.style.OMSMMCDialog);
		commentDialog.setContentView(isComment?R.layout.fy_layout_fu_dialog_comment_success : R.layout.fy_layout_fu_dialog_comment_fail);
		commentDialog.setCancelable(false);
		commentDialog.setCanceledOnTouchOutside(false);
		final Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
		final WindowManager.LayoutParams p = commentDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth() - CommonUtil.dipToPx(this, 29);
		commentDialog.getWindow().setAttributes(p); // 设置生效
		// The cancel button is routed to onClick, and the dismiss listener is told which result
		// was shown.
		commentDialog.findViewById(R.id.fy_fu_dialog_comment_cancel).setOnClickListener(this);
		commentDialog.setOnDismissListener(new CommentDialogDismissListener(FyDalroZaActivity.this, isComment));
		try {
			commentDialog.show();
		} catch (Exception e) {}
	}

	final void payJiachi() {
		pay(PayType.JIACHI);
	}

	/**
	 * 更新评论之类的与灵符状态互相关联的界面数据。
	 */
	private void updateCommentView() {
		// Decides whether the comment hint shows. The hint is hidden when the selection is free or
		// in any paid state, or when the type's dalroza is free. Otherwise it shows only while the
		// first-qingfu flag and the show-comment preference are both set, and never for type 7
		// subtypes 3, 4 and 5.
		boolean isFirstQingFu = AppPreferences.isFirstQingFu(getApplicationContext());
		boolean isShowCommentText = AppPreferences.isShowCommentText(this);
		LogUtil.debug("test", "isFirstQingFu:" + isFirstQingFu);
		LogUtil.debug("test", "isShowCommentText:" + isShowCommentText);
		if(commentText != null) {
			// Any selected dalroza that is free or already in a paid state hides the hint and stops
			// its animation.
			if (selectedDalroZa != null && (selectedDalroZa.isFree() || selectedDalroZa.isQingfu()
					|| selectedDalroZa.isJiachi() || selectedDalroZa.isKaiguang())) {
				if (commentText.getAnimation() != null) {
					commentText.getAnimation().cancel();
				}
				commentText.setVisibility(View.GONE);
				commentText.setText("");
			} else if (currentDalroZa != null && currentDalroZa.isFree()){
				if (commentText.getAnimation() != null) {
					commentText.getAnimation().cancel();
				}
				commentText.setVisibility(View.GONE);
				commentText.setText("");
			} else {
				boolean show = isFirstQingFu && isShowCommentText;
				if (type == 7) {
					if (subType == 3 || subType == 4 || subType == 5) {
						show = false;
					}
				}
				commentText.setText(show ? getString(R.string.fy_fu_qianming_comment_text) : "");
				commentText.setVisibility(show ? View.VISIBLE : View.GONE);
				if (show) {
					if(commentText.getAnimation() == null) {
						commentText.setAnimation(showAnimation);
					}
					commentText.getAnimation().start();
				}
				if (dalroZaLayout != null) {
					// Reaching this branch means selectedDalroZa is null or in none of the free,
					// qingfu, jiachi and kaiguang states, so canEffect comes out true here; the
					// first argument is false while the first-qingfu flag is set.
					boolean canEffect = selectedDalroZa == null || (!selectedDalroZa.isFree() && !selectedDalroZa.isQingfu());
					dalroZaLayout.updateState(isFirstQingFu ? false : true, canEffect);
				}
			}
		}
	}

	/**
	 * Layout callback after a qing finishes: the status image refreshes at once, and the comment
	 * view again after a delay run through the base class's runDelayed.
	 */
	@Override
	public void onFuRequested(int index) {
		LogUtil.log("已请符");
		refreshStatusImage();
		int delay = 200;
		// The first dalroza of type 7 subtype 3 waits 2000 ms before updating the comment view; all
		// others wait 200 ms.
		if (type == 7) {
			if(subType == 3 && currentDalroZa.list.size() == 1){
				delay = 2000;
			}
		}

		runDelayed(new Runnable() {
			@Override
			public void run() {
				updateCommentView();
			}
		}, delay);
	}

	/**
	 * Ends the jiachi animation phase and clears the keep-screen-on flag that onPayResult set.
	 */
	@Override
	public void onJiachiDone(int index) {
		LogUtil.log("已加持");
		refreshStatusImage();
		allowScreenOff();
	}

	/**
	 * Set while a kaiguang or jiachi animation plays; onKaiguangDone and onJiachiDone clear it.
	 */
	private void keepScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private void allowScreenOff() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private void payKaiguang() {
		pay(PayType.KAIGUANG);
	}

	/**
	 * Same ending as onJiachiDone, for kaiguang.
	 */
	@Override
	public void onKaiguangDone(int index) {
		LogUtil.log("已开光");
		refreshStatusImage();
		allowScreenOff();
	}

	/**
	 * Jiachi and kaiguang share one image and qingfu has another. A selection in none of these
	 * states leaves the image and its visibility unchanged. With no selection the qing image is
	 * set but visibility is left as it was. The comment view is refreshed in every case.
	 */
	private void refreshStatusImage() {
		if (selectedDalroZa != null) {
			int imgResid = 0;
			if (selectedDalroZa.isJiachi()) {
				imgResid = R.drawable.fy_dalroza_jia;
			} else if (selectedDalroZa.isKaiguang()) {
				imgResid = R.drawable.fy_dalroza_jia;
			} else if (selectedDalroZa.isQingfu()) {
				imgResid = R.drawable.fy_dalroza_kai;
			}
			if (imgResid != 0) {
				statusImage.setImageResource(imgResid);
				statusImage.setVisibility(View.VISIBLE);
			}
		} else {
			statusImage.setImageResource(R.drawable.fy_dalroza_qing);
		}

		updateCommentView();
	}

	final void initAnimations() {
		// Both listeners receive this activity; the show animation is attached to the hint
		// straight away so updateCommentView can start it.
		if(commentText != null) {
			showAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			showAnimation.setDuration(600);
			showAnimation.setAnimationListener(new ShowAnimationListener(FyDalroZaActivity.this));

			hideAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			hideAnimation.setDuration(600);
			hideAnimation.setAnimationListener(new HideAnimationListener(FyDalroZaActivity.this));

			commentText.setAnimation(showAnimation);
		}
	}

	/**
	 * Set by any pay result; onExit then notifies the cache once more and returns it in the result
	 * extra.
	 */
	boolean paid = false;

	@Override
	public void onPayResult(String result) {
		super.onPayResult(result);
		paid = true;
		payManager.notifyUpdate();
		int code = Integer.valueOf(result);
		switch (PayType.valueOf(code)) {
		case QING:
			LogUtil.log("[pay] qingfu.");
			// Consumed by onDalroZaDataChanged, which reloads currentDalroZa once and clears the
			// flag.
			awaitingNewDalroZa = true;
			break;
		case KAIGUANG:
			LogUtil.log("[pay] kaiguang.");
			selectedDalroZa.setKaiguang();
			selectedDalroZa.lastTime = System.currentTimeMillis();
			dalroZaLayout.startKaiguang();
			keepScreenOn();
			break;
		case JIACHI:
			LogUtil.log("[pay] jiachi.");
			selectedDalroZa.setJiachi();
			selectedDalroZa.lastTime = System.currentTimeMillis();
			// Jiachi counting uses a window of jiachiNumber times 60 days from firstJiachiTime.
			// Example: jiachiNumber 1 and a first jiachi 70 days ago is past the 60-day window, so
			// the count restarts at 1 from now; 20 days ago makes it 2, with a 120-day window.
			if (selectedDalroZa.jiachiNumber != 0) {
				Long nowTime = System.currentTimeMillis();
				// 存的上次加持时间
				Long jiachiTime = selectedDalroZa.firstJiachiTime;
				Long JiaChiNUmber = selectedDalroZa.jiachiNumber * 1000L * 60L * 60L * 24L * 60L;
				if (nowTime - jiachiTime > JiaChiNUmber) {
					selectedDalroZa.firstJiachiTime = System.currentTimeMillis();
					selectedDalroZa.jiachiNumber = 1;
				} else {
					selectedDalroZa.jiachiNumber += 1;
				}
			} else {
				// With a count of 0 this is the first jiachi: its time becomes now and the count
				// becomes 1.
				selectedDalroZa.firstJiachiTime = System.currentTimeMillis();
				selectedDalroZa.jiachiNumber += 1;
			}
			dalroZaLayout.startJiachi();
			keepScreenOn(); // 屏幕锁定
			break;
		default:
			break;
		}
	}

	@Override
	public void onDalroZaDataChanged(List<List<DalroZaWrapper>> source) {
		LogUtil.log("onDalroZaDataChanged");
		// 如果正在等待新灵符产生
		if (awaitingNewDalroZa) {
			LogUtil.log("有新的灵符产生, 重新加载数据...");
			awaitingNewDalroZa = false;
			// 重新加载当前类型的灵符，并更新列表数据
			currentDalroZa = DalroZaHelper.getDalroZaFromWrappedList(source, type - 1, subType);
			dalroZaLayout.refreshData();
			LogUtil.log("当前类型的已请灵符=>>\n" + currentDalroZa);
		}
		// 如果正在化符，则需要重新加载数据。
		if (needsReload) {
			LogUtil.log("化符, 重新加载数据...");
			// Huafu is finished on the layout before currentDalroZa is replaced; unlike the
			// awaiting path, the layout's data is not refreshed here.
			dalroZaLayout.finishHuafu();
			needsReload = false;
			// 重新加载当前类型的灵符，并更新列表数据
			currentDalroZa = DalroZaHelper.getDalroZaFromWrappedList(source, type - 1, subType);
		}
	}

	/**
	 * Called when the carousel settles. An index of -1 means nothing is centred: the selection is
	 * cleared, the cover and huafu are hidden, and updateState's first argument is true only if
	 * some entry was centred before.
	 */
	@Override
	public void onCentreChanged(int index) {
		LogUtil.log("centreChanged. pos= " + index);

		// Cover and huafu state are reapplied each time a new dalroza reaches the centre.
		if (isCovered) {
			dalroZaLayout.showCover();
		} else {
			dalroZaLayout.hideCover();
		}

		if (isHuafu) {
			dalroZaLayout.showHuafu();
		} else {
			dalroZaLayout.hideHuafu();
		}

		// 如果选中的灵符不存在
		if (-1 == index) {
			selectedDalroZa = null;
			dalroZaLayout.updateState((-1 == selectedIndex ? false : true), true);
			dalroZaLayout.hideCover();
			dalroZaLayout.hideHuafu();
		} else {
			// The index is kept even when no entry matches it, so a later -1 still knows something
			// had been centred.
			selectedIndex = index;
			dalroZaLayout.updateState(false, false);

			// Out-of-range indexes keep the previous selectedDalroZa. selectedIndex is still
			// updated.
			if (currentDalroZa.list != null && currentDalroZa.list.size() > selectedIndex) {
				// 更新当前选中的灵符
				selectedDalroZa = currentDalroZa.list.get(selectedIndex);
				LogUtil.log("当前灵符信息：" +
					  "请符：" + selectedDalroZa.isQingfu() +
					  "\n开光：" + selectedDalroZa.isKaiguang() +
					  "\n加持：" + selectedDalroZa.isJiachi() +
					  "\n加持次数：" + selectedDalroZa.jiachiNumber +
					  "\n第一次加持时间" + selectedDalroZa.firstJiachiTime
				);
			}
		}

		// Runs on both paths, so the status image and comment hint always follow the new centre.
		refreshStatusImage();
	}

	@Override
	public void onCoverToggled(boolean hasCover) {
	}

	/**
	 * onBackPressed and the back image call dalroZaLayout.exit() rather than finishing directly.
	 * When the task's base activity is oms.mmc.fu.ui.MainActivity, the paid flag goes back as
	 * result code 50; otherwise, or when no task list is returned, the main activity is started
	 * before finishing.
	 */
	@Override
	public void onExit() {
		if(paid){
			payManager.notifyUpdate();
		}

		List<ActivityManager.RunningTaskInfo> runningTasksList = ((ActivityManager) (getSystemService(Context.ACTIVITY_SERVICE)))
				.getRunningTasks(1);
		if(runningTasksList!=null){
			String baseActivityClassName = runningTasksList.get(0).baseActivity.getClassName();
			LogUtil.log("baseActivityClassName= " + baseActivityClassName);
			if ("oms.mmc.fu.ui.MainActivity".equalsIgnoreCase(baseActivityClassName)) {
				Intent ext_data = new Intent();
				ext_data.putExtra("ext_flag", paid);
				setResult(50, ext_data);

			} else {
				LaunchUtil.startMainActivity(FyDalroZaActivity.this);
			}
		}
		else {
			LaunchUtil.startMainActivity(FyDalroZaActivity.this);
		}
		finish();
	}

	@Override
	public void onCoverChanged(boolean isOpen) {
		// The log shows whether the cover just closed on a type 7 page.
		LogUtil.log("盖子动画onCoverOn" + (!isOpen && type == 7));

		// An open cover allows effects to be off, a closed one turns them on; the first argument
		// is always false here.
		dalroZaLayout.updateState(false, !isOpen);
		if (isOpen) {
			coverShown = false;
			coverHidden = true;
		} else {
			coverShown = true;
			coverHidden = false;
		}
	}

	@Override
	public void onHuafuFinished(boolean success) {
		if (success) {
			final Dialog dialog = new Dialog(FyDalroZaActivity.this, R.style.OMSMMCDialog);// 创建自定义样式dialog
			dialog.setContentView(R.layout.fy_layout_fu_dialog_huafu_finish);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
			WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
			p.width = d.getWidth() - CommonUtil.dipToPx(this, 29);
			dialog.getWindow().setAttributes(p); // 设置生效
			dialog.findViewById(R.id.huafu_ok).setOnClickListener(new HuafuFinishClickListener(FyDalroZaActivity.this, dialog));
			dialog.show();
		} else {
			Toast.makeText(FyDalroZaActivity.this, R.string.failToHuafu, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		dalroZaLayout.exit();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.fy_fu_operation_item_bottom_status_image) {
			if (dalroZaLayout.isReady()) {
				// With no selection the only action is qing; otherwise the next unpaid step is
				// paid for.
				if (this.selectedDalroZa != null) {
					// Payment follows the order qing, then kaiguang, then jiachi. A jiachi dalroza
					// pays again directly when covered or in huafu; otherwise a confirmation
					// dialog comes first.
					if (selectedDalroZa.isQingfu() && !selectedDalroZa.isKaiguang()) {
						payKaiguang();
					} else if (selectedDalroZa.isKaiguang() && !selectedDalroZa.isJiachi()) {
						payJiachi();
					} else if (selectedDalroZa.isJiachi()) {
						if (isCovered || isHuafu) {
							payJiachi();
						} else {
							LogUtil.log("加持時間内");
							final Dialog dialog = new Dialog(FyDalroZaActivity.this, R.style.OMSMMCDialog);// 创建自定义样式dialog
							dialog.setContentView(R.layout.fy_layout_fu_dialog_jiachi);
							dialog.setCancelable(true);
							dialog.setCanceledOnTouchOutside(true);
							Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
							WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
							p.width = d.getWidth()-CommonUtil.dipToPx(this, 29);
							dialog.getWindow().setAttributes(p); // 设置生效
							dialog.findViewById(R.id.huafu_yes).setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// isHuafu is set before paying, so the next onCentreChanged
									// shows the huafu state.
									isHuafu = true;
									dialog.dismiss();
									payJiachi();
								}
							});

							dialog.findViewById(R.id.huafu_no).setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.show();
						}
					}
				} else {
					payQing();
				}
			}
		}
		else if (v.getId() == R.id.huafu) {
			if (dalroZaLayout.isReady()) {
				if (this.selectedDalroZa != null) {
					final Dialog dialog = new Dialog(FyDalroZaActivity.this, R.style.OMSMMCDialog);// 创建自定义样式dialog
					// Which dialog layout appears depends on whether huafu is already under way;
					// confirm and cancel go to listeners that hold this activity and the dialog.
					if (isHuafu) {
						dialog.setContentView(R.layout.fy_layout_fu_dialog_huafu);
					} else {
						dialog.setContentView(R.layout.fy_layout_fu_dialog_huafu2);
					}
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
					WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
					p.width = d.getWidth()-CommonUtil.dipToPx(this, 29);
					dialog.getWindow().setAttributes(p); // 设置生效
					dialog.findViewById(R.id.huafu_ok).setOnClickListener(new HuafuConfirmClickListener(FyDalroZaActivity.this, dialog));
					dialog.findViewById(R.id.huafu_cancle).setOnClickListener(new HuafuCancelClickListener(FyDalroZaActivity.this, dialog));
					dialog.show();
				} else {
					Toast.makeText(FyDalroZaActivity.this, R.string.xianQingFu, Toast.LENGTH_SHORT).show();
				}
			}
		}

		// 签名 开始
		else if (v.getId() == R.id.fy_fu_item_top_image) {
			if (dalroZaLayout.isReady()) {
				LogUtil.log("填写签名信息");
				// Uses the type's label from currentDalroZa, not the selected entry's, and starts
				// a chain with flag 0.
				showLabelDialog(currentDalroZa.userLabel, 0);
			}
		} else if (v.getId() == R.id.fy_top_back_image) {
			dalroZaLayout.exit();
		} else if (v.getId() == R.id.fy_top_menu_image) {
			showGongXiaoDialog();
		} else if (v.getId() == R.id.fy_dialog_tuijian_cancel) {
			recommendDialog.dismiss();
		} else if (v.getId() == R.id.fy_dialog_tuijian_link) {
			recommendDialog.dismiss();
			// The tag holds the link; the generic event is recorded even when it is empty, and
			// three known links each record an extra event.
			String link = (String) v.getTag();
			if (!TextUtils.isEmpty(link)) {
				WebBrowserActivity.openUrl(this, link);
			}
			LogUtil.log("[tuijian] 打开推荐链接= " + link);
			EventRecorder.recordRecommendLink(this);

			if (getString(R.string.fy_tuijian_link_jingpi).equals(link)) {
				EventRecorder.recordJingpiLink(this);
			} else if (getString(R.string.fy_tuijian_link_hehun).equals(link)) {
				EventRecorder.recordHehunLink(this);
			} else if (getString(R.string.fy_tuijian_link_doushu).equals(link)) {
				EventRecorder.recordDoushuLink(this);
			}
		} else if (v.getId() == R.id.fy_dialog_tuijian_qing1 || v.getId() == R.id.fy_dialog_tuijian_qing2) {
			recommendDialog.dismiss();
			Object tag = v.getTag();
			if (tag != null) {
				LogUtil.log("[tuijian] 去请符.");
				// The tag holds a combined fu id that DalroZa splits into type and id; this local
				// type shadows the field.
				Integer fuId = (Integer) tag;
				int type = DalroZa.getType(fuId);
				int id = DalroZa.getId(fuId);
				LaunchUtil.startQingFu(FyDalroZaActivity.this, type, id);
			}
		} else if (v.getId() == R.id.fy_fu_item_preoption) {
			LogUtil.log("设为桌面");
			// Reads fiveFuIndex, which showFuPreviewDialog writes onto the DalroZa passed to it
			// when flags is not 1. setAction replaces the set-wallpaper action with the live
			// wallpaper chooser.
			WallpaperUtil.saveWallpaperFu(FyDalroZaActivity.this, selectedDalroZa.getFlags(), selectedDalroZa.getFuId(), selectedDalroZa.fiveFuIndex);
			Intent it = new Intent(Intent.ACTION_SET_WALLPAPER);
			it.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
			startActivity(it);
			Toast.makeText(this, getString(R.string.fy_wallpager_choice, getString(R.string.app_name)), Toast.LENGTH_LONG).show();
		} else if(v.getId() == R.id.fy_fu_dialog_comment_cancel) {
			try {
				// Dismiss errors are swallowed, matching showCommentResultDialog.
				if(commentDialog != null){
					commentDialog.dismiss();
				}
			} catch (Exception e) {}
		} else if(v.getId() == R.id.fy_fu_operation_item_bottom_comment_text) {
			goMarketComment();
		}
	}

	@Override
	protected PaymentParams fillPaymentParams(PaymentParams p) {
		// Called by the base class to attach the dalroza to a payment.
		DalroZa lf = null;
		// With nothing selected, the payment uses a reset clone of the current type's dalroza.
		// Otherwise it uses a clone of the selection.
		if (this.selectedDalroZa == null) {
			lf = currentDalroZa.clone();
			lf.reset();
		} else {
			lf = this.selectedDalroZa.clone();
		}
		p.fu = lf;
		return p;
	}

	/**
	 * 过期提示点击: 根据选中灵符的状态进行开光或加持。
	 */
	@Override
	public void onExpireTipClicked() {
		// Follows the status-image order, but a jiachi entry pays again straight away with no
		// confirmation dialog; nothing happens until the layout is ready and something is
		// selected.
		LogUtil.log("[FyDalroZaActivity] " + "点击了过期提示");
		if (dalroZaLayout.isReady() && selectedDalroZa != null) {
			// 灵符已请，未开光
			if (selectedDalroZa.isQingfu() && !selectedDalroZa.isKaiguang()) {
				payKaiguang();
			}
			// 灵符已开光，未加持
			else if (selectedDalroZa.isKaiguang() && !selectedDalroZa.isJiachi()) {
				payJiachi();
			}
			// 灵符已加持
			else if (selectedDalroZa.isJiachi()) {
				payJiachi();
			}
		}
	}
	
	// -------------------------------------------------- Lifecycle
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The cache listener is added before currentDalroZa is read. The layout is built before
		// titleText and updateCommentView are used. The content observer is created here but
		// registered only in onResume.
		Log.i(logTag, "oncreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fy_activity_fu);

		payManager = DalroZaDataCache.getInstance(this);
		payManager.addListener(this);

		// Defaults when extras are absent: type 1, subtype 0, launch flag 0, auto close false.
		type = getIntent().getIntExtra("ext_data", 1);
		subType = getIntent().getIntExtra("ext_data_1", 0);
		launchFlag = getIntent().getIntExtra("ext_flag", 0);
		autoCloseFlag = getIntent().getBooleanExtra("ext_data_9", false);

		// Each of extras ext_data_5 to ext_data_8 equal to 1 records its own event.
		if(getIntent().getIntExtra("ext_data_8", 0) == 1){
			EventRecorder.recordExtData8(this);
		}
		if(getIntent().getIntExtra("ext_data_7", 0) == 1){
			EventRecorder.recordExtData7(this);
		}
		if(getIntent().getIntExtra("ext_data_6", 0) == 1){
			EventRecorder.recordExtData6(this);
		}
		if(getIntent().getIntExtra("ext_data_5", 0) == 1){
			EventRecorder.recordExtData5(this);
		}

		// Types are 1-based; values of 0 or less clamp to list index 0, so type 3 reads index 2
		// and type 0 reads index 0.
		int type_ = type > 0 ? type - 1 : 0;
		currentDalroZa = DalroZaHelper.getDalroZaFromWrappedList(payManager.getWrapperedDalroZa(), type_, subType);

		// This reads currentDalroZa.list directly, so getDalroZaFromWrappedList must return a dalroza with a
		// non-null list.
		LogUtil.log("dalroza= " + currentDalroZa + "dalroza size: " + currentDalroZa.list.size() + ", lingfus=>>\n" +  currentDalroZa.list);

		FrameLayout parent = ViewFinder.find(this, R.id.fy_fu_operation);
		initDalroZaLayout(parent);
		titleText.setText(currentDalroZa.fuName);

		// -1 leaves launchFlag untouched. Otherwise a free dalroza that is already requested forces
		// it to 1.
		if (launchFlag != -1) {
			if (currentDalroZa.isFree()) {
				if (currentDalroZa.isQingfu()) {
					LogUtil.info("mDalroZaView", "endView");
					launchFlag = 1;
				}
			}
		}

		noticeClickListener = new LabelNoticeClickListener(FyDalroZaActivity.this);

		lunarObserver = new OrderContentObserver(FyDalroZaActivity.this, new Handler());
		updateCommentView();

		// Launch flag 10000 posts the launcher runnable after 1300 ms, but only when at most one
		// dalroza of this type exists.
		if(10000 == launchFlag && (null == currentDalroZa || null == currentDalroZa.list || currentDalroZa.list.size() <= 1)){
			// Posting on the layout runs the runnable on the main thread after it has had 1300 ms
			// to lay out.
			dalroZaLayout.postDelayed(new StartLauncherRunnable(FyDalroZaActivity.this), 1300);
		}
	}
	
	/**
	 * Preview bitmap for flags 1, built on first use by showFuPreviewDialog and reused by later
	 * previews.
	 */
	Bitmap fuBitmap = null;

	@Override
	protected void onDestroy() {
		LogUtil.log("dalroza activity onDestroy");
		
		// Recycling frees the pixel memory; clearing the field keeps it from being drawn again.
		if(fuBitmap != null){
			fuBitmap.recycle();
			fuBitmap = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// Undoes onResume: with the observer and listener removed, data changes arriving while
		// paused are not delivered here.
		getContentResolver().unregisterContentObserver(lunarObserver);
		payManager.removeListener(this);
		dalroZaLayout.pause();
		super.onPause();
	}

	/**
	 * Created in onCreate, which runs before the first onResume, so registration always gets this
	 * observer.
	 */
	private ContentObserver lunarObserver = null;

	@Override
	protected void onResume() {
		// Watches OrderProvider.CONTENT_URI and its descendants; checkCommentResult runs after
		// super.onResume so the result dialog opens on a resumed activity.
		getContentResolver().registerContentObserver(OrderProvider.CONTENT_URI, true, lunarObserver);
		payManager.addListener(this);
		super.onResume();
		checkCommentResult();
	}

}
