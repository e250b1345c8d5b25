/*
 * Test helper that adds shadow sensors to the SensorManager and pushes readings to the listeners
 * registered for them. A heading or tilt becomes rotation-vector values, a unit quaternion for a
 * rotation about one axis; an orientation sensor instead gets the heading in degrees as its first
 * value. Sensors must exist before a screen registers its listeners, and each reading goes only to
 * listeners of the given sensor.
 */
package com.velviria.fengshui.pass.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Test helper: a rotation-vector (or other) compass sensor on the device, and readings for a heading or a forward tilt. */
public final class CompassSensors {
    private CompassSensors() {
    }

    /** Adds the sensor; call before the activity is created, as the compass screens look for one then. */
    public static Sensor add(Activity activity) {
        return add(activity, Sensor.TYPE_ROTATION_VECTOR);
    }

    /** Adds a sensor of the type (the device's sensors are shared by every context). */
    public static Sensor add(Context context, int type) {
        // addSensor makes the new sensor one the shadow manager offers to code that looks sensors
        // up by type.
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(manager(context)).addSensor(sensor);
        return sensor;
    }

    /** The phone lies flat and points at the heading (degrees clockwise from north); an orientation sensor reads it as is. */
    public static void heading(Context context, Sensor sensor, double degrees) {
        // A rotation by -degrees about the z axis as (x, y, z, w) = (0, 0, sin(θ/2), cos(θ/2)).
        // The sign flips because a heading turns clockwise seen from above, while a positive
        // rotation about z turns counter-clockwise. Example: 90 degrees gives half = -π/4, so z ≈
        // -0.707 and w ≈ 0.707.
        double half = Math.toRadians(-degrees) / 2;
        send(context, sensor, sensor.getType() == Sensor.TYPE_ORIENTATION ? new float[]{(float) degrees, 0f, 0f}
                : new float[]{0f, 0f, (float) Math.sin(half), (float) Math.cos(half)});
    }

    /** The phone points north and its top is tilted by the degrees (the pitch). */
    public static void tilt(Activity activity, Sensor sensor, double degrees) {
        double half = Math.toRadians(-degrees) / 2;
        // Same form about the x axis, the phone's left-right axis: 30 degrees gives x = sin(-15°)
        // ≈ -0.259 and w ≈ 0.966.
        send(activity, sensor, new float[]{(float) Math.sin(half), 0f, 0f, (float) Math.cos(half)});
    }

    /** To the listeners of this sensor only. */
    private static void send(Context context, Sensor sensor, float[] values) {
        // Every reading carries the same timestamp of 1.
        shadowOf(manager(context)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1L).build(), sensor);
    }

    private static SensorManager manager(Context context) {
        return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
}
