/*
 * Shows the office-desk feng shui result for one of five categories: shengzhi, facai, taohua,
 * guiren and jiankang. After the views, the recommendation list and the adapters are built,
 * setData looks up palace numbers through FlyingStarUtils and fills a nine-cell grid with
 * "drawable,key,good|bad" strings. It adds detail cards taken from dataBeanGroups and drops the
 * current category from the recommendation list. The compass sensor keeps compassDegree current,
 * and confirming the desk direction re-sorts the grid from its unsorted copy. checnLock shows or
 * hides the locked and unlocked panels from the PayPermissions state, and PagerCallback passes pay
 * and page-switch requests to the host.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.adapter.GongweiDetailAdapter;
import com.velviria.fengshui.pass.adapter.TuijianNewAdapter;
import com.velviria.fengshui.pass.module.bean.GongweiDesc;
import com.velviria.fengshui.pass.module.bean.GongweiResultBean;
import com.velviria.fengshui.pass.module.bean.Test;
import com.velviria.fengshui.pass.module.bean.TuiJianNewBean;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.utils.AppUtils;
import com.velviria.fengshui.pass.utils.FengShuiUtils;
import com.velviria.fengshui.pass.utils.FlyingStarUtils;
import com.velviria.fengshui.pass.view.CompassView;
import com.velviria.fengshui.pass.view.ResizableImageView;

import calravio.talvavan.com.lib.weight.GridDividerDecoration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfficeDeskFragment extends AbsOrientationPositionFragment implements View.OnClickListener {
    private String currentType;
    private boolean isLocked = true;
    private ResizableImageView startPayButton;
    private RecyclerView gongweiList;
    private RecyclerView tuijianList;
    private TextView contentTitle;
    private LinearLayout zuoziLayout;
    private CompassView compassView;
    /**
     * Only getLocalData assigns this list (a fresh empty list); the grid data itself lives in
     * contentWords.
     */
    private List<GongweiResultBean> gongweiResultBeans;
    /**
     * Nine grid entries after sorting by direction; each entry is either "" or
     * "drawableId,key,good|bad".
     */
    private List<String> contentWords;
    /**
     * Unsorted grid as built by setGongweiFengshui; the direction confirm restores contentWords
     * from this before re-sorting.
     */
    private List<String> sourceContentWords;
    /**
     * Detail data indexed as [group][palace number]; addGongweiDesc reads it, so it must be set
     * through updateData(type, list) before setData runs.
     */
    private List<List<Test.DataBean>> dataBeanGroups;
    /**
     * Latest azimuth from the sensor, converted to a direction only when the user confirms the
     * desk orientation.
     */
    private float compassDegree;
    private List<GongweiDesc> gongweiDescs;
    private GongweiDetailAdapter gongweiDescAdapter;
    private RecyclerView contentList;

    private TextView confirmDirectionButton;
    private NestedScrollView scrollView;
    private LinearLayout lockContentLayout;
    private LinearLayout unlockContentLayout;

    private TextView lockThreeText;
    private TextView lockTwoText;
    private TextView lockOneText;
    private TextView lockDecOneText;
    private TextView lockDecTwoText;
    private ResizableImageView headerImage;
    private LinearLayout lockDecThreeBox;
    private LinearLayout lockDecOneBox;
    private LinearLayout lockDecTwoBox;


    private boolean isNewData = true;


    private TuijianNewAdapter contentAdapter;
    private TuijianNewAdapter tuijianAdapter;

    private List<TuiJianNewBean> tuijianBeans;
    /**
     * Index 0–4 of the current category, matching the order initArray adds the recommendation
     * cards; used to remove that card and to shift click positions back.
     */
    private int currentPagerIndex;


    /**
     * Host hook: startPay for the unlock buttons, changePager with a full 0–4 category index for
     * recommendation clicks.
     */
    public interface PagerCallback {
        void startPay();

        void changePager(int pager);
    }

    private PagerCallback payCallback;
    private PayPermissions payHelper;

    /**
     * Entry point for loading a category: stores the type, creates a new PayPermissions and an
     * empty result list, then delegates to setData. Exceptions from the flying-star lookups or
     * from missing detail data propagate to the caller.
     */
    public void getLocalData(String type, String currentDirection) throws Exception {
        currentType = type;
        payHelper = new PayPermissions(getContext());
        gongweiResultBeans = new ArrayList<>();
        setData(currentDirection, type);
    }


    /**
     * 赋值
     *
     * @param type 哪一类的分析结果
     */
    public void setData(String currentDirection, String type) throws Exception {
        String string = "类型为：" + type;
        // Runs first so the lock panels match the pay state before any content is filled; it reads
        // currentType, so getLocalData must have set it.
        checnLock();
        // Each branch puts two or three palace entries into a map keyed by palace number and
        // appends matching detail cards. It then builds and sorts the grid, sets the titles and
        // records currentPagerIndex. If the type matches no branch, contentWords and
        // currentPagerIndex keep their earlier values.
        if (type.equals("shengzhi")) {
            contentWords = new ArrayList<>();
            HashMap<Integer, String> enter1 = new HashMap();
            // Key is the palace number for star 4; value packs drawable id, key word and good/bad
            // into one comma-separated string for the grid adapter.
            enter1.put(getGongweiResultBeans(4), R.drawable.bangongshi_shiye + "," + "shiye" + "," + "bad");
            // The first argument picks the group in dataBeanGroups, not a position; cards are
            // appended in call order, so here the group-2 card comes first.
            addGongweiDesc(2, getGongweiResultBeans(4));
            enter1.put(getGongweiResultBeans(8), R.drawable.bangongshi_jiaxin + "," + "jiaxin" + "," + "bad");
            addGongweiDesc(1, getGongweiResultBeans(8));
            enter1.put(getGongweiResultBeans(1), R.drawable.bangongshi_guiren + "," + "guiren" + "," + "bad");
            addGongweiDesc(0, getGongweiResultBeans(1));
            contentWords = setGongweiFengshui(enter1);
            // Keeps the unsorted list so a later direction confirm can start from it instead of
            // from an already rotated grid.
            sourceContentWords = contentWords;
            // 数据重新排序
            contentWords = FengShuiUtils.reSortDrestion(contentWords, currentDirection);
            // The shengzhi branch leaves headerImage and the lock description texts as the layout
            // sets them; the other branches change them.
            contentTitle.setText(getResources().getString(R.string.bangongshi_shengzhi_enter) + getResources().getString(R.string.bangongshi_sub_title));
            currentPagerIndex = 0;
        } else if (type.equals("facai")) {
            contentWords = new ArrayList<>();
            HashMap<Integer, String> enter1 = new HashMap();
            enter1.put(getGongweiResultBeans(7), R.drawable.bangongshi_pocai + "," + "loucai" + "," + "bad");
            addGongweiDesc(2, getGongweiResultBeans(7));
            enter1.put(getGongweiResultBeans(8), R.drawable.bangongshi_zhengcai + "," + "zhengcai" + "," + "bad");
            addGongweiDesc(0, getGongweiResultBeans(8));
            enter1.put(getGongweiResultBeans(6), R.drawable.bangongshi_hencai + "," + "hengcai" + "," + "good");
            addGongweiDesc(1, getGongweiResultBeans(6));
            contentWords = setGongweiFengshui(enter1);
            sourceContentWords = contentWords;
            // 数据重新排序
            contentWords = FengShuiUtils.reSortDrestion(contentWords, currentDirection);
            contentTitle.setText(getResources().getString(R.string.bangongshi_facai_enter) + getResources().getString(R.string.bangongshi_sub_title));
            headerImage.setImageResource(R.drawable.gongwei_lock_headimg);
            currentPagerIndex = 1;
        } else if (type.equals("taohua")) {
            contentWords = new ArrayList<>();
            HashMap<Integer, String> enter1 = new HashMap();
            enter1.put(getGongweiResultBeans(9), R.drawable.bangongshi_wentaohua + "," + "wentaohua" + "," + "bad");
            addGongweiDesc(1, getGongweiResultBeans(9));
            enter1.put(getGongweiResultBeans(1), R.drawable.bangongshi_cuitaohua + "," + "cuitaohua" + "," + "bad");
            addGongweiDesc(0, getGongweiResultBeans(1));
            contentWords = setGongweiFengshui(enter1);
            sourceContentWords = contentWords;
            // 数据重新排序
            contentWords = FengShuiUtils.reSortDrestion(contentWords, currentDirection);
            contentTitle.setText(getResources().getString(R.string.bangongshi_taohua_enter) + getResources().getString(R.string.bangongshi_sub_title));
            // Two-entry categories hide the third lock description box, because only two
            // descriptions are set.
            lockDecThreeBox.setVisibility(View.GONE);
            lockDecOneText.setText(getResources().getString(R.string.gongwei_yinyuan_one));
            lockDecTwoText.setText(getResources().getString(R.string.gongwei_yinyuan_two));
            headerImage.setImageResource(R.drawable.gongwei_taohua_head);
            currentPagerIndex = 2;
        } else if (type.equals("guiren")) {
            contentWords = new ArrayList<>();
            HashMap<Integer, String> enter1 = new HashMap();
            enter1.put(getGongweiResultBeans(3), R.drawable.bangongshi_huaxiaoren + "," + "huaxiaoren" + "," + "bad");
            addGongweiDesc(1, getGongweiResultBeans(3));
            enter1.put(getGongweiResultBeans(1), R.drawable.bangongshi_cuituiren + "," + "cuiguiren" + "," + "bad");
            addGongweiDesc(0, getGongweiResultBeans(1));
            contentWords = setGongweiFengshui(enter1);
            sourceContentWords = contentWords;
            // 数据重新排序
            contentWords = FengShuiUtils.reSortDrestion(contentWords, currentDirection);
            contentTitle.setText(getResources().getString(R.string.bangongshi_guiren_enter) + getResources().getString(R.string.bangongshi_sub_title));
            lockDecThreeBox.setVisibility(View.GONE);
            lockDecOneText.setText(getResources().getString(R.string.gongwei_guiren_one));
            lockDecTwoText.setText(getResources().getString(R.string.gongwei_guiren_one));
            headerImage.setImageResource(R.drawable.gongwei_guiren_head);
            currentPagerIndex = 3;
        } else if (type.equals("jiankang")) {
            contentWords = new ArrayList<>();
            HashMap<Integer, String> enter1 = new HashMap();
            enter1.put(getGongweiResultBeans(2), R.drawable.bangongshi_huoxing + "," + "huoxing" + "," + "good");
            addGongweiDesc(0, getGongweiResultBeans(2));
            enter1.put(getGongweiResultBeans(5), R.drawable.bangongshi_zaixing + "," + "zaixing" + "," + "bad");
            addGongweiDesc(1, getGongweiResultBeans(5));
            contentWords = setGongweiFengshui(enter1);
            sourceContentWords = contentWords;
            // 数据重新排序
            contentWords = FengShuiUtils.reSortDrestion(contentWords, currentDirection);
            contentTitle.setText(getResources().getString(R.string.bangongshi_jiankang_enter) + getResources().getString(R.string.bangongshi_sub_title));
            lockDecThreeBox.setVisibility(View.GONE);
            lockDecOneText.setText(getResources().getString(R.string.gongwei_jiankang_one));
            lockDecTwoText.setText(getResources().getString(R.string.gongwei_jiankang_two));
            headerImage.setImageResource(R.drawable.gongwei_health_head);
            currentPagerIndex = 4;
        }
        // Pushes the grid to the 3-column adapter and the accumulated detail cards to the vertical
        // list.
        contentAdapter.setContentWord(contentWords);
        gongweiDescAdapter.setGongweiResultBeans(gongweiDescs);
        // Removes by index, not by object. On the five-card list from initArray this drops the
        // current category's own recommendation, e.g. index 2 removes the taohua card.
        tuijianBeans.remove(currentPagerIndex);
        tuijianAdapter.setTuijianBeans(tuijianBeans);
    }

    /**
     * Builds one detail card from dataBeanGroups.get(i).get(fengxing) by copying the direction
     * HTML, product data, yi/ji and good/bad fields, then appends it. A missing group or too small
     * a group throws IndexOutOfBoundsException, which reaches setData's caller.
     */
    private void addGongweiDesc(int i, int fengxing) {
        Test.DataBean dataBean = dataBeanGroups.get(i).get(fengxing);
        GongweiDesc gongweiDesc = new GongweiDesc();
        gongweiDesc.setFangwei(dataBean.getDescContent().getDirectionHtml());
        gongweiDesc.setTitleContent(dataBean.getDirectionInfo());
        gongweiDesc.setImgSubtitle(dataBean.getDescContent().getProductDesc());
        gongweiDesc.setImgTitle(dataBean.getDescContent().getProductName());
        gongweiDesc.setImgUrl(dataBean.getDescContent().getImgUrl());
        gongweiDesc.setJi(dataBean.getDescContent().getJi());
        gongweiDesc.setYi(dataBean.getDescContent().getYi());
        gongweiDesc.setJixiong(dataBean.getDescContent().getJiXiong());
        gongweiDesc.setTitle(dataBean.getType());
        gongweiDesc.setSubTitle(dataBean.getDescContent().getName());
        gongweiDesc.setSubContent(dataBean.getDescContent().getDesc());
        gongweiDescs.add(gongweiDesc);
    }

    /**
     * Calls FlyingStarUtils.getCurrentMonthFeiXing with the application context before each
     * lookup, then returns the palace number FlyingStarUtils gives for star i. Any exception from
     * either call propagates.
     */
    public int getGongweiResultBeans(int i) throws Exception {
        FlyingStarUtils.getCurrentMonthFeiXing(FslpBaseApplication.mContext);
        int gongweiNum = FlyingStarUtils.getGongweiNum(i);
        return gongweiNum;
    }

    /**
     * Sorts whatever contentWords holds now; onClick resets it to sourceContentWords first, so the
     * rotation always starts from the unsorted grid.
     */
    public void setReSortGongwei(String currentDirection) {
        contentWords = FengShuiUtils.reSortDrestion(contentWords, currentDirection);
        contentAdapter.setContentWord(contentWords);
    }

    /**
     * Flattens the map into exactly nine slots, keys 0 to 8, with "" where no key is present. For
     * example, {4:"a", 8:"b"} gives ["","","","","a","","","","b"]. Keys outside 0–8 are left out,
     * and two categories on the same palace keep only the later put.
     */
    public List<String> setGongweiFengshui(HashMap<Integer, String> gongweiFengshuiMap) {
        List<String> contentWords = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            contentWords.add(gongweiFengshuiMap.get(i) != null ? gongweiFengshuiMap.get(i) : "");
        }
        return contentWords;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view may not exist if the fragment is destroyed before onViewCreated ran, hence the
        // null check.
        if (compassView != null) {
            compassView.destory();
        }
    }

    @Override
    protected void onSensorChange(float azimuth, float pitch, float roll) {
        if (compassView != null) {
            compassView.update(azimuth);
        }
        // Stored even when the compass view is absent, so a later confirm uses the newest reading.
        this.compassDegree = azimuth;
    }

    @Override
    public View getFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_gongwei_new_detail, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: views, then the recommendation list, then the adapters, because
        // setData writes to all three. Click wiring comes last, once tuijianAdapter exists.
        requestTopView(false);
        initViews(view);
        initArray();
        initAdapter();
        try {
            // Uses "south" as the starting direction. Exceptions, including a null currentType
            // reaching equals in checnLock, are caught and only turned into a local message
            // string, so the screen stays partly filled.
            getLocalData(currentType, "south");
        } catch (Exception e) {
            if (e.getLocalizedMessage() != null) {
                String errorMsg = "reason:" + e.getLocalizedMessage();
            }
        }
        bindAdapterClicks();
    }

    private void bindAdapterClicks() {

        tuijianAdapter.setFwClickListen(new TuijianNewAdapter.FwClickListener() {
            @Override
            public void fwClickListener(String des, int pageNum) {
                if (payCallback != null) {
                    // the current type was removed from the list, so later entries are shifted by one
                    if (pageNum >= currentPagerIndex) {
                        payCallback.changePager(pageNum + 1);
                    } else {
                        payCallback.changePager(pageNum);
                    }
                }
            }
        });
    }

    private void initViews(View view) {
        startPayButton = view.findViewById(R.id.startPay);
        gongweiList = (RecyclerView) view.findViewById(R.id.gongwei);
        tuijianList = (RecyclerView) view.findViewById(R.id.tuijian);
        contentList = (RecyclerView) view.findViewById(R.id.contentList);
        contentTitle = (TextView) view.findViewById(R.id.contentTitle);
        zuoziLayout = (LinearLayout) view.findViewById(R.id.zuozi);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        compassView = (CompassView) view.findViewById(R.id.gongweiLuopan);
        confirmDirectionButton = (TextView) view.findViewById(R.id.gongweiConfirmDirection);

        lockThreeText = view.findViewById(R.id.gognweiLockThree);
        lockTwoText = view.findViewById(R.id.gognweiLockTwo);
        lockOneText = view.findViewById(R.id.gognweiLockOne);

        lockContentLayout = view.findViewById(R.id.gongweiLockContent);
        unlockContentLayout = view.findViewById(R.id.gongweiUnlockContent);

        lockDecOneBox = view.findViewById(R.id.gongweiLockDecOneBox);
        lockDecTwoBox = view.findViewById(R.id.gongweiLockDecTwoBox);
        lockDecThreeBox = view.findViewById(R.id.gongweiLockDecThreeBox);
        lockDecOneText = view.findViewById(R.id.gongweiLockDecOneText);
        lockDecTwoText = view.findViewById(R.id.gongweiLockDecTwoText);
        headerImage = view.findViewById(R.id.gongweiHeaderImg);

        // With the item animators set to null, list updates redraw without change animations.
        tuijianList.setItemAnimator(null);
        gongweiList.setItemAnimator(null);

        startPayButton.setOnClickListener(this);
        confirmDirectionButton.setOnClickListener(this);

        lockThreeText.setOnClickListener(this);
        lockTwoText.setOnClickListener(this);
        lockOneText.setOnClickListener(this);

    }


    /**
     * The order here fixes the indices 0–4 that setData assigns to currentPagerIndex and removes
     * from this list; reordering these adds breaks both.
     */
    private void initArray() {
        gongweiDescs = new ArrayList<>();
        tuijianBeans = new ArrayList<>();
        tuijianBeans.add(new TuiJianNewBean(getResources().getString(R.string.bangongshi_result_shengzhi_title), getResources().getString(R.string.bangongshi_result_shengzhi_subtitle), R.drawable.gongwei_other_promotion));
        tuijianBeans.add(new TuiJianNewBean(getResources().getString(R.string.bangongshi_result_facai_title), getResources().getString(R.string.bangongshi_result_facai_subtitle), R.drawable.gongwei_other_facai));
        tuijianBeans.add(new TuiJianNewBean(getResources().getString(R.string.bangongshi_result_taohua_title), getResources().getString(R.string.bangongshi_result_taohua_subtitle), R.drawable.gongwei_other_peach));
        tuijianBeans.add(new TuiJianNewBean(getResources().getString(R.string.bangongshi_result_guiren_title), getResources().getString(R.string.bangongshi_result_guiren_subtitle), R.drawable.gongwei_other_people));
        tuijianBeans.add(new TuiJianNewBean(getResources().getString(R.string.bangongshi_result_jiangkang_title), getResources().getString(R.string.bangongshi_result_jiangkang_subtitle), R.drawable.gongwei_other_health));
    }

    private void initAdapter() {
        // Starts without data; setData later passes gongweiDescs through setGongweiResultBeans.
        gongweiDescAdapter = new GongweiDetailAdapter(null);
        contentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentList.setAdapter(gongweiDescAdapter);
        // With nested scrolling off, the detail list scrolls together with the surrounding
        // NestedScrollView rather than on its own.
        contentList.setNestedScrollingEnabled(false);
        // Mode 1 adapter in a 3-column grid displays the nine palace strings as a 3×3 board with
        // 1dp dividers; the recommendation adapter below uses mode 0.
        contentAdapter = new TuijianNewAdapter(1);
        gongweiList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        gongweiList.addItemDecoration(new GridDividerDecoration(getActivity(), AppUtils.dip2px(FslpBaseApplication.mContext, 1.0F), R.color.fslp_recycler_line));
        gongweiList.setAdapter(contentAdapter);
        tuijianAdapter = new TuijianNewAdapter(0);
        tuijianList.setLayoutManager(new LinearLayoutManager(getActivity()));
        tuijianList.setAdapter(tuijianAdapter);
    }

    @Override
    protected void setupTopTitle(TextView titleView) {
        super.setupTopTitle(titleView);
        titleView.setText("办公桌风水");
    }

    /**
     * Reloads the given category with the "south" starting direction. Exceptions are caught and
     * only formatted into a local string.
     */
    public void updateData(String type) {
        try {
            String message = "进入数据更新:" + type;
            getLocalData(type, "south");
        } catch (Exception e) {
            if (e.getLocalizedMessage() != null) {
                String errorMsg = "reason:" + e.getLocalizedMessage();
            }
        }
    }

    /**
     * Sets the detail data only on the first call. Once dataBeanGroups is set, later calls just
     * store the type and refresh the lock panels, without reloading the grid or the cards.
     */
    public void updateData(String type, List<List<Test.DataBean>> dataBeanList) {
        try {
            currentType = type;
            if (dataBeanGroups != null) {
                checnLock();
            } else {
                dataBeanGroups = dataBeanList;
                updateData(type);
            }
        } catch (Exception e) {
            String errorMsg = "reason:" + e.getLocalizedMessage();
        }
    }


    /**
     * If the user has paid, shows the unlocked content and hides the pay button. If not, shengzhi
     * still shows its unlocked content and every other type shows the locked panel, with the pay
     * button visible in both cases.
     */
    public void checnLock() {
        payHelper = new PayPermissions(getActivity());

        if (payHelper.getPayGongwei()) {
            lockContentLayout.setVisibility(View.GONE);
            unlockContentLayout.setVisibility(View.VISIBLE);
            startPayButton.setVisibility(View.GONE);
        } else {
            if (currentType.equals("shengzhi")) {
                lockContentLayout.setVisibility(View.GONE);
                unlockContentLayout.setVisibility(View.VISIBLE);
            } else {
                lockContentLayout.setVisibility(View.VISIBLE);
                unlockContentLayout.setVisibility(View.GONE);
            }
            startPayButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The unlock button calls the host and always logs the statistics event, even when no
        // callback is set.
        if (v == startPayButton) {
            if (payCallback != null) {
                payCallback.startPay();
            }
            addTongji("banggongzhuo_jiesuo");
        } else if (v == confirmDirectionButton) {
            // The button text doubles as the state flag. "确定桌子朝向" means the compass is showing, so
            // this swaps to the desk layout and re-sorts the grid by the current heading. Any
            // other text returns to compass mode.
            if (confirmDirectionButton.getText().toString().equals("确定桌子朝向")) {
                compassView.setVisibility(View.GONE);
                zuoziLayout.setVisibility(View.VISIBLE);
                // Without this reset, every confirm would rotate an already rotated grid and the
                // offsets would add up.
                contentWords = sourceContentWords;//每次位置都是初始位置
                setReSortGongwei(FengShuiUtils.getDirection(compassDegree));
                confirmDirectionButton.setText("重新分析");
                confirmDirectionButton.setTextColor(getActivity().getResources().getColor(R.color.fslp_statusbar_color));
                // Resource 0 removes the button background in the result state; the other branch
                // puts the guide background back.
                confirmDirectionButton.setBackgroundResource(0);
                CommonUtils.addTongji(FslpBaseApplication.mContext, "bangongzhuo_chaoxiang");
            } else {
                compassView.setVisibility(View.VISIBLE);
                zuoziLayout.setVisibility(View.GONE);
                confirmDirectionButton.setText("确定桌子朝向");
                confirmDirectionButton.setBackgroundResource(R.drawable.jiajv_guide_desc);
                confirmDirectionButton.setTextColor(Color.parseColor("#F4E9E1"));
                CommonUtils.addTongji(FslpBaseApplication.mContext, "bangongzhuo_chonxin");
            }
        }else if (v == lockThreeText || v == lockTwoText || v == lockOneText) {
            if (payCallback != null) {
                payCallback.startPay();
            }
        }
    }

    public void setPayBtnListener(PagerCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * Uses reflection to copy the field named fname from object1 into the same-named field of
     * object2 as its toString() value. getDeclaredField looks only at fields declared on each
     * object's own class, so an inherited field raises NoSuchFieldException. A null source value
     * raises NullPointerException, and a target field that cannot hold a String makes set throw
     * IllegalArgumentException.
     */
    public <T> void setBean(T object1, Object object2, String fname) throws Exception {
        Class<?> class1 = object1.getClass();
        Field f1 = class1.getDeclaredField(fname);
        f1.setAccessible(true);
        Class<?> class2 = object2.getClass();

        Field f2 = class2.getDeclaredField(fname);
        f2.setAccessible(true);
        f2.set(object2, f1.get(object1).toString());
    }

}
