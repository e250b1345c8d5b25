package com.velviria.fengshui.pass.order.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.pass.module.bean.FengShuiRecord;
import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.run.StandInServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deleting a house record through FengShuiRequests against the stand-in server (stubs/server); adding and listing are HouseScreensTest's. */
@RunWith(RobolectricTestRunner.class)
public class FengShuiRequestsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start("stand-in-server.log");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    private static String listResult(AtomicReference<FengShuiRecord> listed) throws InterruptedException {
        AtomicReference<String> outcome = new AtomicReference<>();
        FengShuiRequests.requestHouseRecordList(1, new DataCallback<FengShuiRecord>() {
            @Override
            public void onSuccess(FengShuiRecord data) {
                listed.set(data);
                outcome.set("success");
            }

            @Override
            public void onFail() {
                outcome.set("fail");
            }

            @Override
            public void onEmpty() {
                outcome.set("empty");
            }
        });
        LocalServer.waitFor(() -> outcome.get() != null);
        return outcome.get();
    }

    private static String post(java.util.function.Consumer<StringCallback> request) throws InterruptedException {
        AtomicReference<String> body = new AtomicReference<>();
        request.accept(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                body.set(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                body.set("error");
            }
        });
        LocalServer.waitFor(() -> body.get() != null);
        return body.get();
    }

    @Test
    public void aDeletedHouseRecordIsNoLongerListed() throws Exception {
        String saved = post(callback -> FengShuiRequests.requestAddHouseRecord(135, 135.5f, "Study", 1, null, callback));
        assertTrue(saved, saved.contains("\"status\": \"ok\""));
        AtomicReference<FengShuiRecord> listed = new AtomicReference<>();
        assertEquals("success", listResult(listed));
        FengShuiRecord.Record record = listed.get().getData().get(0);
        assertEquals("Study", record.house_name);

        post(callback -> FengShuiRequests.requestDelHouseRecord(record.id, callback));
        assertEquals("empty", listResult(new AtomicReference<>()));
    }
}
