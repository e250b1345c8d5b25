/*
 * Checks the house screens of the compass module. This covers JianzhuActivity's bagua dish for a
 * given door direction, ShiJingActivity's direction labels as orientation events arrive, its
 * hand-off to FenxiFangweiActivity, and its no-compass dialog. It also covers the pay flow that
 * leaves a record locked when payment is cancelled. Door directions go in as extra_data in
 * degrees. The camera view also needs an orientation sensor registered on the shadow SensorManager
 * before it starts; without one it shows its no-compass dialog.
 */
package com.velviria.compass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.compass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

/** The house screens of the old compass app: the door's dish and the camera view follow the direction they are given. */
@RunWith(RobolectricTestRunner.class)
public class OldCompassHouseTest {

    /**
     * Collects, depth first, the texts of visible views carrying the given id, and assumes each of
     * them is a TextView. Unlike Views.texts, it still visits the children of hidden views.
     */
    private static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    /**
     * Opens JianzhuActivity for a door at the given degree and returns the star labels shown in
     * the bagua dish, in layout order. Hidden labels are skipped.
     */
    private static List<String> doorStars(float degree) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JianzhuActivity.class).putExtra("extra_data", degree);
        JianzhuActivity activity = Robolectric.buildActivity(JianzhuActivity.class, intent).setup().get();
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(R.id.fslp_jianzhu_bagua), R.id.fslp_ba_gua_fangwei, texts);
        return texts;
    }

    @Test
    public void doorDishShowsTheStarsOfTheDoorsSide() {
        // a south door makes a 坎 house: 延年 at the door, 生气 at its left (south-east)
        assertEquals(List.of("延年·吉", "生气·吉"), doorStars(180f));
        // an east door makes a 兑 house: 绝命 at the door, 延年 at its left (north-east)
        assertEquals(List.of("绝命·凶", "延年·吉"), doorStars(90f));
    }

    @Test
    public void cameraViewNamesTheDirectionThePhoneFaces() {
        // The orientation sensor is added before the activity starts, so the activity finds one
        // when it sets up. The no-compass test below leaves it out.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        // extra_data is the door direction in degrees, 180 being south as in doorStars.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShiJingActivity.class)
                .putExtra("extra_tag", 10).putExtra("extra_data", 180f);
        ShiJingActivity activity = Robolectric.buildActivity(ShiJingActivity.class, intent).setup().get();
        TextView direction = activity.findViewById(R.id.fslp_shijing_text_fangxiang1);
        TextView mountain = activity.findViewById(R.id.fslp_shijing_text_fangxiang2);

        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // values[0] of an orientation event is the azimuth in degrees. A reading of 2 is just east
        // of north and gives 向北 and 午山子向. The 91 sent below is just south of east and gives 向东 and
        // 酉山卯向.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{2f, 0f, 0f}).build());
        assertEquals("向北", direction.getText().toString());
        assertEquals("午山子向", mountain.getText().toString());

        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{91f, 0f, 0f}).build());
        assertEquals("向东", direction.getText().toString());
        assertEquals("酉山卯向", mountain.getText().toString());
    }

    @Test
    public void cameraViewOpensThePositionReadingWithTheHousesDirections() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShiJingActivity.class)
                .putExtra("extra_tag", 10).putExtra("extra_data", 135f);
        ShiJingActivity camera = Robolectric.buildActivity(ShiJingActivity.class, intent).setup().get();
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{2f, 0f, 0f}).build());
        // Clicking the image area starts FenxiFangweiActivity. The test builds that activity
        // itself from the started intent, because Robolectric only records the start.
        camera.findViewById(R.id.fslp_shijing_image_ll).performClick();

        // a south-east door makes a 乾 house: the phone faces north, its 六煞; the picker names that direction
        FenxiFangweiActivity reading = Robolectric.buildActivity(FenxiFangweiActivity.class,
                shadowOf(camera).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) reading.findViewById(R.id.fslp_fenxi_fw_notice_text)).getText().toString().startsWith("六煞"));
        android.widget.Spinner picker = reading.findViewById(R.id.fslp_top_spinner);
        // The spinner's items are maps, so the selected one prints as {direction=正北}.
        assertEquals("{direction=正北}", picker.getSelectedItem().toString());
    }

    @Test
    public void cameraViewWithoutACompassSaysSoOnTheScreen() throws Exception {
        // No orientation sensor is registered here, so the activity has no compass to read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShiJingActivity.class)
                .putExtra("extra_tag", 10).putExtra("extra_data", 180f);
        Robolectric.buildActivity(ShiJingActivity.class, intent).setup();
        // The boolean from waitFor is asserted, so the test fails unless a showing dialog
        // containing the no-compass button turns up.
        assertTrue(com.talvavan.testing.LocalServer.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && d.findViewById(R.id.fslp_no_luopan_btn_comment) != null)));
    }

    @Test
    public void unpaidAnswerLeavesTheRecordLocked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JianzhuActivity.class).putExtra("extra_data", 180f);
        JianzhuActivity activity = Robolectric.buildActivity(JianzhuActivity.class, intent).setup().get();
        // redirectToPayment(false, false) shows the pay dialog, and its pay button must start
        // PayActivity for a result.
        activity.redirectToPayment(false, false);
        activity.payDialog.findViewById(com.velviria.fengshui.R.id.mmwidget_multi_pay_button).performClick();
        Intent answer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.talvavan.pay.PayActivity", answer.getComponent().getClassName());

        // The test delivers the cancelled answer itself, calling onActivityResult with
        // PayManager's request code and cancel status.
        activity.onActivityResult(com.talvavan.pay.PayManager.PAY_REQUEST_CODE, android.app.Activity.RESULT_CANCELED,
                new Intent().putExtra(com.talvavan.pay.PayManager.PAY_STATUS, com.talvavan.pay.PayManager.STATUS_CANCEL));
        assertEquals("支付未完成，方位仍未解锁", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(false, activity.getLastOrder().getBoolean("OrderMap_key_order_payable", false));
    }
}
