/*
 * Shows a guide popup that highlights chosen views. addClipView records each target view with its
 * mode in clipItems. When BasePopup asks for the content, the popup inflates the guide layout and
 * finds the ClipView. It then hands the ClipView that list and posts onGuideReady so the subclass
 * runs once the ClipView's pending layout work is done. The list is handed over in
 * bindContentView, so addClipView calls belong before that point.
 */
package com.velviria.huangli.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.velviria.huangli.R;
import com.velviria.huangli.util.BasePopup;
import com.velviria.huangli.util.ClipView;

import java.util.ArrayList;
import java.util.List;

public abstract class GuideWindow extends BasePopup{

    /**
     * Clip targets in the order they were added; getViewCliped uses these indices.
     */
    private List<ClipView.ClipItem> clipItems = new ArrayList<>();

    private ClipView clipView;

    public GuideWindow(Context context) {
        super(context);
    }

    @Override
    protected View createRootView(Context context, LayoutInflater inflater) {
        return inflater.inflate(R.layout.alc_base_guidewindow,null);
    }

    @Override
    protected void bindContentView(final Context context, final View rootView) {
        clipView = ((ClipView) rootView.findViewById(R.id.alc_guide_clipview));
        // The guide layout must contain a ClipView with this id, or binding fails at once.
        if (clipView == null)
            throw new RuntimeException("You must set the ClipView's id is: alc_guide_clipview");

        clipView.addClipViews(clipItems);
        // Posting defers the callback to a later pass of the UI thread's queue, after the ClipView
        // has been given its items and can lay them out.
        clipView.post(new Runnable() {
            @Override
            public void run() {
                onGuideReady(context, rootView);
            }
        });
    }

    /**
     * ClipView 布局完成后回调
     * @param context
     */
    protected abstract void onGuideReady(Context context,View view);

    /**
     * Throws IndexOutOfBoundsException for an index that addClipView has not filled.
     */
    public View getViewCliped(int index) {
        return clipItems.get(index).view;
    }

    /**
     * 增加一个Clip事件
     * @param clipView
     * @param mode
     */
    public void addClipView(View clipView, int mode) {
        // The mode is stored unchanged; ClipView decides what it means.
        ClipView.ClipItem item = new ClipView.ClipItem();
        item.view = clipView;
        item.mode = mode;

        clipItems.add(item);
    }

    @Override
    public void show(View anchor, int offset, boolean flag) {
        super.show(anchor, offset, flag);
    }
}
