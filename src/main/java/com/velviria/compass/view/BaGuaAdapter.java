/*
 * Implements DishCircleLayout.DishAdapter: the layout takes its dish image from getDish and gets
 * no center view, then asks getCount and getView for the cards. A subclass fills each card through
 * the two abstract hooks, which getView calls text first, then front position. items and
 * itemsTongji are parallel arrays indexed by card position, and only items sets the count.
 */
package com.velviria.compass.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velviria.compass.CommonData;
import com.velviria.compass.R;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.view.DishCircleLayout;

/**
 * The items around the bagua dish (BaGuaFrameLayout): one card per item text. The screen gives each
 * card its text and may bring a position of the house (FangWei) to its front: the card then names
 * that position and whether it is lucky. A tap is counted under the item's analytics name.
 */
public abstract class BaGuaAdapter implements DishCircleLayout.DishAdapter {

    private final Context context;
    private final String[] items;
    /**
     * Analytics names in the same order as items; a shorter array only leaves the later cards
     * uncounted, since onItemClicked checks its length.
     */
    private final String[] itemsTongji;

    public BaGuaAdapter(Context context, String[] items, String[] itemsTongji) {
        this.context = context;
        this.items = items;
        this.itemsTongji = itemsTongji;
    }

    /** The card's text; the screen may change the card's views too. */
    protected abstract String onGetBaGuaTextFormIndex(View baguaView, int index, CharSequence text);

    /** The position brought to the card's front, or null for none. */
    protected abstract CommonData.FangWei onGetBaGuaToTheFrontWithIndex(View baguaView, int index);

    @Override
    public View getCenter(LayoutInflater layoutInflater) {
        return null;
    }

    @Override
    public ImageView getDish(LayoutInflater layoutInflater) {
        ImageView dish = new ImageView(context);
        dish.setImageResource(R.drawable.fslp_jianzhu_dish);
        return dish;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh card is inflated on every call and the passed view is not reused; attach false
        // gives it the parent's layout params without adding it.
        View card = LayoutInflater.from(context).inflate(R.layout.fslp_ba_gua_item_oldcompass, viewGroup, false);
        TextView text = (TextView) card.findViewById(R.id.fslp_ba_gua_text);
        // The hook receives the raw item text and returns what is shown, and it may also change
        // the card's other views.
        text.setText(onGetBaGuaTextFormIndex(card, position, items[position]));
        CommonData.FangWei front = onGetBaGuaToTheFrontWithIndex(card, position);
        // INVALID is treated like null: the position label keeps whatever the layout gives it.
        if (front != null && front != CommonData.FangWei.INVALID) {
            TextView fangWei = (TextView) card.findViewById(R.id.fslp_ba_gua_fangwei);
            // Label text is the position's name looked up by its int value, a middle dot, then
            // fslp_data_ji when DirectionUtils.isLuck holds or fslp_data_xiong otherwise.
            fangWei.setText(FslpUtils.getNameById(context, front.getValue()) + "·"
                    + context.getString(DirectionUtils.isLuck(front) ? R.string.fslp_data_ji : R.string.fslp_data_xiong));
            // Selected carries the same luck result, so a state-list style on the label can draw
            // lucky and unlucky positions differently.
            fangWei.setSelected(DirectionUtils.isLuck(front));
            fangWei.setVisibility(View.VISIBLE);
        }
        return card;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // position must lie in 0..getCount()-1; nothing here checks it.
        return items[position];
    }

    @Override
    public void onItemClicked(View view, int position) {
        if (position >= 0 && position < itemsTongji.length) {
            // The event id is fixed for every card; only the item's analytics name changes.
            MobclickAgent.onEvent(context, "看风水页", itemsTongji[position]);
        }
    }

    @Override
    public void onItemsEnd(View viewGroup, int count, float angle) {
    }
}
