/*
 * Shows the answer for one order. onCreate reads orderId from the intent, and requestResult
 * fetches RESULT_DATA_URL plus that id through OrderFacade. A reply with code 200 is parsed with
 * Gson into askTitle, people and results, which the view methods then read. showUsers inflates a
 * one- or two-person card layout and calls setupTabs, which adds a JieYiResultFragment per
 * non-empty tab, or one page when there is exactly one result. A non-200 code, a JSON error or a
 * request error shows a retry view that reloads, and the loading animation is stopped when the
 * request finishes.
 */
package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.adapter.JieYiTabPagerAdapter;
import com.velviria.lib.jieyizhuanqu.bean.PersonInfo;
import com.velviria.lib.jieyizhuanqu.bean.TabData;
import com.velviria.lib.jieyizhuanqu.bridge.web.DefaultJsonCallback;
import com.velviria.lib.jieyizhuanqu.web.JieYiResultFragment;
import com.velviria.lib.jieyizhuanqu.model.JieYiConstants;
import com.velviria.lib.jieyizhuanqu.net.OrderFacade;
import com.velviria.lib.jieyizhuanqu.tabs.LoadingViews;
import com.velviria.lib.jieyizhuanqu.view.CustomViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.fragment.BaseMMCFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultTabActivity extends BaseMMCFragmentActivity {
    public static final String PERSON_MAP = "PERSON_MAP";
    public static final String MALE_PERSON_MAP = "MALE_PERSON_MAP";
    public static final String FEMALE_PERSON_MAP = "FEMALE_PERSON_MAP";
    private String questId;
    private String orderId;
    private ViewGroup rootView;
    private View loadingView;
    private View refreshView;
    private ViewGroup userInfoContainer;
    private ImageView headerImage;
    public CustomViewPager viewPager;
    private TabLayout tabLayout;
    private List<PersonInfo> people;
    private List<TabData> results;
    private String askTitle;

    private JieYiTabPagerAdapter tabAdapter;

    private int refreshFlag = 0;

    @Override
    protected void setupTopRightButton(Button rightBtn) {
        rightBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAds(false);
        requestAdsSize(false);
        // The layout comes before initView, which looks up views in it.
        setContentView(R.layout.jieyi_zhuanqu_activity_tab_result);
        initView();
        initData();
        loadData();
    }

    private void setupTabs() {
        // Any count but one, including zero, takes the tab path; with zero results the adapter
        // simply has no pages.
        if (results.size() != 1) {
            tabAdapter = new JieYiTabPagerAdapter(getSupportFragmentManager());
            List<String> titles = new ArrayList<>();
            for (TabData tabData : results) {
                // Tabs whose data array is empty are skipped: for results A (3 items), B (0) and C
                // (2), only A and C appear, and titles and fragments stay in the same order.
                if (tabData.getData().length == 0) continue;
                titles.add(tabData.getTabName());
                // With askTitle "X" and tab name "Y" the page title is "问题答案_X_Y".
                tabAdapter.addFragment(JieYiResultFragment.getInstance().setDatas(tabData).setTitle("问题答案_" + askTitle + "_" + tabData.getTabName()));
            }
            tabAdapter.setTitles(titles.toArray(new String[0]));
            // The views are looked up only on the first call, and appLayout is made visible only
            // on this path.
            if (viewPager == null) {
                findViewById(R.id.appLayout).setVisibility(View.VISIBLE);
                viewPager = (CustomViewPager) this.findViewById(R.id.baZiPersonAnalyzeViewPager);
                tabLayout = (TabLayout) this.findViewById(R.id.baZiPersonAnalyzeTabLayout);
            }
            viewPager.setAdapter(tabAdapter);
            viewPager.setOffscreenPageLimit(4);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }
            });
            // Tabs are bound after the adapter is set; scrollable mode lets many tabs scroll
            // sideways instead of squeezing together.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            // 只有一个结果时不显示tab栏
            tabAdapter = new JieYiTabPagerAdapter(getSupportFragmentManager());
            // The single page's title leaves out the tab name, and its data is used even when
            // empty, since no length check applies here.
            tabAdapter.addFragment(JieYiResultFragment.getInstance().setDatas(results.get(0)).setTitle("问题答案_" + askTitle));
            if (viewPager == null) {
                viewPager = (CustomViewPager) this.findViewById(R.id.baZiPersonAnalyzeViewPager);
            }
            viewPager.setAdapter(tabAdapter);
            viewPager.setOffscreenPageLimit(4);

        }
    }

    private void loadData() {
        requestResult();
    }

    private void showUsers() {
        // Exactly one person uses the single-card layout. Two or more use the two-card layout and
        // read indexes 0 and 1. With no people, no card is shown.
        if (people == null || people.isEmpty()) {
            // Tabs are still built when no person info came back.
            setupTabs();
            return;
        }
        if (people.size() == 1) {
            // With attachToRoot true, inflate returns the container itself, so userInfoContainer
            // still points at the same view, now holding the cards.
            userInfoContainer = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.jieyi_result_one_user_info, userInfoContainer, true);
            View userOne = userInfoContainer.findViewById(R.id.baZiLayoutUserInfo_user_one);
            bindUserInfo(userOne, people.get(0));
        } else {
            userInfoContainer = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.jieyi_result_two_user_info, userInfoContainer, true);
            View userOne = userInfoContainer.findViewById(R.id.baZiLayoutUserInfo_user_one);
            bindUserInfo(userOne, people.get(0));
            View userTwo = userInfoContainer.findViewById(R.id.baZiLayoutUserInfo_user_two);
            bindUserInfo(userTwo, people.get(1));
        }
        // The container is shown only when at least one person exists.
        userInfoContainer.setVisibility(View.VISIBLE);
        setupTabs();
    }

    private void showRetry() {
        // Tapping the retry view removes it and calls loadData again, which starts a new request
        // with its own loading animation.
        refreshView = LoadingViews.showRefreshView(this.getActivity(), rootView, refreshFlag,  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingViews.stopRefreshView(rootView, refreshView);
                loadData();
            }
        });
    }

    private void initData() {
        // Read before loadData, because requestResult appends orderId to the result URL.
        questId = getIntent().getStringExtra("questId");
        orderId = getIntent().getStringExtra("orderId");
    }

    private void initView() {
        // The decor view is used as root so the loading and retry views cover the whole window.
        rootView = (ViewGroup) getWindow().getDecorView();
        userInfoContainer = (ViewGroup) findViewById(R.id.baZiLayoutUserInfo);
    }

    /**
     * Fills name, gender and birthday through format strings. The male head image is used only
     * when the gender is exactly "男"; any other value gets the other image. headerImage ends up
     * holding the last view bound.
     */
    private void bindUserInfo(View view, PersonInfo personInfo) {
        TextView userName = view.findViewById(R.id.baZiUserInfoName);
        userName.setText(String.format(getString(R.string.bazi_person_user_info_name), personInfo.getName()));
        TextView userSex = view.findViewById(R.id.baZiUserInfoSex);
        userSex.setText(String.format(getString(R.string.bazi_person_user_info_sex), personInfo.getGender()));
        TextView userBirthday = view.findViewById(R.id.baZiUserInfoBirthday);
        userBirthday.setText(String.format(getString(R.string.bazi_person_user_info_birthday), personInfo.getDateString()));
        headerImage = view.findViewById(R.id.baZiUserInfoHeader);
        if (personInfo.getGender().equals("男")) {
            headerImage.setImageResource(R.drawable.jieyi_person_user_head_man);
        } else {
            headerImage.setImageResource(R.drawable.jieyi_person_user_head);
        }
    }

    private void requestResult() {
        loadingView = LoadingViews.startLoadingAnim(this, rootView);
        String url = JieYiConstants.JieYiUrlConfig.RESULT_DATA_URL + orderId;
        OrderFacade.getInstant().requestObtainResult(url, new DefaultJsonCallback() {
            @Override
            public void onSuccess(Response response) {
                try {
                    // The body is read as the raw JSON text of the reply.
                    String convertResponse = (String) response.body();
                    JSONObject orderJson = new JSONObject(convertResponse);
                    int code = orderJson.optInt("code");
                    // Only 200 counts as success; any other code, or a missing one, which optInt
                    // reads as 0, shows the retry view.
                    if (code == 200) {
                        Gson gson = new Gson();
                        // TypeToken keeps the generic list types so Gson can build
                        // List<PersonInfo> and List<TabData>.
                        Type typeMap = new TypeToken<List<PersonInfo>>() {
                        }.getType();
                        Type typeList = new TypeToken<List<TabData>>() {
                        }.getType();
                        // askTitle is stored before showUsers because setupTabs builds fragment
                        // titles from it.
                        askTitle = orderJson.optJSONObject("data").optString("ask_title");
                        setTitle(askTitle);
                        // optString returns the JSON text of an array field, which Gson then
                        // parses. A missing field gives an empty string, for which Gson returns
                        // null, and showUsers treats null people as none.
                        people = gson.fromJson(orderJson.optJSONObject("data").optString("testing_people"), typeMap);
                        results = gson.fromJson(orderJson.optJSONObject("data").optString("testing_result"), typeList);
                        showUsers();
                    } else {
                        showRetry();
                    }
                } catch (JSONException e) {
                    // Malformed JSON takes the same retry path as a bad code.
                    e.printStackTrace();
                    showRetry();
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                showRetry();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs once the request ends, so the animation stops after both success and
                // failure.
                LoadingViews.stopLoadingAnim(rootView, loadingView);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
