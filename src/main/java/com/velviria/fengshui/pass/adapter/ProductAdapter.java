/*
 * Shows product advertisements. Each DataBean's extend_info string is parsed with Gson into an
 * AdInfoBean, which supplies the name, the description and the link opened by the buy button. The
 * button builds web intent params from that link and opens WebBrowserActivity. setDataBeans swaps
 * the list and refreshes both this adapter and a DelegatingAdapter the caller passes in. The
 * context used by clicks comes from the parent in onCreateViewHolder.
 */
package com.velviria.fengshui.pass.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.Constants;
import com.velviria.fengshui.pass.module.bean.AdInfoBean;
import com.velviria.fengshui.pass.module.bean.BaZaiAdBean;
import com.velviria.fengshui.pass.ui.activity.WebBrowserActivity;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.web.WebIntentParams;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    /**
     * Starts empty, so the item count is 0 until setDataBeans is called.
     */
    private List<BaZaiAdBean.DataBean> dataBeans = new ArrayList<>();
    private Context context;
    private Bundle bundle;
    private WebIntentParams intentParams;

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {

        // If extend_info fails to parse or yields null, the row is left blank with no click
        // handler, and the exception is logged.
        holder.infoView.setText(null);
        // The row is reset before parsing so that a recycled holder shows no text or click handler
        // from an earlier item.
        holder.detailView.setText(null);
        holder.buyButton.setOnClickListener(null);
        try {
            Gson gson = new Gson();

            AdInfoBean adInfoBean = gson.fromJson(dataBeans.get(position).getExtend_info(), AdInfoBean.class);

            holder.infoView.setText(adInfoBean.getName());
            holder.detailView.setText(adInfoBean.getDesc());
            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bundle = new Bundle();
                    // The url and name come from the parsed bean. The title given here is replaced
                    // by setTitle below before goBrowser receives the same params object.
                    intentParams = Constants.getUpWebIntentParams(adInfoBean.getUrl(), adInfoBean.getName(), true);
                    bundle.putParcelable("com_velviria_web_intent_params", intentParams);
                    intentParams.setTitle("测试");

                    WebBrowserActivity.goBrowser(context,intentParams);
                }
            });

        }catch (Exception e){
            Log.w("ProductAdapter", "Cannot bind ad item at " + position, e);
        }
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Captured here so that click handlers bound later can start the browser activity.
        context = parent.getContext();
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fslp_bz_product, parent, false));
    }

    public void setDataBeans(List<BaZaiAdBean.DataBean> dataBeans, DelegatingAdapter adapter) {
        // The list is held by reference, and adapter must be non-null because it is notified along
        // with this one.
        this.dataBeans = dataBeans;
        this.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        private TextView infoView;
        private TextView detailView;
        private Button buyButton;
        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);

            buyButton = itemView.findViewById(R.id.fslp_product_buynow);
            infoView = itemView.findViewById(R.id.fslp_product_info);
            detailView = itemView.findViewById(R.id.fslp_product_info_detail);
        }
    }
}
