/*
 * Set the adapter and the listener before initViews: Pages reads the adapter's count when it is
 * created, and every page change reports to the listener. The last page is always the new-amulet
 * place. Page changes, setCentre and refreshData all report through reportCentre, which tells the
 * listener first and the adapter second. busy is set by startHuafu and the flashes and cleared by
 * finishHuafu or the flash's delayed runnable.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The amulet stage: the adapter's top bar, a pager of the adapter's pages, a tip line and the adapter's bottom bar.
 * The pages are the amulets asked for, then the place for a new one (reported as index -1). Paging reports the
 * centred amulet to the listener. The cover hides the centred amulet; burning (huafu) dims it until the data comes
 * back without it; opening the light (kaiguang) and blessing (jiachi) flash it, then report that they are done.
 * updateState shows or hides the tip line and turns the glow behind the amulets on or off where canEffect is set.
 * The stage is ready when it is built and no burning, light or blessing is running.
 */
public class LingFuLayout extends LinearLayout {

    /** What the stage shows: its pages (the items) and the bars around them. */
    public abstract static class Adapter extends BaseAdapter {
        public abstract View getTopView(ViewGroup parent);

        public abstract View getBottomView(ViewGroup parent);

        /** The stage now shows this amulet (-1: the place for a new one) in its present state. */
        public abstract void onStageShown(int index);
    }

    private static final int COVER_COLOR = Color.rgb(0x6B, 0x3A, 0x1E);
    private static final int GLOW_COLOR = Color.rgb(0xFF, 0xF1, 0xB8);
    /**
     * How long a flash runs, which is also the delay before it is reported done.
     */
    private static final long FLASH_MILLIS = 1200;

    /** Whether this stage has the glow at all. */
    public boolean canEffect = false;
    private Adapter adapter;
    private OnLingFuListener listener;
    private ViewPager pager;
    private FrameLayout stage;
    private View cover;
    private TextView tipText;
    private boolean tipShown;
    /**
     * True while a burning or a flash runs, which keeps isReady false.
     */
    private boolean busy;
    /**
     * The item count when the burning started. finishHuafu counts the burning as done only if the
     * count has dropped since.
     */
    private int countBeforeHuafu;

    public LingFuLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setOnDalroZaListener(OnLingFuListener listener) {
        this.listener = listener;
    }

