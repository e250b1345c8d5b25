/*
 * Shows a four-page swipeable intro inside a dialog. Each page pairs a title, text and image from
 * parallel resource arrays, and a card transformer animates the swipe. A page-change listener
 * updates the dot indicators and enables the done button only on the last page. All page views are
 * built once in initViews and reused by the adapter, and the optional start index is applied after
 * the adapter and listener are attached.
 */
package com.talvavan.mingdeng.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talvavan.mingdeng.R;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.widget.BaseDialog;

public class IntroDialog extends BaseDialog {
    Context context;

    /**
     * The images, titles and contents arrays are indexed together and must be the same length. The
     * build loop counts titles.length, while the adapter counts images.length.
     */
    int[] images = {R.drawable.qifu_mingdeng_dialog_1, R.drawable.qifu_mingdeng_dialog_2, R.drawable.qifu_mingdeng_dialog_3, R.drawable.qifu_mingdeng_dialog_4};

    int[] titles = {R.string.introdiction_dialog_title1, R.string.introdiction_dialog_title2, R.string.introdiction_dialog_title3, R.string.introdiction_dialog_title4};
    int[] contents = {
            R.string.introdiction_dialog_content1, R.string.introdiction_dialog_content2, R.string.introdiction_dialog_content3, R.string.introdiction_dialog_content4
    };

    LayoutInflater inflater;

    ViewPager viewPager;
    LinearLayout indicatorLayout;
    Button doneButton;

    List<View> pages;
    /**
     * Page to open on, set only by the three-argument constructor; 0 leaves the pager on its first
     * page.
     */
    int startIndex = 0;
    boolean smoothScroll = true;

    public IntroDialog(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public IntroDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
    }

    public IntroDialog(Context context, int startViewPagerIndex, boolean smoothScroll) {
        super(context);
        this.context = context;
        this.startIndex = startViewPagerIndex;
        this.smoothScroll = smoothScroll;
        initViews();
    }

    private void initViews() {
        pages = new ArrayList<View>();
        inflater = LayoutInflater.from(context);
        // Inflated without a parent; it becomes the dialog content only at the setContentView call
        // at the end.
        View view = inflater.inflate(R.layout.qfmd_guide_layout_dialog, null, false);
        View itemView = null;
        TextView tvTitle = null;
        TextView tvContent = null;
        ImageView imgContent = null;
        for (int i = 0; i < titles.length; i++) {// 初始化Page集
            itemView = inflater.inflate(R.layout.qfmd_guide_layout_item, null, false);
            tvTitle = (TextView) itemView.findViewById(R.id.mingdeng_intro_title);
            tvContent = (TextView) itemView.findViewById(R.id.mingdeng_intro_content);
            imgContent = (ImageView) itemView.findViewById(R.id.img_1);

            tvTitle.setText(titles[i]);
            tvContent.setText(contents[i]);
            imgContent.setImageResource(images[i]);

            // Kept here so the adapter reuses these views instead of inflating one per position.
            pages.add(itemView);

        }

        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        indicatorLayout = (LinearLayout) view.findViewById(R.id.daohang);

        viewPager = (ViewPager) view.findViewById(R.id.content);

        viewPager.setPageTransformer(false, new CardPageTransformer(context));


        doneButton = (Button) view.findViewById(R.id.done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Starts disabled; only the listener below re-enables it, on the last page.
        doneButton.setClickable(false);

        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Position 3 is the last of the four pages and the only one where done is clickable;
            // every other page resets the button. The indicator loop expects the indicator layout
            // to hold at least four ImageView children, one per page.
            @Override
            public void onPageSelected(int position) {
                // 变换导航
                if (position == 3) {
                    doneButton.setClickable(true);
                    doneButton.setText(R.string.done2);
                } else {
                    doneButton.setClickable(false);
                    doneButton.setText(R.string.done1);
                }
                ImageView imgTmp = null;
                for (int i = 0; i < titles.length; i++) {
                    imgTmp = (ImageView) indicatorLayout.getChildAt(i);
                    imgTmp.setImageResource(i == position ? R.drawable.qifu_mingdeng_intro_yes : R.drawable.qifu_mingdeng_intro_no);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        setContentView(view);
        // The listener is attached first, so this jump also fires onPageSelected and updates the
        // button and dots. ViewPager clamps indexes past the last page.
        if (startIndex != 0) {
            viewPager.setCurrentItem(startIndex, smoothScroll);
        }
    }

    /**
     * instantiateItem attaches the prebuilt view for a position and returns it as its key, and
     * isViewFromObject compares by identity. destroyItem detaches that same view so it can be
     * added again later.
     */
    public class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            View itemView = pages.get(position);
            viewGroup.addView(itemView);
            return itemView;
        }
    }
}
