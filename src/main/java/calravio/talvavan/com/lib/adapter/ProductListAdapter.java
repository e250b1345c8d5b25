/*
 * Fills each product row from a material: the title, a content line read from the JSON in
 * extend_info, and the image. Taps on the fslp_kysp_once_go view go to the shared click listener.
 * CalraVioAdapter uses it for type 11 sections.
 */
package calravio.talvavan.com.lib.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import calravio.talvavan.com.lib.R;
import calravio.talvavan.com.lib.callback.MaterialClickListener;
import calravio.talvavan.com.lib.model.CalraVioEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mmc.image.ImageLoader2;

import org.json.JSONObject;

public class ProductListAdapter extends BaseQuickAdapter<CalraVioEntity.MaterialBean, BaseViewHolder> {

    private Activity activity;
    private MaterialClickListener clickListener;

    public ProductListAdapter(Activity activity, int layoutResId, List<CalraVioEntity.MaterialBean> data, MaterialClickListener clickListener) {
        super(layoutResId, data);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CalraVioEntity.MaterialBean item) {
        helper.setText(R.id.fslp_kysp_title_tv, item.getTitle());
        // Empty or null extend_info clears the content text, so a recycled row never keeps the
        // previous product's line.
        if (TextUtils.isEmpty(item.getExtend_info())) {
            helper.setText(R.id.fslp_kysp_content_tv, "");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(item.getExtend_info());
                // optString returns an empty string when the content key is missing, so a valid
                // object without that key also shows nothing.
                helper.setText(R.id.fslp_kysp_content_tv, jsonObject.optString("content"));

            } catch (Exception e) {
                // Malformed JSON falls back to empty content instead of failing the bind.
                helper.setText(R.id.fslp_kysp_content_tv, "");
                e.printStackTrace();
            }
        }

        ImageView ivPic = helper.getView(R.id.fslp_kysp_pic_iv);
        ImageLoader2.getInstance().loadUrlImage(activity, item.getImg_url(), ivPic, 0);
        // In this adapter, only the fslp_kysp_once_go view is given a click handler.
        helper.getView(R.id.fslp_kysp_once_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.click(activity, item);
            }
        });
    }
}
