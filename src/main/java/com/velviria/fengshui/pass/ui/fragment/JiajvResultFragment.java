/*
 * Shows the analysis page for one room of a home, chosen by the "type" argument, inside a pager
 * that the host drives through ResultCallback. onViewCreated binds the views, wires the listeners
 * and builds the room and direction lists, then calls loadData. loadData calls getNetData, which
 * first applies the locked or unlocked layout, fills fixed texts for the type and then requests
 * detail data. The response passes through setNetData into getGongweiResultBeans and setHuajie,
 * and both read bean fields by reflection. A broadcast receiver reruns loadData on order-sync or
 * login actions, and scroll or list-position requests that arrive before the views exist are held
 * in pending fields and replayed once the views are bound.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.constants.AppConstants;
import com.velviria.fengshui.lib_base.core.DataCallback;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.adapter.JiajvAdapter;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.lingji.config.LingjiConfig;
import com.velviria.fengshui.pass.module.bean.BaZhaiDetailData;
import com.velviria.fengshui.pass.module.bean.JiajvLockBean;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.order.zhaizhu.ZhaizhuListActivity;
import com.velviria.fengshui.pass.utils.FengShuiUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.view.FslpSelectView;
import com.velviria.fengshui.pass.view.ResizableImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oms.mmc.config.ConfigManager;

import org.json.JSONObject;

/**
 * Registers itself as the click listener for every pay and lock view in initListen, so onClick
 * tells the source apart by comparing view identity rather than ids.
 */
