/*
 * Takes values[0] to values[2] of each event as azimuth, pitch and roll. The azimuth is stored in
 * currentAzimuth before onOrientationChanged is called, so code run from that callback already
 * sees the new value.
 */
package com.velviria.compass.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/** Orientation readings of AbsOrientationActivity: azimuth, pitch and roll in degrees. */
class OrientationSensorListener implements SensorEventListener {
    private final AbsOrientationActivity activity;

    OrientationSensorListener(AbsOrientationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float azimuth = event.values[0];
        activity.currentAzimuth = azimuth;
        activity.onOrientationChanged(azimuth, event.values[1], event.values[2]);
    }

    /**
     * Accuracy changes are ignored and do not affect the readings passed on.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
