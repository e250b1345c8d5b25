/*
 * Shows one image per material by loading its URL into each row's imageView, and reports a tap on
 * that image to the shared click listener together with the activity. CalraVioAdapter uses it for
 * type 17 sections.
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

public class ImageListAdapter extends BaseQuickAdapter<CalraVioEntity.MaterialBean, BaseViewHolder> {

    private Activity activity;
    private MaterialClickListener clickListener;

    public ImageListAdapter(Activity activity, int layoutResId, List<CalraVioEntity.MaterialBean> data, MaterialClickListener clickListener) {
        super(layoutResId, data);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CalraVioEntity.MaterialBean item) {
        ImageView imageView = helper.getView(R.id.imageView);
        // The click handler is attached to the image view, and each bind replaces it so a recycled
        // row reports its current material.
        ImageLoader2.getInstance().loadUrlImage(activity, item.getImg_url(), imageView, 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.click(activity, item);
            }
        });
    }
}
