/*
 * Shows a list of purchasable items with checkboxes and a confirm button whose label is the price
 * of the current selection. setDatas wraps the caller's items in PayItemAdapter. Checkbox changes
 * and row clicks update each item's check flag and the PAY_CHECK and BUY_CHECK arrays, then call
 * updateConfirmButton, which reads the total from getCheckTotalMoney. Confirming hands the
 * checked, unbought items to the ConfirmListener, or opens the launchJianZhu screen when nothing
 * is selected and currentFw and currentDress are set. PAY_CHECK is static, so every instance
 * shares one array, and both arrays have four slots, so item positions must stay below four.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.constants.AppConstants;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.utils.AppDataPrefs;
import com.velviria.fengshui.pass.utils.IntentLauncher;
import com.velviria.talvavan.login.core.LoginManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 多项付款弹框<br/>
 *
 */
public class MultiPayDialog extends Dialog implements View.OnClickListener {
	// 这里是保存支付的状态的数组，所以需要保存起来，以防清空
	public static Boolean[] PAY_CHECK = { true, true, true, true };

	// 默认可以付款
	public Boolean[] BUY_CHECK;

	/**
	 * Returns the shared static array itself, so callers also see later toggles made in any dialog
	 * instance.
	 */
	public Boolean[] getPayItem() {
		return PAY_CHECK;
	}

	TextView messageView;

	TextView titleView;

	Button confirmButton;

	ListView payListView;

	PayItemAdapter adapter;

