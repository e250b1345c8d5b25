package com.velviria.fengshui.pass.order.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.pass.module.bean.BaZhaiDetailData;
import com.velviria.fengshui.pass.module.bean.FengShuiRecord;
import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.run.StandInServer;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deleting a house record and a room's eight-mansions reading through FengShuiRequests against the stand-in server (stubs/server); adding and listing are HouseScreensTest's. */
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

    /**
     * Lists page 1 and reports which callback fired as "success", "fail" or "empty". On success it
     * also hands the record to the caller's reference.
     */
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

    /**
     * Runs a request that takes a StringCallback and returns the response body, or "error" when
     * onError fires, so callers can read the server's raw reply.
     */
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
        // The body itself is the failure message, and the match needs the server's exact spacing
        // after the colon.
        assertTrue(saved, saved.contains("\"status\": \"ok\""));
        AtomicReference<FengShuiRecord> listed = new AtomicReference<>();
        assertEquals("success", listResult(listed));
        FengShuiRecord.Record record = listed.get().getData().get(0);
        assertEquals("Study", record.house_name);

        post(callback -> FengShuiRequests.requestDelHouseRecord(record.id, callback));
        // The delete's reply isn't checked; the list coming back "empty" shows the only record
        // added here is gone.
        assertEquals("empty", listResult(new AtomicReference<>()));
    }

    @Test
    public void aRoomsAdviceAgreesWithItsRatingOnAGoodAndABadStar() throws Exception {
        // a south-facing house: its south is 延年 (good), its southwest 绝命 (bad); a bedroom belongs on a good star, a kitchen on a bad one
        assertEquals(List.of("吉利 宜", "凶 不宜"), roomReadings("south"));
        assertEquals(List.of("凶 不宜", "吉利 宜"), roomReadings("southwest"));
    }

    /** The rating and whether the advice places the room there, for the bedroom and the kitchen at the position. */
    private static List<String> roomReadings(String position) throws InterruptedException {
        AtomicReference<BaZhaiDetailData> detail = new AtomicReference<>();
        // Only onSuccess is overridden, so the wait below ends only once a detail has arrived.
        FengShuiRequests.requestBaZhaiDetail("south", position, new com.velviria.fengshui.lib_base.core.DataCallback<BaZhaiDetailData>() {
            @Override
            public void onSuccess(Response<BaZhaiDetailData> response) {
                detail.set(response.body());
            }
        });
        LocalServer.waitFor(() -> detail.get() != null);
        BaZhaiDetailData.ChangJingBean rooms = detail.get().getChangJingBean();
        return List.of(rooms.getBedroombean(), rooms.getKitchenbean()).stream().map(room -> {
            List<String> dec = room.getChangJingFenXiBeanList().get(0).getDecList();
            // Strips the "吉凶：" label from the first line and reads the second line for "不宜". For
            // example, a first line "吉凶：凶" with a second line containing "不宜" gives "凶 不宜".
            return dec.get(0).replace("吉凶：", "") + (dec.get(1).contains("不宜") ? " 不宜" : " 宜");
        }).collect(java.util.stream.Collectors.toList());
    }
}
