package com.velviria.fengshui.pass.order.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.pass.module.bean.FengShuiRecord;
import com.velviria.fengshui.pass.order.zhaizhu.FengShuiZhaizhuModel;
import com.velviria.fengshui.run.StandInServer;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The house-record job of FengShuiRequests against the stand-in server (stubs/server), as a run with content uses it. */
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

    /** Runs the main looper until the answer has come (the OkGo stand-in delivers on it). */
    private static void await(AtomicReference<?> answer) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (answer.get() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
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
        await(outcome);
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
        await(body);
        return body.get();
    }

    @Test
    public void savedHouseRecordIsListedAndGoneOnceDeleted() throws Exception {
        String saved = post(callback -> FengShuiRequests.requestAddHouseRecord(135, 135.5f, "Study", 1, null, callback));
        assertTrue(saved, saved.contains("\"status\": \"ok\""));

        AtomicReference<FengShuiRecord> listed = new AtomicReference<>();
        assertEquals("success", listResult(listed));
        FengShuiRecord.Record record = listed.get().getData().get(0);
        assertEquals("Study", record.house_name);
        assertEquals(135.5f, record.precise_degrees, 0.001f);
        assertEquals(1, record.type);

        post(callback -> FengShuiRequests.requestDelHouseRecord(record.id, callback));
        assertEquals("empty", listResult(new AtomicReference<>()));
    }

    @Test
    public void addedHouseOwnerComesBackAndIsListed() throws Exception {
        JSONObject person = new JSONObject();
        person.put("name", "Wang");
        person.put("gender", 1);
        person.put("birthday", "19900102030000");
        person.put("calendar_type", "solar");
        AtomicReference<FengShuiZhaizhuModel> added = new AtomicReference<>();
        FengShuiRequests.requpPerson(RuntimeEnvironment.getApplication(), person,
                new RefreshTokenCallback<FengShuiZhaizhuModel>() {
                    @Override
                    public void onCallBack(FengShuiZhaizhuModel value) {
                        added.set(value);
                    }

                    @Override
                    public void onFreshToken() {
                    }
                });
        await(added);
        assertEquals("Wang", added.get().getName());
        assertEquals("19900102030000", added.get().getBirthday());

        AtomicReference<List<FengShuiZhaizhuModel>> listed = new AtomicReference<>();
        FengShuiRequests.reqPersons(new TokenCallback<List<FengShuiZhaizhuModel>>() {
            @Override
            public void onSuccess(List<FengShuiZhaizhuModel> persons) {
                listed.set(persons);
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onFreshToken() {
            }
        });
        await(listed);
        assertEquals(added.get().getDigest(), listed.get().get(listed.get().size() - 1).getDigest());
    }
}
