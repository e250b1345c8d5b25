package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;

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
        // the room list gives each room its own note
        RecyclerView rooms = activity.findViewById(R.id.jiajvChangjin);
        LocalServer.waitFor(() -> rooms.getAdapter().getItemCount() > 0);
        rooms.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rooms.layout(0, 0, 720, 4000);
        ArrayList<View> kitchens = new ArrayList<>();
        rooms.findViewsWithText(kitchens, "厨房", View.FIND_VIEWS_WITH_TEXT);
        kitchens.removeIf(view -> view.getId() != R.id.jiajvText);
        assertEquals("厨房宜设在凶位压制凶气",
                ((TextView) ((View) kitchens.get(0).getParent()).findViewById(R.id.jiajvDesc)).getText().toString());
    }
}
