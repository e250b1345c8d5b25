/*
 * Shows a payment dialog with a checkable list of pay items and a confirm button that displays the
 * total of the checked items. Callers supply rows through setDatas, which builds a PayItemAdapter
 * over the given list; that adapter is also the row click listener. Each tap on a row or checkbox
 * goes through toggleCheck, which flips the item's check flag, rebinds the rows and recomputes the
 * button text through updateConfirmButton. Pressing the button hands the checked, unbought items
 * and the member price to OnPayConfirmListener, then dismisses the dialog.
 */
package app.elrevan.paydialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

import java.util.ArrayList;
import java.util.List;

import com.velviria.talvavan.login.core.LoginManager;
import oms.mmc.fortunetelling.fate.ziwei2014.library.R;

/**
 * 付款Dialog(整合VIP)
 */
public class MultiPayDialog extends Dialog implements View.OnClickListener {

    protected TextView titleText;
    protected TextView messageText;
    protected TextView titleTwoText;
    protected Button confirmButton;
    protected ListView payList;
    protected PayItemAdapter adapter;
    protected Drawable unlockDrawable;
    protected Drawable lockDrawable;
    protected String confirmFormat;
    protected String itemFormat;
    protected OnPayConfirmListener payListener;
    protected Object tag;
    /**
     * A value of -1 means there is no whole-set price. Any other value replaces the summed total
     * once every non-package item is checked and unbought.
     */
    protected float payAllMoney = -1;
    protected float payAllMoneyCN = -1;
    /**
     * The three-argument constructor assigns this only after init has already run
     * updateConfirmButton with the default true. The new mode therefore shows up only at the next
     * refresh, for example from setDatas or a toggle.
     */
    protected boolean vipPriceMode = true;
    /**
     * Passed to the listener on confirm. It stays 0 unless the member branch of
     * updateConfirmButton has set it.
     */
    private float vipMoney = 0;

    public MultiPayDialog(Context context) {
        this(context, (OnPayConfirmListener) null);
    }

    public MultiPayDialog(Context context, int dialogResourceTheme) {
        this(context, null, dialogResourceTheme);
    }

    /**
     * The theme and price-mode constructors all delegate here, so the listener starts null and
     * must be set through setOnPayConfirmListener.
     */
    public MultiPayDialog(Context context, int dialogResourceTheme, boolean isVipPriceMode) {
        this(context, null, dialogResourceTheme);
        vipPriceMode = isVipPriceMode;
    }

    public MultiPayDialog(Context context, OnPayConfirmListener listener) {
        super(context, R.style.OMSMMCTransparentDialog);
        payListener = listener;
        init(context);
    }

    public MultiPayDialog(Context context, OnPayConfirmListener listener, int dialogResourceTheme) {
        super(context, dialogResourceTheme);
        payListener = listener;
        init(context);
    }

    /**
     * setContentView must come before the findViewById calls, or they find no views. The closing
     * updateConfirmButton runs while adapter is still null, so a total of 0 is shown until
     * setDatas.
     */
    private void init(Context context) {
        setContentView(R.layout.elrevan_multi_pay_layout);
        Resources resources = context.getResources();
        unlockDrawable = resources.getDrawable(R.drawable.oms_mmc_pay_unlock);
        lockDrawable = resources.getDrawable(R.drawable.oms_mmc_pay_lock);
        titleText = (TextView) findViewById(R.id.mmwidget_dialog_title_text);
        messageText = (TextView) findViewById(R.id.mmwidget_message_text);
        payList = (ListView) findViewById(R.id.mmwidget_multi_pay_list);
        confirmButton = (Button) findViewById(R.id.mmwidget_multi_pay_button);
        titleTwoText = (TextView) findViewById(R.id.oms_mmc_multi_pay_title_er);
        confirmButton.setOnClickListener(this);
        confirmFormat = context.getString(R.string.oms_mmc_pay_dialog_confirm);
        itemFormat = context.getString(R.string.oms_mmc_pay_dialog_item_pay);
        updateConfirmButton();
    }

