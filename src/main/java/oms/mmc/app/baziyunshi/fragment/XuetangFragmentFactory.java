/*
 * Caches one fragment per tab position: position 0 gives the book list and position 1 the article
 * list. destroyFragment drops the cache, so later calls create new fragments.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.util.SparseArray;

public class XuetangFragmentFactory {
    private static SparseArray<BaseCommonFragment> fragmentCache;

    public static final int BZXUETANG = 0;
    public static final int JJZX = 1;

    public static BaseCommonFragment createFragment(int pos) {

        if (fragmentCache == null) {
            fragmentCache = new SparseArray<>();
        }

        BaseCommonFragment fragment = fragmentCache.get(pos);
        if (fragment == null) {
            switch (pos) {
                case BZXUETANG:
                    fragment = new XuetangBookFragment();
                    break;
                case JJZX:
                    fragment = new ArticleListFragment();
                    break;
            }
            // Any other position caches null, and calls for it return null.
            fragmentCache.put(pos, fragment);
        }
        return fragment;
    }

    public static void destroyFragment(){
        if(fragmentCache!=null && fragmentCache.size()>=0){
            fragmentCache.clear();
            fragmentCache=null;
        }
    }
}