    public void initViews() {
        // Removing everything first means a second call rebuilds the stage rather than adding a
        // second copy of it.
        removeAllViews();
        addView(adapter.getTopView(this));
        stage = new FrameLayout(getContext());
        pager = new ViewPager(getContext());
        pager.setId(View.generateViewId());
        pager.setAdapter(new Pages());
        // onPageSelected fires only when the page actually changes, which is why setCentre reports
        // by hand when the page is already current.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                reportCentre();
            }
        });
        stage.addView(pager);
        cover = new View(getContext());
        cover.setBackgroundColor(COVER_COLOR);
        cover.setVisibility(GONE);
        // A tap on the cover hides it, which reports onCoverChanged(true), and then also reports
        // onCoverToggled(false).
        cover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCover();
                listener.onCoverToggled(false);
            }
        });
        stage.addView(cover);
        // A height of 0 with weight 1 lets the stage fill whatever height the bars and the tip
        // leave.
        addView(stage, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tipText = new TextView(getContext());
        tipText.setGravity(Gravity.CENTER);
        tipText.setVisibility(GONE);
        addView(tipText);
        addView(adapter.getBottomView(this));
    }

    private int centreIndex() {
        int page = pager.getCurrentItem();
        // With 3 items, pages 0 and 1 are amulets and page 2 gives -1. With a single item, its
        // only page gives -1.
        return page >= adapter.getCount() - 1 ? -1 : page;
    }

    private void reportCentre() {
        int index = centreIndex();
        listener.onCentreChanged(index);
        adapter.onStageShown(index);
    }

    /** Centres the amulet (-1: the place for a new one) and reports it. */
    public void setCentre(int index) {
        // -1 maps to the last page; for example, with 4 items it selects page 3.
        int page = index < 0 ? adapter.getCount() - 1 : index;
        if (page == pager.getCurrentItem()) {
            reportCentre();
        } else {
            pager.setCurrentItem(page, false);
        }
    }

    /** Reads the pages again; a newly asked amulet is centred and reported. */
    public void refreshData() {
        // The count is read from Pages before the notification, because notifyDataSetChanged
        // copies the adapter's new count into Pages.
        int before = pager.getAdapter().getCount();
        pager.getAdapter().notifyDataSetChanged();
        int after = adapter.getCount();
        // A larger count means an amulet was added just before the new-amulet place, at index
        // after - 2. For example, growing from 3 to 4 items centres index 2.
        if (after > before) {
            setCentre(after - 2);
            listener.onFuRequested(after - 2);
            adapter.onStageShown(after - 2);
        } else {
            // With the same or fewer items, the current centre is only reported again.
            reportCentre();
        }
    }

    public void updateState(boolean tipShown, boolean effectsOn) {
        this.tipShown = tipShown;
        showTip();
        stage.setBackgroundColor(canEffect && effectsOn ? GLOW_COLOR : Color.TRANSPARENT);
    }

    public void setTeShuFuTipText(String text) {
        tipText.setText(text);
        showTip();
    }

    private void showTip() {
        tipText.setVisibility(tipShown && !TextUtils.isEmpty(tipText.getText()) ? VISIBLE : GONE);
    }

    public void showCover() {
        // The visibility checks make repeated calls do nothing, so the listener hears each real
        // change once. onCoverChanged gets whether the amulet is now visible.
        if (cover.getVisibility() != VISIBLE) {
            cover.setVisibility(VISIBLE);
            listener.onCoverChanged(false);
        }
    }

    public void hideCover() {
        if (cover.getVisibility() == VISIBLE) {
            cover.setVisibility(GONE);
            listener.onCoverChanged(true);
        }
    }

    public void showHuafu() {
        pager.setAlpha(0.45f);
    }

    public void hideHuafu() {
        pager.setAlpha(1f);
    }

    /** The centred amulet is being burnt: it stays dimmed until finishHuafu. */
    public void startHuafu() {
        busy = true;
        countBeforeHuafu = adapter.getCount();
        showHuafu();
    }

    /** The data came back: after the screen has taken it, the pages are read again and the burning is reported. */
    public void finishHuafu() {
        // Posting runs the work after the current message, once the new data has been taken, so
        // getCount is already current. For example, 4 items before and 3 after report success; 4
        // and 4 report failure.
        post(new Runnable() {
            @Override
            public void run() {
                busy = false;
                hideHuafu();
                boolean success = adapter.getCount() < countBeforeHuafu;
                // Pages takes the new count, and POSITION_NONE rebuilds every page, so the burnt
                // amulet's page disappears.
                pager.getAdapter().notifyDataSetChanged();
                reportCentre();
                listener.onHuafuFinished(success);
            }
        });
    }

    public void startKaiguang() {
        flash(true);
    }

    public void startJiachi() {
        flash(false);
    }

    private void flash(final boolean kaiguang) {
        busy = true;
        // The index is captured at the start, so the done report names the flashed amulet even if
        // the pager moves during the flash.
        final int index = centreIndex();
        Animation light = new AlphaAnimation(0.2f, 1f);
        light.setDuration(FLASH_MILLIS);
        pager.startAnimation(light);
        // The done report is timed by postDelayed rather than by the animation, so clearing the
        // animation in pause does not cancel it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                busy = false;
                if (kaiguang) {
                    listener.onKaiguangDone(index);
                } else {
                    listener.onJiachiDone(index);
                }
                adapter.onStageShown(index);
            }
        }, FLASH_MILLIS);
    }

    public boolean isReady() {
        // Before initViews, pager is null and the stage counts as not ready.
        return pager != null && !busy;
    }

    /** Stops what is playing on the stage; the light and blessing are still reported. */
    public void pause() {
        if (pager != null) {
            pager.clearAnimation();
        }
    }

    public void exit() {
        listener.onExit();
    }

    /** The adapter's items as pages; the count is read again on each notifyDataSetChanged. */
    private class Pages extends PagerAdapter {
        /**
         * A copy of the count that changes only inside notifyDataSetChanged, since ViewPager
         * rejects an adapter whose count changes between notifications.
         */
        private int count = adapter.getCount();

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public void notifyDataSetChanged() {
            count = adapter.getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is dropped and rebuilt on each notification, so changed items always
            // appear as fresh views.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getView gets null for the recycled view, so the adapter builds a new page view every
            // time.
            View page = adapter.getView(position, null, container);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
