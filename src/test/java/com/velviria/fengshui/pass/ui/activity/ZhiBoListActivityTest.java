/*
 * Lists live streams from StandInServer, which is started once for the class with its own log file
 * and stopped after every test has run. The test waits until the list's adapter exists and holds
 * rows, then expects exactly three.
 */
package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertEquals;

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

/** The live-stream list, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ZhiBoListActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start("stand-in-server-zhibo.log");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void theServersLiveStreamsAreListed() throws Exception {
        ZhiBoListActivity activity = Robolectric.buildActivity(ZhiBoListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.vZhiBoRv);
        // The wait needs both conditions because the adapter may still be null before the response
        // arrives.
        LocalServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Three is the number of streams the server's data returns; the count tracks that data.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
