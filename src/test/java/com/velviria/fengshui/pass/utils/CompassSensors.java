package com.velviria.fengshui.pass.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Test helper: a rotation-vector sensor on an activity, and readings for a heading or a forward tilt. */
public final class CompassSensors {
    private CompassSensors() {
    }

    /** Adds the sensor; call before the activity is created, as the compass screens look for one then. */
    public static Sensor add(Activity activity) {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(manager(activity)).addSensor(sensor);
        return sensor;
    }

    /** The phone lies flat and points at the heading (degrees clockwise from north). */
    public static void heading(Activity activity, Sensor sensor, double degrees) {
        double half = Math.toRadians(-degrees) / 2;
        send(activity, sensor, new float[]{0f, 0f, (float) Math.sin(half), (float) Math.cos(half)});
    }

    /** The phone points north and its top is tilted by the degrees (the pitch). */
    public static void tilt(Activity activity, Sensor sensor, double degrees) {
        double half = Math.toRadians(-degrees) / 2;
        send(activity, sensor, new float[]{(float) Math.sin(half), 0f, 0f, (float) Math.cos(half)});
    }

    private static void send(Activity activity, Sensor sensor, float[] values) {
        shadowOf(manager(activity)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1L).build());
    }

    private static SensorManager manager(Activity activity) {
        return (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }
}
