/*
 * Hands out the yearly fortune pages by tab position. Each is built once through
 * YearFortuneFragment.getInstance and cached in a static SparseArray keyed by position. The year
 * each page gets is fixed at that first call, and the cache stays until destroyFragment.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.util.SparseArray;

public class YunchengFragmentFactory {

    public static final int MNYS = 0;
    public static final int DNYS = 1;
    public static final int BEFO = 2;

    private static SparseArray<BaseCommonFragment> fragmentCache;

    /**
     * Caches one fragment per position, and later calls return the cached one whatever year is
     * passed. BEFO maps to year, DNYS to year + 1 and MNYS to year + 2. Any other position caches
     * and returns null.
     */
    public static BaseCommonFragment createFragment(int position, int year) {
        if (fragmentCache == null) {
            fragmentCache = new SparseArray<BaseCommonFragment>();
        }

        // A cache hit ignores year, so a new base year needs destroyFragment first. For example,
        // createFragment(DNYS, 2024) caches the 2025 page, and a later createFragment(DNYS, 2030)
        // still returns that same page.
        BaseCommonFragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            switch (position) {
                case DNYS:
                    fragment = YearFortuneFragment.getInstance(year + 1);
                    break;

                case MNYS:
                    fragment = YearFortuneFragment.getInstance(year + 2);
                    break;

                case BEFO:
                    fragment = YearFortuneFragment.getInstance(year);
                    break;
            }
            fragmentCache.put(position, fragment);
        }

        return fragment;
    }

    /**
     * Drops the whole cache, so the next createFragment call builds new fragments.
     */
    public static void destroyFragment() {
        if (fragmentCache != null && fragmentCache.size() >= 0) {
            fragmentCache.clear();
            fragmentCache = null;
        }
    }
}
