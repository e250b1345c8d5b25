/*
 * Hands out the personality-analysis pages by type: XGFX, ZSDN, BRYX and WDYS. Each is built once
 * and reused from a static SparseArray. destroyFragment drops the whole cache, after which
 * createFragment builds fresh instances.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.util.SparseArray;

/**
 * desc   : 按类型创建并缓存Fragment的工厂
 */
public class XingGeFragmentFactory {

    //Fragment缓存
    private static SparseArray<BaseCommonFragment> fragmentCache;

    //fragment的类型
    public static final int XGFX= 0;//性格分析
    /**
     * Creates GuidanceFragment.
     */
    public static final int ZSDN= 1;
    public static final int BRYX= 2;//别人印象
    public static final int WDYS= 3;//我的优势

    /**
     * 生产Fragment
     */
    public static BaseCommonFragment createFragment(int type) {
        // The cache is static and created lazily. Each type keeps one instance until
        // destroyFragment is called.
        if (fragmentCache == null) {
            fragmentCache = new SparseArray<>();
        }
        // get returns null both for a type not yet seen and for a type cached as null, so both
        // cases go through the switch again.
        BaseCommonFragment fragment = fragmentCache.get(type);
        if (fragment == null) {
            switch (type) {
                case XGFX:
                    fragment = new XingGeFenXiFragment();
                    break;

                case ZSDN:
                    fragment = new GuidanceFragment();
                    break;

                case BRYX:
                    fragment = new BiErenYinXiangFragment();
                    break;

                case WDYS:
                    fragment = new WoDeYouShiFragment();
                    break;
            }
            // A type outside 0..3 leaves fragment null, so null is stored and returned. The lookup
            // misses again on every later call.
            fragmentCache.put(type, fragment);
        }
        return fragment;
    }

    /**
     * 销毁fragment缓存
     */
    public static void destroyFragment() {
        if (fragmentCache != null && fragmentCache.size() >= 0) {
            fragmentCache.clear();
            // Dropping the cache makes the next createFragment build new instances for every type.
            fragmentCache = null;
        }
    }
}
