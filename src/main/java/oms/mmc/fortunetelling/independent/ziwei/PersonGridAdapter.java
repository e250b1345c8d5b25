/*
 * Adapts MenuActivity.menuIcons into a grid of square image cells, one per entry, with the
 * position doubling as the item id.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The twelve entries of MenuActivity's grid, one icon each, in the order of MenuActivity.menuIcons.
 */
class PersonGridAdapter extends BaseAdapter {

    private final MenuActivity activity;

    PersonGridAdapter(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return MenuActivity.menuIcons.length;
    }

    @Override
    public Integer getItem(int position) {
        return MenuActivity.menuIcons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only if it is an ImageView. Every call resets the size, scale
        // type and image, so nothing carries over between positions.
        ImageView icon = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        // 72dp in pixels, for example 216px at density 3; FIT_CENTER keeps the icon's proportions
        // inside that square.
        int size = (int) (72 * activity.getResources().getDisplayMetrics().density);
        icon.setLayoutParams(new AbsListView.LayoutParams(size, size));
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setImageResource(getItem(position));
        return icon;
    }
}
