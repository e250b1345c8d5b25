package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.R;
import com.velviria.fengshui.run.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The furniture result of the compass heading (the compass tab's 分析), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class JiajvResultActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start("stand-in-server-jiajv.log");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void theGateOfASouthFacingHouseIsReadWithItsPrice() throws Exception {
        // the house sits north (坎): its south is the 延年 position
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiajvResultActivity.class).putExtra("dress", 180f);
        JiajvResultActivity activity = Robolectric.buildActivity(JiajvResultActivity.class, intent).setup().get();
        TextView position = activity.findViewById(R.id.jiajvFanweiTitle);
        LocalServer.waitFor(() -> position.getText().toString().contains("-"));
        assertEquals("大门方位：南-延年", position.getText().toString());
        assertEquals("原价：¥64元，限时特价：¥39", ((TextView) activity.findViewById(R.id.jiajvDisCount)).getText().toString());
    }
}
