/*
 * An adapter whose rows carry no data. Its only behaviour is that tapping the entry text opens a
 * ZeriIntroDialog on the given activity.
 */
package com.velviria.huangli.zeri;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velviria.huangli.R;
import com.velviria.huangli.window.ZeriIntroDialog;

import oms.mmc.adapter.ClickAdapter;
import oms.mmc.holder.BaseViewHolder;

public class ZeriIntroAdapter extends ClickAdapter<ZeriIntroAdapter.ZeriIntroData, ZeriIntroAdapter.ZeriIntroViewHolder> {

    /**
     * Held only to construct the dialog on each tap.
     */
    private Activity activity;

    public ZeriIntroAdapter(Activity activity) {
        super(R.layout.almanac_zeri_intro_item);
        this.activity = activity;
    }

    @Override
    protected ZeriIntroViewHolder createViewHolder(View itemView) {
        return new ZeriIntroViewHolder(itemView);
    }

    @Override
    protected void onBindExtra(ZeriIntroViewHolder viewHolder, ZeriIntroData data, int position) {
        // Routes clicks on the entry text through ClickAdapter, so onClick receives both the view
        // and its holder.
        setOnClickListener(viewHolder.entryView, viewHolder);
    }

    @Override
    public void onClick(View v, ZeriIntroViewHolder holder) {
        // Base click handling runs first; the dialog opens only when the tapped view is this
        // holder's entry text.
        super.onClick(v, holder);
        if (v == holder.entryView) {
            new ZeriIntroDialog(activity).show();
        }
    }

    /**
     * Empty marker type; each instance stands for one intro row.
     */
    public static class ZeriIntroData {

    }

    class ZeriIntroViewHolder extends BaseViewHolder<ZeriIntroData> {
        TextView entryView;

        ZeriIntroViewHolder(View itemView) {
            super(itemView);
            entryView = (TextView) findViewById(R.id.alc_zeri_dialog_entry);
        }

        @Override
        public void setData(ZeriIntroData zeriIntroData) {

        }
    }
}
