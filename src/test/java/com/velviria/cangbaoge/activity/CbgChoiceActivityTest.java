/*
 * Starts the shop home activity against the local server from ShopFixtures. It checks that the
 * server's goods types and goods appear, and that the types were requested from their endpoint. It
 * also checks that tapping a goods' button opens its detail page with the goods attached. Storage
 * permissions are granted and the first-install flag is cleared before each test, and the server
 * is stopped afterwards.
 */
package com.velviria.cangbaoge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.testing.LocalServer;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.helper.AppPrefs;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.testing.ShopFixtures;
import com.velviria.cangbaoge.testing.Views;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CbgChoiceActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopFixtures.shopServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppPrefs.setFirstInstall(app, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shopHomeShowsTheServersTypesAndGoodsThreeToARowAndOpensAGoodsDetail() throws Exception {
        CbgChoiceActivity activity = Robolectric.setupActivity(CbgChoiceActivity.class);
        RecyclerView goods = activity.findViewById(R.id.cbg_goods_base_rv);
        // Loading happens asynchronously, so the test polls until the goods list has an adapter
        // and at least one laid-out child before reading any text.
        LocalServer.waitFor(() -> goods.getAdapter() != null && goods.getChildCount() > 0);

        // Texts are gathered from the whole decor view, so the type names and goods names may come
        // from different parts of the screen.
        List<String> texts = Views.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("招财"));
        assertTrue(texts.toString(), texts.contains("平安"));
        assertTrue(texts.toString(), texts.contains("貔貅"));
        assertTrue(texts.toString(), texts.contains("金蟾"));
        assertEquals(1, goods.getAdapter().getItemCount());
        // server.requests records each request as its method followed by its path.
        assertTrue(server.requests.contains("GET /treasure/virtual/goods/types"));

        // a goods' 供请 opens its detail page
        activity.findViewById(R.id.cbg_item_qing_left_text).performClick();
        // The detail intent targets CbgShengPinActivity and carries the goods as a Serializable
        // under the key shengpin.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CbgShengPinActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("貔貅", ((ShengPinBaseInfo) detail.getSerializableExtra("shengpin")).getGoods_name());
    }
}
