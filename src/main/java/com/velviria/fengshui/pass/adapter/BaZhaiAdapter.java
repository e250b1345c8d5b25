/*
 * Fills one large RecyclerView item with a room's analysis, and claims each position whose entry
 * in the shared List<Integer> equals 1. The owner sets the room data, the paid flag, the ad list
 * and a pay listener through the setters, and each onBindViewHolder then reads those fields. The
 * paid flag switches between an intro with a pay button and the full analysis, while the ad rows
 * and the master section are filled in both states. Ad entries whose JSON carries a URL become
 * product rows whose three thumbnails arrive later through an OkGo request. Taps open
 * WebBrowserActivity and record events through CommonUtils.addTongji, and analysis strings are
 * split at a colon into a label and a body for paired title and content views.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.lib_base.utils.WebIntentHelper;
import com.velviria.fengshui.pass.Constants;
import com.velviria.fengshui.pass.adapter2.ViewTypeAdapter;
import com.velviria.fengshui.pass.module.bean.AdInfoBean;
import com.velviria.fengshui.pass.module.bean.BaZaiAdBean;
import com.velviria.fengshui.pass.module.bean.BaZhaiDetailData;
import com.velviria.fengshui.pass.module.bean.ImageListBean;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.ui.activity.FslpBaseDetailActivity;
import com.velviria.fengshui.pass.ui.activity.WebBrowserActivity;
import com.velviria.fengshui.pass.utils.RegionConfig;

import java.util.ArrayList;
import java.util.List;

import mmc.image.ImageLoader2;

import oms.mmc.util.LogUtil;
import oms.mmc.web.WebIntentParams;

/**
 * Delegate for the middle item: it inflates adapter_bazhai_middel_view once per holder and fills
 * it from the fields below on every bind. The activity used for resources, toasts and image
 * loading is not declared here, so it comes from ViewTypeAdapter.
 */
public class BaZhaiAdapter extends ViewTypeAdapter<List<Integer>> {

    /**
     * Room data read by every bind. Its runtime subclass picks the unpaid intro texts, and
     * onBindViewHolder calls methods on it without a null check, so it must be set through
     * setBaZhaiData before the first bind.
     */
    private BaZhaiDetailData.ChangJingBean.SameRoomBean sameRoomBean;
    /**
     * Ad entries read by bindAdItems on each bind. A null or empty list leaves the product list as
     * the previous bind left it.
     */
    private List<BaZaiAdBean.DataBean> adDataList;
    /**
     * Read on each bind, so a change shows only after the item is bound again.
     */
    private boolean payed;
    /**
     * Looked up when the unpaid button is tapped, not when it is bound. While it is null a tap
     * does nothing and records no event.
     */
    private View.OnClickListener payOnceListener;

    private DelegatingAdapter parentAdapter;

    /**
     * Captured from the parent in onCreateViewHolder. loadProductImages casts it to Activity, so
     * the RecyclerView must sit in an Activity context.
     */
    private Context context;


    public BaZhaiAdapter(Activity activity, int itemViewType) {
        super(activity, itemViewType);
    }

    /**
     * Stores the list reference as given. The rows change only when the item is bound again.
     */
    public void setAdData(List<BaZaiAdBean.DataBean> adData) {
        this.adDataList = adData;
    }

