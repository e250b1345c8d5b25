/*
 * Gives fragments a compass sensor manager tied to their view lifecycle and routes its two
 * callbacks into methods that subclasses can override. onSensorChange gets orientation, slant and
 * rotation, and onSensorPosChange gets orientation with a position array.
 */
package com.velviria.fengshui.pass.ui.fragment

import android.os.Bundle
import com.velviria.fengshui.pass.utils.CompassSensorManager

/**
 * Base for fragments that need compass sensor readings; subclasses override the open hooks instead
 * of using the manager's callbacks directly.
 */
abstract class AbsOrientationPositionFragment : BasePayFragment() {

    /**
     * Set only in onActivityCreated and only when an activity is attached; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var compassSensorManager: CompassSensorManager

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            compassSensorManager = CompassSensorManager(it).apply {

                sensorChangeCallback = { orientation, slant, rotation ->
                    onSensorChange(orientation, slant, rotation)
                }
                sensorPosChangeCallback = { orientation, pos -> onSensorPosChange(orientation, pos) }
            }
            // The manager observes this fragment's view lifecycle, so it follows the fragment's
            // view rather than the host activity.
            viewLifecycleOwner.lifecycle.addObserver(compassSensorManager)
        }
    }

    /**
     * Empty by default, so a subclass that ignores a kind of reading needs no override.
     */
    protected open fun onSensorChange(orientation: Float, slant: Float, rotation: Float) {
    }


    protected open fun onSensorPosChange(orientation: Float, pos: DoubleArray) {

    }
}
