/*
 * Shows a share card for a picked date and lets the user share it as an image. onViewCreated reads
 * the title, score, timestamp, extra-content flag and up to five detail items from the fragment
 * arguments into fields, then fills the on-screen preview from them. When the share button is
 * tapped, goShare builds a second ZeriShareView off screen from the same fields, turns it into a
 * bitmap and passes it to ShareHelper. The share button is only wired up in onViewCreated, so
 * goShare always sees fields that onViewCreated has already filled.
 */
package com.velviria.huangli.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;

import com.velviria.core.share.model.ShareParams;
import com.velviria.huangli.R;
import com.velviria.huangli.activity.AlcBaseActivity;
import com.velviria.huangli.base.fragment.BaseFragment;
import com.velviria.huangli.bean.AlmanacData;
import com.velviria.huangli.bean.ZeriDetailItemData;
import com.velviria.huangli.customview.ZeriShareView;
import com.velviria.huangli.util.AlmanacDataUtils;
import com.velviria.huangli.util.BarUtils;
import com.velviria.huangli.util.DisplayUtils;
import com.velviria.huangli.util.ShareHelper;

import java.util.Calendar;

/**
 * 择日分享fragment
 */
public class ZeriShareFragment extends BaseFragment implements View.OnClickListener {
    /**
     * On-screen preview only; the shared image comes from a separate view built in goShare.
     */
    private ZeriShareView shareView;
    private View shareButton;
    private ImageView closeButton;
    private String titleText;
    /**
     * Computed from the timestamp argument in onViewCreated and reused by goShare so both views
     * show the same day.
     */
    private AlmanacData date;
    private int score;
    /**
     * Keyed by the argument keys that were present; a missing or null item simply has no entry.
     */
    private ArrayMap<String, ZeriDetailItemData> detailItems = new ArrayMap<>();
    /**
     * Read from the "ext_data" argument and passed to setContentData together with detailItems.
     */
    private boolean showExtra;

    /**
     * The bundle becomes the arguments, so its keys must match the ones onViewCreated reads.
     */
    public static ZeriShareFragment newInstance(Bundle bundle) {
        ZeriShareFragment fragment = new ZeriShareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.almanac_zeri_share_layout, container, false);
    }

    /**
     * Fills a new view with the fields set in onViewCreated and sizes it to the window minus the
     * navigation bar; the bitmap from createShareView is what gets shared.
     */
    public void goShare() {
        ZeriShareView view = new ZeriShareView(getActivity());
        int[] size = DisplayUtils.getWindowSize(getActivity());
        // For example, a window height of 2340 and a navigation bar of 126 give a share height of
        // 2214.
        int shareHeight = size[1] - BarUtils.getNavigationBarHeight(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(View.MeasureSpec.makeMeasureSpec(size[0], View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(shareHeight, View.MeasureSpec.EXACTLY)));
        view.setScore(score);
        view.setTitleText(titleText);
        view.setDate(date);
        view.setContentData(showExtra, detailItems);
        ShareParams params = new ShareParams();
        params.bitmap = view.createShareView();
        ShareHelper.share(getActivity(), params);

    }

    @Override
    public void onClick(View v) {
        // Compares by reference against the two views stored in onViewCreated; a click from any
        // other view does nothing.
        if (v == shareButton) {
            goShare();
        } else if (v == closeButton && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View inflaterView, Bundle savedInstanceState) {
        super.onViewCreated(inflaterView, savedInstanceState);
        shareView = inflaterView.findViewById(R.id.almanac_zeri_share_view);
        shareButton = inflaterView.findViewById(R.id.almanac_zeri_share_btn);
        closeButton = inflaterView.findViewById(R.id.almanac_zeri_share_close_btn);
        shareButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        int[] size = DisplayUtils.getWindowSize(getActivity());
        // Makes the preview as tall as the whole window, so the layout is expected to scroll to
        // reach the buttons.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size[1]);
        shareView.setLayoutParams(lp);

        Bundle bundle = getArguments();
        // Without arguments the host activity is finished and the fields keep their defaults.
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        showExtra = bundle.getBoolean("ext_data");
        titleText = bundle.getString("ext_data_1");
        // A missing timestamp reads as 0, so the date is computed for the start of epoch time.
        long timestamp = bundle.getLong("ext_data_2");
        score = bundle.getInt("ext_data_3");
        // Each of the five keys is looked up the same way, so the map holds only the items the
        // caller supplied.
        ZeriDetailItemData item = (ZeriDetailItemData) bundle.getSerializable("guaxiang");
        if (item != null) {
            detailItems.put("guaxiang", item);
        }
        item = (ZeriDetailItemData) bundle.getSerializable("jishi");
        if (item != null) {
            detailItems.put("jishi", item);
        }
        item = (ZeriDetailItemData) bundle.getSerializable("fangwei");
        if (item != null) {
            detailItems.put("fangwei", item);
        }
        item = (ZeriDetailItemData) bundle.getSerializable("liyue");
        if (item != null) {
            detailItems.put("liyue", item);
        }
        item = (ZeriDetailItemData) bundle.getSerializable("xiangchong");
        if (item != null) {
            detailItems.put("xiangchong", item);
        }
        if (getActivity() instanceof AlcBaseActivity) {
            ((AlcBaseActivity) getActivity()).setShownTitle(titleText);
        }


        shareView.setScore(score);
        shareView.setTitleText(titleText);
        // Converts the millisecond timestamp into a Calendar so the almanac data can be worked out
        // for that day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        date = AlmanacDataUtils.getFullData(getActivity(), calendar);
        shareView.setDate(date);
        shareView.setContentData(showExtra, detailItems);
    }
}
