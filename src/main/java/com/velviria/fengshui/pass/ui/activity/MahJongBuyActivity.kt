/*
 * Shows a compass screen with a buy button for the mahjong seating item, and hides that button
 * once a stored payment flag reports the item as paid. onCreate runs in this order: it registers a
 * broadcast receiver, configures the compass, wires up the button, then reads the flag in
 * initData. The button, or a call to setIntent while unpaid, starts payForItem(4), which builds
 * its request from buildPaymentParams. Sync-order or login broadcasts record the order, read the
 * flag again, and send a local broadcast.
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.velviria.fengshui.R
import com.velviria.fengshui.pass.module.order.FengShuiPayManager
import com.velviria.fengshui.pass.module.order.OrderMapUtils
import com.velviria.fengshui.pass.module.order.PaymentParams
import com.velviria.fengshui.pass.order.pay.PayPermissions
import com.velviria.huangli.customview.CompassView

import android.widget.Button

import oms.mmc.widget.MMCTopBarView

class MahJongBuyActivity : AbsOrientationActivity(), CompassView.CompassClickListener, View.OnClickListener {
    private val mahjongBuyBtn: Button by lazy { findViewById<Button>(R.id.mahjongBuyBtn) }
    private val mobile_compass_mahjong_buy: CompassView by lazy { findViewById<CompassView>(R.id.mobile_compass_mahjong_buy) }
    private var orderHelper: FengShuiPayManager? = null
    private var payManager5: PayPermissions? = null
    /**
     * Loaded from PayPermissions in initData, and set to true by the receiver just before initData
     * reads it again; setIntent uses it to choose between returning a result and starting payment.
     */
    private var mahJongPaid: Boolean = false
    private var syncReceiver: SyncReceiver? = null

    override fun onSensorChange(orientation: Float, slant: Float, rotation: Float) {

    }

    /**
     * Fills the passed-in params in place and returns that same object, so it never returns null.
     * Both degree fields are set to -1, and one fixed label serves as the shop-name lookup key,
     * the fangwei and the content.
     */
    override fun buildPaymentParams(pp: PaymentParams): PaymentParams? {
        pp.shopName = OrderMapUtils.getShopName(activity, "麻将打牌位")
        pp.degree = -1
        pp.preciseDegrees = -1
        pp.fangwei = "麻将打牌位"
        pp.shopContent = "麻将打牌位"
        return pp
    }

    /**
     * Only the buy button is handled, and it requests item 4, the same item setIntent pays for.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.mahjongBuyBtn) {
            payForItem(4)
        }
    }

    override fun onCompassViewClick(index: Int) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mahjong_buy_layout)
        registerSyncReceiver()
        initView()
        mahjongBuyBtn.setOnClickListener(this)
        // Runs after the click listener is set, so a paid user sees the button removed as soon as
        // the screen is built.
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (syncReceiver != null) {
            activity.unregisterReceiver(syncReceiver)
        }
    }

    override fun styleTopBar(topbarview: MMCTopBarView) {
        super.styleTopBar(topbarview)
        topbarview.leftButton.setBackgroundResource(R.drawable.fslp_top_back3)
        topbarview.leftButton.text = ""
        topbarview.rightButton.text = ""

        topbarview.topTextView.setTextColor(resources.getColor(R.color.fslp_new_base_top_right_cor))
        topbarview.rightButton.setTextColor(resources.getColor(R.color.fslp_new_base_top_right_cor))
    }


    /**
     * When paid, returns result code 1001 with the "type" extra and closes the screen. When
     * unpaid, it logs a click statistic and starts payment, and the caller gets no result from
     * this call.
     */
    fun setIntent(typeLuoPan: Int) {
        if (mahJongPaid) {
            val intent = Intent()
            intent.putExtra("type", typeLuoPan)
            setResult(1001, intent)
            finish()
        } else {
            addTongji("gaojiluopan_click", "高级罗盘")
            payForItem(4)
        }
    }

    override fun styleTitleText(textview: TextView?) {
        super.styleTitleText(textview)
        if (textview != null) {
            textview.setTextColor(activity.resources.getColor(R.color.fslp_top_title_color))
        }
        textview?.setText("麻将打牌位")
    }

    /**
     * Treats both registered actions the same way. The true it sets is then overwritten by
     * initData with whatever PayPermissions stores.
     */
    private inner class SyncReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            payManager5 = PayPermissions(applicationContext)
            onRecordSaved(orderId)
            mahJongPaid = true

            initData()

            val instance = LocalBroadcastManager.getInstance(activity)
            // Passes the update on to in-app listeners through a separate local action.
            val localIntent = Intent("com.fslp.compass.mahjong")
            instance.sendBroadcast(localIntent)
        }
    }

    private fun registerSyncReceiver() {
        syncReceiver = SyncReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.velviria.fengshui.pass.receiver.syncorder")
        intentFilter.addAction("mmc.talvavan.login.action")
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
        ContextCompat.registerReceiver(this, syncReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Creates new helpers on each call. The button is only ever hidden here and is never made
     * visible again.
     */
    private fun initData() {
        orderHelper = FengShuiPayManager()
        payManager5 = PayPermissions(applicationContext)
        mahJongPaid = payManager5!!.getPayMahJong()
        if (mahJongPaid) // 如果已经支付过
        {
            mahjongBuyBtn.visibility = View.GONE
        }
    }

    /**
     * Registers this activity for compass taps, whose handler is empty. It also turns the hint on
     * and switches off the outer circle, the lines and the ShuiDiAndZhiZhen drawing.
     */
    private fun initView() {
        mobile_compass_mahjong_buy.setOnCompassViewClickListener(this)
        mobile_compass_mahjong_buy.changeHint(true)
        mobile_compass_mahjong_buy.setOutCircle(false)
        mobile_compass_mahjong_buy.setShowLine(false)
        mobile_compass_mahjong_buy.setShowShuiDiAndZhiZhen(false)
        mobile_compass_mahjong_buy.setFangewiPaddingMultiple(1)
    }

}
