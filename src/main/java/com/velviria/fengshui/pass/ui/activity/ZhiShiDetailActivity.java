/*
 * Shows one feng shui knowledge article and, below it, three other articles of the same type.
 * onCreate binds the views, creates the loading dialog and adapter, then starts two loads. The
 * article body is requested from the FslpUtils singleton and comes back through readSuccessList,
 * which rebuilds the detail container. The related list is filtered from a bundled JSON asset and
 * handed to the adapter. Tapping a related item reloads both parts, scrolls back to the top and
 * replaces the title, which styleTitleText first takes from the intent.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.Constants;
import com.velviria.fengshui.pass.adapter.ZhiShiAdapter;
import com.velviria.fengshui.pass.listener.ReadCallback;
import com.velviria.fengshui.pass.module.bean.FengShuiZhiShiBean;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;
import com.velviria.fengshui.pass.utils.AppUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.view.ResizableImageView;
import com.velviria.huangli.util.ResUtils;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import mmc.image.ImageLoader2;

import oms.mmc.web.WebIntentParams;

/**
 * 风水知识详情
 *
 */
public class ZhiShiDetailActivity extends FslpBaseActivity implements ZhiShiAdapter.OnNormalItemClickListener, ReadCallback {

    private RecyclerView zhiShiRecyclerView;
    private ZhiShiAdapter zhiShiAdapter;
    private NestedScrollView parentScrollView;
    /**
     * Parsed contents of the bundled article asset, read once on the first loadRandomList and
     * reused on later calls.
     */
    private List<FengShuiZhiShiBean> zhiShiBeanList;
    private FslpUtils zhiShiManager;
    private ResizableImageView bannerImage;
    private ResizableImageView floatBannerImage;
    private TextView titleView;
    private LoadingDialog loadingDialog;
    /**
     * How many related articles are shown; loadRandomList takes exactly this many entries from the
     * shuffled indices.
     */
    private final int listSize = 3;
    private LinearLayout detailContainer;

    /**
     * Shows the loading dialog, registers this activity as the read callback on the shared
     * FslpUtils instance and requests article id. The dialog is not dismissed here:
     * loadRandomList, which always runs right after, dismisses it.
     */
    private void loadDetail(int id) {
        loadingDialog.show();
        zhiShiManager = FslpUtils.getInstance();
        zhiShiManager.setReadFileCallBack(this);
        zhiShiManager.getZhiShi(id, id, this);
    }

    private void loadRandomList() {
        try {
            List<FengShuiZhiShiBean> typeList = new ArrayList<>();
            List<FengShuiZhiShiBean> threeRandomZhiShiBeanList = new ArrayList<>();
            Gson gson = new Gson();
            // The asset is parsed only while the cache is empty, so a second click reuses the same
            // list.
            if (zhiShiBeanList == null) {
                boolean isContainNation = AppUtils.getSystemPreferredLanguage();
                InputStreamReader inputStreamReader;
                // The asset file is picked by AppUtils.getSystemPreferredLanguage: true loads
                // fszs_home_alllist.json, false loads the _tw variant.
                if (isContainNation) {
                    inputStreamReader = new InputStreamReader(ResUtils.getResources().getAssets().open("zhishi/fszs_home_alllist" + ".json"));
                } else {
                    inputStreamReader = new InputStreamReader(ResUtils.getResources().getAssets().open("zhishi/fszs_home_alllist_tw" + ".json"));
                }
                zhiShiBeanList = gson.fromJson(inputStreamReader, new TypeToken<List<FengShuiZhiShiBean>>() {
                }.getType());
            }
            // Keeps only the entries whose type equals the "type" intent extra. The filter uses
            // the same extra on every call, so clicked items always draw from the opening type.
            String type = getIntent().getStringExtra("type");
            for (int i = 0; i < zhiShiBeanList.size(); i++) {
                if (zhiShiBeanList.get(i).getType().equals(type)) {
                    typeList.add(zhiShiBeanList.get(i));
                }
            }
            // Indices into typeList come from FslpUtils.getRandom for its size, and the first
            // listSize of them pick the entries.
            List<Integer> nums = FslpUtils.getRandom(typeList.size(), false);
            // If fewer than three entries match the type, typeList.get or nums.get throws. The
            // catch below then only dismisses the dialog, so the adapter keeps its previous list.
            for (int j = 0; j < listSize; j++) {
                threeRandomZhiShiBeanList.add(typeList.get(nums.get(j)));
            }
            zhiShiAdapter.setFengShuiZhiShiBeanList(threeRandomZhiShiBeanList);
            loadingDialog.dismiss();
        } catch (Exception e) {
            loadingDialog.dismiss();
        }

    }

    private void initAdapter() {
        zhiShiAdapter = new ZhiShiAdapter(2);
        zhiShiRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        zhiShiRecyclerView.setAdapter(zhiShiAdapter);
    }

    private void initBanners() {
        FslpUtils.getInstance().initBannerTwo(bannerImage, this, "zhishi_detail_banner_new", "tab_detail_banner_click", R.mipmap.fslp_zhishi_banner);
        FslpUtils.getInstance().initBannerTwo(floatBannerImage, this, "zhishi_detail_float_banner", "tab_zhishi_detail_float_banner_click", R.drawable.fslp_banner_img);
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
    }