public class JiajvResultFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private TextView scoreText;
    private TextView yunshiText;
    private TextView fanweiMean;
    private TextView gongweiTitle;
    private TextView gongweiContent;
    private TextView huajieTitle;
    private TextView positionMean;
    private TextView fanweiTitle;
    private TextView fanweiMeanContent;
    private TextView productName;
    private TextView productInfo;
    private TextView jinjiContent;
    private TextView huajieContent;
    private RecyclerView changJingList;
    private ImageView headImage;
    private ImageView productImage;
    private TextView titleText;
    private TextView jinjiTitle;
    private ConstraintLayout huajieProduct;
    private LinearLayout mohuCover;
    private ConstraintLayout huajieParent;
    private Button changeFanweiButton;
    private Button startPayButton;

    private LinearLayout lockLayout, jiajvStartPayLayout;
    private LinearLayout headLock, bodyLock, footLock;
    private ResizableImageView titleLockMaster;
    private ImageView masterImageZero;
    private TextView titleLock, headLockTitle, bodyLockTitle, footLockTitle, lockAnalysis, bodyTitleLock, lockOne, lockTwo, lockContent;
    /**
     * Drives the two-column grid of the other rooms; it only receives lockBeans at the end of
     * setNetData, after the current room's entry has been removed.
     */
    private JiajvAdapter adapter;
    /**
     * Position in the original nine-entry lockBeans that setNetData removed for the current room.
     * It stays 0 until a response arrives, so grid clicks before then are mapped as if the door
     * entry were hidden.
     */
    private int hiddenIndex;
    /**
     * Starts with nine JiajvLockBean entries in a fixed order (door, balcony, washroom, bedroom,
     * restaurant, study, kitchen, sala, master). setNetData removes exactly one entry, only while
     * the size is still 9.
     */
    private List<Object> lockBeans;
    /**
     * Room title passed to changeFangwei; it stays null until getGongweiResultBeans has run at
     * least once.
     */
    private String roomName;
    private TextView headDesc, headSecondDesc;
    /**
     * Page of this fragment in the host pager, from 0 (gate) to 7 (hall), set from type in both
     * getNetData and setNetData. The swipe-up gesture asks for pagerIndex + 1.
     */
    private int pagerIndex;
    /**
     * Both names point to the same list object, so reading directionNames reads directions.
     */
    private List<String> directions, directionNames;
    /**
     * Room key from the arguments ("gate", "balcony", "wc", "badroom", "restaurant", "study",
     * "kitchen" or "hall"); every per-room branch compares against it.
     */
    private String type;
    private boolean firstLoad = true;
    /**
     * Door direction last used for a request; loadData takes it from the "doorPosition" argument
     * when present, otherwise from the computed direction.
     */
    private String doorPosition;
    private String direction;
    /**
     * Direction argument of the latest getNetData call, stored before the method overrides its
     * local copy; a value of "center" stops the request.
     */
    private String lastDirection;
    /**
     * Display names keyed by the same strings as type, so setLockTitle can look up the current
     * room directly.
     */
    private HashMap<String, String> lockNames;


    /**
     * Replaced with a new PayPermissions in checkUnlock and in the receiver, so each unlock check
     * reads fresh purchase state.
     */
    private PayPermissions payHelper;
    private UnlockReceiver unlockReceiver;
    /**
     * Host hook; it may be null, and every listener checks it first so that interactions before
     * setPayListener do nothing.
     */
    private ResultCallback payCallback;
    private boolean userVisible;
    private FslpSelectView chooseView, chooseZeroView;
    private TextView successNumber, successNumberTwo, successNumberThree, disCount;
    /**
     * Chooser position requested while chooseView was still null; -1 means none pending.
     */
    private int pendingPosition = -1;
    /**
     * Set when reSetScroll is called before the scroll views exist; onViewCreated replays the
     * reset and clears it.
     */
    private boolean pendingScroll;

    private LinearLayout payGroup;
    private TextView analysisNow;
    private NestedScrollView lockScroll, contentScroll;
    /**
     * Written by the scroll listeners of both scroll views and read by both touch listeners, so it
     * reflects whichever view scrolled last.
     */
    private boolean atBottom;
    private TextView nextPager, nextPagerTwo;
    /**
     * Guards the swipe-up page change so it fires once; setUserVisibleHint clears it.
     */
    private boolean jumped;
    /**
     * Y of the last ACTION_DOWN on either scroll view; the 150dp swipe distance is measured from
     * it.
     */
    private float touchStartY = 0f;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_jiajv_result, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be present here, since getArguments() is dereferenced without a null
        // check and type steers every later branch.
        type = getArguments().getString("type");
        // Order matters: views must be bound before listeners are set; initAdapter must create the
        // adapter before initListen sets its click callback; initArray must fill lockNames and
        // directionNames before loadData, which reaches setLockTitle and directionNames through
        // getNetData.
        bindViews(view);
        registerBro();
        initAdapter();
        initListen();
        initArray();
        loadData();

        // 补上视图创建前请求的滚动和定位
        if (pendingScroll) {
            reSetScroll();
        }
        // Replays a chooser position requested before the views were bound; both pending values
        // are then cleared so a later view recreation does not repeat them.
        if (pendingPosition != -1) {
            setChooseListPosition(pendingPosition);
        }
        pendingScroll = false;
        pendingPosition = -1;
    }


    private void initAdapter() {
        adapter = new JiajvAdapter();
        // Two columns, so adapter positions alternate left (even) and right (odd).
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        changJingList.setLayoutManager(manager);
        changJingList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Even positions sit in the left column and get 7.5dp on their right, while odd
                // positions get 7.5dp on their left, giving a 15dp gap between the columns; for
                // example, position 3 is in the right column and gets left = 7.5dp. Every item
                // also gets 15dp of bottom spacing.
                if (position % 2 == 0) {
                    outRect.right = DensityUtils.dip2px(getActivity(), 7.5f);
                } else {
                    outRect.left = DensityUtils.dip2px(getActivity(), 7.5f);
                }
                outRect.bottom = DensityUtils.dip2px(getActivity(), 15f);
            }
        });
        adapter.setType(1);
        changJingList.setAdapter(adapter);
    }

    private void initArray() {
        lockBeans = new ArrayList<>();
        // The array must hold at least nine entries, since indexes 0 to 8 are read in the same
        // order as the beans below.
        String[] fangweiDesc = getActivity().getResources().getStringArray(R.array.jiajv_fangwei_desc);
        // The insertion order matters: index i equals the pagerIndex of room i for 0 to 7, and
        // setNetData removes by these same indexes.
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_door, "door", getResources().getString(R.string.jiajv_door), fangweiDesc[0]));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_balcony, "balcony", getResources().getString(R.string.jiajv_balcony), fangweiDesc[1]));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_washroom, "washroom", getResources().getString(R.string.jiajv_washroom), fangweiDesc[2]));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_bedroom, "bedroom", getResources().getString(R.string.jiajv_bedroom), fangweiDesc[3]));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_restaurant, "restaurant", getResources().getString(R.string.jiajv_restuaurant), fangweiDesc[4]));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_studty, "study", getResources().getString(R.string.jiajv_study), fangweiDesc[5]));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_kitchen, "kitchen", getResources().getString(R.string.jiajv_kitchen), fangweiDesc[6]));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_sala, "sala", getResources().getString(R.string.jiajv_hall), fangweiDesc[7]));
        // Master is added last at index 8. Once one room is removed it moves to position 7, which
        // is the position the grid click handler sends to ZhaizhuListActivity.
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_master, "master", "宅主", fangweiDesc[8]));

        // 处理对应的名称
        lockNames = new HashMap<>();
        // Keys follow the type argument values ("gate", "wc", "badroom", "hall"), not the bean
        // names used in lockBeans.
        lockNames.put("gate", getResources().getString(R.string.jiajv_door));
        lockNames.put("balcony", getResources().getString(R.string.jiajv_balcony));
        lockNames.put("wc", getResources().getString(R.string.jiajv_washroom));
        lockNames.put("badroom", getResources().getString(R.string.jiajv_bedroom));
        lockNames.put("restaurant", getResources().getString(R.string.jiajv_restuaurant));
        lockNames.put("study", getResources().getString(R.string.jiajv_study));
        lockNames.put("kitchen", getResources().getString(R.string.jiajv_kitchen));
        lockNames.put("hall", getResources().getString(R.string.jiajv_hall));

        // getNetData reads entries 0 to 6 of this list by room: balcony gets index 0 and each
        // later room one more, up to hall at 6.
        directions = new ArrayList<>();
        directions.add("south");
        directions.add("east");
        directions.add("west");
        directions.add("north");
        directions.add("southeast");
        directions.add("southwest");
        directions.add("northeast");
        directions.add("northwest");
        directionNames = directions;
    }


    private void initListen() {
        // All nine views below go to this fragment's onClick.
        startPayButton.setOnClickListener(this);
        changeFanweiButton.setOnClickListener(this);
        lockLayout.setOnClickListener(this);
        headLock.setOnClickListener(this);
        bodyLock.setOnClickListener(this);
        footLock.setOnClickListener(this);
        jiajvStartPayLayout.setOnClickListener(this);
        lockAnalysis.setOnClickListener(this);
        analysisNow.setOnClickListener(this);

        // On both click and selection, the chooser position is forwarded unchanged to the host as
        // a pager index.
        chooseView.setListener(new FslpSelectView.RoomSelectListener() {
            @Override
            public void onClickRoomCallBack(String home, String room, int position) {
                if (payCallback != null) {
                    payCallback.changePager(position);
                }
            }

            @Override
            public void onRoomCallBack(String home, String room, int position) {
                if (payCallback != null) {
                    payCallback.changePager(position);
                }

            }
        });
        // Mirrors chooseView, since both views are kept at the same list position by
        // setChooseListPosition.
        chooseZeroView.setListener(new FslpSelectView.RoomSelectListener() {
            @Override
            public void onClickRoomCallBack(String home, String room, int position) {
                if (payCallback != null) {
                    payCallback.changePager(position);
                }
            }

            @Override
            public void onRoomCallBack(String home, String room, int position) {
                if (payCallback != null) {
                    payCallback.changePager(position);
                }

            }
        });


        adapter.setClickCallback(new JiajvAdapter.JiajvClickCallback() {
            @Override
            public void clickCallback(int position, JiajvLockBean bean) {

                // Passes a distinct event key per bean name to CommonUtils.addTongji before any
                // navigation happens.
                if (bean.getName().equals("door")) {
                    CommonUtils.addTongji(getContext(), "qitajiajudameng");                                      // 大门
                } else if (bean.getName().equals("balcony")) {
                    CommonUtils.addTongji(getContext(), "qitajiajuyangtai");
                } else if (bean.getName().equals("washroom")) {
                    CommonUtils.addTongji(getContext(), "qitajiajucesuo");
                } else if (bean.getName().equals("bedroom")) {
                    CommonUtils.addTongji(getContext(), "qitajiajuwoshi");
                } else if (bean.getName().equals("restaurant")) {
                    CommonUtils.addTongji(getContext(), "qitajiajucanting");
                } else if (bean.getName().equals("study")) {
                    CommonUtils.addTongji(getContext(), "qitajiajushufang");
                } else if (bean.getName().equals("kitchen")) {
                    CommonUtils.addTongji(getContext(), "qitajiajuchufnag");
                } else if (bean.getName().equals("sala")) {
                    CommonUtils.addTongji(getContext(), "qitajiajudating");
                } else if (bean.getName().equals("master")) {
                    CommonUtils.addTongji(getContext(), "qitajiajuzhaizhu");
                }

                if (payCallback != null) {
                    // Position 7 opens the master list instead of changing page; this matches the
                    // master entry only after one of the nine beans has been removed.
                    if (position == 7) {// 宅主
                        Intent intent = new Intent();
                        intent.setClassName(getActivity(), ZhaizhuListActivity.class.getName());
                        // The "dress" float is turned into a string and parsed back, then
                        // FengShuiUtils.getDirection converts it and the lowercased result goes
                        // into the "extra_oriente" extra.
                        String direction = getArguments().getFloat("dress") + "";
                        intent.putExtra("extra_oriente", FengShuiUtils.getDirection(Float.parseFloat(direction)).toLowerCase());
                        startActivity(intent);
                        return;
                    }

                    // The grid lacks the current room, so positions at or after the hidden slot
                    // shift by one. Example: with hiddenIndex 2 (washroom removed), tapping
                    // position 2 (bedroom) asks for page 3, and tapping position 1 (balcony) still
                    // asks for page 1.
                    int index = position;
                    if (position >= hiddenIndex) {
                        // 跳过已隐藏的index
                        index = position + 1;
                    }
                    payCallback.changePager(index);
                }
            }
        });

        lockScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The tab bar shows once the view has scrolled more than 268 raw pixels and hides
                // again below that; with no callback, nothing happens.
                if (scrollY > 268 && payCallback != null) {
                    payCallback.showTabBar(true);
                } else if (payCallback != null) {
                    payCallback.showTabBar(false);
                }
                // At the bottom when the visible bottom edge reaches the content height. Example:
                // scrollY 1200 plus height 800 against content 2000 sets atBottom to true.
                if (v.getScrollY() + v.getHeight() >= v.getChildAt(0).getHeight()) {
                    //  滑到底了
                    atBottom = true;
                } else {
                    atBottom = false;
                }
            }
        });

        lockScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the scroll view, so normal scrolling still
                // works while the gesture is watched.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The move triggers only when the list is already at the bottom and the
                        // finger has travelled more than 150dp upward since ACTION_DOWN; the dp
                        // value is converted to pixels to match getY().
                        if (atBottom && touchStartY - event.getY() > DensityUtils.dip2px(getContext(), 150)) {
                            // 手势往上滑了
                            // 已经跳转过就不再跳转
                            if (!jumped) {
                                if (payCallback != null) {
                                    // jumped is set before calling the host, so the move events
                                    // that follow in the same gesture cannot request another page.
                                    jumped = true;
                                    String tmp = "跳转前的index为：" + pagerIndex;
                                    payCallback.changePager(pagerIndex + 1);
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });

        // Same gesture as on lockScroll, sharing touchStartY, atBottom and jumped, so only one
        // page change can come from either view until jumped is reset.
        contentScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (atBottom && touchStartY - event.getY() > DensityUtils.dip2px(getContext(), 150)) {
                            // 手势往上滑了
                            // 已经跳转过就不再跳转
                            if (!jumped) {
                                if (payCallback != null) {
                                    jumped = true;
                                    String tmp = "跳转前的index为：" + pagerIndex;
                                    payCallback.changePager(pagerIndex + 1);
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
        // Same tab-bar and bottom detection as lockScroll, writing to the shared atBottom flag.
        contentScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 268 && payCallback != null) {
                    payCallback.showTabBar(true);
                } else if (payCallback != null) {
                    payCallback.showTabBar(false);
                }
                if (v.getScrollY() + v.getHeight() >= v.getChildAt(0).getHeight()) {
                    //  滑到底了
                    atBottom = true;
                } else {
                    atBottom = false;
                }
            }
        });
    }

    /**
     * Looks up every view from fragment_jiajv_result; it must run before any method that touches
     * these fields.
     */
    private void bindViews(View rootView) {
        scoreText = rootView.findViewById(R.id.jiajvPinfen);
        yunshiText = rootView.findViewById(R.id.jiajvYunshi);
        titleText = rootView.findViewById(R.id.jiajvTitle);
        fanweiMean = rootView.findViewById(R.id.jiajvFanweiMean);
        huajieTitle = rootView.findViewById(R.id.jiajvHuajieTitle);
        fanweiTitle = rootView.findViewById(R.id.jiajvFanweiTitle);
        gongweiTitle = rootView.findViewById(R.id.jiajvGongwieTitle);
        positionMean = rootView.findViewById(R.id.jiajvPositionMean);
        gongweiContent = rootView.findViewById(R.id.jiajvGongwieContent);
        fanweiMeanContent = rootView.findViewById(R.id.jiajvFanweiMeanContent);
        productName = rootView.findViewById(R.id.jiajvProductName);
        productInfo = rootView.findViewById(R.id.jiajvProductInfo);
        jinjiContent = rootView.findViewById(R.id.jiajvJinjiContent);
        huajieContent = rootView.findViewById(R.id.jiajvHuajieContent);
        changJingList = rootView.findViewById(R.id.jiajvChangjin);
        jinjiTitle = rootView.findViewById(R.id.jiajvJinji);
        startPayButton = rootView.findViewById(R.id.jiajvStartPay);
        headImage = rootView.findViewById(R.id.jiajvHeadImg);
        changeFanweiButton = rootView.findViewById(R.id.jiajvChangeFanwei);
        productImage = rootView.findViewById(R.id.jiajvProductImg);
        mohuCover = rootView.findViewById(R.id.jiajvMohuCover);
        huajieProduct = rootView.findViewById(R.id.jiajvHuajieProduct);
        lockLayout = rootView.findViewById(R.id.jiajvLock);
        huajieParent = rootView.findViewById(R.id.huaJieParent);
        headLock = rootView.findViewById(R.id.jiajvHeadLock);
        bodyLock = rootView.findViewById(R.id.jiajvBodyLock);
        footLock = rootView.findViewById(R.id.jiajvFootLock);
        masterImageZero = rootView.findViewById(R.id.jiajvMasterImgZero);
        titleLock = rootView.findViewById(R.id.jiajvTitlelock);
        headLockTitle = rootView.findViewById(R.id.jiajvHeadLockTitle);
        bodyLockTitle = rootView.findViewById(R.id.jiajvBodyLockTitle);
        footLockTitle = rootView.findViewById(R.id.jiajvFootLockTitle);
        lockAnalysis = rootView.findViewById(R.id.jiajvLockAnalysis);
        bodyTitleLock = rootView.findViewById(R.id.jiajvBodyTitlelock);
        lockOne = rootView.findViewById(R.id.jiajvLockOne);
        lockTwo = rootView.findViewById(R.id.jiajvLockTwo);
        lockContent = rootView.findViewById(R.id.jiajvLockContent);
        headDesc = rootView.findViewById(R.id.jiajvHeadDesc);
        headSecondDesc = rootView.findViewById(R.id.jiajvHeadSecondDesc);

        successNumber = rootView.findViewById(R.id.jiajvSuccessNumber);
        successNumberTwo = rootView.findViewById(R.id.jiajvSuccessNumberTwo);
        successNumberThree = rootView.findViewById(R.id.jiajvSuccessNumberThree);
        disCount = rootView.findViewById(R.id.jiajvDisCount);
        titleLockMaster = rootView.findViewById(R.id.jiajvTitleLockMaster);


        jiajvStartPayLayout = rootView.findViewById(R.id.jiajvStartPayVip);
        payGroup = rootView.findViewById(R.id.jiajvPayGroup);

        analysisNow = rootView.findViewById(R.id.jiajvAnalysisNow);
        lockScroll = rootView.findViewById(R.id.jiajvLockScroll);
        contentScroll = rootView.findViewById(R.id.jiajvContentParent);
        nextPager = rootView.findViewById(R.id.nextPager);
        nextPagerTwo = rootView.findViewById(R.id.nextPagerTwo);

        chooseView = rootView.findViewById(R.id.jiajvChoose);
        chooseZeroView = rootView.findViewById(R.id.jiajvChooseZero);
    }

    /**
     * The receiver is registered on the host activity and is only unregistered in onDestroy, so it
     * outlives view recreation.
     */
    private void registerBro() {
        unlockReceiver = new UnlockReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
        filter.addAction("mmc.talvavan.login.action");
        getActivity().registerReceiver(unlockReceiver, filter);
    }


    /**
     * On either broadcast, rebuilds the pay state and reruns loadData, which rechecks the lock and
     * requests the detail data again.
     */
    private class UnlockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 重新获取购买状态并刷新
            payHelper = new PayPermissions(getActivity());
            loadData();
        }
    }


    /**
     * 加载数据
     */
    public void loadData() {
        // The "dress" float is converted by DirectionUtils into the direction string used for both
        // request parameters.
        final String direction = DirectionUtils.getFangXiangStr(getArguments().getFloat("dress"));
        try {
            // With no "doorPosition" argument, the computed direction is used as both the door
            // position and the facing direction.
            if (getArguments().getString("doorPosition") != null) {
                doorPosition = getArguments().getString("doorPosition");
                this.direction = direction;
                getNetData(doorPosition, direction, false);
            } else {
                doorPosition = direction;
                this.direction = direction;
                getNetData(direction, direction, false);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        //设置下文案
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(successNumber.getText());
        // Colours characters 3 up to, but not including, 9 of the success text, which must
        // therefore be at least 9 characters long.
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fslp_btn_color)), 3, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        String originalPrice = disCount.getText().toString();
        String onlinePrice = FslpUtils.getOnlinePrice("jiajv_price");
        if (onlinePrice != null && !onlinePrice.isEmpty()) {
            // Replaces the literal "¥64" in the discount text with the configured online price.
            // After the first replacement the literal is gone, so later calls keep the current
            // text.
            originalPrice = originalPrice.replaceAll("¥64", onlinePrice);
            disCount.setText(originalPrice);
        }
        SpannableStringBuilder priceBuilder = new SpannableStringBuilder(disCount.getText());
        StrikethroughSpan spannable = new StrikethroughSpan();
        //设置文字的前景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.fslp_btn_color));
        // Strikes through characters 0 to 6 of the discount text.
        priceBuilder.setSpan(spannable, 0, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (onlinePrice != null && !onlinePrice.isEmpty()) {
            // Colours from the last "¥" for as many characters as the online price string has.
            // Example: last "¥" at 20 and a 4-character price colours characters 20 to 23.
            priceBuilder.setSpan(foregroundColorSpan, disCount.getText().toString().lastIndexOf("¥"), disCount.getText().toString().lastIndexOf("¥") + onlinePrice.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            // Without an online price, a fixed range of characters 13 to 15 is coloured, so the
            // layout's default text must be at least 16 characters long.
            priceBuilder.setSpan(foregroundColorSpan, 13, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        disCount.setText(priceBuilder);
        // One builder is shared by three views, so all three show identical styled text.
        successNumber.setText(stringBuilder);
        successNumberTwo.setText(stringBuilder);
        successNumberThree.setText(stringBuilder);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * jiaqiDirection and direction are the request parameters, and isReplace makes the request
     * reuse the stored direction instead of the per-room override below.
     */
    public void getNetData(String jiaqiDirection, String direction, boolean isReplace) throws NoSuchFieldException, IllegalAccessException {
        // Runs first so the lock or unlock layout, and the VIP entry, are set before any content
        // text.
        this.checkUnlock();
        this.doorPosition = jiaqiDirection;
        this.direction = direction;
        // lastDirection keeps the caller's direction, before the local variable is overwritten per
        // room below.
        this.lastDirection = direction;

        // Resets headings and hides the remedy text, so a "center" result, which returns early,
        // never shows stale remedy content.
        fanweiTitle.setText("在中宫解释：");
        gongweiTitle.setText("中宫解释");
        huajieTitle.setVisibility(View.GONE);
        huajieContent.setVisibility(View.GONE);

        // Six room types share the middle-palace meaning text; wc sets its own text below, and
        // kitchen is left with whatever was there.
        if ("gate".equals(type) || "balcony".equals(type) ||
                "badroom".equals(type) || "restaurant".equals(type) ||
                "study".equals(type) || "hall".equals(type)) {
            // 中宫方位，全部统一，除去卫生间和厨房
            yunshiText.setText(getResources().getString(R.string.jiajv_meaning_middle));
        }

        // Each branch sets pagerIndex, fixed texts and, for all but gate, a per-room request
        // direction from directionNames.
        if ("gate".equals(type)) {
            pagerIndex = 0;
            positionMean.setText(getResources().getString(R.string.zhonggong_gate));
            if (LingjiConfig.jiajvBean != null) {
                // An empty gongwei makes setHuajie fill only the taboo text, since the palace key
                // is unknown until the response arrives.
                setHuajie(LingjiConfig.jiajvBean.getHuajie().get(0), "", LingjiConfig.jiajvBean.getJinji().get(0).getText(), "gate");
            }
            // Only the gate page hides the button for changing the direction.
            changeFanweiButton.setVisibility(View.GONE);

            scoreText.setText(getResources().getString(R.string.jiajv_pingfeng_gate));
        } else if ("balcony".equals(type)) {
            pagerIndex = 1;
            positionMean.setText(getResources().getString(R.string.zhonggong_balcony));
            if (LingjiConfig.jiajvBean != null) {
                setHuajie(LingjiConfig.jiajvBean.getHuajie().get(0), "", LingjiConfig.jiajvBean.getJinji().get(0).getText(), "balcony");
            }
            // Balcony requests with directionNames entry 0; the rooms below take entries 1 to 6 in
            // order.
            direction = directionNames.get(0);

            scoreText.setText(getResources().getString(R.string.jiajv_pingfeng_balcony));
        } else if ("wc".equals(type)) {
            pagerIndex = 2;
            yunshiText.setText(getResources().getString(R.string.jiajv_meaning_bad));
            positionMean.setText(getResources().getString(R.string.zhonggong_wc));
            if (LingjiConfig.jiajvBean != null) {
                setHuajie(LingjiConfig.jiajvBean.getHuajie().get(0), "", LingjiConfig.jiajvBean.getJinji().get(0).getText(), "wc");
            }
            direction = directionNames.get(1);

            scoreText.setText(getResources().getString(R.string.jiajv_pingfeng_washroom));
            headDesc.setText(getResources().getString(R.string.jiajv_lock_head_washroom));
            headSecondDesc.setText(getResources().getString(R.string.jiajv_lock_head_sub_washroom));
        } else if ("badroom".equals(type)) {
            pagerIndex = 3;
            positionMean.setText(getResources().getString(R.string.zhonggong_bedroom));
            if (LingjiConfig.jiajvBean != null) {
                setHuajie(LingjiConfig.jiajvBean.getHuajie().get(0), "", LingjiConfig.jiajvBean.getJinji().get(0).getText(), "bedroom");
            }
            direction = directionNames.get(2);

            scoreText.setText(getResources().getString(R.string.jiajv_pingfeng_bedroom));
            headDesc.setText(getResources().getString(R.string.jiajv_lock_head_bedroom));
            headSecondDesc.setText(getResources().getString(R.string.jiajv_lock_head_sub_bedroom));
        } else if ("restaurant".equals(type)) {
            pagerIndex = 4;
            positionMean.setText(getResources().getString(R.string.zhonggong_resturanat));
            if (LingjiConfig.jiajvBean != null) {
                setHuajie(LingjiConfig.jiajvBean.getHuajie().get(0), "", LingjiConfig.jiajvBean.getJinji().get(0).getText(), "restaurant");
            }
            direction = directionNames.get(3);

            // Restaurant sets no score text here; getGongweiResultBeans fills it when the response
            // arrives.
            headDesc.setText(getResources().getString(R.string.jiajv_lock_head_restaurant));
            headSecondDesc.setText(R.string.jiajv_lock_head_sub_restaurant);
        } else if ("study".equals(type)) {
            pagerIndex = 5;
            positionMean.setText(getResources().getString(R.string.zhonggong_study));
            if (LingjiConfig.jiajvBean != null) {
                setHuajie(LingjiConfig.jiajvBean.getHuajie().get(0), "", LingjiConfig.jiajvBean.getJinji().get(0).getText(), "study");
            }
            direction = directionNames.get(4);

            scoreText.setText(getResources().getString(R.string.jiajv_pingfeng_stydy));
            headDesc.setText(getResources().getString(R.string.jiajv_lock_head_study));
            headSecondDesc.setText(getResources().getString(R.string.jiajv_lock_head_sub_study));
        } else if ("kitchen".equals(type)) {
            pagerIndex = 6;
            positionMean.setText(getResources().getString(R.string.zhonggong_kitcheng));
            if (LingjiConfig.jiajvBean != null) {
                setHuajie(LingjiConfig.jiajvBean.getHuajie().get(0), "", LingjiConfig.jiajvBean.getJinji().get(0).getText(), "kitchen");
            }
            direction = directionNames.get(5);

            scoreText.setText(getResources().getString(R.string.jiajv_pingfeng_kitchen));
            headDesc.setText(getResources().getString(R.string.jiajv_lock_head_kitchen));
            headSecondDesc.setText(getResources().getString(R.string.jiajv_lock_head_sub_kitchen));
        } else if ("hall".equals(type)) {
            pagerIndex = 7;
            positionMean.setText(getResources().getString(R.string.zhonggong_hall));
            if (LingjiConfig.jiajvBean != null) {
                setHuajie(LingjiConfig.jiajvBean.getHuajie().get(0), "", LingjiConfig.jiajvBean.getJinji().get(0).getText(), "hall");
            }
            direction = directionNames.get(6);

            headDesc.setText(getResources().getString(R.string.jiajv_lock_head_hall));
            headSecondDesc.setText(getResources().getString(R.string.jiajv_lock_head_sub_hall));
            // Hall is page 7, the last room page, so both next-page hints are hidden.
            nextPager.setVisibility(View.GONE);
            nextPagerTwo.setVisibility(View.GONE);
        }
        // Fallback palace text, replaced by response data in getGongweiResultBeans.
        gongweiContent.setText(getResources().getString(R.string.zhonggong_jieshi));

        // In the "isShijing" mode both request parameters come from the arguments instead; this
        // needs a non-null "doorPosition" argument.
        if (getIsShijing()) {
            final String dress = getArguments().getFloat("dress") + "";
            direction = DirectionUtils.getFangXiangStr(Float.parseFloat(dress));
            jiaqiDirection = getArguments().getString("doorPosition").toLowerCase();
        }
        //替换模式下使用保存的方向请求数据
        if (isReplace) {
            direction = this.direction;
        }

        //如果是中宫，只有中宫解析
        if (lastDirection.equals("center")) {
            huajieProduct.setVisibility(View.GONE);
            return;
        }
        huajieTitle.setVisibility(View.VISIBLE);
        huajieContent.setVisibility(View.VISIBLE);

        // 请求巴宅详解数据
        FengShuiRequests.requestBaZhaiDetail(jiaqiDirection, direction, new DataCallback<BaZhaiDetailData>() {
            @Override
            public void onCacheSuccess(Response<BaZhaiDetailData> response) {
                // Cached responses go through the same rendering path as network responses.
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<BaZhaiDetailData> response) {
                // Errors only reach the superclass, so the page keeps the fixed texts set above.
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<BaZhaiDetailData> response) {
                BaZhaiDetailData data = response.body();
                // Any parsing or reflection failure in setNetData is printed and swallowed,
                // leaving the page partly filled.
                try {
                    setNetData(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取到数据之后来显示
     */
    public void setNetData(BaZhaiDetailData data) throws Exception {
        // Picks the room bean matching type, fills the texts, removes this room from the grid and
        // then hands the list to the adapter.
        if ("gate".equals(type)) {
            pagerIndex = 0;
            BaZhaiDetailData.ChangJingBean.SameRoomBean gatebean = data.getChangJingBean().getGatebean();
            // The fangxiang value must contain a full-width colon and a pair of brackets. Example:
            // "A：B(C)" gives the heading "B(C)的风水意义" and the meaning "C"; a missing colon or
            // bracket throws, which onSuccess catches.
            setTitle("大门", gatebean.getGongWeiFenXiBean().getFangxiang().split("：")[1] + "的风水意义", gatebean.getGongWeiFenXiBean().getFangxiang().substring(gatebean.getGongWeiFenXiBean().getFangxiang().indexOf("(") + 1, gatebean.getGongWeiFenXiBean().getFangxiang().indexOf(")")));
            headImage.setImageResource(R.drawable.jiajv_circle_door);

            // 移除大门的 加锁
            if (lockBeans.size() == 9) {
                lockBeans.remove(0);
                hiddenIndex = 0;
            }

            getGongweiResultBeans(gatebean, "大门");
            if (LingjiConfig.jiajvBean != null) {
                // Only the gate and balcony branches fill the lock text from the direction here,
                // and they are also the two types whose content stays visible while locked.
                setHuajie(LingjiConfig.jiajvBean.getHuajie().get(0), gatebean.getGongWeiFenXiBean().getGongwei(), LingjiConfig.jiajvBean.getJinji().get(0).getText(), "gate");
                setUnlockText(gatebean.getGongWeiFenXiBean().getFangxiang().split("：")[1], "大门");
            }

        } else if ("balcony".equals(type)) {
            pagerIndex = 1;
            BaZhaiDetailData.ChangJingBean.SameRoomBean balconybean = data.getChangJingBean().getBalconybean();
            getGongweiResultBeans(balconybean, "阳台");
            setTitle("阳台", balconybean.getGongWeiFenXiBean().getFangxiang().split("：")[1] + "的风水意义", balconybean.getGongWeiFenXiBean().getFangxiang().substring(balconybean.getGongWeiFenXiBean().getFangxiang().indexOf("(") + 1, balconybean.getGongWeiFenXiBean().getFangxiang().indexOf(")")));
            headImage.setImageResource(R.drawable.jiajv_circle_balcony);

            // 移除阳台的 加锁
            if (lockBeans.size() == 9) {
                lockBeans.remove(1);
                hiddenIndex = 1;
            }
            if (LingjiConfig.jiajvBean != null) {
                // From balcony on, the jinji entry index equals pagerIndex (balcony 1, up to hall
                // 7), while huajie always uses entry 0.
                setHuajie(LingjiConfig.jiajvBean.getHuajie().get(0), balconybean.getGongWeiFenXiBean().getGongwei(), LingjiConfig.jiajvBean.getJinji().get(1).getText(), "balcony");
                setUnlockText(balconybean.getGongWeiFenXiBean().getFangxiang().split("：")[1], "阳台");
            }
        } else if ("wc".equals(type)) {
            pagerIndex = 2;
            BaZhaiDetailData.ChangJingBean.SameRoomBean washroombean = data.getChangJingBean().getWashroombean();
            getGongweiResultBeans(washroombean, "厕所");
            setTitle("厕所", washroombean.getGongWeiFenXiBean().getFangxiang().split("：")[1] + "的风水意义", washroombean.getGongWeiFenXiBean().getFangxiang().substring(washroombean.getGongWeiFenXiBean().getFangxiang().indexOf("(") + 1, washroombean.getGongWeiFenXiBean().getFangxiang().indexOf(")")));
            headImage.setImageResource(R.drawable.jiajv_circle_washroom);
            if (lockBeans.size() == 9) {
                // 移除厕所的 加锁
                lockBeans.remove(2);
                hiddenIndex = 2;
            }

            if (LingjiConfig.jiajvBean != null) {
                setHuajie(LingjiConfig.jiajvBean.getHuajie().get(0), washroombean.getGongWeiFenXiBean().getGongwei(), LingjiConfig.jiajvBean.getJinji().get(2).getText(), "wc");
            }
        } else if ("badroom".equals(type)) {
            pagerIndex = 3;
            BaZhaiDetailData.ChangJingBean.SameRoomBean bedroombean = data.getChangJingBean().getBedroombean();
            getGongweiResultBeans(bedroombean, "卧室");
            setTitle("卧室", bedroombean.getGongWeiFenXiBean().getFangxiang().split("：")[1] + "的风水意义", bedroombean.getGongWeiFenXiBean().getFangxiang().substring(bedroombean.getGongWeiFenXiBean().getFangxiang().indexOf("(") + 1, bedroombean.getGongWeiFenXiBean().getFangxiang().indexOf(")")));
            headImage.setImageResource(R.drawable.jiajv_circle_bedroom);
            if (lockBeans.size() == 9) {
                // 移除卧室的 加锁
                lockBeans.remove(3);
                hiddenIndex = 3;
            }
            if (LingjiConfig.jiajvBean != null) {
                setHuajie(LingjiConfig.jiajvBean.getHuajie().get(0), bedroombean.getGongWeiFenXiBean().getGongwei(), LingjiConfig.jiajvBean.getJinji().get(3).getText(), "bedroom");
            }
        } else if ("restaurant".equals(type)) {
            pagerIndex = 4;
            BaZhaiDetailData.ChangJingBean.SameRoomBean restaurantbean = data.getChangJingBean().getRestaurantbean();
            getGongweiResultBeans(restaurantbean, "餐厅");
            setTitle("餐厅", restaurantbean.getGongWeiFenXiBean().getFangxiang().split("：")[1] + "的风水意义", restaurantbean.getGongWeiFenXiBean().getFangxiang().substring(restaurantbean.getGongWeiFenXiBean().getFangxiang().indexOf("(") + 1, restaurantbean.getGongWeiFenXiBean().getFangxiang().indexOf(")")));
            headImage.setImageResource(R.drawable.jiajv_circle_restaurant);
            if (lockBeans.size() == 9) {
                // 移除餐厅的 加锁
                lockBeans.remove(4);
                hiddenIndex = 4;
            }
            if (LingjiConfig.jiajvBean != null) {
                setHuajie(LingjiConfig.jiajvBean.getHuajie().get(0), restaurantbean.getGongWeiFenXiBean().getGongwei(), LingjiConfig.jiajvBean.getJinji().get(4).getText(), "restaurant");
            }
        } else if ("study".equals(type)) {
            pagerIndex = 5;
            BaZhaiDetailData.ChangJingBean.SameRoomBean studybean = data.getChangJingBean().getStudybean();
            getGongweiResultBeans(studybean, "书房");
            setTitle("书房", studybean.getGongWeiFenXiBean().getFangxiang().split("：")[1] + "的风水意义", studybean.getGongWeiFenXiBean().getFangxiang().substring(studybean.getGongWeiFenXiBean().getFangxiang().indexOf("(") + 1, studybean.getGongWeiFenXiBean().getFangxiang().indexOf(")")));
            headImage.setImageResource(R.drawable.jiajv_circle_studty);
            if (lockBeans.size() == 9) {
                // 移除书房的 加锁
                lockBeans.remove(5);
                hiddenIndex = 5;
            }
            if (LingjiConfig.jiajvBean != null) {
                setHuajie(LingjiConfig.jiajvBean.getHuajie().get(0), studybean.getGongWeiFenXiBean().getGongwei(), LingjiConfig.jiajvBean.getJinji().get(5).getText(), "study");
            }
        } else if ("kitchen".equals(type)) {
            pagerIndex = 6;
            BaZhaiDetailData.ChangJingBean.SameRoomBean kitchenbean = data.getChangJingBean().getKitchenbean();
            getGongweiResultBeans(kitchenbean, "厨房");
            setTitle("厨房", kitchenbean.getGongWeiFenXiBean().getFangxiang().split("：")[1] + "的风水意义", kitchenbean.getGongWeiFenXiBean().getFangxiang().substring(kitchenbean.getGongWeiFenXiBean().getFangxiang().indexOf("(") + 1, kitchenbean.getGongWeiFenXiBean().getFangxiang().indexOf(")")));
            headImage.setImageResource(R.drawable.jiajv_circle_kitchen);
            if (lockBeans.size() == 9) {
                // 移除厨房的 加锁
                lockBeans.remove(6);
                hiddenIndex = 6;
            }
            if (LingjiConfig.jiajvBean != null) {
                setHuajie(LingjiConfig.jiajvBean.getHuajie().get(0), kitchenbean.getGongWeiFenXiBean().getGongwei(), LingjiConfig.jiajvBean.getJinji().get(6).getText(), "kitchen");
            }
        } else if ("hall".equals(type)) {
            pagerIndex = 7;
            BaZhaiDetailData.ChangJingBean.SameRoomBean saloonbean = data.getChangJingBean().getSaloonbean();
            getGongweiResultBeans(saloonbean, "大厅");
            setTitle("大厅", saloonbean.getGongWeiFenXiBean().getFangxiang().split("：")[1] + "的风水意义", saloonbean.getGongWeiFenXiBean().getFangxiang().substring(saloonbean.getGongWeiFenXiBean().getFangxiang().indexOf("(") + 1, saloonbean.getGongWeiFenXiBean().getFangxiang().indexOf(")")));
            headImage.setImageResource(R.drawable.jiajv_circle_sala);
            // For hall, setHuajie runs before the removal; the order does not change either
            // result.
            if (LingjiConfig.jiajvBean != null) {
                setHuajie(LingjiConfig.jiajvBean.getHuajie().get(0), saloonbean.getGongWeiFenXiBean().getGongwei(), LingjiConfig.jiajvBean.getJinji().get(7).getText(), "hall");
            }
            if (lockBeans.size() == 9) {
                // 移除大厅的 加锁
                lockBeans.remove(7);
                hiddenIndex = 7;
            }
        }
        // Gives the adapter the trimmed list, so the grid shows every room except the current one,
        // plus the master entry.
        adapter.setLockBeans(lockBeans);
    }


    /**
     * 拿到巴宅详解的结果数据来显示解析
     */
    public <T> void getGongweiResultBeans(T chang, String title) throws Exception {
        roomName = title;
        // The fields are looked up on the direct superclass of the bean's class, so the bean type
        // must extend the class that declares "changJingFenXiBeanList" and "gongWeiFenXiBean", or
        // NoSuchFieldException is thrown.
        Field changJingFenXiBeanList = chang.getClass().getSuperclass().getDeclaredField("changJingFenXiBeanList");
        changJingFenXiBeanList.setAccessible(true);
        List<BaZhaiDetailData.ChangJingBean.ChangJingFenXiBean> list = (List<BaZhaiDetailData.ChangJingBean.ChangJingFenXiBean>) changJingFenXiBeanList.get(chang);

        // The list needs at least three entries. The score is the text after the full-width colon
        // of entry 0's first line; for example, "X：85" becomes the title followed by "风水评分：85".
        String scoreDesc = list.get(0).getDecList().get(0);
        scoreText.setText(title + "风水评分：" + scoreDesc.split("：")[1]);

        Field gongWeiFenXiBean = chang.getClass().getSuperclass().getDeclaredField("gongWeiFenXiBean");
        gongWeiFenXiBean.setAccessible(true);
        BaZhaiDetailData.ChangJingBean.GongWeiFenXiBean gongWeiFenXiBean1 = (BaZhaiDetailData.ChangJingBean.GongWeiFenXiBean) gongWeiFenXiBean.get(chang);
        // With brackets, "A：B(C)" under the title "大门" becomes "大门方位：A-C"; without them the raw
        // value is shown.
        if (gongWeiFenXiBean1.getFangxiang().contains("(")) {
            fanweiTitle.setText(title + "方位：" + gongWeiFenXiBean1.getFangxiang().split("：")[0] + "-" + gongWeiFenXiBean1.getFangxiang().substring(gongWeiFenXiBean1.getFangxiang().indexOf("(") + 1, gongWeiFenXiBean1.getFangxiang().indexOf(")")));
        } else {
            fanweiTitle.setText(gongWeiFenXiBean1.getFangxiang());
        }

        // The gate text is prefixed with a sentence built from the stored direction field through
        // FengShuiUtils.getZuoXiang.
        if (title.equals("大门")) {
            String fengshuiYishu = "您的家宅朝向是" + FengShuiUtils.getZuoXiang(direction) + "，大门是您家最重要的出入口，" +
                    "决定了家宅的整体风水格局。" + list.get(2).getDecList().get(1);
            positionMean.setText(fengshuiYishu);
        } else {
            positionMean.setText(list.get(2).getDecList().get(1));
        }

        fanweiMeanContent.setText(list.get(1).getDecList().get(0));
        gongweiContent.setText(list.get(2).getDecList().get(0));
    }


    /**
     * Until the host calls this, payCallback is null and all navigation and pay actions are
     * ignored.
     */
    public void setPayListener(ResultCallback callback) {
        this.payCallback = callback;
    }


    /**
     * Fills five headings from format templates. type is the room name, jinji a string such as
     * "B(C)的风水意义", and meaning the bracket contents.
     */
    public void setTitle(String type, String jinji, String meaning) {
        fanweiMean.setText(String.format(getResources().getString(R.string.fslp_jiajv_mean), type));
        // Keeps what follows the first "(" and drops every ")"; for example, "B(C)的风水意义" becomes
        // "C的风水意义".
        gongweiTitle.setText(jinji.substring(jinji.indexOf("(") + 1).replaceAll("\\)", ""));
        huajieTitle.setText(String.format(getResources().getString(R.string.fslp_jiajv_huajie), type, meaning));
        jinjiTitle.setText(String.format(getResources().getString(R.string.fslp_jiajv_jinji), type));
        titleText.setText(String.format(getResources().getString(R.string.fslp_jiajv_xianjie), type));
    }


    /**
     * 设置镇宅-花洁
     */
    public <T> void setHuajie(Object bean, String gongwei, String desc, String flag) throws NoSuchFieldException, IllegalAccessException {
        // Walks the remedy config by reflection: the field named by flag, then inside it the field
        // named by gongwei, whose object must declare the String fields desc, name, subDesc, img
        // and meaning. An empty gongwei skips all of this and sets only the taboo text.
        if (!gongwei.isEmpty()) {
            // The flag values must exactly match field names on the config bean ("gate",
            // "balcony", "wc", "bedroom", "restaurant", "study", "kitchen", "hall"); a mismatch
            // throws NoSuchFieldException to the caller.
            Field smallBeanFiled = bean.getClass().getDeclaredField(flag);
            smallBeanFiled.setAccessible(true);
            Object smallBeanObject = smallBeanFiled.get(bean);
            // 宫位
            Field gongweiFiled = smallBeanObject.getClass().getDeclaredField(gongwei);
            gongweiFiled.setAccessible(true);
            Object gongweiObject = gongweiFiled.get(smallBeanObject);

            // 得到对应的数据
            Field descFiled = gongweiObject.getClass().getDeclaredField("desc");
            descFiled.setAccessible(true);
            String product_desc = (String) descFiled.get(gongweiObject);

            Field nameFiled = gongweiObject.getClass().getDeclaredField("name");
            nameFiled.setAccessible(true);
            String product_name = (String) nameFiled.get(gongweiObject);

            Field udFiled = gongweiObject.getClass().getDeclaredField("subDesc");
            udFiled.setAccessible(true);
            String product_ud = (String) udFiled.get(gongweiObject);

            Field imgFiled = gongweiObject.getClass().getDeclaredField("img");
            imgFiled.setAccessible(true);
            String product_img = (String) imgFiled.get(gongweiObject);

            Field meanFiled = gongweiObject.getClass().getDeclaredField("meaning");
            meanFiled.setAccessible(true);
            String product_mean = (String) meanFiled.get(gongweiObject);

            // Loads the product image by URL, with fslp_loadimage_error as the fallback drawable.
            mmc.image.ImageLoader2.getInstance().loadUrlImage(getActivity(), product_img, productImage, R.drawable.fslp_loadimage_error);
            huajieContent.setText(product_desc);
            productName.setText(product_name);
            productInfo.setText(product_ud);
            yunshiText.setText("场景运势：" + product_mean);
        }
        // Runs even when gongwei is empty, so the taboo text appears before the response arrives.
        jinjiContent.setText(desc);
    }


    /**
     * Implemented by the host pager: startToPay opens payment, changeFangwei receives pagerIndex
     * and roomName, changePager moves to a page, and showTabBar follows the scroll position.
     */
    public interface ResultCallback {
        void startToPay();

        void changeFangwei(int type, String comment);

        void changePager(int pagerIndex);

        void showTabBar(boolean isShow);
    }

    /**
     * Returns false when there are no arguments or the "isShijing" flag is missing.
     */
    public boolean getIsShijing() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return false;
        }
        return bundle.getBoolean("isShijing", false);
    }

    /**
     * 判断当前是否已经解锁
     */
    public void checkUnlock() {
        // Pay state is read from a new PayPermissions each time, so a purchase reported by
        // broadcast is picked up.
        payHelper = new PayPermissions(getContext());
        boolean unlock = payHelper.getPayJiajv();

        // 根据在线配置决定是否显示VIP入口
        String json = ConfigManager.getInstance().getKey(getContext(), "config", "");
        // The VIP entry follows the "openJiajvVip" flag of the "config" JSON; an empty config
        // leaves its visibility unchanged.
        if (!json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.optBoolean("openJiajvVip")) {
                    jiajvStartPayLayout.setVisibility(View.VISIBLE);
                } else {
                    jiajvStartPayLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A JSON parse failure is swallowed, and the entry keeps its previous visibility.
                String reason = "reason:" + e.getLocalizedMessage();
            }
        }
        // 已解锁则显示全部内容，否则显示加锁界面
        if (unlock || payHelper.getPayAnyDirection() || FslpUtils.isVip()) {
            startPayButton.setVisibility(View.GONE);
            lockLayout.setVisibility(View.GONE);
            masterImageZero.setVisibility(View.GONE);
            lockContent.setVisibility(View.GONE);
            huajieParent.setVisibility(View.VISIBLE);
            mohuCover.setVisibility(View.GONE);
            titleLockMaster.setVisibility(View.GONE);
            payGroup.setVisibility(View.GONE);
            contentScroll.setVisibility(View.VISIBLE);
        } else {
            masterImageZero.setVisibility(View.VISIBLE);
            startPayButton.setVisibility(View.VISIBLE);
            lockLayout.setVisibility(View.VISIBLE);
            lockContent.setVisibility(View.VISIBLE);

            // While locked, gate and balcony still show their content without the blur cover; the
            // other rooms hide it behind mohuCover.
            if (type.equals("gate") || type.equals("balcony")) {
                contentScroll.setVisibility(View.VISIBLE);
                mohuCover.setVisibility(View.GONE);
            } else {
                // INVISIBLE rather than GONE keeps the hidden content's space, so the cover sits
                // over the same area.
                contentScroll.setVisibility(View.INVISIBLE);
                mohuCover.setVisibility(View.VISIBLE);
            }

            huajieParent.setVisibility(View.GONE);
            titleLockMaster.setVisibility(View.VISIBLE);
            payGroup.setVisibility(View.VISIBLE);
            // The lock headings are only filled in the locked branch.
            setLockTitle();
        }
    }

    public void setLockTitle() {
        // Reads type again from the arguments, shadowing the field; both come from the same key.
        String type = getArguments().getString("type");
        // If type were not one of the eight map keys, name would be null and the templates would
        // show "null".
        String name = lockNames.get(type);
        titleLock.setText(String.format(getResources().getString(R.string.fslp_jiajv_fenxi), name));
        headLockTitle.setText(String.format(getResources().getString(R.string.fslp_jiajv_jixiong), name));
        bodyLockTitle.setText(String.format(getResources().getString(R.string.fslp_jiajv_wanyun), name));
        footLockTitle.setText(String.format(getResources().getString(R.string.fslp_jiajv_yiji), name));
        bodyTitleLock.setText(getResources().getString(R.string.fslp_jiajv_bujiyiji));
        lockAnalysis.setText(String.format(getResources().getString(R.string.fslp_jiajv_fenxijixiong), name));
        lockOne.setText(String.format(getResources().getString(R.string.fslp_jiajv_wanyun), name));
        lockTwo.setText(String.format(getResources().getString(R.string.fslp_jiajv_jinji), name));
        lockContent.setText(String.format(getResources().getString(R.string.fslp_jiajv_desc), name));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the activity in onViewCreated; an unregister failure, for
        // example when it was never registered, is swallowed.
        try {
            getActivity().unregisterReceiver(unlockReceiver);
        } catch (Exception e) {
            String log = "错误日志:" + e.getLocalizedMessage();
        }

    }

    /**
     * 重置scrollview的位置到顶部
     */
    public void reSetScroll() {
        // A null lockScroll means the views are not bound yet, so the reset is deferred to
        // onViewCreated; contentScroll is assumed to be bound together with it.
        if (lockScroll == null) {
            pendingScroll = true;
            return;
        }
        lockScroll.scrollTo(0, 0);
        contentScroll.scrollTo(0, 0);
    }

    /**
     * A request made before binding is stored and replayed in onViewCreated; afterwards both
     * choosers scroll to the same position.
     */
    public void setChooseListPosition(int position) {
        if (chooseView == null) {
            pendingPosition = position;
            return;
        }
        chooseView.getRecyclerView().scrollToPosition(position);
        chooseZeroView.getRecyclerView().scrollToPosition(position);
    }

    /**
     * fangwei is the part after the full-width colon, such as "B(C)"; only the text inside the
     * brackets, "C", is checked and shown.
     */
    public void setUnlockText(String fangwei, String jinjiType) {
        String rawFw = fangwei;
        if (rawFw.contains("(")) {
            rawFw = rawFw.substring(rawFw.indexOf("(") + 1, rawFw.indexOf(")"));
        }
        // If the bracket text contains any of seven configured resource names, template one is
        // used; otherwise template two. Both receive the room name and the bracket text.
        if (rawFw.contains(getResources().getString(R.string.fslp_yannian))
                || rawFw.contains(getResources().getString(R.string.fslp_fuwei))
                || rawFw.contains(getResources().getString(R.string.fslp_data_fx_tianyi))
                || rawFw.contains(getResources().getString(R.string.fslp_data_fx_shengqi))
                || rawFw.contains(getResources().getString(R.string.fslp_wencan))
                || rawFw.contains(getResources().getString(R.string.fslp_caiwyun))
                || rawFw.contains(getResources().getString(R.string.fslp_taohua))) {
            lockContent.setText(String.format(getResources().getString(R.string.fslp_lockcontent_one), jinjiType, rawFw));
        } else {
            lockContent.setText(String.format(getResources().getString(R.string.fslp_lockcontent_two), jinjiType, rawFw));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each change of visibility re-arms the swipe-up page change, so every time the page is
        // shown again it can move on once more.
        jumped = false;
        this.userVisible = isVisibleToUser;
    }

    @Override
    public void onClick(View v) {
        // The buy button and the change-direction button only send their statistics events when a
        // host callback exists.
        if (v == startPayButton) {
            if (payCallback != null) {
                payCallback.startToPay();
                CommonUtils.addTongji(getContext(), "jiajufengshuiyijian_inside");
            }
        } else if (v == changeFanweiButton) {
            if (payCallback != null) {
                payCallback.changeFangwei(pagerIndex, roomName);
                CommonUtils.addTongji(getContext(), "jiajufenxixiugai");
            }
        } else if (v == lockLayout) {
            if (payCallback != null) {
                payCallback.startToPay();
            }
        } else if (v == headLock || v == bodyLock || v == footLock || v == lockAnalysis || v == analysisNow) {
            if (payCallback != null) {
                payCallback.startToPay();
            }
            CommonUtils.addTongji(getActivity(), "jiajufengshui_fenxi");
        } else if (v == jiajvStartPayLayout) {
            // The VIP entry goes through ActionRouter instead of the host callback, so it works
            // before setPayListener is called.
            ActionRouter.getInstance().openModule(getContext(), AppConstants.ACTION_VIP, "");
        }

    }

}