    /**
     * Rebuilds the button label from getCheckTotalMoney. In price mode the label is left unchanged
     * when LoginManager.getMsgHandler() returns null.
     */
    private void updateConfirmButton() {
        float checkTotalMoney = getCheckTotalMoney();
        if (vipPriceMode) {
            LoginManager manager = LoginManager.getMsgHandler();
            if (manager != null) {
                if (manager.getUserInFo() != null && manager.getUserInFo().isVip()) {
                    //如果是VIP
                    vipMoney = (int) (checkTotalMoney * 0.7);
                    confirmButton.setText("正常价：" + checkTotalMoney + "元，会员价：" + vipMoney + "元\n去支付");
                } else {
                    confirmButton.setText("特惠价：" + checkTotalMoney + "元");
                }
            }
        } else {
            // Outside price mode the button shows a fixed string and no member price is sent.
            confirmButton.setText(R.string.oms_mmc_pay_dialog_goto_confirm);
            vipMoney = 0;
        }


    }

    /**
     * Returns a new list on each call. Bought items are left out even if their check flag is still
     * true.
     */
    public List<PayItem> getCheckDatas() {
        List<PayItem> list = new ArrayList<PayItem>();
        if (adapter == null) {
            return list;
        }
        for (PayItem item : adapter.items) {
            if (!item.buy) {
                if (item.check) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Checked, unbought items contribute discountMoney when disMoney is set, otherwise money.
     * Package items never clear isCheckAll. A non-package item that is unchecked or bought does
     * clear it, and that blocks the payAllMoney override.
     */
    public float getCheckTotalMoney() {
        if (adapter == null) {
            return 0;
        }
        float total = 0;
        boolean isCheckAll = true;
        for (PayItem item : adapter.items) {
            if (item.packageItem) {
                if (item.check && !item.buy) {
                    if (!item.disMoney) {
                        total += item.money;
                    } else {
                        total += item.discountMoney;
                    }
                }
            } else {
                if (item.check && !item.buy) {
                    if (!item.disMoney) {
                        total += item.money;
                    } else {
                        total += item.discountMoney;
                    }
                } else {
                    isCheckAll = false;
                }
            }

        }
        // Example: two non-package items of 10 and 20, both checked and unbought, with payAllMoney
        // 25. The loop sums to 30, and this override then returns 25.
        if (isCheckAll && payAllMoney != -1) {
            total = payAllMoney;
        }
        return total;
    }


    /**
     * Sums moneyCN for every checked, unbought item, whether or not it is a package and whether or
     * not disMoney is set. Any unchecked or bought item blocks the payAllMoneyCN override.
     */
    public float getCheckTotalMoneyCN() {
        if (adapter == null) {
            return 0;
        }
        float total = 0;
        boolean isCheckAll = true;
        for (PayItem item : adapter.items) {
            if (item.check && !item.buy) {
                total += item.moneyCN;
            } else {
                isCheckAll = false;
            }
        }
        if (isCheckAll && payAllMoneyCN != -1) {
            total = payAllMoneyCN;
        }
        return total;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Skips bought items, so a list where every item is bought, or an empty list, gives true.
     */
    public boolean isCheckAll() {
        if (adapter == null) {
            return false;
        }
        for (PayItem item : adapter.items) {
            if (!item.buy) {
                if (!item.check) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads the check flags of bought items too. getView only clears the checkbox widget, never
     * the flag, so a bought item left at the default true makes this return false.
     */
    public boolean isNotCheck() {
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

    @Override
    public void onClick(View v) {
        // The listener is called only when something is selected, but the dialog is dismissed on
        // every press of this button.
        if (v.getId() == R.id.mmwidget_multi_pay_button) {
            if (payListener != null) {
                if (!getCheckDatas().isEmpty()) {
                    // getCheckDatas runs a second time here, so the listener receives a newly
                    // built list.
                    payListener.onConfirm(getCheckDatas(), vipMoney);
                }
            }
            dismiss();
        }
    }

    public void setConfirmButtonFormatString(String format) {
        confirmFormat = format;
        updateConfirmButton();
    }

    /**
     * The adapter holds the caller's list itself. Later toggles therefore change the check flags
     * of the caller's PayItem objects.
     */
    public void setDatas(List<PayItem> items) {
        adapter = new PayItemAdapter(items, getContext());
        payList.setAdapter(adapter);
        payList.setOnItemClickListener(adapter);
        updateConfirmButton();
    }

    /**
     * Only rows bound after this call use the new drawables, because no refresh is requested.
     */
    public void setLockImageDrawable(Drawable lock, Drawable unlock) {
        lockDrawable = lock;
        unlockDrawable = unlock;
    }

    public void setMessage(int resid) {
        messageText.setText(resid);
    }

    public void setMessage(SpannableString spannableString) {
        messageText.setText(spannableString);
    }

    public void setMessage(SpannableStringBuilder spannableString) {
        messageText.setText(spannableString);
    }

    public void setMessage(String text) {
        messageText.setText(text);
    }

    public void setOnPayConfirmListener(OnPayConfirmListener listener) {
        payListener = listener;
    }

    /**
     * Does not refresh the button or the list. The new value takes effect at the next
     * updateConfirmButton or getView.
     */
    public void setPayAllMoney(float money) {
        payAllMoney = money;
    }

    public void setPayAllMoneyCN(float money) {
        payAllMoneyCN = money;
    }

    /**
     * getView passes the format a single float, so it should take exactly one float argument.
     */
    public void setPayItemFormatString(String format) {
        itemFormat = format;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    /**
     * The argument is a string resource id, passed straight to setText.
     */
    public void setTitleTwoMessage(int vis) {
        titleTwoText.setText(vis);
    }

    public void setTitleTwoVisible(boolean vis) {
        titleTwoText.setVisibility(vis ? View.VISIBLE : View.GONE);
    }

    /**
     * One row of the dialog. check starts true, so every unbought item begins selected. A
     * discountMoney of -1 means the row has no discount to show.
     */
    public static class PayItem {
        String title;
        float discountMoney = -1;
        float discountMoneyCN = -1;
        float money;
        float moneyCN;
        boolean buy = false;
        boolean check = true;
        boolean disMoney = false;
        boolean showMoney = true;
        Object temp;
        boolean packageItem = false;

        /**
         * Sets disMoney to false and showMoney to true, so the discount is used only when the
         * whole-set price applies.
         */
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

        public PayItem(String title, float money, float discountMoney, boolean buy, Object temp, boolean disMoney, boolean showMoney) {
            this.title = title;
            this.discountMoney = discountMoney;
            this.money = money;
            this.buy = buy;
            this.temp = temp;
            this.disMoney = disMoney;
            this.showMoney = showMoney;
        }

        /**
         * Leaves discountMoney at -1, so this row never shows a discount line.
         */
        public PayItem(String title, float money, boolean buy, Object temp) {
            this.title = title;
            this.money = money;
            this.buy = buy;
            this.temp = temp;
        }

        public float getDiscountMoney() {
            return discountMoney;
        }

        public float getDiscountMoneyCN() {
            return discountMoneyCN;
        }

        public float getMoney() {
            return money;
        }

        public float getMoneyCN() {
            return moneyCN;
        }

        public Object getTemp() {
            return temp;
        }

        public String getTitle() {
            return title;
        }

        public boolean isBuy() {
            return buy;
        }

        public boolean isCheck() {
            return check;
        }

        public boolean isDisMoney() {
            return disMoney;
        }

        public boolean isPackage() {
            return packageItem;
        }

        public boolean isShowMoney() {
            return showMoney;
        }

        public void setBuy(boolean buy) {
            this.buy = buy;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public void setDisMoney(boolean disMoney) {
            this.disMoney = disMoney;
        }

        public void setDiscountMoney(float discountMoney) {
            this.discountMoney = discountMoney;
        }

        public void setDiscountMoneyCN(float discountMoneyCN) {
            this.discountMoneyCN = discountMoneyCN;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public void setMoneyCN(float moneyCN) {
            this.moneyCN = moneyCN;
        }

        /**
         * Package items and ordinary items exclude each other: toggleCheck unchecks one group
         * whenever an item of the other group is toggled.
         */
        public void setPackage(boolean pkg) {
            packageItem = pkg;
        }

        public void setShowMoney(boolean showMoney) {
            this.showMoney = showMoney;
        }

        public void setTemp(Object temp) {
            this.temp = temp;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class PayPoint {
        public int year;
        public String point;
    }

    /**
     * vipMoney is 0 unless the member branch of updateConfirmButton ran before the confirm.
     */
    public static interface OnPayConfirmListener {
        public void onConfirm(List<PayItem> items, float vipMoney);
    }

    /**
     * Binds each PayItem to a recycled row view and routes both row clicks and checkbox changes to
     * toggleCheck.
     */
    private final class PayItemAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private List<PayItem> items;
        private LayoutInflater inflater;

        public PayItemAdapter(List<PayItem> items, Context context) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public PayItem getItem(int index) {
            return items.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Row views are reused, so each branch sets every property it touches. Otherwise a
         * recycled row would keep state left over from another item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PayItem item = getItem(position);
            ViewHolder holder = null;
            View view = null;
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.elrevan_multi_pay_layout_item, null);
                holder.titleText = (TextView) view.findViewById(R.id.mmwidget_multi_pay_title_text);
                holder.moneyText = (TextView) view.findViewById(R.id.mmwidget_multi_pay_money_text);
                holder.discountText = (TextView) view.findViewById(R.id.mmwidget_multi_pay_discount_money_text);
                holder.checkBox = (CheckBox) view.findViewById(R.id.mmwidget_multi_pay_checkbox);
                holder.flagImage = (ImageView) view.findViewById(R.id.mmwidget_multi_pay_flag_img);
                holder.packageText = (TextView) view.findViewById(R.id.mmwidget_multi_pay_package);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.titleText.setText(item.title);
            holder.moneyText.setText(String.format(itemFormat, item.money));
            if (item.packageItem) {
                holder.packageText.setVisibility(View.VISIBLE);
            } else {
                holder.packageText.setVisibility(View.GONE);
            }
            if (item.showMoney) {
                holder.moneyText.setVisibility(View.VISIBLE);
            } else {
                holder.moneyText.setVisibility(View.GONE);
            }
            if (item.buy) {
                holder.flagImage.setImageDrawable(unlockDrawable);
                // The listener is removed before setChecked so that binding does not trigger
                // toggleCheck.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(false);
                holder.checkBox.setEnabled(false);
                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.titleText.setEnabled(false);
                holder.moneyText.setEnabled(false);
                view.setEnabled(false);
            } else {
                holder.flagImage.setImageDrawable(lockDrawable);
                // The listener is removed before setChecked, because setting the checked state of
                // a recycled checkbox would otherwise call the previous row's listener and flip
                // another item.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(item.check);
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        toggleCheck(item);
                    }
                });
                holder.checkBox.setEnabled(true);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.titleText.setEnabled(true);
                holder.moneyText.setEnabled(true);
                view.setEnabled(true);
                // A discounted price is shown when the current total equals the whole-set price or
                // the item is flagged disMoney, and only if discountMoney is not -1.
                if (getCheckTotalMoney() == payAllMoney || item.disMoney) {
                    if (item.discountMoney != -1) {
                        holder.discountText.setText(String.format(itemFormat, item.discountMoney));
                        holder.discountText.setVisibility(View.VISIBLE);

                        // setFlags replaces all of the paint's flags, not only the strike-through
                        // flag. The early return skips the reset below, so the strike stays on
                        // this row.
                        holder.moneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
                        return view;
                    }
                }
            }
            // Reached by bought rows and by unbought rows without a discount. It hides the
            // discount text and puts back plain paint flags that a recycled view may still carry
            // from a struck-through row.
            holder.discountText.setVisibility(View.GONE);
            holder.moneyText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG); //取消设置的的划线
            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final PayItem item = getItem(position);
            toggleCheck(item);

        }

        /**
         * Bought items ignore taps. Toggling a package item clears all non-package checks, and
         * toggling an ordinary item clears all package checks; after that the tapped item flips.
         * Example: a package is checked and the user taps an unchecked single item. The package
         * becomes unchecked and the single item becomes checked.
         */
        private void toggleCheck(PayItem item) {
            if (item.buy) {
                return;
            }
            if (item.packageItem) {
                for (PayItem payItem : items) {
                    if (!payItem.packageItem) {
                        payItem.setCheck(false);
                    }

                }
            } else {
                for (PayItem payItem : items) {
                    if (payItem.packageItem) {
                        payItem.setCheck(false);
                    }
                }
            }
            item.check = !item.check;
            // Rebinding the rows updates the checkboxes and discount lines. updateConfirmButton
            // then recomputes the total and, in member mode, vipMoney.
            notifyDataSetChanged();
            updateConfirmButton();
        }

        /**
         * Cached through the row view's tag, so findViewById runs only when a row is first
         * inflated.
         */
        class ViewHolder {
            TextView titleText;
            TextView moneyText;
            CheckBox checkBox;
            ImageView flagImage;
            TextView discountText;
            TextView packageText;
        }

    }


}
