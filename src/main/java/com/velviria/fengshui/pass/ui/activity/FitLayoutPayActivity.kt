/*
 * Purchase screen for the 适合布局 item. In onCreate it registers SyncReceiver for the order-sync and
 * login broadcasts and wires the buy button to payForItem. It also reads from PayPermissions
 * whether the item is already paid and hides the buy section if so. buildPaymentParams supplies
 * the fixed order details when payment starts. When a broadcast arrives, the receiver records the
 * order, rebuilds PayPermissions and reruns initData, so the buy section's visibility follows the
 * refreshed permission. onDestroy unregisters the receiver.
 */
package com.velviria.fengshui.pass.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velviria.fengshui.R
import com.velviria.fengshui.pass.module.order.FengShuiPayManager
import com.velviria.fengshui.pass.module.order.OrderMapUtils
import com.velviria.fengshui.pass.module.order.PaymentParams
import com.velviria.fengshui.pass.order.pay.PayPermissions
import android.widget.Button
import oms.mmc.widget.MMCTopBarView

/**
 * 适合布局
 */
class FitLayoutPayActivity : FslpBasePayableActivity(), View.OnClickListener {
    /**
     * Looked up lazily on first use, so neither view may be touched before setContentView in
     * onCreate.
     */
    private val fslp_shijing_buy_btn: Button by lazy { findViewById<Button>(R.id.fslp_shijing_buy_btn) }
    private val fslp_shijing_buy_rootlayout: View by lazy { findViewById<View>(R.id.fslp_shijing_buy_rootlayout) }
    private var orderHelper: FengShuiPayManager? = null
    private var payManager4: PayPermissions? = null

    private var payFitLayout = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fitlayout_buy)
        // Registered before initData, and unregistered in onDestroy only when syncReceiver was
        // set.
        registerSyncReceiver()
        fslp_shijing_buy_btn.setOnClickListener(this)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (syncReceiver != null) {
            unregisterReceiver(syncReceiver)
        }
    }

    /**
     * 注册同步广播
     */
    private fun registerSyncReceiver() {
        syncReceiver = SyncReceiver()
        val filter = IntentFilter()
        filter.addAction("com.velviria.fengshui.pass.receiver.syncorder")
        filter.addAction("mmc.talvavan.login.action")
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(this, syncReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        orderHelper = FengShuiPayManager()
        payManager4 = PayPermissions(applicationContext)
        // Read on each initData call. When it is true the whole buy layout is hidden, and nothing
        // in this class shows it again.
        payFitLayout = payManager4?.payFitLayout!!
        if (payFitLayout) {
            fslp_shijing_buy_rootlayout.visibility = View.GONE
        }
    }

    override fun buildPaymentParams(pp: PaymentParams): PaymentParams? {
        pp.shopName = OrderMapUtils.getShopName(getActivity(), "适合布局")
        // Fixed values: both degree fields are -1, and the item name is used as fangwei and
        // shopContent.
        pp.degree = -1
        pp.preciseDegrees = -1
        pp.fangwei = "适合布局"
        pp.shopContent = "适合布局"
        return pp
    }

    public override fun onClick(v: View) {
        when (v.id) {
            R.id.fslp_shijing_buy_btn -> payForItem(5)
        }
    }

    /**
     * 注册一个广播用于同步数据
     */
    private inner class SyncReceiver() : BroadcastReceiver() {
        /**
         * Runs for either registered action, and initData then reassigns payFitLayout from the
         * newly built PayPermissions.
         */
        public override fun onReceive(context: Context, intent: Intent) {
            payManager4 = PayPermissions(getApplicationContext())
            onRecordSaved(orderId)
            payFitLayout = true
            initData()
        }
    }

    private var syncReceiver: SyncReceiver? = null
    override fun styleTitleText(textview: TextView?) {
        super.styleTitleText(textview)
        textview?.setTextColor(getActivity().getResources().getColor(R.color.fslp_top_title_color))
        textview?.text = getString(R.string.mobile_shijing_fitlayout_title)
    }

    override fun styleTopBar(topbarview: MMCTopBarView) {
        super.styleTopBar(topbarview)
        topbarview.leftButton.setBackgroundResource(R.drawable.fslp_top_back3)
        topbarview.leftButton.text = ""
        topbarview.rightButton.text = ""
        topbarview.topTextView.setTextColor(getResources().getColor(R.color.fslp_new_base_top_right_cor))
        topbarview.rightButton.setTextColor(getResources().getColor(R.color.fslp_new_base_top_right_cor))
    }
}
