/*
 * Base for screens driven by the device's orientation sensor. onCreate looks for an orientation
 * sensor and, if one exists, creates the listener that onResume registers and onPause unregisters.
 * Without one, it schedules a dialog telling the user, shown after 1.5 seconds. Subclasses receive
 * readings through onOrientationChanged.
 */
package com.velviria.compass.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

import com.velviria.compass.R;

import java.util.List;

import oms.mmc.util.CommentUtils;
import oms.mmc.util.LogUtils;
import oms.mmc.widget.BaseDialog;
import oms.mmc.widget.ThemedDialog;

/**
 * 需要方向调整的Activity基类，子类实现onOrientationChanged()
 *
 */
public abstract class AbsOrientationActivity extends FslpBaseTitleActivity {
    private SensorManager sensorManager = null;
    private SensorEventListener sensorListener = null;
    /**
     * Returned by getAzimuth; it stays 0 until something in this package writes to it.
     */
    float currentAzimuth = 0;
    private boolean supportsSensor = false;

    private Runnable postCheckRun = new Runnable() {
        @Override
        public void run() {
            showNoLuopanDialog();
        }
    };

    private void showNoLuopanDialog() {
        final BaseDialog dialog = new BaseDialog(this);
        dialog.setContentView(R.layout.layout_no_luopan_dialog);
        ImageButton close = (ImageButton) dialog.findViewById(R.id.fslp_no_luopan_dialog_comment_cancel);
        close.setOnClickListener(new NoLuopanCancelListener(this, dialog));
        Button yes = (Button) dialog.findViewById(R.id.fslp_no_luopan_btn_comment);
        yes.setOnClickListener(new NoLuopanCommentListener(this, this));
        dialog.show();
        // After the dialog is shown, a ThemedDialog also opens on top of it when CommentUtils
        // reports that no comment has been made yet.
        boolean hasComment = CommentUtils.hasCommented(AbsOrientationActivity.this, false);
        if (!hasComment) {
            new ThemedDialog(AbsOrientationActivity.this, R.style.OMSMMCDialog).show();
        }
    }

    protected void postDelayedCheck() {
        // The check runs 1500 ms later, posted through the base class's postDelayed2.
        postDelayed2(postCheckRun, 1500);
    }

    protected abstract void onOrientationChanged(float azimuth, float pitch, float roll);

    /**
     * 计算roll与azimuth角度的正弦值
     */
    protected double[] toSinCos(float azimuth, float roll) {
        // Despite the name, both values are sines: x comes from roll and y from azimuth. For
        // example, roll 90 and azimuth 30 give x 1.0 and y 0.5.
        double x = Math.sin(Math.toRadians(roll));
        double y = Math.sin(Math.toRadians(azimuth));
        return new double[]{x, y};
    }

    /**
     * 获取当前的方向角
     */
    protected float getAzimuth() {
        return currentAzimuth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // A null or empty list means there is no orientation sensor, so no listener is created;
        // supportsSensor then keeps onPause and onResume from touching the null listener.
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if (sensors != null && sensors.size() != 0) {
            supportsSensor = true;
            LogUtils.debug("mIsSupportSensor", "mIsSupportSensor:" + supportsSensor);
            sensorListener = new OrientationSensorListener(this);
        } else {
            supportsSensor = false;
            postDelayedCheck();
        }
    }

    @Override
    protected void onPause() {
        if (supportsSensor) {
            sensorManager.unregisterListener(sensorListener);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (supportsSensor) {
            // Registration happens on every resume and is undone on every pause, so readings
            // arrive only while the screen is in front, at the game-rate delay.
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_GAME);
        }
        super.onResume();
    }
}
