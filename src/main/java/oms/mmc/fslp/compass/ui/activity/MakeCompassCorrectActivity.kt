/*
 * Shows a five-second calibration progress screen driven by a CountDownTimer. Each 300 ms tick
 * turns the remaining time into a percentage for the value text. When the timer finishes, it shows
 * the completion text, makes the return button visible and reports a success event. Tapping return
 * reports its own event and closes the activity. The timer starts in onCreate and is cancelled in
 * onDestroy, so its callbacks stop touching views once the screen is gone.
 */
package oms.mmc.fslp.compass.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.fengshui.lib_base.event.EventReporter
import com.velviria.fengshui.pass.ui.activity.FslpBaseActivity
import oms.mmc.fslp.compass.R

@Route(path = "/compass/make_correct")
class MakeCompassCorrectActivity : FslpBaseActivity() {
    private var valueText: TextView? = null
    private var alertText: TextView? = null
    private var returnView: TextView? = null
    private var calibrationTimer: CountDownTimer? = null

    override fun initTitle(textview: TextView) {
        super.initTitle(textview)
        textview.setText(R.string.compass_make_correct_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_luo_pan_correct)

        valueText = findViewById(R.id.fslp_make_correct_value)
        alertText = findViewById(R.id.fslp_make_correct_alert)
        returnView = findViewById(R.id.fslp_fix_return)
        returnView?.setOnClickListener { view: View -> handleReturnClick(view) }

        alertText?.setText(getString(R.string.compass_make_correct_alert))
        calibrationTimer = object : CountDownTimer(5000L, 300L) {
            override fun onTick(l: Long) {
                // Elapsed share of the 5000 ms as a whole percent; for example l = 3500 gives (1 -
                // 0.7) * 100 = 30. Ticks never reach 100 because onFinish replaces the text.
                val progress = ((1 - l / 5000.0) * 100).toInt()
                valueText?.setText(getString(R.string.compass_make_correct_calibrating, progress.toString()) + "%")
            }

            override fun onFinish() {
                valueText?.setText(getString(R.string.compass_make_correct_calibration_complete))
                // The return button becomes visible here, so it appears only after the countdown
                // completes.
                returnView?.setVisibility(View.VISIBLE)
                EventReporter.onEvent("v417luopan_jiaozheng_chenggong|\u7f57\u76d8\u5185\u90e8-\u7f57\u76d8\u6821\u6b63\u6210\u529f")
            }
        }.apply { start() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any pending tick or finish callback from running after the activity is
        // destroyed.
        calibrationTimer?.cancel()
    }

    private fun handleReturnClick(view: View) {
        EventReporter.onEvent("v417luopan_jiaozheng_fanhui|\u7f57\u76d8\u5185\u90e8-\u7f57\u76d8\u6821\u6b63\u8fd4\u56de\u7f57\u76d8\u6309\u94ae")
        finish()
    }
}
