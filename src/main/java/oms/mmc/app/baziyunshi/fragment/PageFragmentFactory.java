/*
 * Hands out one cached fragment per page position and creates it on first request. destroyFragment
 * drops the whole cache, so the next call builds fresh instances.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.util.SparseArray;

public class PageFragmentFactory {
    public static final int HLJY = 0;
    public static final int GQFY = 1;
    public static final int LASJ = 2;
    public static final int JHSJ = 3;

    private static SparseArray<BaseCommonFragment> fragmentCache;

    public static BaseCommonFragment createFragment(int pos) {
        BaseCommonFragment pager = null;

        if (fragmentCache == null) {
            fragmentCache = new SparseArray<>();
        }

        // A cached instance is returned as is, so repeated calls with the same position return the
        // same fragment.
        pager = fragmentCache.get(pos);
        if (pager == null) {
            switch (pos) {
                case HLJY:
                    pager = new HljyFragment();
                    break;
                case GQFY:
                    pager = new GqfyFragment();
                    break;
                case LASJ:
                    pager = new LasjFragment();
                    break;
                case JHSJ:
                    pager = new JhsjFragment();
                    break;
            }
            // A position other than the four constants stores null, and every call for that
            // position returns null.
            fragmentCache.put(pos, pager);
        }
        return pager;
    }

    public static void destroyFragment() {
        if (fragmentCache != null && fragmentCache.size() >= 0) {
            // Setting the field to null makes the next createFragment allocate a new cache.
            fragmentCache.clear();
            fragmentCache = null;
        }
    }
}
