/*
 * Hands out the chart-page fragments by type. TWB gives TWBFragment and ZYB gives
 * XianTianMingPanFragment. Each is built once and kept in a static SparseArray until
 * destroyFragment drops the cache.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.util.SparseArray;

public class MingPanFragmentFactory {

    public static final int TWB = 0;
    public static final int ZYB = 1;

    private static SparseArray<BaseCommonFragment> fragmentCache;

    /**
     * Returns one cached instance per type until destroyFragment. An unknown type caches and
     * returns null.
     */
    public static BaseCommonFragment createFragment(int type) {
        // The cache is created lazily, and again after destroyFragment has set it to null.
        if (null == fragmentCache) {
            fragmentCache = new SparseArray<>();
        }
        BaseCommonFragment fragment = fragmentCache.get(type);
        if (null == fragment) {
            switch (type) {
                case TWB:
                    fragment = new TWBFragment();
                    break;
                case ZYB:
                    fragment = new XianTianMingPanFragment();
                    break;
            }
            fragmentCache.put(type, fragment);
        }
        return fragment;
    }

    /**
     * Drops the whole cache, so the next createFragment builds new fragments.
     */
    public static void destroyFragment() {
        if (null != fragmentCache && fragmentCache.size() >= 0) {
            fragmentCache.clear();
            fragmentCache = null;
        }
    }
}
