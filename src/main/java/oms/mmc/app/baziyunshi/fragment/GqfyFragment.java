/*
 * Shows a common-pager page that lists peach-blossom items. loadContent fetches them for the
 * stored user's lunar birth and the contact's gender. createView binds them to a list whose rows
 * show a title, a text and a picture, and that list becomes contentView. The fragment stays
 * registered with EventBus from onCreate to onDestroy.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.adapter.CommonAdapter;
import oms.mmc.app.baziyunshi.entity.PhotoIntroItem;
import oms.mmc.app.baziyunshi.fortune.BaziMarriageUtil;
import oms.mmc.app.baziyunshi.fortune.UserDates;
import oms.mmc.app.baziyunshi.purchase.PayHelper;
import oms.mmc.app.baziyunshi.widget.CommonPager;

import org.greenrobot.eventbus.EventBus;

/**
 * How love develops (感情发育): each kind of peach blossom the chart carries, with its picture and what it means.
 * A chart without any gives an empty page (the pager's error text).
 */
public class GqfyFragment extends BaseCommonFragment {

    /**
     * Filled by loadContent and read by the adapter in createView, which is handed this same list
     * object.
     */
    private List<PhotoIntroItem> peaches;

    @Override
    protected int getPageType() {
        // Page type 1 is passed to the base pager; the sibling pages use 0 and 3.
        return 1;
    }

    @Override
    protected CommonPager.LoadResult loadContent() {
        // The gender comes from the contact held by the pay helper.
        int sex = PayHelper.getPerson(getActivity(), false).getContact().getGender();
        peaches = BaziMarriageUtil.gettPersonPeaches(getActivity(), UserDates.getUserLunar(getActivity()), sex);
        // checkLoadResult turns the fetched list into the pager's load result.
        return checkLoadResult(peaches);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eightcharacters_bazi_fragment_common_list, container, false);
        ListView listView = view.findViewById(R.id.lv_fragment_content_list);
        listView.setAdapter(new CommonAdapter<PhotoIntroItem>(getActivity(), peaches, R.layout.eightcharacters_bazi_photo_intro_item) {
            @Override
            public void convert(ViewHolder holder, PhotoIntroItem item) {
                holder.setText(R.id.item_title_text, item.getName());
                holder.setText(R.id.item_content_text, item.getIntroduction());
                // The picture is set as the view's background, not as an image source.
                holder.getView(R.id.item_photo_image).setBackgroundResource(item.getPhotoId());
            }
        });
        // The ListView, not the inflated root, becomes contentView.
        contentView = listView;
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus drops this fragment when it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