    private void setAdapterListener() {
        zhiShiAdapter.setClickListen(this);
    }

    /**
     * Reads the article id from the "id" extra, with 0 when it is absent. loadDetail must run
     * first because it shows the dialog that loadRandomList dismisses.
     */
    private void initData() {
        loadDetail(getIntent().getIntExtra("id", 0));
        loadRandomList();
    }

    private void initView() {
        zhiShiRecyclerView = findViewById(R.id.fslp_zhishi_list);
        parentScrollView = findViewById(R.id.fslp_zhishi_parent);
        bannerImage = findViewById(R.id.fslp_zhishi_detail_banner);
        floatBannerImage = findViewById(R.id.fslp_zhishi_detail_float_banner);
        detailContainer = findViewById(R.id.fskp_zhishi_show_detail);
    }


    /**
     * 点击普通列表的item
     *
     * @param id
     * @param tilte
     */
    @Override
    public void normalZhishiItemClick(int id, String tilte) {
        addTongji("tab_detail_list_click");
        loadDetail(id);
        loadRandomList();
        parentScrollView.scrollTo(0, 0);
        // titleView is only set once styleTitleText has run, so the title is updated only when
        // that hook has been called.
        if (titleView != null) {
            titleView.setText(tilte);
        }
    }

    /**
     * The init steps run in this order because each one needs the one before it. initView finds
     * the views the rest use, the dialog must exist before initData shows it, and the adapter must
     * exist before its listener is set and loadRandomList fills it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_shi_detail);
        initView();
        initLoadingDialog();
        initAdapter();
        setAdapterListener();
        initData();
        initBanners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // zhiShiManager is only assigned inside loadDetail, so reading is closed only if a load
        // was started.
        if (zhiShiManager != null) {
            zhiShiManager.closeReadZhiShi();
        }
    }

    @Override
    public void readSuccess(String info) {

    }

    /**
     * Rebuilds the article body from the read lines. Each line that starts with "<img src" becomes
     * an image with a caption. Every other line is rendered as HTML text.
     */
    @Override
    public void readSuccessList(List<String> info) {
        // Old content is cleared first so a reload after a click does not append to the previous
        // article.
        detailContainer.removeAllViews();
        for (int i = 0; i < info.size(); i++) {
            // An image line carries three parts between the first and last double quote, separated
            // by full-width commas. With <img src="A，B，C">, A is the image URL, B and C are passed
            // to the web page opened on tap, and C is also the caption.
            if (info.get(i).startsWith("<img src")) {
                final String item = info.get(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Images are sized to 90% of the screen width, for example 972 px on a 1080 px
                // wide screen, with height following the content.
                layoutParams.width = (int) (ResUtils.getResources().getDisplayMetrics().widthPixels * 0.9);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                ImageView imageView = new ResizableImageView(this);
                imageView.setLayoutParams(layoutParams);
                // The URL runs from just after the first double quote up to the first full-width
                // comma. The error drawable is shown if loading fails.
                ImageLoader2.getInstance().loadUrlImage(this, item.substring(item.indexOf("\"") + 1, item.indexOf("，")), imageView, R.drawable.fslp_loadimage_error);
                detailContainer.addView(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.addTongji(getApplicationContext(), "zhishi_detail_img_click");
                        Bundle bundle = new Bundle();
                        // The first web parameter is the text between the first and last
                        // full-width comma. The second is the text between the last comma and the
                        // last double quote.
                        WebIntentParams params = Constants.getUpWebIntentParams(item.substring(item.indexOf("，") + 1, item.lastIndexOf("，")), item.substring(item.lastIndexOf("，") + 1, item.lastIndexOf("\"")), true);
                        bundle.putParcelable("com_velviria_web_intent_params", params);
                        WebBrowserActivity.goBrowser(ZhiShiDetailActivity.this, params);
                    }
                });

                // The caption reuses the image's layout params, so it gets the same 90% width and
                // is centred under the image.
                View baziJikeView = LayoutInflater.from(this).inflate(R.layout.include_zhishi_detail_text, null, false);
                TextView textView = baziJikeView.findViewById(R.id.fslp_zhishi_content);
                textView.setText(Html.fromHtml(item.substring(item.lastIndexOf("，") + 1, item
                        .lastIndexOf("\""))));
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                detailContainer.addView(textView);
            } else {
                View baziJikeView = LayoutInflater.from(this).inflate(R.layout.include_zhishi_detail_text, null, false);
                TextView textView = baziJikeView.findViewById(R.id.fslp_zhishi_content);
                textView.setText(Html.fromHtml(info.get(i)));
                detailContainer.addView(textView);
            }
        }
    }

    @Override
    public void readFaile(Exception e) {

    }

    /**
     * Fixes the title width at 240 dp and sets the text from the "title" intent extra with a
     * marquee. It also keeps the view so later clicks can change the title.
     */
    @Override
    protected void styleTitleText(TextView mTitle) {
        super.styleTitleText(mTitle);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
        params.width = DensityUtils.dip2px(this, 240);
        mTitle.setLayoutParams(params);
        mTitle.setText(getIntent().getStringExtra("title"));
        FslpUtils.setTextMarquee(mTitle);
        titleView = mTitle;
    }
}
