/*
 * Runs the practical compass screen against a LocalServer and checks the row of faces, the heading
 * text, the lock, and the heading handed to JiaJvFengshuiActivity. The sensor has to be registered
 * on the activity before setup. The server is stopped in finally, so it goes down even when an
 * assertion fails.
 */
package oms.mmc.fslp.compass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.pass.ui.activity.JiaJvFengshuiActivity;
import com.velviria.fengshui.pass.utils.CompassSensors;
import com.velviria.fengshui.run.LaunchApp;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import oms.mmc.fslp.compass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The practical compass: the server's compass faces, the heading, lock and analysis. */
@RunWith(RobolectricTestRunner.class)
public class FslpToolListActivityTest {

    @Test
    public void practicalCompassListsTheFacesFollowsTheSensorAndAnalysesTheHeading() throws Exception {
        // The ad path gets an empty data array, so the screen has no ads to show.
        LocalServer server = new LocalServer().answer("/luopan/pic", CompassFaces.LIST).answer("/calravio-ad/ad", "{\"data\":[]}");
        try {
            LaunchApp.startProviders(RuntimeEnvironment.getApplication());
            Intent intent = new Intent().putExtra("showBackIcon", true);
            ActivityController<FslpToolListActivity> controller = Robolectric.buildActivity(FslpToolListActivity.class, intent);
            FslpToolListActivity activity = controller.get();
            // controller.get() gives the activity before any lifecycle call, so the sensor added
            // now already exists when setup runs create and resume.
            Sensor sensor = CompassSensors.add(activity);
            controller.setup();
            RecyclerView faces = activity.findViewById(R.id.vCompassList);
            // The faces arrive asynchronously, so the test polls until the adapter holds all four
            // before idling the looper to lay them out.
            LocalServer.waitFor(() -> faces.getAdapter().getItemCount() == 4);
            ShadowLooper.idleMainLooper();
            // the faces lie side by side in one row, not one face across the width
            assertEquals(4, faces.getChildCount());
            assertEquals(faces.getChildAt(0).getTop(), faces.getChildAt(3).getTop());
            TextView direction = activity.findViewById(R.id.vCompassDirection);

            CompassSensors.heading(activity, sensor, 90);
            // Runs the main-looper tasks due within the next second, so updates posted with a
            // delay after the heading change have run.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            String east = direction.getText().toString();
            assertTrue(east, east.startsWith("向东:"));
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            activity.findViewById(R.id.vCompassLock).performClick();
            CompassSensors.heading(activity, sensor, 200);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // After the lock, a heading of 200 leaves the text exactly as it read at 90.
            assertEquals(east, direction.getText().toString());

            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            activity.findViewById(R.id.vCompassAnswerLook).performClick();
            Intent analysis = shadowOf(activity).getNextStartedActivity();
            assertEquals(JiaJvFengshuiActivity.class.getName(), analysis.getComponent().getClassName());
            // The analysis gets 200, the latest heading, within 0.05, not the 90 that the locked
            // text still shows.
            assertEquals(200f, analysis.getFloatExtra("dress", 0f), 0.05f);
        } finally {
            server.stop();
        }
    }
}
