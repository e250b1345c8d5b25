/*
 * Renders a vertical list of CalraVioEntity sections, each drawn with a layout chosen by the
 * entity's type number and filled from its material list. convert first handles the optional
 * section title image. It then switches on the view type to build the section body: a banner, a
 * news flipper, fixed AdLayout slots chosen by sort value, or a nested RecyclerView. The nested
 * lists are driven by IconAdapter, AdLayoutAdapter, MoreIconAdapter, ProductListAdapter or
 * ImageListAdapter. Each nested adapter and click handler gets the same activity and
 * MaterialClickListener, so a tapped material reaches one callback.
 */
package calravio.talvavan.com.lib.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calravio.talvavan.com.lib.R;
import calravio.talvavan.com.lib.callback.MaterialClickListener;
import calravio.talvavan.com.lib.model.CalraVioEntity;
import calravio.talvavan.com.lib.weight.AdLayout;
import calravio.talvavan.com.lib.weight.BannerImageLoader;
import calravio.talvavan.com.lib.weight.DividerItemDecoration2;
import calravio.talvavan.com.lib.weight.GridDividerDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import mmc.image.ImageLoader2;

public class CalraVioAdapter extends BaseQuickAdapter<CalraVioEntity, BaseViewHolder> {

    /**
     * Used for image loading, inflation and layout managers, passed to every click callback, and
     * used as the Context for dp conversion.
     */
    private Activity activity;
    /**
     * Handed to every nested adapter, so all sections report taps through this one callback.
     */
    private MaterialClickListener clickListener;

    public CalraVioAdapter(Activity activity, List<CalraVioEntity> data, MaterialClickListener clickListener) {
        super(data);
        this.activity = activity;
        this.clickListener = clickListener;

        // Each row's view type is the entity's own type value, so the number in the data picks
        // both the registered layout and the branch taken in convert.
        setMultiTypeDelegate(new MultiTypeDelegate<CalraVioEntity>() {
            @Override
            protected int getItemType(CalraVioEntity vehicleEntity) {
                return vehicleEntity.getType();
            }
        });

        // 默认布局
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.lingji_ce_suan_item_1)
                .registerItemType(2, R.layout.lingji_ce_suan_item_2_11)
                .registerItemType(3, R.layout.lingji_ce_suan_item_3)
                .registerItemType(4, R.layout.lingji_ce_suan_item_4_5_8_10)
                .registerItemType(5, R.layout.lingji_ce_suan_item_4_5_8_10)
                .registerItemType(6, R.layout.lingji_ce_suan_item_6)
                .registerItemType(7, R.layout.lingji_ce_suan_item_7)
                .registerItemType(8, R.layout.lingji_ce_suan_item_4_5_8_10)
                .registerItemType(10, R.layout.lingji_ce_suan_item_4_5_8_10)
                .registerItemType(11, R.layout.lingji_ce_suan_item_2_11)

                .registerItemType(15, R.layout.lingji_ce_suan_item_15)
                .registerItemType(16, R.layout.lingji_ce_suan_item_custom_view)
                .registerItemType(17, R.layout.lingji_ce_suan_item_17)


