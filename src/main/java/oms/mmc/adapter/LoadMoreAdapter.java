/*
 * Supplies the "loading more" footer row: a fixed layout whose image runs a frame animation. The
 * animation is started once, when each holder is created, not on bind. setData ignores the
 * LoadMoreItem, so every footer looks the same.
 */
package oms.mmc.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import oms.mmc.holder.BaseViewHolder;
import oms.mmc.model.LoadMoreItem;
import oms.mmc.recycler.adapter.R;

/**
 * 加载中的布局
 */
public class LoadMoreAdapter extends ClickAdapter<LoadMoreItem, LoadMoreAdapter.LoadingViewHolder> {

    public LoadMoreAdapter() {
        super(R.layout.lib_adapter_loadmore);
    }

    @Override
    protected LoadingViewHolder createViewHolder(View view) {
        return new LoadingViewHolder(view);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class LoadingViewHolder extends BaseViewHolder<LoadMoreItem> {

        final ImageView loadingImage;
        final AnimationDrawable loadingAnimation;

        LoadingViewHolder(View itemView) {
            super(itemView);
            loadingImage = itemView.findViewById(R.id.alc_sub_loading_img);
            loadingImage.setBackgroundResource(R.drawable.lib_adapter_loadmore_default);
            // The drawable set just above must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

            // The start is posted rather than called in the constructor: postOnAnimation on API 16
            // (JELLY_BEAN) and above, a 200 ms postDelayed below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                loadingImage.postOnAnimation(new Runnable() {
                    @Override
                    public void run() {
                        loadingAnimation.start();
                    }
                });
            } else {
                loadingImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingAnimation.start();
                    }
                }, 200);
            }
        }

        @Override
        public void setData(LoadMoreItem data) {
        }
    }
}
