/*
 * Binds each material entry in the list to an AdLayout view inside the given item layout, and
 * sends a tap on that view to the shared click listener along with the activity. CalraVioAdapter
 * uses it for its two-column, three-column and padded two-column grids.
 */
package calravio.talvavan.com.lib.adapter;

import android.app.Activity;
import android.view.View;

import calravio.talvavan.com.lib.R;
import calravio.talvavan.com.lib.callback.MaterialClickListener;
import calravio.talvavan.com.lib.model.CalraVioEntity;
import calravio.talvavan.com.lib.weight.AdLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 测算统一适配器
 */
public class AdLayoutAdapter extends BaseQuickAdapter<CalraVioEntity.MaterialBean, BaseViewHolder> {
    private Activity activity;
    private MaterialClickListener clickListener;

    public AdLayoutAdapter(Activity activity, int layoutResId, List<CalraVioEntity.MaterialBean> data, MaterialClickListener clickListener) {
        super(layoutResId, data);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CalraVioEntity.MaterialBean item) {
        // The layout passed as layoutResId must contain a view with id adLayout. Each bind
        // replaces that view's click handler, so a recycled view reports the item it now shows.
        AdLayout adLayout = helper.getView(R.id.adLayout);
        adLayout.setData(activity, item);
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.click(activity, item);
            }
        });
    }
}