        ;
    }


    /**
     * Converts dp to whole pixels by scaling with the screen density and adding 0.5 before the int
     * cast, which rounds positive values to nearest. For example, at density 2.75, 1 dp gives 3.25
     * and casts to 3, and 8 dp gives 22.5 and casts to 22.
     */
    private int dpToPx(Context context, float i) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        return (int) ((i * density) + 0.5f);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CalraVioEntity item) {
        // Every section layout is searched for iv_title. An empty or null img_url hides it;
        // otherwise the URL is loaded into it with 0 as the last argument.
        ImageView ivTitle = helper.getView(R.id.iv_title);

        if (TextUtils.isEmpty(item.getImg_url())) {
            ivTitle.setVisibility(View.GONE);
        } else {
            ivTitle.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadUrlImage(activity, item.getImg_url(), ivTitle, 0);
        }

        // Declared once and reassigned in each branch that hosts a nested list. Types 4, 5, 8 and
        // 10 share one layout and read recycleView4, while types 2, 11 and 17 read recycleView.
        RecyclerView recyclerView;
        switch (helper.getItemViewType()) {
            case 1: //banner
                // URLs are collected in material-list order, so the position reported on a click
                // indexes straight back into getMaterial(). For example, the third slide, position
                // 2, sends material 2.
                List<String> images = new ArrayList<>();
                for (int i = 0; i < item.getMaterial().size(); i++) {
                    images.add(item.getMaterial().get(i).getImg_url());
                }
                Banner banner = helper.getView(R.id.banner);
                // An empty material list hides the banner instead of starting it with nothing to
                // show.
                if (images.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    //设置图片加载器、图片集合
                    banner.setAdapter(new BannerImageLoader(images));
                    // 3000 is the loop interval handed to the banner.
                    banner.setLoopTime(3000);
                    banner.setOnBannerListener(new OnBannerListener<String>() {
                        @Override
                        public void OnBannerClick(String data, int position) {
                            clickListener.click(activity, item.getMaterial().get(position));
                        }
                    });
                    //banner设置方法全部调用完毕时最后调用
                    banner.start();
                } else {
                    banner.setVisibility(View.GONE);
                }
                break;
            case 2://目录滚动
                // Icons are laid out four per row, so five materials fill one row plus one slot of
                // the next.
                recyclerView = helper.getView(R.id.recycleView);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
                recyclerView.setAdapter(new IconAdapter(activity, R.layout.lingji_ce_suan_icon_item, item.getMaterial(), clickListener));
                break;
            case 3://小喇叭
                ViewFlipper flipper = helper.getView(R.id.flipper);
                // The holder and its flipper are reused across binds, so the rows are cleared
                // first. Without this, each rebind would append a second set of rows after the
                // first.
                flipper.removeAllViews();
                for (int i = 0; i < item.getMaterial().size(); i++) {
                    View newsView = View.inflate(activity, R.layout.lingji_ce_suan_news_layout,null);
                    // Each row captures its own final reference to its material, so a tap reports
                    // that row's entry.
                    final CalraVioEntity.MaterialBean materialBean = item.getMaterial().get(i);
                    newsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickListener.click(activity, materialBean);
                        }
                    });
                    TextView tvContent = newsView.findViewById(R.id.tv_content);
                    ImageView ivNews = newsView.findViewById(R.id.iv_news);
                    tvContent.setText(item.getMaterial().get(i).getTitle());
                    // News thumbnails pass a loading drawable as the last argument, where the
                    // other loads here pass 0.
                    ImageLoader2.getInstance().loadUrlImage(activity, item.getMaterial().get(i).getImg_url(), ivNews, R.drawable.lingji_loading_icon);
                    flipper.addView(newsView);
                }
                break;
            case 4://2个一行模块
                recyclerView = helper.getView(R.id.recycleView4);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                // The divider is 1 dp converted to pixels, drawn with the lineView color.
                recyclerView.addItemDecoration(new GridDividerDecoration(activity, dpToPx(activity, 1), R.color.lineView));
                recyclerView.setAdapter(new AdLayoutAdapter(activity, R.layout.lingji_ce_suan_icon_ad_item, item.getMaterial(), clickListener));
                break;
            case 5://3个一行模块
                recyclerView = helper.getView(R.id.recycleView4);
                // Same as type 4 except with three columns per row.
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                recyclerView.addItemDecoration(new GridDividerDecoration(activity, dpToPx(activity, 1), R.color.lineView));
                recyclerView.setAdapter(new AdLayoutAdapter(activity, R.layout.lingji_ce_suan_icon_ad_item, item.getMaterial(), clickListener));
                break;
            case 6://分屏式 - 2+1
                AdLayout adLayout6_1 = helper.getView(R.id.adLayout6_1);
                AdLayout adLayout6_2 = helper.getView(R.id.adLayout6_2);
                AdLayout adLayout6_3 = helper.getView(R.id.adLayout6_3);
                // Materials go to the three fixed slots by their sort value, not by list position.
                // A sort outside 1 to 3 is skipped, and a slot with no matching material is left
                // untouched by this bind. If two materials share a sort, the later one in the list
                // wins because it is bound last.
                for (int i = 0; i < item.getMaterial().size(); i++) {
                    CalraVioEntity.MaterialBean materialBean = item.getMaterial().get(i);
                    if (item.getMaterial().get(i).getSort() == 1) {
                        bindAdLayout(adLayout6_1, materialBean);
                    } else if (item.getMaterial().get(i).getSort() == 2) {
                        bindAdLayout(adLayout6_2, materialBean);
                    } else if (item.getMaterial().get(i).getSort() == 3) {
                        bindAdLayout(adLayout6_3, materialBean);
                    }
                }
                break;
            case 7://分屏式 - 3+2
                AdLayout adLayout7_1 = helper.getView(R.id.adLayout7_1);
                AdLayout adLayout7_2 = helper.getView(R.id.adLayout7_2);
                AdLayout adLayout7_3 = helper.getView(R.id.adLayout7_3);
                AdLayout adLayout7_4 = helper.getView(R.id.adLayout7_4);
                AdLayout adLayout7_5 = helper.getView(R.id.adLayout7_5);
                // Same sort-based routing as type 6, extended to five slots for sort values 1 to
                // 5.
                for (int i = 0; i < item.getMaterial().size(); i++) {
                    CalraVioEntity.MaterialBean materialBean = item.getMaterial().get(i);
                    if (item.getMaterial().get(i).getSort() == 1) {
                        bindAdLayout(adLayout7_1, materialBean);
                    } else if (item.getMaterial().get(i).getSort() == 2) {
                        bindAdLayout(adLayout7_2, materialBean);
                    } else if (item.getMaterial().get(i).getSort() == 3) {
                        bindAdLayout(adLayout7_3, materialBean);
                    } else if (item.getMaterial().get(i).getSort() == 4) {
                        bindAdLayout(adLayout7_4, materialBean);
                    } else if (item.getMaterial().get(i).getSort() == 5) {
                        bindAdLayout(adLayout7_5, materialBean);
                    }
                }

                break;
            case 10://2个不留白一行模块
                recyclerView = helper.getView(R.id.recycleView4);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                // Unlike types 4 and 5, no divider is added. Instead, 8 dp of padding goes on all
                // four sides, and the items use the lingji_ce_suan_icon_ad_item_margin layout.
                int paddingLeft = dpToPx(activity, 8);
                recyclerView.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                recyclerView.setAdapter(new AdLayoutAdapter(activity, R.layout.lingji_ce_suan_icon_ad_item_margin, item.getMaterial(), clickListener));
                break;
            case 8://全部滚动模块
                recyclerView = helper.getView(R.id.recycleView4);
                // Materials scroll in a single horizontal row, in list order.
                recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(new MoreIconAdapter(activity, R.layout.lingji_ce_suan_icon_more_item, item.getMaterial(), clickListener));
                break;
            case 11:
                recyclerView = helper.getView(R.id.recycleView);
                // A vertical product list with a 1 dp lineView divider between rows.
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.addItemDecoration(new DividerItemDecoration2(activity, 1, dpToPx(activity, 1), R.color.lineView));
                recyclerView.setAdapter(new ProductListAdapter(activity, R.layout.item_list_kaiyun_shengpin_view, item.getMaterial(), clickListener));
                break;
            case 15:
                // Here img_url holds two title image URLs joined by a semicolon, so "a.png;b.png"
                // fills iv_title1 and iv_title2. Any other number of parts leaves both title views
                // unloaded.
                String[] split = item.getImg_url().split(";");
                if (split.length == 2) {
                    ImageLoader2.getInstance().loadUrlImage(activity, split[0], (ImageView) helper.getView(R.id.iv_title1), 0);
                    ImageLoader2.getInstance().loadUrlImage(activity, split[1], (ImageView) helper.getView(R.id.iv_title2), 0);
                }

                // The eight icon views are collected in order, so material i is drawn into the
                // (i+1)th icon and given a click handler that reports that same material.
                List<ImageView> imageViewList = new ArrayList<>();
                imageViewList.add((ImageView) helper.getView(R.id.iv_icon1));
                imageViewList.add((ImageView) helper.getView(R.id.iv_icon2));
                imageViewList.add((ImageView) helper.getView(R.id.iv_icon3));
                imageViewList.add((ImageView) helper.getView(R.id.iv_icon4));
                imageViewList.add((ImageView) helper.getView(R.id.iv_icon5));
                imageViewList.add((ImageView) helper.getView(R.id.iv_icon6));
                imageViewList.add((ImageView) helper.getView(R.id.iv_icon7));
                imageViewList.add((ImageView) helper.getView(R.id.iv_icon8));
                for (int i = 0; i < item.getMaterial().size(); i++) {
                    ImageLoader2.getInstance().loadUrlImage(activity, item.getMaterial().get(i).getImg_url(), imageViewList.get(i), 0);
                    final CalraVioEntity.MaterialBean materialBean = item.getMaterial().get(i);
                    imageViewList.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickListener.click(activity, materialBean);
                        }
                    });
                }
                break;
            case 16:
                // Nothing beyond the title image is bound for the custom-view layout.
                break;
            case 17:
                recyclerView = helper.getView(R.id.recycleView);
                // Materials are shown as a vertical list of images through ImageListAdapter.
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(new ImageListAdapter(activity, R.layout.lingji_ce_suan_item_list, item.getMaterial(), clickListener));

                break;
        }

    }

    /**
     * Used by split-screen types 6 and 7. It sets one AdLayout's material and replaces its click
     * handler, so a later call on the same slot overrides both the data shown and the material
     * reported.
     */
    private void bindAdLayout(AdLayout adLayout6, final CalraVioEntity.MaterialBean materialBean) {
        adLayout6.setData(activity, materialBean);
        adLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.click(activity, materialBean);
            }
        });
    }
}
