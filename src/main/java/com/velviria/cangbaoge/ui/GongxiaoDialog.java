/*
 * Shows a dialog that pages horizontally through remote images, one page per URL, with an optional
 * row of dots and a close control. Each constructor stores the activity and any URLs and flags,
 * then calls initView. initView builds every page up front, wires the close tap and the dot row,
 * and installs the pager. The inner adapter hands out those prebuilt views by position, and the
 * page-change listener keeps the dots in step with the selected page.
 */
package com.velviria.cangbaoge.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.helper.EventLogger;
import com.velviria.cangbaoge.helper.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

import mmc.image.ImageLoader2;
import oms.mmc.widget.BaseDialog;

public class GongxiaoDialog extends BaseDialog {

    private Activity activity;

    /**
     * Defaults to an empty array, so the two constructors that take no URLs build zero pages and
     * zero dots, and the adapter reports a count of 0 rather than reading a null array.
     */
    private String[] imageUrls = new String[0];
    private LayoutInflater inflater;
    /**
     * Holds one prebuilt page per URL, indexed like imageUrls; the adapter reads it by position,
     * so its size must equal getCount.
     */
    private List<View> pageViews;
    private LinearLayout navLayout;
    private ViewPager viewPager;
    private boolean showIndicator = true;

    public GongxiaoDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();

    }

    public GongxiaoDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        initView();
    }

    public GongxiaoDialog(Activity activity, String[] urls, boolean isShowIndicator) {
        super(activity);
        this.activity = activity;
        this.imageUrls = urls;
        this.showIndicator = isShowIndicator;
        initView();
    }

    private void initView() {
        pageViews = new ArrayList<View>();
        inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.cbg_layout_dialog_gongxiao, null, false);

        //数据
        for (int i = 0; i < imageUrls.length; i++) {
            View convertView = inflater.inflate(R.layout.cbg_layout_item_introductions, null, false);
            ImageView image = (ImageView) convertView.findViewById(R.id.img_1);
            ImageLoader2.getInstance().loadUrlImage(activity, imageUrls[i], image, R.drawable.cbg_sp_detail_default);
            pageViews.add(convertView);
        }

        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.onEvent(activity, "藏宝阁_卡_关闭说明：v1024_cbg_card_detail_close");
                dismiss();
            }
        });

        navLayout = (LinearLayout) contentView.findViewById(R.id.daohang);
        navLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Clears any children the layout file declares, so the row holds only the dots added below
        // and child index i matches page i in updateIndicator.
        navLayout.removeAllViews();

        // Dots are added only when enabled and there are at least two pages; with one URL or none
        // the row stays empty, and updateIndicator then has no children to loop over.
        if(showIndicator && imageUrls.length > 1){
            for (int i = 0; i < imageUrls.length; i++) {
                ImageView point = new ImageView(activity);
                point.setBackgroundResource(R.drawable.cbg_intro_dialog_point_unpressed);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = 20;
                navLayout.addView(point, params);
            }
        }

        viewPager = (ViewPager) contentView.findViewById(R.id.content);
        viewPager.setPageTransformer(false, new ScalePageTransformer(activity));
        viewPager.setAdapter(new GongxiaoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pos) {
                updateIndicator(pos);
            }
        });

        setContentView(contentView);
    }

    /**
     * Highlights the dot whose index equals the selected page and resets the rest, and makes the
     * row visible each time. For example, with three URLs and pos 1, child 1 gets the selected
     * drawable and children 0 and 2 the unpressed one.
     */
    private void updateIndicator(int pos) {
        navLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < navLayout.getChildCount(); i++) {
            ImageView iv = (ImageView) navLayout.getChildAt(i);
            iv.setImageResource(i == pos ? R.drawable.cbg_intro_dialog_point : R.drawable.cbg_intro_dialog_point_unpressed);
        }
    }

    public class GongxiaoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough to match a view to its key.
            return arg0 == arg1;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the stored view for the position rather than the passed object; both are the
            // same instance, and the view stays in pageViews for reuse when the pager comes back
            // to that page.
            container.removeView(pageViews.get(position));
        }

        /**
         *  这个方法用来实例化页卡
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }


    }

}
