/*
 * Shows a level screen made of a compass view and two text readouts of tilt. Readings arrive
 * through onSensorChange from the parent class. compassSensorManager turns slant and rotation into
 * a position that redraws the compass view, and the same two angles are printed in degrees.
 */
package com.velviria.fengshui.pass.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.fengshui.R
import android.widget.TextView
import com.velviria.fengshui.pass.view.CompassView

class LevelFragment : AbsOrientationPositionFragment() {
    /**
     * Each view is looked up again on every access, so it is null before the fragment view exists
     * and after it is destroyed.
     */
    private val vlevelImg: CompassView? get() = view?.findViewById(R.id.vlevelImg)
    private val vLevelContentTv: TextView? get() = view?.findViewById(R.id.vLevelContentTv)
    private val vLevelChuiZhiContentTv: TextView? get() = view?.findViewById(R.id.vLevelChuiZhiContentTv)

    override fun getFragmentView(inflater: LayoutInflater?, container: ViewGroup, savedInstanceState: Bundle?): View? {

        return LayoutInflater.from(container.context).inflate(R.layout.fragment_level, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestTopView(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception thrown during teardown is swallowed, including when the view is
            // already gone.
            vlevelImg!!.destory()
        } catch (e: Exception) {
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns off scaling, the baseline and the pointer, and turns on the ShuiZhu option, so the
        // compass view serves as a level.
        vlevelImg?.setCanScale(false)
        vlevelImg?.setOpenBaseLine(false)
        vlevelImg?.setOpenShuiZhu(true)
        vlevelImg?.setOpenZhiZhen(false)
    }

    override fun onSensorChange(orientation: Float, slant: Float, rotation: Float) {

        // The compass is redrawn only when a position is computed, while the text is updated on
        // every reading.
        compassSensorManager.caculatePos(slant, rotation)?.let {
            updateCompass(orientation, it)
        }
        updateLevelText(slant, rotation)
    }


    private fun updateLevelText(slant: Float, rotation: Float) {
        // Each angle is shown with one decimal between padding spaces. For example, 3.14 becomes "
        // 3.1  " followed by the degree sign.
        val slant = String.format(" %.1f  ", slant)
        val rotation = String.format(" %.1f  ", rotation)
        vLevelContentTv?.setText(slant + "\u00B0")
        vLevelChuiZhiContentTv?.text = rotation + "\u00B0"
    }

    private fun updateCompass(degree: Float, pos: DoubleArray) {
        vlevelImg?.update(degree, pos)
    }
}
