/*
 * Base activity that creates a CompassSensorManager in onCreate, routes its two sensor callbacks
 * to the overridable hooks and registers it as a lifecycle observer. Both hooks do nothing by
 * default, and compassSensorManager is usable only after super.onCreate.
 */
package com.velviria.fengshui.pass.ui.activity

import android.os.Bundle
import com.velviria.fengshui.pass.utils.CompassSensorManager

abstract class AbsOrientationActivity : FslpBasePayableActivity() {
    protected lateinit var compassSensorManager: CompassSensorManager

    protected open fun onSensorChange(orientation: Float, slant: Float, rotation: Float) {}
    protected open fun onSensorPosChange(orientation: Float, pos: DoubleArray) {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compassSensorManager = CompassSensorManager(this)
        compassSensorManager.sensorChangeCallback = ::onSensorChange
        compassSensorManager.sensorPosChangeCallback = ::onSensorPosChange
        lifecycle.addObserver(compassSensorManager)
    }
}