	/**
	 * Only the first back key event (repeat count 0) logs an analytics event and dismisses the
	 * dialog, and returning true consumes it. Every other key falls through to default handling.
	 * Only the theme-and-callback constructor installs this listener.
	 */
	DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				MobclickAgent.onEvent(getContext(), "付款弹框", "后退返回");
				dismiss();
				return true;
			}
			return false;
		}
	};

	TextView titleTwoView;
	private LoginManager userManager;
	private Button vipButton;

	/**
	 * @param context 上下文
	 */
	public MultiPayDialog(Context context) {
		// After delegating, this resets the static PAY_CHECK to all true, which also clears
		// selections recorded through any other instance.
		this(context, (ConfirmListener) null);

		PAY_CHECK = new Boolean[] { true, true, true, true };
	}

	/**
	 * Unlike the other constructors, this one stores the PayCallback and installs the back-key
	 * listener.
	 */
	public MultiPayDialog(Context context, int theme, PayCallback callback) {
		this(context, null, theme);
		PAY_CHECK = new Boolean[] { true, true, true, true };
		this.callback = callback;
		setOnKeyListener(keyListener);
	}

	/**
	 * 构造方法
	 *
	 * @param context  上下文
	 * @param listener 付款监听器
	 */
	public MultiPayDialog(Context context, ConfirmListener listener) {
		super(context, R.style.OMSMMCTransparentDialog);
		// Starts as all true. getView sets a slot to false for each bought row, and the toggles
		// flip the slots of unbought rows.
		BUY_CHECK = new Boolean[] { true, true, true, true };

		// The value -1 means there is no bundle price, so the totals stay the plain sum of the
		// selected items until setPayAllMoney or setPayAllMoneyCN supplies one.
		payAllMoney = -1;
		payAllMoneyCN = -1;

		confirmListener = listener;
		initView(context);
	}

	/**
	 * 构造方法
	 *
	 * @param context  上下文
	 * @param listener 付款监听器
	 */
	public MultiPayDialog(Context context, ConfirmListener listener, int theme) {
		super(context, theme);
		BUY_CHECK = new Boolean[] { true, true, true, true };

		payAllMoney = -1;
		payAllMoneyCN = -1;
		confirmListener = listener;
		initView(context);
	}

	/**
	 * @param context 上下文
	 */
	private void initView(Context context) {
		// The content view must be set before the findViewById calls below, because they look up
		// views inside this layout.
		setContentView(R.layout.fslp_oms_mmc_multi_pay_layout);
		Resources res = context.getResources();
		unlockDrawable = res.getDrawable(R.drawable.oms_mmc_pay_unlock);
		lockDrawable = res.getDrawable(R.drawable.oms_mmc_pay_lock);

		titleView = (TextView) findViewById(R.id.mmwidget_dialog_title_text);
		messageView = (TextView) findViewById(R.id.mmwidget_message_text);
		messageView.setVisibility(View.GONE);
		payListView = (ListView) findViewById(R.id.mmwidget_multi_pay_list);
		confirmButton = (Button) findViewById(R.id.mmwidget_multi_pay_button);
		titleTwoView = (TextView) findViewById(R.id.oms_mmc_multi_pay_title_er);

		confirmButton.setOnClickListener(this);
		confirmText = context.getString(R.string.oms_mmc_pay_dialog_confirm);
		payItemFormat = context.getString(R.string.oms_mmc_pay_dialog_item_pay);
		commentView = (TextView) findViewById(R.id.fslp_zhaizhufenxi_comment_tv);

		// vip
		vipButton = (Button) findViewById(R.id.mmwidget_multi_vip_button);
		vipButton.setOnClickListener(this);

		userManager = LoginManager.getMsgHandler();
		// The VIP button is hidden only for a logged-in VIP user. It stays visible when there is
		// no login handler or no user info.
		if (userManager != null && userManager.getUserInFo() != null && userManager.getUserInFo().isVip()) {
			vipButton.setVisibility(View.GONE);
		} else {
			vipButton.setVisibility(View.VISIBLE);
		}

		commentView.setOnClickListener(this);
		// The comment entry stays visible only while AppDataPrefs.isFirstComment returns true.
		if (!AppDataPrefs.isFirstComment(getContext())) commentView.setVisibility(View.GONE);
		// No adapter exists yet, so the total is 0 and lookEnabled is still false, which leaves
		// the confirm button hidden.
		updateConfirmButton();

		findViewById(R.id.fslp_pay_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	Drawable unlockDrawable;

	Drawable lockDrawable;

	PayCallback callback;

	TextView commentView;

	/**
	 * 更新按钮
	 */
	private void updateConfirmButton() {
		float money = getCheckTotalMoney();
		// A nonzero total labels the button by passing the float total to confirmText's format. At
		// zero, setLookBtn decides between hiding the button and showing a fixed view label.
		if (money != 0) {
			confirmButton.setText(String.format(confirmText, money));
			confirmButton.setVisibility(View.VISIBLE);
		} else {
			if (!lookEnabled) {
				confirmButton.setVisibility(View.GONE);
			} else {
				confirmButton.setText("立即查看");
				confirmButton.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 获取选择的结果
	 *
	 * @return 选择的结果
	 */
	public Boolean[] getBuyItem() {
		return BUY_CHECK;
	}

	/**
	 * 获取选择的数据
	 *
	 * @return 选择的数据
	 */
	public List<PayItem> getCheckDatas() {

		// Builds a new list on each call, holding the items that are checked and not yet bought.
		// It is empty before setDatas.
		List<PayItem> list = new ArrayList<MultiPayDialog.PayItem>();
		if (adapter == null) {
			return list;
		}
		for (PayItem item : adapter.items) {
			if (!item.isBuy() && item.isCheck()) {
				list.add(item);
			}
		}

		return list;
	}

	/**
	 * 获取应该支付的钱
	 *
	 * @return 应该支付的钱
	 */
	public float getCheckTotalMoney() {
		if (adapter == null) {
			return 0;
		}
		float totalMoney = 0;
		boolean isCheckAll = true;
		// Each checked, unbought item adds its discount price when disMoney is set, and otherwise
		// adds its full price. Any unchecked or bought item clears isCheckAll. Example: items at
		// 10, 20 and 30, all checked, with payAllMoney 48, give 48. Unchecking the 30 item gives
		// 30.
		for (PayItem item : adapter.items) {
			if (item.check && !item.buy) {
				totalMoney += item.disMoney ? item.discountMoney : item.money;
			} else {
				isCheckAll = false;
			}
		}
		// The bundle price replaces the sum only when every item is unbought and checked and a
		// price other than -1 was set. A single bought item therefore rules out the bundle price.
		if (isCheckAll && payAllMoney != -1) {
			totalMoney = payAllMoney;
		}
		return totalMoney;
	}

	/**
	 * Uses the same rule as getCheckTotalMoney, but sums moneyCN with no discount option and takes
	 * payAllMoneyCN as the bundle price.
	 */
	public float getCheckTotalMoneyCN() {
		if (adapter == null) {
			return 0;
		}
		float totalMoney = 0;
		boolean isCheckAll = true;
		for (PayItem item : adapter.items) {
			if (item.check && !item.buy) {
				totalMoney += item.moneyCN;
			} else {
				isCheckAll = false;
			}
		}
		if (isCheckAll && payAllMoneyCN != -1) {
			totalMoney = payAllMoneyCN;
		}
		return totalMoney;

	}

	/**
	 * 傳過來的tag
	 *
	 * @return Object
	 */
	public Object getTag() {
		return tag;
	}

	/**
	 * 是否全选了
	 *
	 * @return 是否全选了
	 */
	public boolean isCheckAll() {
		// Unlike getCheckTotalMoney, this skips bought items, so a list containing bought items
		// can still count as all checked. An empty list returns true.
		if (adapter == null) {
			return false;
		}
		for (PayItem item : adapter.items) {
			if (!item.buy && !item.check) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 是不是没有选择
	 *
	 * @return 是不是没有选择
	 */
	public boolean isNotCheck() {
		// Bought items count here too. They keep check at its default true unless setCheck changed
		// it, so any such item makes this return false.
		if (adapter == null) {
			return true;
		}
		for (PayItem item : adapter.items) {
			if (item.check) {
				return false;
			}
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// With a listener, a nonempty selection goes to onConfirm. An empty selection opens the
		// launchJianZhu screen only when currentFw was set and currentDress is not -1;
		// currentDress starts at 0, so setting currentFw alone is enough. Without a listener, only
		// the analytics event fires.
		if (id == R.id.mmwidget_multi_pay_button) {
			if (confirmListener != null) {
				if (!getCheckDatas().isEmpty()) {
					confirmListener.onConfirm(getCheckDatas());
				} else {
					if (currentFw != null && currentDress != -1) {
						IntentLauncher.launchJianZhu(getContext(), currentDress, null, currentFw, false);
					}
				}
			}
			MobclickAgent.onEvent(getContext(), "付款弹框", "确认付款");
			dismiss();
		} else if (id == R.id.mmwidget_multi_vip_button) {
			// Opens the VIP module with argument "1" and then logs a statistics event.
			ActionRouter.getInstance().openModule(getContext(), AppConstants.ACTION_VIP, "1");
			CommonUtils.addTongji(getContext(), "tanchaung_vip_click");
		}
		// Every click routed here, including one on the comment view, ends by closing the dialog.
		dismiss();
	}

	private String currentFw;

	public void setCurrentFw(String fw) {
		this.currentFw = fw;
	}

	private float currentDress;

	public void setCurrentDress(float dress) {
		this.currentDress = dress;
	}

	private String confirmText;

	/**
	 * 设置底部付款按钮的格式化信息
	 *
	 * @param format 底部付款按钮的格式化信息
	 */
	public void setConfirmButtonFormatString(String format) {
		// Refreshes the button at once so the new format applies to the current total.
		this.confirmText = format;
		updateConfirmButton();
	}

	private ConfirmListener confirmListener;

	/**
	 * 设置付款的数据
	 *
	 * @param datas 付款的数据
	 */
	public void setDatas(List<PayItem> datas) {
		// Replaces any previous adapter. The adapter keeps the caller's list, so toggles change
		// the caller's PayItem objects. The list must hold at most four items, because rows index
		// the four-slot arrays by position.
		adapter = new PayItemAdapter(datas, getContext());
		payListView.setAdapter(adapter);
		payListView.setOnItemClickListener(adapter);
		updateConfirmButton();
	}

	private boolean lookEnabled;

	// 是否启用
	public void setLookBtn(boolean enable) {
		// This flag matters only when the total is 0. When it is true, a zero-total button stays
		// visible with the view label instead of hiding.
		lookEnabled = enable;
		updateConfirmButton();
	}

	/**
	 * 设置提示的信息
	 *
	 * @param resid 提示的信息Res Id
	 */
	public void setMessage(int resid) {
		messageView.setText(resid);
	}

	public void setMessage(SpannableString s) {
		messageView.setText(s);
	}

	public void setMessage(SpannableStringBuilder sp) {
		messageView.setText(sp);
	}

	public void setTitleTwoMessage(int resid) {
		titleTwoView.setText(resid);
	}

	// 提示的信息
	public void setMessage(String mess) {
		messageView.setText(mess);
	}

	/**
	 * 设置锁和打开锁的图片
	 *
	 * @param lockDr   锁的图片
	 * @param unlockDr 打开的锁的图片
	 */
	public void setLockImageDrawable(Drawable lockDr, Drawable unlockDr) {
		// Only rows drawn after this call use the new images, since no redraw is triggered here.
		lockDrawable = lockDr;
		unlockDrawable = unlockDr;
	}

	/**
	 * 设置全部支付的数据
	 *
	 * @param payAllMoney 支付的数据
	 */
	public void setPayAllMoney(float payAllMoney) {
		// This does not refresh the button, so the new bundle price first shows on the next
		// updateConfirmButton. Set it before setDatas if the first label should use it.
		this.payAllMoney = payAllMoney;
	}

	public void setPayAllMoneyCN(float payAllMoney) {
		this.payAllMoneyCN = payAllMoney;
	}

	private String payItemFormat;

	public void setPayItemFormatString(String formatString) {
		// Redraws the rows immediately when an adapter exists, because getView formats both prices
		// with this string.
		payItemFormat = formatString;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setOnPayConfirmListener(ConfirmListener listener) {
		confirmListener = listener;
	}

	private float payAllMoney;

	private float payAllMoneyCN;

	private Object tag;

	/**
	 * 设置tag
	 *
	 * @param tag 任意对象
	 */
	public void setTag(Object tag) {
		this.tag = tag;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Dialog#setTitle(int)
	 */
	@Override
	public void setTitle(int resid) {
		titleView.setText(resid);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Dialog#setTitle(java.lang.CharSequence)
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	/**
	 * <p/>
	 * PayItem<br/>
	 *
	 */
	public static class PayItem {

		/**
		 * Leaves discountMoney at -1, which getView treats as no discount to display.
		 */
		public PayItem(String title, float money, boolean buy, Object temp) {
			this.title = title;
			this.money = money;
			this.buy = buy;
			this.temp = temp;
		}

		public PayItem(String title, float money, float discountMoney, boolean buy, Object temp) {
			this.title = title;
			this.discountMoney = discountMoney;
			this.money = money;
			this.buy = buy;
			this.temp = temp;
		}

		public PayItem(String title, float money, float discountMoney, boolean buy, Object temp, boolean disMoney) {
			this.title = title;
			this.discountMoney = discountMoney;
			this.money = money;
			this.buy = buy;
			this.temp = temp;
			this.disMoney = disMoney;
		}

		/**
		 * The value -1 marks a missing discount price, and getView hides the discount text in that
		 * case.
		 */
		private float discountMoney = -1;

		private float discountMoneyCN = -1;

		private boolean buy = false; // true 购买了

		/**
		 * New items start checked, so a fresh list selects every unbought item.
		 */
		private boolean check = true; // true 选中了

		private boolean disMoney = false; // true 显示的是优惠的钱

		private float money;

		private float moneyCN;

		// 随便传
		private Object temp;

		private String title;

		/**
		 * 获取discountMoney
		 *
		 * @return Returns the discountMoney.
		 */
		public float getDiscountMoney() {
			return discountMoney;
		}

		public float getDiscountMoneyCN() {
			return discountMoneyCN;
		}

		/**
		 * 获取money
		 *
		 * @return Returns the money.
		 */
		public float getMoney() {
			return money;
		}

		public float getMoneyCN() {
			return moneyCN;
		}

		/**
		 * 获取传入的对象
		 *
		 * @return Object
		 */
		public Object getTemp() {
			return temp;
		}

		/**
		 * 获取title
		 *
		 * @return Returns the title.
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * 获取buy
		 *
		 * @return Returns the buy.
		 */
		public boolean isBuy() {
			return buy;
		}

		public boolean isCheck() {
			return check;
		}

		/**
		 * 获取disMoney
		 *
		 * @return Returns the disMoney.
		 */
		public boolean isDisMoney() {
			return disMoney;
		}

		/**
		 * 设置buy
		 *
		 * @param buy The buy to set.
		 */
		public void setBuy(boolean buy) {
			this.buy = buy;
		}

		public void setCheck(boolean check) {
			this.check = check;
		}

		/**
		 * 设置disMoney
		 *
		 * @param check The disMoney to set.
		 */
		public void setDisMoney(boolean check) {
			disMoney = check;
		}

		/**
		 * 设置discountMoney
		 *
		 * @param discountMoney The discountMoney to set.
		 */
		public void setDiscountMoney(float discountMoney) {
			this.discountMoney = discountMoney;
		}

		public void setDiscountMoneyCN(float discountMoney) {
			discountMoneyCN = discountMoney;
		}

		/**
		 * 设置money
		 *
		 * @param money The money to set.
		 */
		public void setMoney(float money) {
			this.money = money;
		}

		public void setMoneyCN(float moneyCN) {
			this.moneyCN = moneyCN;
		}

		/**
		 * 设置object
		 *
		 * @param temp temp
		 */
		public void setTemp(Object temp) {
			this.temp = temp;
		}

		/**
		 * 设置title
		 *
		 * @param title The title to set.
		 */
		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * <p/>
	 * 付款确认监听器<br/>
	 *
	 */
	public interface ConfirmListener {

		/**
		 * 点击确认付款回调
		 *
		 * @param datas 买的数据
		 */
		public void onConfirm(List<PayItem> datas);
	}

	/**
	 * <p/>
	 * 付款回调<br/>
	 *
	 */
	public interface PayCallback {

		/**
		 * 付款回调
		 *
		 * @param payType 回调类型
		 */
		public void callback(int payType);
	}

	/**
	 * Draws each PayItem row and turns row clicks into selection toggles. It reads and writes the
	 * enclosing dialog's arrays, drawables and format string directly.
	 */
	private final class PayItemAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

		private List<PayItem> items;

		private LayoutInflater inflater;

		/**
		 * 构造方法
		 *
		 * @param items   选择的数据
		 * @param context 上下文
		 */
		public PayItemAdapter(List<PayItem> items, Context context) {
			this.items = items;
			inflater = LayoutInflater.from(context);
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			return items.size();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public PayItem getItem(int position) {
			return items.get(position);
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final PayItem item = getItem(position);
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				// Each row is inflated once and its views are cached in a ViewHolder on the row's
				// tag. Recycled rows reuse that holder, so both branches below reset every
				// property they touch.
				convertView = inflater.inflate(R.layout.oms_mmc_multi_pay_layout_item, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.mmwidget_multi_pay_title_text);
				holder.moneyView = (TextView) convertView.findViewById(R.id.mmwidget_multi_pay_money_text);
				holder.discountView = (TextView) convertView.findViewById(R.id.mmwidget_multi_pay_discount_money_text);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.mmwidget_multi_pay_checkbox);
				holder.flagView = (ImageView) convertView.findViewById(R.id.mmwidget_multi_pay_flag_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.titleView.setText(item.title);
			holder.moneyView.setText(String.format(payItemFormat, item.money));
			if (item.buy) {
				// Bought rows are marked false in BUY_CHECK and shown disabled, with an invisible
				// checkbox.
				BUY_CHECK[position] = false;
				holder.flagView.setImageDrawable(unlockDrawable);

				// Clearing the listener first stops setChecked from firing a listener left over
				// from the row's previous position.
				holder.checkBox.setOnCheckedChangeListener(null);

				holder.checkBox.setChecked(false);
				holder.checkBox.setEnabled(false);
				holder.checkBox.setVisibility(View.INVISIBLE);

				holder.titleView.setEnabled(false);
				holder.moneyView.setEnabled(false);
				convertView.setEnabled(false);

				holder.discountView.setVisibility(View.GONE);
				// setFlags replaces all paint flags, which removes any strike-through left by a
				// recycled discounted row.
				holder.moneyView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
			} else {
				holder.flagView.setImageDrawable(lockDrawable);

				holder.checkBox.setOnCheckedChangeListener(null);
				holder.checkBox.setChecked(item.check);
				holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Keeps both arrays and the item in step with the box, then redraws the
						// rows because the total decides whether discounts show.
						PAY_CHECK[position] = isChecked;
						BUY_CHECK[position] = isChecked;
						item.check = isChecked;
						String string = isChecked + "";
						updateConfirmButton();
						notifyDataSetChanged();
					}
				});

				holder.checkBox.setEnabled(true);
				holder.checkBox.setVisibility(View.VISIBLE);

				holder.titleView.setEnabled(true);
				holder.moneyView.setEnabled(true);
				convertView.setEnabled(true);

				// The discount price shows, with the full price struck through, when the current
				// total equals the bundle price or the item uses its discount price, and only if a
				// discount price exists. Example: payAllMoney 48 with all items checked gives a
				// total of 48, so every row with a discount shows it.
				if (getCheckTotalMoney() == payAllMoney || item.disMoney) {
					if (item.discountMoney != -1) {
						holder.discountView.setText(String.format(payItemFormat, item.discountMoney));
						holder.discountView.setVisibility(View.VISIBLE);

						holder.moneyView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					} else {
						holder.discountView.setVisibility(View.GONE);
						holder.moneyView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
					}
				} else {
					holder.discountView.setVisibility(View.GONE);
					holder.moneyView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
				}
			}

			// The flag image is assigned above but is hidden here for every row.
			holder.flagView.setVisibility(View.GONE);

			return convertView;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			PayItem item = getItem(position);
			// Clicks on bought rows are ignored.
			if (item.buy) {
				return;
			}
			// Each of the three values is flipped from its own current state rather than copied
			// from the item.
			item.check = !item.check;

			PAY_CHECK[position] = !PAY_CHECK[position];
			BUY_CHECK[position] = !BUY_CHECK[position];
			// Redraws the rows and the button, since both the total and the discount display
			// depend on the new selection.
			notifyDataSetChanged();
			updateConfirmButton();
		}

		final class ViewHolder {

			TextView titleView;

			TextView moneyView;

			TextView discountView;

			CheckBox checkBox;

			ImageView flagView;
		}

	}
}
