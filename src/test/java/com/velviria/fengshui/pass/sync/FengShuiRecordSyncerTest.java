package com.velviria.fengshui.pass.sync;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.talvavan.pay.http.JsonUtils;
import com.talvavan.testing.LocalServer;
import com.talvavan.pay.http.PayApi;
import com.talvavan.pay.model.RecordModel;
import com.velviria.fengshui.run.StandInServer;
import com.velviria.talvavan.plugin.talvavan_database.data.dao.OrderDao;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FengShuiRecordSyncerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start("record-syncer-server.log");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void theServersServicesReplaceTheLocalFengShuiOrders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        OrderWrapper stale = new OrderWrapper();
        stale.setOrderId("stale");
        stale.setAppId("fengshui");
        // The stale order must be gone afterwards, which shows the sync replaces the local orders
        // rather than merging with them.
        OrderDao.getInstance(app).saves(Collections.singletonList(stale));

        RecordModel record = JsonUtils.fromJson("{\"name\":\"张三\",\"services\":{\"list\":["
                + "{\"name\":\"jiajv\",\"order_id\":\"o-1\",\"params\":{\"fangwei\":\"东\"}}]}}", RecordModel.class);
        AtomicReference<String> saved = new AtomicReference<>();
        PayApi.addRecord(app, "test", "device-1", null, "user", record, saved::set);
        LocalServer.waitFor(() -> saved.get() != null);

        AtomicReference<Boolean> done = new AtomicReference<>();
        // The callback is a Kotlin function, so the Java lambda must return Unit.INSTANCE; it sets
        // done, which the wait below polls.
        FengShuiRecordSyncer.updateLocalRecord(app, () -> {
            done.set(true);
            return kotlin.Unit.INSTANCE;
        });
        LocalServer.waitFor(() -> done.get() != null);

        List<OrderWrapper> orders = OrderDao.getInstance(app).loadAppIdAll("fengshui");
        assertEquals(1, orders.size());
        assertEquals("o-1", orders.get(0).getOrderId());
        assertEquals("jiajv", orders.get(0).getService());
        // The params object comes back as compact JSON text with the same key and value.
        assertEquals("{\"fangwei\":\"东\"}", orders.get(0).getContent());
    }
}
