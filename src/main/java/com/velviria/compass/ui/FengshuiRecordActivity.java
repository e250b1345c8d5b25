/*
 * Record list screen. onResume registers a content observer on OrderManager's content URI and
 * loads this app's orders; onPause unregisters the observer. loadOrders switches between the
 * empty-state layout and the bottom buttons, deletes records that have no note, and fills the
 * adapter only on a pass that deleted nothing. Tapping a row opens either a saved picture or the
 * record view. The top-right button toggles edit mode, and the bottom buttons open the restore
 * dialog or the direction-taking screen.
 */
package com.velviria.compass.ui;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.compass.R;
import com.velviria.compass.utils.NavigationUtils;
import com.velviria.compass.utils.ViewUtils;
import com.velviria.fengshui.pass.ui.activity.TakeFangweiActivity;
import com.umeng.analytics.b;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.anim.LockAnimation;
import oms.mmc.app.adapter.ItemAdapter;
import oms.mmc.order.OrderManager;
import oms.mmc.order.OrderMap;
import oms.mmc.widget.BaseDialog;
import oms.mmc.widget.MMCTopBarView;

/**
 * Summary: 风水记录页
 */
public class FengshuiRecordActivity extends FslpBaseTitleActivity implements OnClickListener,
        OnItemClickListener {

    private Button recoverOrderButton;
    private Button directionButton;
    private Button noRecoverOrderButton;
    private Button noRecoverDirectionButton;
    private ListView listView = null;
    ItemAdapter<OrderMap> adapter = null;
    boolean editMode = false;

    /**
     * Null until the first loadOrders call; if queryOrders returns null, the views and the adapter
     * are left untouched.
     */
    List<OrderMap> orders = null;

    private ContentObserver recordObserver = null;
    BaseDialog recoverDialog;

    private Runnable refreshTask = new RefreshRecordsTask(this);

    final void loadOrders() {
        orders = OrderManager.queryOrders(this, getString(R.string.fslp_app_id));
        if (orders != null) {

            // An empty list shows the no-record layout and hides the bottom button row; otherwise
            // the reverse. This check runs before note-less records are removed, so a list made
            // only of such records still shows the buttons.
            if (orders.size() == 0) {
                LinearLayout noReccord = (LinearLayout) findViewById(R.id.fslp_fengshui_no_record);
                LinearLayout beadButton = (LinearLayout) findViewById(R.id.fslp_bottom_btn_linear);
                noReccord.setVisibility(View.VISIBLE);
                beadButton.setVisibility(View.GONE);
            } else {
                LinearLayout noReccord = (LinearLayout) findViewById(R.id.fslp_fengshui_no_record);
                LinearLayout beadButton = (LinearLayout) findViewById(R.id.fslp_bottom_btn_linear);
                noReccord.setVisibility(View.GONE);
                beadButton.setVisibility(View.VISIBLE);
            }

            List<OrderMap> reOrders = new ArrayList<OrderMap>();
            for (OrderMap om : orders) {
                // 没有备注的记录需要删除
                if (TextUtils.isEmpty(om.getString("OrderMap_key_order_note"))) {
                    reOrders.add(om);
                }
            }
            // When anything was deleted, the adapter is not refreshed on this pass and keeps its
            // earlier contents. For example, 5 orders with 1 note-less one: that one is deleted
            // and the list on screen stays as it was.
            if (reOrders.size() != 0) { // 说明有需要删除的记录
                for (OrderMap om : reOrders) {
                    OrderManager.deleteOrder(this, om.getOrderId());
                }
            } else {
                refreshAdapter();
            }

        }
    }

    final void setColorSpan(SpannableString ss, int start, int colorId) {
        // The colour runs from start to the end of the string, with exclusive bounds so that text
        // inserted at either edge stays uncoloured; start 3 on "ABCDEFG" colours "DEFG".
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(colorId)), start, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void trackEvent(String item) {
        // Uses the same two-string form as the other screens: the page label, then the item.
        b.a(this, "风水记录页", item);
    }

    @Override
    protected void onContentViewReady(View contentView) {
        // contentView is cast to Button, so whatever calls this must pass a Button. Its tag stores
        // the current state as a Boolean, and a missing tag counts as not editing.
        Button button = (Button) contentView;
        boolean isOpenEdit = false;
        if (contentView.getTag() != null) {
            isOpenEdit = (Boolean) contentView.getTag();
        }
        contentView.setTag(!isOpenEdit);

        // editMode and the tag are each flipped separately; they stay in step only while this
        // method is the only place that changes them.
        editMode = !editMode;
        if (!isOpenEdit) {
            button.setText(R.string.fslp_userinfo_cancel);
        } else {
            button.setText(R.string.fslp_userinfo_edit);
        }
        // Invalidation makes the list rebuild its rows, so that they can reflect the new edit
        // mode.
        adapter.notifyDataSetInvalidated();
    }

    @Override
    protected void setupTopTitle(TextView textView) {
        super.setupTopTitle(textView);
        textView.setText(R.string.fslp_top_title_text2);
    }

    @Override
    protected void setupTopBarView(MMCTopBarView topbar) {
        super.setupTopBarView(topbar);
        Button rb = topbar.getRightButton();
        // The right button starts with the edit label; onContentViewReady swaps it with the cancel
        // label on each toggle.
        rb.setText(R.string.fslp_userinfo_edit);
    }

    @Override
    public void onBackPressed() {
        trackEvent("返回");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Both restore buttons, one in the record layout and one in the empty layout, open the
        // same dialog; both direction buttons open TakeFangweiActivity and close this screen.
        if (v.getId() == R.id.fslp_recover_order || v.getId() == R.id.fslp_no_recover_order) {
            trackEvent("恢复记录");
            // Stored in a package-visible field, replacing any earlier dialog; each button
            // listener is given this Activity.
            recoverDialog = new BaseDialog(getActivity());
            recoverDialog.setContentView(R.layout.layout_dialog_recordback);
            recoverDialog.findViewById(R.id.fslp_dialog_recordback_button2)
                    .setOnClickListener(new RecordbackButton2Listener(this));
            recoverDialog.findViewById(R.id.fslp_dialog_recordback_button1)
                    .setOnClickListener(new RecordbackButton1Listener(this));
            recoverDialog.show();
        } else if (v.getId() == R.id.fslp_dinzhuoxiang || v.getId() == R.id.fslp_no_recover_dinzhuoxiang) {
            trackEvent("去定坐向");
            Intent intent = new Intent(this, TakeFangweiActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_history);
        recoverOrderButton = (Button) findViewById(R.id.fslp_recover_order);
        directionButton = (Button) findViewById(R.id.fslp_dinzhuoxiang);
        noRecoverOrderButton = (Button) findViewById(R.id.fslp_no_recover_order);
        noRecoverDirectionButton = (Button) findViewById(R.id.fslp_no_recover_dinzhuoxiang);
        noRecoverOrderButton.setOnClickListener(this);
        noRecoverDirectionButton.setOnClickListener(this);
        recoverOrderButton.setOnClickListener(this);
        directionButton.setOnClickListener(this);

        listView = (ListView) ViewUtils.findView(this, R.id.fslp_order_listview);
        listView.setOnItemClickListener(this);
        adapter = new ItemAdapter<OrderMap>(getLayoutInflater(), new OrderItemCreator(
                this));
        listView.setAdapter(adapter);

        // Created once here, but registered only between onResume and onPause.
        recordObserver = new RecordContentObserver(this, new Handler());

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on each row view carrying its OrderMap as its tag. Picture records open
        // ShowPicture with the file "<orderId>.jpg", saving turned off, and both stored angles
        // defaulting to 0. Other records go through NavigationUtils.openRecord with the angle, the
        // id and the direction text.
        OrderMap om = (OrderMap) view.getTag();
        boolean isLp = om.getBoolean("orderMap_shijing", false);
        if (isLp) { // 实景图片记录
            Intent intent = new Intent(this, ShowPicture.class);
            intent.putExtra("filename", om.getOrderId() + ".jpg");
            intent.putExtra("save", false);
            intent.putExtra("degree", om.getFloat("OrderMap_key_order_deg", 0f));
            intent.putExtra("last_degree", om.getFloat("OrderMap_key_order_last_deg", 0f));
            startActivity(intent);
        } else {
            NavigationUtils.openRecord(this, om.getFloat("OrderMap_key_order_deg"), om.getOrderId(), om.getString("OrderMap_key_order_fw"), false);
        }
    }

    @Override
    protected void onPause() {
        getContentResolver().unregisterContentObserver(recordObserver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Registered with descendant notifications on and before loadOrders runs, then
        // unregistered in onPause, so no change notices arrive while the screen is paused.
        getContentResolver().registerContentObserver(OrderManager.CONTENT_URI, true, recordObserver);
        loadOrders();
        super.onResume();
    }

    public void recoverOrder(View v) {
        // Attaches a LockAnimation named "fslp_rc" to v and wraps it in a dialog; the touch
        // listener and the animation callback set below handle what happens next.
        LockAnimation mLockAnim = LockAnimation.create(v, "fslp_rc");
        final LockAnimDialog mLockAnimDialog = new LockAnimDialog(this, mLockAnim);

        v.setOnTouchListener(new RecoverTouchListener(this));
        mLockAnim.setCallback(new LockAnimCallback(this, mLockAnimDialog));

    }

    final void refreshAdapter() {
        // Hands the whole orders list to the adapter, including any note-less records it still
        // holds.
        adapter.setList(orders);
        adapter.notifyDataSetChanged();
    }

    void showDeleteDialog(final OrderMap order) {
        final BaseDialog mDialog = new BaseDialog(this);
        mDialog.setContentView(R.layout.activity_zhaizhu_delete_dialog);
        Button qding = (Button) mDialog
                .findViewById(R.id.fslp_dialog_delete_true);
        Button quxiao = (Button) mDialog
                .findViewById(R.id.fslp_dialog_delete_false);
        qding.setOnClickListener(new DeleteConfirmListener(this, mDialog, order));
        quxiao.setOnClickListener(new DeleteCancelListener(this, mDialog));
        // The dialog cannot be cancelled, so the user must pick a button; the confirm listener
        // receives the dialog and the order, while the cancel listener receives only the dialog.
        mDialog.setCancelable(false);
        mDialog.show();

    }

    /**
     * Summary:检查网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context gives false; otherwise the result is true only when there is an active
        // network that reports itself available.
        if (context == null) {
            return false;
        }

        ConnectivityManager m = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = m.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isAvailable());
    }

}
