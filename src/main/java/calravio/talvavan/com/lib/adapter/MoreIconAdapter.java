/*
 * Binds materials to the cells of the horizontally scrolling row in CalraVioAdapter's type 8
 * sections. Each cell loads its image URL into iv_icon with no title text and forwards taps on
 * that icon to the shared click listener with the activity.
 */
package calravio.talvavan.com.lib.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import calravio.talvavan.com.lib.R;
import calravio.talvavan.com.lib.callback.MaterialClickListener;
import calravio.talvavan.com.lib.model.CalraVioEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mmc.image.ImageLoader2;

public class MoreIconAdapter extends BaseQuickAdapter<CalraVioEntity.MaterialBean, BaseViewHolder> {

    private Activity activity;
    private MaterialClickListener clickListener;

    public MoreIconAdapter(Activity activity, int layoutResId, List<CalraVioEntity.MaterialBean> data, MaterialClickListener clickListener) {
        super(layoutResId, data);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CalraVioEntity.MaterialBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // Each bind reloads the image and replaces the click handler, so a recycled cell reports
        // the material it now shows.
        ImageLoader2.getInstance().loadUrlImage(activity, item.getImg_url(), ivIcon, 0);
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.click(activity, item);
            }
        });
    }
}