    /**
     * 网络请求获取商品信息 图片
     **/
    private void loadProductImages(String currentUrlGroup, View parent) {
        // Fills the three product thumbnails inside parent from the group's first list entry. If that
        // entry carries fewer than three materials, nothing is loaded.
        FengShuiRequests.requestShiJingProductDetail(context, currentUrlGroup, new StringCallback() {
            // A missing response or a missing body shows the load_data_error toast. A body that
            // parses to the wrong shape returns without a toast and leaves the thumbnails as they
            // were.
            @Override
            public void onSuccess(Response<String> response) {
                if (response == null) {
                    Toast.makeText(activity, activity.getString(R.string.load_data_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body() == null) {
                    Toast.makeText(activity, activity.getString(R.string.load_data_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                Gson gson = new Gson();

                // Only list entry 0 is used, and only its first three materials. For example, a
                // group with five materials shows materials 0, 1 and 2 and ignores the rest.
                ImageListBean imgListData = gson.fromJson(response.body(), ImageListBean.class);
                if (imgListData == null || imgListData.getList() == null || imgListData.getList().isEmpty()
                        || imgListData.getList().get(0).getMaterial() == null
                        || imgListData.getList().get(0).getMaterial().size() < 3) {
                    return;
                }
                // The lookups run inside parent, which is the fslp_image_list container of one
                // product row. Each row's request therefore fills only its own thumbnails, even
                // when several requests are in flight.
                ImageView productOne = parent.findViewById(R.id.product_one);
                ImageView productTwo = parent.findViewById(R.id.product_two);
                ImageView productThree = parent.findViewById(R.id.product_three);
                // fslp_loadimage_error is passed as the image to show when an image fails to load.
                ImageLoader2.getInstance().loadUrlImage((Activity) context, imgListData.getList().get(0).getMaterial().get(0).getImg_url(), productOne, R.drawable.fslp_loadimage_error);
                ImageLoader2.getInstance().loadUrlImage((Activity) context, imgListData.getList().get(0).getMaterial().get(1).getImg_url(), productTwo, R.drawable.fslp_loadimage_error);
                ImageLoader2.getInstance().loadUrlImage((Activity) context, imgListData.getList().get(0).getMaterial().get(2).getImg_url(), productThree, R.drawable.fslp_loadimage_error);

            }

            // A cached answer takes the same checks and loading path as a fresh one. Whichever
            // arrives later overwrites the thumbnails set by the earlier one.
            @Override
            public void onCacheSuccess(Response<String> response) {
                onSuccess(response);
            }

            // Errors are dropped without a toast, unlike the missing-body case in onSuccess.
            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    // 段落之间以空行分隔拼接
    private String joinParagraphs(List<String> paragraphs) {
        // For example, ["A", "B", "C"] becomes "A\n\nB\n\nC" with no trailing separator, and an
        // empty list gives "". A null list throws NullPointerException when list.size() is called.
        return joinWithSeparator(paragraphs, false);
    }

    // 实现具体的拼接逻辑
    private String joinWithSeparator(List<String> list, boolean sameLine) {
        // StringBuilder appends a null element as the text "null". With sameLine true, ["A", "B"]
        // becomes "AB".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // sameLine 为 true 时直接连接，否则除最后一个元素外都追加分隔符
            sb.append(list.get(i));
            if (!sameLine && i != list.size() - 1) {
                sb.append("\n\n"); // 每个段落之间有两个换行符
            }
        }
        return sb.toString();

    }

    // 为设置支付界面文字提供数据
    private String[] getRoomIntroTexts() {
        // Index 0 holds the pay title, made by putting one room-name string into the
        // fslp_pay_title_jieshao format; index 1 holds the matching pay content. Every branch
        // fills both slots.
        String[] texts = new String[2];

        // Cases are matched by the runtime subclass, in the order written. Any other subclass, or
        // a null sameRoomBean (instanceof is false for null), falls through to the last branch.
        if (sameRoomBean instanceof BaZhaiDetailData.ChangJingBean.RestaurantBean) {
            texts[0] = String.format(activity.getResources().getString(R.string.fslp_pay_title_jieshao),
                    activity.getResources().getString(R.string.fslp_data_bj_canting));
            texts[1] = activity.getResources().getString(R.string.fslp_pay_content_jieshao_canting);
        } else if (sameRoomBean instanceof BaZhaiDetailData.ChangJingBean.KitchenBean) {
            texts[0] = String.format(activity.getResources().getString(R.string.fslp_pay_title_jieshao),
                    activity.getResources().getString(R.string.fslp_data_bj_chufang));
            texts[1] = activity.getResources().getString(R.string.fslp_pay_content_jieshao_chufang);
        } else if (sameRoomBean instanceof BaZhaiDetailData.ChangJingBean.SaloonBean) {
            texts[0] = String.format(activity.getResources().getString(R.string.fslp_pay_title_jieshao),
                    activity.getResources().getString(R.string.fslp_data_bj_keting));
            texts[1] = activity.getResources().getString(R.string.fslp_pay_content_jieshao_keting);
        } else if (sameRoomBean instanceof BaZhaiDetailData.ChangJingBean.StudyBean) {
            texts[0] = String.format(activity.getResources().getString(R.string.fslp_pay_title_jieshao),
                    activity.getResources().getString(R.string.fslp_data_bj_shufang));
            texts[1] = activity.getResources().getString(R.string.fslp_pay_content_jieshao_shufang);
        } else { // bedroom or default
            // 注意：这里处理 "卧室" 和其他情况
            texts[0] = String.format(activity.getResources().getString(R.string.fslp_pay_title_jieshao),
                    activity.getResources().getString(R.string.fslp_data_bj_woshi));
            texts[1] = activity.getResources().getString(R.string.fslp_pay_content_jieshao_woshi);
        }

        return texts;
    }

    // 一个用于拆分带特定分隔符的字符串的方法
    private String[] splitColonPair(String text) {
        // "Title：Body" yields ["Title：", "Body"]. Text with no full-width colon yields a
        // one-element array, the whole text with "：" appended, so callers fill only the title
        // view. "A：B：C" yields three parts, and callers show only the first two.
        String[] parts;
        try {
            parts = text.split("：");
            if (parts == null || parts.length < 1) {
                parts = text.split(":");
            }
        } catch (Exception e) {
            e.printStackTrace();
            parts = text.split(":");
        }
        // The split removes the colon, so it is appended back to the label and the title view
        // still ends with it. This changes the array that split returned, in place.
        parts[0] = parts[0] + "：";
        return parts;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // bindAdItems and loadProductImages read this field, so they depend on a holder having
        // been created first. RecyclerView always creates a holder before binding it.
        context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the item view itself. Passing parent
        // still lets the layout's root params take effect.
        View view = LayoutInflater.from(parent
                .getContext()).inflate(R.layout.adapter_bazhai_middel_view, parent, false);

        // Every view lookup happens in the holder's constructor, once per created holder rather
        // than once per bind.
        RecyclerView.ViewHolder viewHolder = new MiddleViewHolder(view);
        return viewHolder;
    }

    @Override
    public boolean isForViewType(@NonNull List<Integer> item, int position) {

        // item is indexed by adapter position, so it must hold one entry per position. Comparing
        // the Integer with 1 unboxes it, so a null entry throws NullPointerException.
        return item.get(position) == 1;
    }

    /**
     * Kept as fields, not locals, so each buy tap overwrites the values the previous tap left.
     */
    private WebIntentParams webParams;
    private Bundle extras;

    /**
     * Rebuilds productList on every bind. Entries whose extend_info contains the text url become
     * product rows. Every other entry overwrites the single productDetail text, so when there are
     * several such entries the last one wins.
     */
    private void bindAdItems(RecyclerView.ViewHolder holder) {
        final MiddleViewHolder middleViewHolder = (MiddleViewHolder) holder;
        // Returning here skips removeAllViews, so rows from an earlier bind stay on screen.
        if (adDataList == null || adDataList.size() == 0) {
            return;
        }
        Gson gson = new Gson();
        // Clearing first stops rows piling up when the same holder is bound again.
        middleViewHolder.productList.removeAllViews();
        for (int i = 0; i < adDataList.size(); i++) {
            // A plain substring test on the raw JSON text, not a parse. getExtend_info must not
            // return null.
            if (adDataList.get(i).getExtend_info().contains("url")) {
                // Inflated without a parent, so any layout params on the XML root are dropped.
                // They are set explicitly below: MATCH_PARENT both ways, with 20dp top and bottom
                // margins converted to pixels by DensityUtils.
                View productItem = LayoutInflater.from(context).inflate(R.layout.item_fslp_bz_product, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.setMargins(0, DensityUtils.dip2px(context, 20), 0, DensityUtils.dip2px(context, 20));
                productItem.setLayoutParams(lp);
                TextView productInfo = productItem.findViewById(R.id.fslp_product_info);
                TextView productInfoDetail = productItem.findViewById(R.id.fslp_product_info_detail);
                Button buyNow = productItem.findViewById(R.id.fslp_product_buynow);
                ConstraintLayout list = productItem.findViewById(R.id.fslp_image_list);

                // name, desc and url all come from the same extend_info JSON. The click listener
                // captures name and currentUrl, so each row opens its own page under its own
                // title.
                String adInfo = adDataList.get(i).getExtend_info();
                String name = gson.fromJson(adInfo, AdInfoBean.class).getName();
                String title = gson.fromJson(adInfo, AdInfoBean.class).getDesc();
                String currentUrl = gson.fromJson(adInfo, AdInfoBean.class).getUrl();

                productInfo.setText(name);
                // desc is rendered as HTML, so any tags in it show as styling rather than as text.
                productInfoDetail.setText(Html.fromHtml(title));
                buyNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Parameters are built from this row's URL and name. The bundle is filled,
                        // the title is set again to name, and the browser opens before the
                        // purchase event is recorded and logged.
                        extras = new Bundle();
                        webParams = Constants.getUpWebIntentParams(currentUrl, name, true);
                        extras.putParcelable("com_velviria_web_intent_params", webParams);
                        webParams.setTitle(name);
                        WebBrowserActivity.goBrowser(context, webParams);

                        CommonUtils.addTongji(activity,
                                "V381kanfengshui_lijiqinggou");
                        LogUtil.e("统计", "看风水立即请购");

                    }
                });

                middleViewHolder.productList.addView(productItem);
                // The request starts after the row has been added. Its callback fills this row's
                // list container whenever the response returns, which may be after later rows are
                // built.
                loadProductImages(adDataList.get(i).getGroup(), list);
            } else {
                String masterInfo = gson.fromJson(adDataList.get(i).getExtend_info(), AdInfoBean.class).getDesc();
                // getDesc must not be null here. {{ and }} become <b> and </b>, so "see {{now}}"
                // is rendered as "see <b>now</b>", with now in bold.
                if (masterInfo.contains("{{")) {
                    String updateInfo = masterInfo.replaceAll("\\{\\{", "<b>").replaceAll("\\}\\}", "</b>");
                    middleViewHolder.productDetail.setText(Html.fromHtml(updateInfo));
                } else {
                    middleViewHolder.productDetail.setText(Html.fromHtml(masterInfo));
                }
            }
        }
    }

    /**
     * Binds in three stages: the paid or unpaid header, then the ad rows and the master section,
     * which show in both states, then the direction and room analysis, which only paid binds
     * reach.
     */
    @Override
    public void onBindViewHolder(@NonNull List<Integer> item, final  int position, @NonNull RecyclerView.ViewHolder holder) { // 内容 viewType

        final MiddleViewHolder middleViewHolder = (MiddleViewHolder) holder;
        // The most recently bound holder's ad container and layout are stored for getGdtContain
        // and getGdtAd, which return null until the first bind.
        gdtContainer = middleViewHolder.adContainer;
        gdtAdView = middleViewHolder.gdtAdLayout;
        // Each branch sets all three visibilities, because a recycled holder may still carry the
        // other state's visibility.
        if (payed) {
            middleViewHolder.unpaidLayout.setVisibility(View.GONE);
            middleViewHolder.luopanContent.setVisibility(View.VISIBLE);
            middleViewHolder.luopanHead.setVisibility(View.VISIBLE);
        } else {
            middleViewHolder.unpaidLayout.setVisibility(View.VISIBLE);
            middleViewHolder.luopanContent.setVisibility(View.GONE);
            middleViewHolder.luopanHead.setVisibility(View.GONE);

            String[] texts = getRoomIntroTexts();

            middleViewHolder.payRoomTitle.setText(texts[0]);
            middleViewHolder.payRoomContent.setText(texts[1]);
            // The listener is replaced on every unpaid bind. The event is recorded only when
            // payOnceListener is non-null, and only after that listener has run.
            middleViewHolder.payOnceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (payOnceListener != null) {
                        payOnceListener.onClick(v);
                        CommonUtils.addTongji(activity,
                                "V381kanfengshui_mashangchakan");
                        LogUtil.e("统计", "看风水马上查看");
                    }
                }
            });
        }

        // Runs in both states, so ads show whether or not the user has paid.
        bindAdItems(holder);

        Gson gson = new Gson();
        // sameRoomBean is dereferenced here without a check, so binding before setBaZhaiData
        // throws NullPointerException.
        BaZhaiDetailData.ChangJingBean.DaShiZhiDianBean daShiZhiDianBean = sameRoomBean.getDaShiZhiDianBean();
        gson.toJson(daShiZhiDianBean);

        if (daShiZhiDianBean != null) {

            // final so the click listener below can capture it. An empty title leaves the view's
            // current text unchanged.
            final String title = daShiZhiDianBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                middleViewHolder.dashiTitle.setText(title);
            }

            String imgurl = daShiZhiDianBean.getImgurl();
            if (!TextUtils.isEmpty(imgurl)) {
                ImageLoader2.getInstance().loadUrlImage(activity, imgurl, middleViewHolder.dashiPicImage, 0);
            }

            // The lines are joined with no separator (sameLine true). A null decList throws inside
            // joinWithSeparator, which calls size() on it.
            List<String> decList = daShiZhiDianBean.getDecList();
            middleViewHolder.dashiDetail.setText(joinWithSeparator(decList, true));

            final String url = daShiZhiDianBean.getUrl();
            // When there is no URL, no listener is set, so a recycled holder keeps the listener
            // from its previous bind.
            if (!TextUtils.isEmpty(url)) {
                middleViewHolder.dashiGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Parameters start from WebIntentHelper, with the variant chosen by
                        // RegionConfig.isGM, and each field is then overwritten. The channel
                        // string is passed on as given.
                        WebIntentParams webParams = WebIntentHelper.getIntentParams(RegionConfig.isGM(activity));
                        webParams.setUrl(url);
                        webParams.setChannel("1536056792");
                        webParams.setTitle(title);
                        webParams.setAppSpell(activity.getPackageName());
                        webParams.setProductId(null);
                        webParams.setOnlinePayVersion("");
                        WebBrowserActivity.goBrowser(activity, webParams);

                        // Two events are recorded. For the first, an
                        // FslpBaseDetailActivity.UM_TYPE of 0 picks the luopan key and any other
                        // value the huxing key, and the title is sent with it. The second uses a
                        // fixed key.
                        CommonUtils.addTongji(activity.getBaseContext(), (FslpBaseDetailActivity.UM_TYPE == 0 ?
                                "V373_luopan_zhaodashi_click" : "V373_huxing_zhaodashi_click"), title);

                        CommonUtils.addTongji(activity, "V381kanfengshui_zhaodashi");
                        LogUtil.e("统计", "看风水找大师");
                    }
                });
            }
        }
        // The first analysis title is set before the paid check, so unpaid users still see that
        // heading.
        List<BaZhaiDetailData.ChangJingBean.ChangJingFenXiBean> changJingFenXiBeanList = sameRoomBean.getChangJingFenXiBeanList();
        if (changJingFenXiBeanList != null && changJingFenXiBeanList.size() > 0) {
            String title = changJingFenXiBeanList.get(0).getTitle();
            middleViewHolder.room0Title.setText(title);
        }

        // Unpaid binds stop here. The direction and room-analysis views below are filled only for
        // paid users.
        if (!payed)
            return;

        //方位义
        BaZhaiDetailData.ChangJingBean.GongWeiFenXiBean gongWeiFenXiBean = sameRoomBean.getGongWeiFenXiBean();
        gson.toJson(gongWeiFenXiBean);

        if (gongWeiFenXiBean != null) {
            // 方位

            String fangxiang = gongWeiFenXiBean.getFangxiang();
            if (!TextUtils.isEmpty(fangxiang)) {
                // For example, "Label：Body" puts "Label：" in the title and "Body" in the content.
                // Text without a full-width colon sets only the title, to the whole text plus a
                // colon.
                String[] fangxiangArray = splitColonPair(fangxiang);
                if (fangxiangArray != null && fangxiangArray.length > 0)
                    middleViewHolder.fangweiTitle.setText(fangxiangArray[0]);
                if (fangxiangArray != null && fangxiangArray.length > 1)
                    middleViewHolder.fangweiContent.setText(fangxiangArray[1]);
            }

            // 意义
            String yiyi = gongWeiFenXiBean.getYiyi();
            if (!TextUtils.isEmpty(yiyi)) {
                // Same label and body split as the direction entry above.
                String[] yiyiArray = splitColonPair(yiyi);
                if (yiyiArray != null && yiyiArray.length > 0)
                    middleViewHolder.yiyiTitle.setText(yiyiArray[0]);
                if (yiyiArray != null && yiyiArray.length > 1)
                    middleViewHolder.yiyiContent.setText(yiyiArray[1]);
            }

            // 吉凶
            String jixiong = gongWeiFenXiBean.getJixiong();
            if (!TextUtils.isEmpty(jixiong)) {
                // Same label and body split as the direction entry above.
                String[] jixiongArray = splitColonPair(jixiong);
                if (jixiongArray != null && jixiongArray.length > 0)
                    middleViewHolder.jixiongTitle.setText(jixiongArray[0]);
                if (jixiongArray != null && jixiongArray.length > 1)
                    middleViewHolder.jixiongContent.setText(jixiongArray[1]);
            }

            // 图片
            String thumburl = gongWeiFenXiBean.getThumburl();
            if (!TextUtils.isEmpty(thumburl)) {
                // An empty thumburl leaves the image view as it was.
                ImageLoader2.getInstance().loadUrlImage(activity, thumburl, middleViewHolder.fangweiImage, 0);
            }
        }

        //厅房卧室
        List<BaZhaiDetailData.ChangJingBean.ChangJingFenXiBean> changJingFenXiBeanList1 = sameRoomBean.getChangJingFenXiBeanList();
        gson.toJson(changJingFenXiBeanList1);
        if (changJingFenXiBeanList1 != null && changJingFenXiBeanList1.size() > 0) {
            BaZhaiDetailData.ChangJingBean.ChangJingFenXiBean fenXiBean = changJingFenXiBeanList1.get(0);
            String title = fenXiBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                // This repeats the title set before the paid check, now only when the title is
                // non-empty.
                middleViewHolder.room0Title.setText(title);
            }

            List<String> decList = fenXiBean.getDecList();
            if (decList != null && decList.size() > 0) {
                // 状态
                String statusDEC = decList.get(0);
                if (!TextUtils.isEmpty(statusDEC)) {
                    String[] statusArray = splitColonPair(statusDEC);
                    if (statusArray != null && statusArray.length > 0)
                        middleViewHolder.statusTitle.setText(statusArray[0]);
                    if (statusArray != null && statusArray.length > 1)
                        middleViewHolder.statusContent.setText(statusArray[1]);
                }
            }

            if (decList != null && decList.size() > 1) {
                // 知识
                String zhishiDEC = decList.get(1);
                if (!TextUtils.isEmpty(zhishiDEC)) {
                    String[] zhishiArray = splitColonPair(zhishiDEC);
                    if (zhishiArray != null && zhishiArray.length > 0)
                        middleViewHolder.zhishiTitle.setText(zhishiArray[0]);
                    if (zhishiArray != null && zhishiArray.length > 1) {
                        middleViewHolder.zhishiContent.setText(zhishiArray[1]);
                        // The body of the knowledge line is shown twice, in zhishiContent and in
                        // bazhaiPoint.
                        middleViewHolder.bazhaiPoint.setText(zhishiArray[1]);
                    }
                }
            }
        }

        // Entries 1 and 2 each render a title and paragraphs joined by blank lines, so ["A", "B"]
        // shows A, an empty line, then B. A null decList throws inside joinParagraphs.
        if (changJingFenXiBeanList1 != null && changJingFenXiBeanList1.size() > 1) {
            BaZhaiDetailData.ChangJingBean.ChangJingFenXiBean fenXiBean = changJingFenXiBeanList1.get(1);
            String title = fenXiBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                middleViewHolder.room1Title.setText(title);
            }

            List<String> decList = fenXiBean.getDecList();
            String fengshui = joinParagraphs(decList);
            middleViewHolder.room1Content.setText(fengshui);
        }

        // Same rendering as entry 1, into the room2 views.
        if (changJingFenXiBeanList1 != null && changJingFenXiBeanList1.size() > 2) {
            BaZhaiDetailData.ChangJingBean.ChangJingFenXiBean fenXiBean = changJingFenXiBeanList1.get(2);
            String title = fenXiBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                middleViewHolder.room2Title.setText(title);
            }

            List<String> decList = fenXiBean.getDecList();
            String fengshui = joinParagraphs(decList);
            middleViewHolder.room2Content.setText(fengshui);
        }

        // For entry 3, only kyspTitle is set, and only when the title is non-empty.
        if (changJingFenXiBeanList1 != null && changJingFenXiBeanList1.size() > 3) {
            BaZhaiDetailData.ChangJingBean.ChangJingFenXiBean fenXiBean = changJingFenXiBeanList1.get(3);
            String title = fenXiBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                middleViewHolder.kyspTitle.setText(title);
            }

            fenXiBean.getDecList();
            TextUtils.isEmpty(fenXiBean.getImgurl());
            fenXiBean.getUrl();
        }
    }

    /**
     * Returns the layout from the last bound holder, or null before any bind. It is not tied to a
     * particular position.
     */
    public RelativeLayout getGdtAd() {
        return gdtAdView;
    }

    /**
     * Returns the container from the last bound holder, or null before any bind.
     */
    public FrameLayout getGdtContain() {
        return gdtContainer;
    }

    /**
     * The bound click handler reads this field when tapped, so a listener set after binding still
     * applies to an item already on screen.
     */
    public void setPayOnceListener(View.OnClickListener payOnceListener) {
        this.payOnceListener = payOnceListener;
    }

    public void setParentAdapter(DelegatingAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    /**
     * Only stores the flag. Visibility and content change on the next bind.
     */
    public void setBaZhaiPay(boolean payed) {
        this.payed = payed;
    }

    /**
     * Sets the room and the paid state together. Neither shows until the item is bound again.
     */
    public void setBaZhaiData(BaZhaiDetailData.ChangJingBean.SameRoomBean sameRoomBean, boolean payed) {
        this.sameRoomBean = sameRoomBean;
        this.payed = payed;
    }

    /**
     * Overwritten by every onBindViewHolder with the views of the holder being bound.
     */
    private FrameLayout gdtContainer;
    private RelativeLayout gdtAdView;


    /**
     * Every view is looked up once in the constructor, so binds only set text, images, listeners
     * and visibility. The adapter reads the fields directly, which the enclosing class may do even
     * though they are private.
     */
    private static class MiddleViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout gdtAdLayout;
        private final FrameLayout adContainer;

        private LinearLayout payedLayout;
        private LinearLayout unpaidLayout;
        private TextView payRoomTitle;
        private TextView payRoomContent;
        private TextView payOnceText;

        private RelativeLayout luopanHead;
        private LinearLayout luopanContent;
        private TextView fangweiTitle;
        private TextView fangweiContent;
        private TextView yiyiTitle;
        private TextView yiyiContent;
        private TextView jixiongTitle;
        private TextView jixiongContent;
        private ImageView fangweiImage;

        private TextView room0Title;
        private TextView statusTitle;
        private TextView statusContent;
        private TextView zhishiTitle;
        private TextView zhishiContent;
        private TextView bazhaiPoint;
        private TextView room1Title;
        private TextView room1Content;
        private TextView room2Title;
        private TextView room2Content;
        private TextView kyspTitle;
        private ImageView dashiPicImage;
        private TextView dashiTitle;
        private TextView dashiDetail;
        private TextView dashiGo;

        private TextView productDetail;


        private ConstraintLayout productMaster;


        /**
         * Static, so a single instance is shared by every holder. dataInfo updates it only while
         * it is non-null.
         */
        private static ProductAdapter adHelper;
        private LinearLayout productList;


        /**
         * Copies every entry except the first: [a, b, c] gives [b, c], and one or zero entries
         * give an empty list. The copy is passed to adHelper with defaultAdapter and then
         * notifyDataSetChanged is called. A null adId throws NullPointerException.
         */
        public static void dataInfo(List<BaZaiAdBean.DataBean> adId, DelegatingAdapter defaultAdapter) {
            List<BaZaiAdBean.DataBean> subAdItems = new ArrayList<>();
            for (int i = 0; i < adId.size(); i++) {
                if (i == 0) {
                    continue;
                }
                subAdItems.add(adId.get(i));
            }

            if (adHelper != null) {
                adHelper.setDataBeans(subAdItems, defaultAdapter);
                adHelper.notifyDataSetChanged();
            }
        }

        /**
         * Each field holds the view found under its layout id, or null when the inflated layout
         * has no such id.
         */
        public MiddleViewHolder(View itemView) {
            super(itemView);

            //广点通
            gdtAdLayout = itemView.findViewById(R.id.gdt_ad);

            //未购买
            payedLayout = itemView.findViewById(R.id.fslp_haspay_show_lt);
            unpaidLayout = itemView.findViewById(R.id.fslp_pay_lt);
            payRoomTitle = itemView.findViewById(R.id.fslp_pay_room_title_tv);
            payRoomContent = itemView.findViewById(R.id.fslp_pay_room_content_tv);

            //罗盘方位
            fangweiTitle = itemView.findViewById(R.id.fslp_bazhai_fangwei_title_tv);
            fangweiContent = itemView.findViewById(R.id.fslp_bazhai_fangwei_content_tv);

            yiyiTitle = itemView.findViewById(R.id.fslp_bazhai_yiyi_title_tv);
            yiyiContent = itemView.findViewById(R.id.fslp_bazhai_yiyi_content_tv);

            jixiongTitle = itemView.findViewById(R.id.fslp_bazhai_jixiong_title_tv);
            jixiongContent = itemView.findViewById(R.id.fslp_bazhai_jixiong_content_tv);

            fangweiImage = itemView.findViewById(R.id.fslp_bazhai_fangwei_iv);

            //广点通
            adContainer = itemView.findViewById(R.id.fslp_ad_contain);

            room0Title = itemView.findViewById(R.id.fslp_bazhai_room0_title_tv);
            statusTitle = itemView.findViewById(R.id.fslp_bazhai_status_title_tv);
            statusContent = itemView.findViewById(R.id.fslp_bazhai_status_content_tv);
            zhishiTitle = itemView.findViewById(R.id.fslp_bazhai_zhishi_title_tv);
            zhishiContent = itemView.findViewById(R.id.fslp_bazhai_zhishi_content_tv);
            bazhaiPoint = itemView.findViewById(R.id.bazhai_point);

            room1Title = itemView.findViewById(R.id.fslp_bazhai_room1_title_tv);
            room1Content = itemView.findViewById(R.id.fslp_bazhai_room1_content_tv);

            room2Title = itemView.findViewById(R.id.fslp_bazhai_room2_title_tv);
            room2Content = itemView.findViewById(R.id.fslp_bazhai_room2_content_tv);

            kyspTitle = itemView.findViewById(R.id.fslp_kysp_title_tv);

            dashiPicImage = itemView.findViewById(R.id.fslp_bazhai_dashi_pic_iv);
            dashiTitle = itemView.findViewById(R.id.fslp_bazhai_dashi_title_tv);
            dashiDetail = itemView.findViewById(R.id.fslp_bazhai_dashi_detail_tv);
            dashiGo = itemView.findViewById(R.id.fslp_bazhai_dashi_go_tv);

            payOnceText = itemView.findViewById(R.id.fslp_pay_once_tv);

            // Container that bindAdItems clears and refills with one inflated product row per
            // URL-bearing ad entry.
            productList = itemView.findViewById(R.id.fslp_product_list);

            productMaster = itemView.findViewById(R.id.fslp_product_master);
            // Receives the description of each ad entry without a URL, with {{ and }} turned into
            // bold tags.
            productDetail = itemView.findViewById(R.id.fslp_product_detail);

            //巴宅
            luopanContent = itemView.findViewById(R.id.luopan_content);
            luopanHead = itemView.findViewById(R.id.luopan_head);

        }
    }
}
