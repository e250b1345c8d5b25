/*
 * Shows a live compass and opens the residence or real-scene feng shui flow, passing it the last
 * heading reported. onSensorChange stores each heading and redraws the compass, and onClick reads
 * the stored heading. A "type" extra of "0" means residence, for both the title and the route; any
 * other value, or a missing extra, means real-scene.
 */
package com.velviria.fengshui.pass.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.velviria.fengshui.R
import com.velviria.fengshui.lib_base.constants.AppConstants
import com.velviria.fengshui.pass.lingji.route.ActionRouter
import com.velviria.fengshui.pass.utils.FslpUtils

import android.widget.Button
import com.velviria.fengshui.lib_base.view.CompassView

class ResidenceEnterActivity : AbsOrientationActivity(), View.OnClickListener {
    private val enterCompass: CompassView by lazy { findViewById<CompassView>(R.id.enterCompass) }
    private val enterBuyBtn: Button by lazy { findViewById<Button>(R.id.enterBuyBtn) }
    private val enterAnalysis: Button by lazy { findViewById<Button>(R.id.enterAnalysis) }

    /**
     * Latest compass heading; it stays 0.0 until the first sensor callback, so a tap before that
     * sends 0.
     */
    private var orientation: Float? = 0.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_residence_enter)
        bindClickListeners()
        initData()
    }


    override fun styleTitleText(textview: TextView?) {
        super.styleTitleText(textview)
        // A missing "type" extra gives null, and the nullable equals returns false, so the
        // real-scene title is shown.
        val isResidence = intent.getStringExtra("type").equals("0")

        textview!!.setText(if (isResidence) "家居风水" else "实景分水")
    }

    override fun onSensorChange(orientation: Float, slant: Float, rotation: Float) {
        this.orientation = orientation
        // The tilt value comes from slant and rotation through the sensor manager, and the heading
        // drives the compass.
        enterCompass.update(orientation, compassSensorManager.caculatePos(slant, rotation))
    }

    private fun bindClickListeners() {
        enterBuyBtn.setOnClickListener(this)
        enterAnalysis.setOnClickListener(this)
    }

    private fun initData() {

    }

    override fun onClick(view: View?) {

        when {
            // Views are compared with the lazily found buttons, so the lazy properties must
            // resolve after setContentView.
            view == enterBuyBtn -> {
                ActionRouter.getInstance().openModule(this, AppConstants.ACTION_VIP, "")
            }

            view == enterAnalysis -> {
                if (intent.getStringExtra("type").equals("0")) {//住宅
                    // An online config switch picks between the list page, launched single-top,
                    // and the direct result page, which also gets page index 0.
                    val intent = if (FslpUtils.getOnliceConfig("openJiajvList")) {
                        Intent(activity, JiaJvFengshuiActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra("dress", orientation)
                        }
                    } else {
                        Intent(this, JiajvResultActivity::class.java).apply {
                            putExtra("dress", orientation)
                            putExtra("pageIndex", 0)
                        }
                    }
                    startActivity(intent)
                } else {//实景
                    // The heading is sent as text; for example 123.5f becomes "123.5".
                    ActionRouter.getInstance().openModule(this, "shijing",orientation.toString())
                }
            }
        }
    }
}
