/*
 * Shows a full-screen transparent pop-up with a close button, an image and a buy button, and
 * counts down seconds on the buy button. Tapping the image or the buy button calls the registered
 * PayListener and then dismisses, while the close button only dismisses. A Timer thread ticks once
 * a second and posts each tick to a Handler, which either updates the button text or, when the
 * count reaches zero with a listener set, fires the listener and dismisses. setPayListener should
 * be called before the dialog appears, since with no listener the pay actions only dismiss.
 */
package com.velviria.fengshui.pass.ui.dialog

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.velviria.fengshui.R
import java.util.Timer
import java.util.TimerTask

/**
 *宅主分析弹框
 */
class ZhaiZhuDialog : DialogFragment(), View.OnClickListener {
    private var closeButton: Button? = null
    private var adImage: ImageView? = null
    private var buyButton: Button? = null
    private var payListener: PayListener? = null
    private var countdownTimer: Timer? = null
    private var handler: Handler? = null
    /**
     * Seconds left. Each tick subtracts one before the value is shown, so the first four ticks
     * show 4s, 3s, 2s and 1s, and the fifth tick reaches 0.
     */
    private var countdown = 5


    interface PayListener {
        fun payListener()
    }

    private fun initViews(view: View) {
        closeButton = view.findViewById(R.id.adClose)
        adImage = view.findViewById(R.id.adImg)
        buyButton = view.findViewById(R.id.buyBtn)
        buyButton!!.setOnClickListener(this)
        closeButton!!.setOnClickListener(this)
        adImage!!.setOnClickListener(this)
    }


    /**
     * Views other than the three wired in initViews return early and leave the dialog open.
     */
    override fun onClick(v: View?) {
        if (v === closeButton) {
            // The close button only dismisses
        } else if (v === adImage) {
            if (payListener != null)
                payListener!!.payListener()
        } else if (v === buyButton) {
            if (payListener != null)
                payListener!!.payListener()
        } else {
            return
        }
        dismiss()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_zhaizhu, container, false)
        // Created on the thread running onCreateView, so the posted ticks run on that thread and
        // can touch the views.
        handler = Handler()
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog!!.window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = dialog!!.window!!.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.dimAmount = 0f
        dialog!!.window!!.attributes = layoutParams
        initViews(view)
        // The first tick comes after one second and the rest every second after that, all on the
        // Timer's own thread.
        countdownTimer = Timer()
        countdownTimer?.schedule(object : TimerTask() {
            override fun run() {
                handler!!.post {
                    countdown--
                    if (countdown == 0 && payListener != null) {
                        payListener!!.payListener()
                        dismiss()
                        countdownTimer!!.cancel()
                    } else {
                        buyButton!!.text = "查看全部分析（${countdown}s）"
                    }
                }
            }
        }, 1000, 1000)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Stops further ticks so that no more posts arrive after destruction, and any
            // exception is ignored.
            countdownTimer?.cancel()
        } catch (e: Exception) {
            // Cancelling the countdown is best effort
        }
    }

    fun setPayListener(payListener: PayListener) {
        this.payListener = payListener
    }

}
