/*
 * Binds each material to an icon grid cell, putting the title in tv_text and loading the image URL
 * into iv_icon. Only the icon forwards taps to the shared click listener with the activity; the
 * text does not.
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

public class IconAdapter extends BaseQuickAdapter<CalraVioEntity.MaterialBean, BaseViewHolder> {

    private Activity activity;
    private MaterialClickListener clickListener;

    public IconAdapter(Activity activity, int layoutResId, List<CalraVioEntity.MaterialBean> data, MaterialClickListener clickListener) {
        super(layoutResId, data);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CalraVioEntity.MaterialBean item) {
        // The text is set on every bind, so a recycled cell shows the current material's title.
        helper.setText(R.id.tv_text, item.getTitle());
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ImageLoader2.getInstance().loadUrlImage(activity, item.getImg_url(), ivIcon, 0);
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.click(activity, item);
            }
        });
    }
}
