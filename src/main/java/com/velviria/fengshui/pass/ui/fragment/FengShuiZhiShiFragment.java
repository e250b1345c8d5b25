/*
 * Builds the feng shui knowledge tab from four sources. These are a single image banner, a
 * carousel driven by the remote config key "zhishi_lunbotu", a list read from a bundled JSON
 * asset, and six entry buttons. onActivityCreated runs the setup steps in a fixed order: views are
 * looked up first, listeners and the adapter use those views, and the asset list is handed to the
 * adapter only after it exists. Five entry buttons open ZhiShiActivity with a "type" extra, and
 * the sixth opens KaiYunActivity. Each entry tap also records a stats event, as do carousel taps.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.ui.BaseFragment;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.adapter.ZhiShiAdapter;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.module.bean.FengShuiZhiShiBean;
import com.velviria.fengshui.pass.module.bean.LunBoBean;
import com.velviria.fengshui.pass.ui.activity.KaiYunActivity;
import com.velviria.fengshui.pass.ui.activity.MainActivity;
import com.velviria.fengshui.pass.ui.activity.ZhiShiActivity;
import com.velviria.fengshui.pass.utils.AppUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.view.ResizableImageView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.DepthPageTransformer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import oms.mmc.bcpage.adapter.BCPageAdapter;
import oms.mmc.config.ConfigManager;

public class FengShuiZhiShiFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView zhishiListRec;
    private ResizableImageView banner;


    private ResizableImageView zhishiHome;
    private ResizableImageView zhishiOffice;
    private ResizableImageView zhishiShop;
    private ResizableImageView zhishiBase;
    private ResizableImageView zhishi;
    private ResizableImageView zjosjoKaiyun;
    private ZhiShiAdapter zhishiAdapter;
    /**
     * Carousel of image URLs; a page's position indexes the same entry in lunBoBean's data list.
     */
    private Banner<String, BCPageAdapter<String>> bannerLoop;
    /**
     * Parsed carousel config, kept so a click at position i can look up its target.
     */
    private LunBoBean lunBoBean;
    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fengshuizhishi_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initListen and initBanner dereference bannerLoop from initView, and
        // readFile fills the adapter that initAdapter creates.
        initView();
        initListen();
        initAdapter();
        readFile();
        initBanner();
    }

    private void initAdapter()
    {
        zhishiAdapter = new ZhiShiAdapter(1);
        zhishiListRec.setLayoutManager(new LinearLayoutManager(getContext()));
        zhishiListRec.setAdapter(zhishiAdapter);


    }

    private void initBanner()
    {

        // Static banner set up by FslpUtils from the "zhishi_banner_new" config key, the
        // "tab_zhishi_banner_click" stats event and a bundled image.
        FslpUtils.getInstance().initBannerTwo(banner, getActivity(), "zhishi_banner_new", "tab_zhishi_banner_click", R.mipmap.fslp_zhishi_banner);

        List<String> mData = new ArrayList<>();
        // A missing config key yields the empty default, which hides the carousel.
        String zhishi_lunbotu = ConfigManager.getInstance().getKey(getContext(), "zhishi_lunbotu", "");
        if (zhishi_lunbotu.isEmpty()) {
            bannerLoop.setVisibility(View.GONE);
        } else {
            Gson gson = new Gson();
            try {
                lunBoBean = gson.fromJson(zhishi_lunbotu, LunBoBean.class);
                // When isShow is true, image URLs are collected in data-list order so carousel
                // positions line up with the click handler's lookups; when it is false, the
                // carousel is hidden.
                if (lunBoBean.isIsShow()) {
                    for (int i = 0; i<lunBoBean.getData().size();i++)
                    {
                        mData.add(lunBoBean.getData().get(i).getImgUrl());
                    }
                } else {
                    bannerLoop.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A parse failure or a null data list hides the carousel and returns before an
                // adapter is set or the carousel is started.
                if (e.getLocalizedMessage() != null) {
                    String message = "reason:" + e.getLocalizedMessage() + "location:FengShuiZhiShiFragment";
                }
                bannerLoop.setVisibility(View.GONE);
                return;
            }

        }
        // Also reached with an empty list when the key is empty or isShow is false; the carousel
        // is then started but stays hidden. The lifecycle observer ties the carousel to this
        // fragment's lifecycle.
        bannerLoop.addBannerLifecycleObserver(this).setAdapter(new BCPageAdapter<String>(mData))
                .setPageTransformer(new DepthPageTransformer())//设置动画
                .start();
    }







    private void initListen()
    {
        findViewById(R.id.fslp_zhishi_home).setOnClickListener(this);
        findViewById(R.id.fslp_zhishi_office).setOnClickListener(this);
        findViewById(R.id.fslp_zhishi_shop).setOnClickListener(this);
        findViewById(R.id.fslp_zhishi_base).setOnClickListener(this);
        findViewById(R.id.fslp_zhishi_zhishi).setOnClickListener(this);
        findViewById(R.id.fslp_zhishi_kaiyun).setOnClickListener(this);
        // All six entry views send clicks to onClick; carousel clicks are handled here instead.
        bannerLoop.setOnBannerListener(new OnBannerListener<String>() {
            @Override
            public void OnBannerClick(String data, int position) {
                // lunBoBean is still null when the config was empty or failed to parse, so the
                // click is ignored.
                if (lunBoBean == null) {
                    return;
                }
                LunBoBean.DataBean dataBean = lunBoBean.getData().get(position);
                // A non-empty module name opens that in-app module with its data; otherwise the
                // entry's web address is opened. Either way the same stats event follows.
                if (dataBean.getModuleName() != null && !dataBean.getModuleName().isEmpty()) {
                    ActionRouter.getInstance().openModule(getContext(), dataBean.getModuleName(), dataBean.getData());
                } else {
                    ActionRouter.getInstance().openUrl(getContext(), dataBean.getWeb());
                }
                CommonUtils.addTongji(getContext(), "tab_zhishi_lunbo_click");
            }
        });

    }
    private void initView()
    {
        zhishiListRec = (RecyclerView) findViewById(R.id.fslp_fszs_list);
        banner = (ResizableImageView) findViewById(R.id.fslp_zhishi_banner);



        // Raw cast because findViewById cannot return the generic Banner type.
        bannerLoop = (Banner) findViewById(R.id.fslp_zhishi_banner_loop);


    }

    private void readFile()
    {
        try {
            String json ="";
            // A true result selects fszs_home_list.json and a false one selects
            // fszs_home_list_tw.json, both under assets/zhishi.
            if(AppUtils.getSystemPreferredLanguage()){
                  json = "zhishi/fszs_home_list.json";
            }else {
                 json = "zhishi/fszs_home_list_tw.json";
            }

            InputStream inputStream = getResources().getAssets().open(json);
            Gson gson = new Gson();

            // The asset holds a JSON array that TypeToken turns into a typed list. Any failure,
            // such as a missing asset or bad JSON, is caught, and the adapter's list is then left
            // unset.
            List<FengShuiZhiShiBean> fengShuiZhiShiBeans =  gson.fromJson(new InputStreamReader(inputStream), new TypeToken<List<FengShuiZhiShiBean>>(){}.getType());
            zhishiAdapter.setFengShuiZhiShiBeanList(fengShuiZhiShiBeans);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        // Each knowledge entry maps to its own ZhiShiActivity type and stats event; for example,
        // the office entry sends "office" and logs "tab_bangong_btn_more_click".
        if(v.getId() == R.id.fslp_zhishi_home)
        {
            startSend("jiajvfengshui");
            addTongji("tab_jiajv_btn_more_click");
        }else if(v.getId() == R.id.fslp_zhishi_office)
        {
            startSend("office");
            addTongji("tab_bangong_btn_more_click");
        }else if(v.getId() == R.id.fslp_zhishi_shop)
        {
            startSend("shop");
            addTongji("tab_shangpu_btn_more_click");
        }else if(v.getId() == R.id.fslp_zhishi_base)
        {
            startSend("dust");
            addTongji("tab_mudi_btn_more_click");
        }else if(v.getId() == R.id.fslp_zhishi_zhishi)
        {
            startSend("fengshui");
            addTongji("tab_zhishi_btn_more_click");
        }else if (v.getId() == R.id.fslp_zhishi_kaiyun)
        {
            Intent intent =new Intent(getContext(), KaiYunActivity.class);
            // SINGLE_TOP reuses the activity if it is already on top instead of stacking a copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            addTongji("tab_kaiyun_btn_click");
        }

    }

    @Override
    protected void setupTopLeftBottom(Button leftBottom) {
        super.setupTopLeftBottom(leftBottom);
        leftBottom.setBackgroundResource(R.drawable.fslp_rukou_slidmenu_login);
        // The top-left button opens the side menu only when the host is MainActivity; in any other
        // host the tap does nothing.
        leftBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).openLeftMenu();
                }
            }
        });
    }

    @Override
    protected void setupTopTitle(TextView text) {
        super.setupTopTitle(text);
        text.setText("风水知识");
    }

    /**
     * Starts ZhiShiActivity with the given category passed in the "type" extra.
     */
    public void startSend(String type)
    {
            Intent intent =new Intent(getContext(), ZhiShiActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("type", type);
            startActivity(intent);
    }


}
