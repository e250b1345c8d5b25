/*
 * Shows a first-run guide as a dialog that pages through seven bundled images and ends with a
 * button that clears the first-install flag. Each constructor fills imageResIds with the same
 * seven drawables before calling initView. initView prebuilds one page per drawable, wires the
 * close and done taps, installs the adapter and page-change listener, and finally jumps to
 * startPage if one was given. The listener enables the done button only on the last page and
 * updates the dot row. Both the close and done paths store false through AppPrefs.setFirstInstall
 * before dismissing.
 */
package com.velviria.cangbaoge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.helper.AppPrefs;
import com.velviria.cangbaoge.helper.EventLogger;
import com.velviria.cangbaoge.helper.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.widget.BaseDialog;

public class GuideDialog extends BaseDialog {

    LayoutInflater inflater;
    List<View> pageViews;
    ViewPager viewPager;
    LinearLayout navLayout;

    /**
     * Every constructor fills this with the same seven entries; its length drives the page count,
     * the last-page test and the dot loop.
     */
    int[] imageResIds;
    Context context;

    Button doneButton;

    /**
     * The page shown when the dialog opens; 0 means no jump, since the pager already starts there.
     * smoothScroll chooses whether that jump animates.
     */
    int startPage = 0;
    boolean smoothScroll = true;

    public GuideDialog(Context context) {
        super(context);
        this.context = context;
        imageResIds = new int[]{
                R.drawable.cbg_intro_dialog_1,
                R.drawable.cbg_intro_dialog_2,
                R.drawable.cbg_intro_dialog_3,
                R.drawable.cbg_intro_dialog_4,
                R.drawable.cbg_intro_dialog_5,
                R.drawable.cbg_intro_dialog_6,
                R.drawable.cbg_intro_dialog_7

        };
        initView();
    }

    public GuideDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        imageResIds = new int[]{
                R.drawable.cbg_intro_dialog_1,
                R.drawable.cbg_intro_dialog_2,
                R.drawable.cbg_intro_dialog_3,
                R.drawable.cbg_intro_dialog_4,
                R.drawable.cbg_intro_dialog_5,
                R.drawable.cbg_intro_dialog_6,
                R.drawable.cbg_intro_dialog_7

        };
        initView();
    }

    public GuideDialog(Context context, int startPage, boolean smoothScroll) {
        super(context);
        this.context = context;
        imageResIds = new int[]{
                R.drawable.cbg_intro_dialog_1,
                R.drawable.cbg_intro_dialog_2,
                R.drawable.cbg_intro_dialog_3,
                R.drawable.cbg_intro_dialog_4,
                R.drawable.cbg_intro_dialog_5,
                R.drawable.cbg_intro_dialog_6,
                R.drawable.cbg_intro_dialog_7
        };
        this.startPage = startPage;
        this.smoothScroll = smoothScroll;
        initView();
    }



    private void initView() {
        pageViews = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.cbg_layout_dialog_introductions, null, false);

        //数据
        for (int i = 0; i < imageResIds.length; i++) {
            View convertView = inflater.inflate(R.layout.cbg_layout_item_introductions, null, false);
            ImageView image = convertView.findViewById(R.id.img_1);
            image.setImageResource(imageResIds[i]);

            // Runs only for the last drawable. The done button lives in the dialog layout, not
            // inside a page, so it is looked up on contentView and made visible there.
            if (i == (imageResIds.length - 1)) {
                Button btn = contentView.findViewById(R.id.done);
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppPrefs.setFirstInstall(context,false);
                        dismiss();
                    }
                });
            }
            pageViews.add(convertView);
        }

        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing early also counts as finishing the guide: it logs an event and stores
                // the same first-install flag as the done button.
                EventLogger.onEvent(context, "藏宝阁引导图关闭：v1024_cbg_ydt_close");
                AppPrefs.setFirstInstall(context,false);
                dismiss();
            }
        });

        navLayout = (LinearLayout) contentView.findViewById(R.id.daohang);

        viewPager = (ViewPager) contentView.findViewById(R.id.content);
        viewPager.setPageTransformer(false, new ScalePageTransformer(context));
        doneButton = contentView.findViewById(R.id.done);
        // This replaces the listener set in the page loop, because R.id.done is the same view. A
        // tap clears the first-install flag and dismisses.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPrefs.setFirstInstall(context,false);
                dismiss();
            }
        });
        // Must come after setOnClickListener, because Android's setOnClickListener marks a view
        // clickable. The button stays inert until onPageSelected reaches the last page.
        doneButton.setClickable(false);

        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pos) {
                // With seven images the last index is 6. Selecting it enables the button, gives it
                // a background and swaps its text; any other page reverts it to the transparent,
                // non-clickable state, so swiping back from the end disables it again.
                if (pos == (imageResIds.length - 1)) {
                    EventLogger.onEvent(context, "藏宝阁引导图最后一个滑动：v1024_cbg_ydt");
                    doneButton.setClickable(true);
                    doneButton.setBackgroundResource(R.drawable.cbg_main_item_click_btn);
                    doneButton.setText(R.string.cbg_gongqing_shengping);
                } else {
                    doneButton.setClickable(false);
                    doneButton.setText(R.string.cbg_scrollto_know);
                    doneButton.setBackgroundResource(R.drawable.oms_mmc_transparent);
                }

                // The dot at index i gets the selected image when i equals the chosen page; every
                // other dot gets the unpressed image.
                for (int i = 0; i < imageResIds.length; i++) {
                    ImageView iv = (ImageView) navLayout.getChildAt(i);
                    iv.setImageResource(i == pos ? R.drawable.cbg_intro_dialog_point : R.drawable.cbg_intro_dialog_point_unpressed);
                }


            }
        });
        this.setContentView(contentView);
        // The jump happens only after the adapter and listener are installed, so ViewPager
        // dispatches onPageSelected for the new page and the button and dots match it. For
        // example, startPage 6 opens on the last image with the button already enabled.
        if(startPage != 0){
            viewPager.setCurrentItem(startPage, smoothScroll);
        }

    }

    /**
     * Positions map to fixed views in pageViews: a view is added to the container on instantiate,
     * and removed but kept on destroy, so returning to a page reuses the same view.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageResIds.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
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
