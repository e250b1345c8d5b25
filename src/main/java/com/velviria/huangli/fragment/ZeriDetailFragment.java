/*
 * Shows one result day. It reads the item from the arguments and recomputes that day's full
 * almanac data from its timestamp to fill the yi, ji and shensha texts. The date block is filled
 * from fields stored on the item itself. goShare draws the current view tree onto a white bitmap
 * and hands it to ShareHelper.
 */
package com.velviria.huangli.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velviria.core.share.model.ShareParams;
import com.velviria.huangli.R;
import com.velviria.huangli.base.fragment.BaseFragment;
import com.velviria.huangli.bean.AlmanacData;
import com.velviria.huangli.bean.ResultData;
import com.velviria.huangli.customview.ZeriItemDateView;
import com.velviria.huangli.util.AlmanacDataUtils;
import com.velviria.huangli.util.ShareHelper;

import java.util.Calendar;

/**
 * 一个择日结果日的详情：日期、事项、当天宜忌与神煞；可分享为图片
 */
public class ZeriDetailFragment extends BaseFragment {
    private ResultData.Item item;

    public static ZeriDetailFragment getInstance(ResultData.Item item) {
        ZeriDetailFragment fragment = new ZeriDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ext_data_1", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alc_fragment_zeri_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key must match the one used in getInstance.
        item = (ResultData.Item) getArguments().getSerializable("ext_data_1");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(item.timeStamp);
        AlmanacData data = AlmanacDataUtils.getFullData(getContext(), calendar);
        // Uses the display name when the type has one, otherwise the type's name.
        String name = item.zeriType.shownName != null ? item.zeriType.shownName : item.zeriType.name;
        ZeriItemDateView dateView = view.findViewById(R.id.alc_zeri_detail_date);
        // Passes an empty label and weekend 0, so the label stays blank and the date stays black.
        // Xingshen, jianchu and xingxiu are each wrapped in their own format string.
        dateView.setData(item.day, item.solar, "", item.lunar, item.week, item.noAnaimal, item.jia_zi,
                getString(R.string.alc_zeri_xingshen, item.xing_chen), getString(R.string.alc_zeri_jianchu, item.jian_chu),
                0, false, getString(R.string.alc_zeri_xingxiu, item.xing_xiu), item.zeriType.isYi, name);
        ((TextView) view.findViewById(R.id.alc_zeri_detail_yi)).setText(String.valueOf(data.yidata).replace('#', ' '));
        ((TextView) view.findViewById(R.id.alc_zeri_detail_ji)).setText(String.valueOf(data.jidata).replace('#', ' '));
        ((TextView) view.findViewById(R.id.alc_zeri_detail_shensha)).setText(getString(R.string.alc_zeri_detail_shensha_text,
                data.jishen, data.xiongshen, data.taishen, data.animalcsnsStr));
    }

    /**
     * 把详情页画成图片分享
     */
    public void goShare() {
        View view = getView();
        // Skips a view that is missing or not laid out yet, because Bitmap.createBitmap throws on
        // a zero size.
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first, so transparent parts of the view come out white in the image
        // instead of transparent.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        ShareParams params = new ShareParams();
        params.title = getString(R.string.alc_zeri_detail_share_title);
        params.bitmap = bitmap;
        ShareHelper.share(getActivity(), params);
    }
}
