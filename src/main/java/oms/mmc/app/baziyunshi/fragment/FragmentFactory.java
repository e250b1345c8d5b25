/*
 * Lazily builds and caches one fragment per page type in a static SparseArray, so repeated calls
 * with the same type return the same instance until destroyFragment empties the cache.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.util.SparseArray;

/**
 * fragment 生成工厂
 *
 */
public class FragmentFactory {
    public static final int SSJS = 0;//十神建设

    public static final int DSMM = 1;//底示密码

    public static final int BZMG = 2;//八字命格

    private static SparseArray<BaseCommonFragment> sFragmentCache;

    public static BaseCommonFragment createFragment(int type) {
        if (sFragmentCache == null) {
            sFragmentCache = new SparseArray<>();
        }
        // A type outside 0 to 2 matches no case, so null is cached and returned.
        BaseCommonFragment fragment = sFragmentCache.get(type);
        if (fragment == null) {
            switch (type) {
                case SSJS:
                    fragment = new ShishenFragment();
                    break;
                case DSMM:
                    fragment = new DishiMimiFragment();
                    break;
                case BZMG:
                    fragment = new MinggongFragment();
                    break;
            }
            sFragmentCache.put(type, fragment);
        }
        return fragment;
    }

    public static void destroyFragment() {
        // Dropping the array makes the next createFragment start a fresh cache and build new
        // fragments.
        if (sFragmentCache != null && sFragmentCache.size() >= 0) {
            sFragmentCache.clear();
            sFragmentCache = null;
        }
    }
}
