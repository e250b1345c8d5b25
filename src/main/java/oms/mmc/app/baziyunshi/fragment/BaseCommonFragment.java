/*
 * Base class for pages that load data and then show a view through a CommonPager. getFragmentView
 * wraps the subclass's createView and loadContent in one pager per fragment instance, and
 * checkLoadResult turns the loaded data into SUCCEED or ERROR. Subclasses that register with
 * EventBus receive onShareBtnClick, which shares only when the event position equals their
 * getPageType. Sharing captures contentView as a JPEG image if a subclass has set it, and
 * otherwise falls back to a share without an image.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.widget.CommonPager;
import oms.mmc.app.baziyunshi.common.ViewBitmapHelper;
import oms.mmc.app.baziyunshi.entity.PositionBean;
import oms.mmc.app.fragment.BaseMMCFragment;
import oms.mmc.util.AppPropertyUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCommonFragment extends BaseMMCFragment {
    private CommonPager pager;
    protected View contentView;

    /**
     * Detaches a view from its parent when that parent is a ViewGroup. It is used before a reused
     * pager is returned, so that the pager can be attached to a new container.
     */
    public static void removeSelfFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    @Override
    public View getFragmentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The pager is created once per fragment and kept; later calls reuse it. The anonymous
        // subclass captures the inflater, container and bundle from this first call only.
        if (pager == null) {
            pager = new CommonPager(getActivity()) {

                @Override
                public View createLoadedView() {
                    return createView(inflater, container, savedInstanceState);
                }

                @Override
                public CommonPager.LoadResult loadData() {
                    return loadContent();
                }
            };
        } else {
            removeSelfFromParent(pager);
        }
        return pager;
    }

    /**
     * Null, an empty string and an empty list all count as failure; any other object counts as
     * success. For example, a String with text or a list with one item gives SUCCEED.
     */
    protected CommonPager.LoadResult checkLoadResult(Object object) {
        if (object == null) {
            return CommonPager.LoadResult.ERROR;
        }
        if (object instanceof String && TextUtils.isEmpty((CharSequence) object)) {
            return CommonPager.LoadResult.ERROR;
        }
        if (object instanceof List && ((List) object).size() <= 0) {
            return CommonPager.LoadResult.ERROR;
        }

        return CommonPager.LoadResult.SUCCEED;
    }

    protected void share() {
        String shareName = getString(R.string.eightcharacters_app_name);
        String shareTitle = getString(R.string.eightcharacters_share_title);
        String shareText = getString(R.string.eightcharacters_share_message_2);

        if (contentView != null) {
            Bitmap bmp = ViewBitmapHelper.convertViewToBitmapWithCanvas(contentView);
            // The captured bitmap is sent as JPEG at quality 90 together with the three share
            // strings.
            AppPropertyUtils.goSharePhoto(getActivity(), bmp, Bitmap.CompressFormat.JPEG, 90, shareName, shareTitle, shareText);
        } else {
            AppPropertyUtils.goShareView(getActivity(), shareName, shareTitle, shareText);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The top and bottom view requests are made before super.onCreate, and the ad request is
        // made after it.
        requestTopView(false);
        requestBottomView(false);

        super.onCreate(savedInstanceState);

        requestAds(false);
    }

    protected abstract CommonPager.LoadResult loadContent();

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract int getPageType();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread, where share reads contentView to draw the bitmap. Every registered
     * page receives each event, and only the page whose type matches the position acts on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareBtnClick(PositionBean bean) {
        if (bean.getPosition() == getPageType()) {
            share();
        }
    }

    /**
     * Does nothing until getFragmentView has created the pager.
     */
    public void show() {
        if (pager != null) {
            pager.show();
        }
    }
}
