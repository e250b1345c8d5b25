/*
 * Writes one row through the DyCacheHelper singleton and reads it back by key. The test checks
 * that the data survives intact, using Robolectric's application context for the database.
 */
package com.velviria.huangli.database;

import static org.junit.Assert.assertEquals;

import com.velviria.huangli.bean.CacheBean;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DyCacheHelperTest {

    @Test
    public void cacheRowsAreStoredInTheDycacheDatabase() {
        DyCacheHelper helper = DyCacheHelper.getIntance(RuntimeEnvironment.getApplication());
        helper.insertOrReplace(new CacheBean(null, "cache_key_zeri", "{\"a\":1}", 42L));
        // The query filters on the key column alone, and exactly one row is expected, so
        // insertOrReplace must leave a single row for this key.
        List<CacheBean> rows = helper.getQueryBuilder().where(DyCacheDao.Properties.Key.eq("cache_key_zeri")).list();
        assertEquals(1, rows.size());
        assertEquals("{\"a\":1}", rows.get(0).getData());
    }
}
