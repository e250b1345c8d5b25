/*
 * Shows cards in one of four home-furnishing layouts, chosen for the whole list by the type field
 * rather than per position, because getItemViewType is not overridden and onCreateViewHolder
 * switches on type. onBindViewHolder dispatches on the holder class and casts each lockBeans
 * element to the matching bean, so the list contents must fit the chosen type. Context is captured
 * from the parent when a holder is created. orderHelper, rebuilt by setLockBeans and
 * setBaZhaiNewOrderHelper, decides which lock icons and overlays show. Row taps go to the
 * JiajvClickCallback, while ad cards fetch a product image and open a web page.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.WebIntentHelper;
import com.velviria.fengshui.pass.module.bean.AdInfoBean;
import com.velviria.fengshui.pass.module.bean.BaZaiAdBean;
import com.velviria.fengshui.pass.module.bean.ImageListBean;
import com.velviria.fengshui.pass.module.bean.JiajvLockBean;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.view.ResizableImageView;

import java.util.List;

import mmc.image.ImageLoader2;

public class JiajvAdapter extends RecyclerView.Adapter {
    /**
     * Layout codes for setType, which only stores the value and triggers no refresh, so only
     * holders created afterwards use it.
     */
    public static final int JIAJV_LIST = 0;
    public static final int JIAJV_OTHER = 1;
    public static final int JIAJV_AD = 2;
    public static final int JIAJV_CHOOSE = 3;
    /**
     * Holds JiajvLockBean elements for the list, other and choose layouts, and
     * BaZaiAdBean.DataBean elements for the ad layout; null gives zero items.
     */
    private List<Object> lockBeans;
    private int type = JIAJV_LIST;
    /**
     * Assigned from the parent in onCreateViewHolder each time a holder is made, and null before
     * the first one.
     */
    private Context context;

    private JiajvClickCallback clickCallback;
    /**
     * Supplies getPayJiajv and getPayAnyDirection, which decide whether lock icons and overlays
     * show.
     */
    private PayPermissions orderHelper = new PayPermissions(context);

    public interface JiajvClickCallback {
        void clickCallback(int position, JiajvLockBean jiajvLockBean);
    }

    public JiajvAdapter() {
    }

    public void setBaZhaiNewOrderHelper() {
        // Builds a new permission helper on the last captured context, then rebinds every row so
        // lock icons and overlays follow it.
        orderHelper = new PayPermissions(context);
        notifyDataSetChanged();
    }

    public void setClickCallback(JiajvClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setLockBeans(List<Object> lockBeans) {
        // The helper is rebuilt before the list is swapped, so the full rebind uses both the new
        // data and fresh permissions.
        orderHelper = new PayPermissions(context);
        this.lockBeans = lockBeans;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        if (lockBeans == null) {
            return 0;
        }
        return lockBeans.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof JiajvListViewHolder) {
            JiajvLockBean lockBean = (JiajvLockBean) lockBeans.get(position);
            JiajvListViewHolder listViewHolder = (JiajvListViewHolder) holder;
            listViewHolder.mainImage.setImageResource(lockBean.getImg());
            // The free badge shows only for the items named door and balcony.
            if (lockBean.getName().equals("door") || lockBean.getName().equals("balcony")) {
                listViewHolder.freeImage.setVisibility(View.VISIBLE);
            } else {

                listViewHolder.freeImage.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallback != null) {
                        // Reports the position captured at bind time together with the bound bean.
                        clickCallback.clickCallback(position, lockBean);
                    }
                }
            });
        } else if (holder instanceof JiajvOtherViewHolder) {
            JiajvLockBean lockBean = (JiajvLockBean) lockBeans.get(position);
            // The "more" arrow replaces the lock icon when the whole furnishing set is paid, or
            // when the item is door or balcony.
            if (orderHelper.getPayJiajv()||lockBean.getName().equals("door") || lockBean.getName().equals("balcony")) {
                ((JiajvOtherViewHolder) holder).moreImage.setImageResource(R.drawable.jiajv_desc_more);
            } else {
                ((JiajvOtherViewHolder) holder).moreImage.setImageResource(R.mipmap.lock);
            }
            ((JiajvOtherViewHolder) holder).itemImage.setImageResource(lockBean.getImg());
            ((JiajvOtherViewHolder) holder).titleText.setText(lockBean.getCnDesc());
            ((JiajvOtherViewHolder) holder).itemDescText.setText(lockBean.getCnName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallback != null) {
                        clickCallback.clickCallback(position, lockBean);
                    }
                }
            });
        } else if (holder instanceof JiajvProductViewHolder) {
            BaZaiAdBean.DataBean bean =
                    (BaZaiAdBean.DataBean) lockBeans.get(position);
            JiajvProductViewHolder viewHolder = (JiajvProductViewHolder) holder;
            // The ad's extend_info JSON string is parsed with Gson into AdInfoBean, which supplies
            // the name, description and link.
            AdInfoBean bean1 = new Gson().fromJson(bean.getExtend_info(), AdInfoBean.class);
            viewHolder.descText.setText(bean1.getDesc());
            viewHolder.nameText.setText(bean1.getName());
            // The image arrives asynchronously, fetched by the ad's group code.
            loadProductImage(bean.getGroup(), viewHolder.productImage,holder.itemView);
            viewHolder.knowText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Requires context to be an Activity. It opens the ad link and then records
                    // the "jiajufenxikaiyun" stat event.
                    WebIntentHelper.openBaseWebActivity((Activity) context, bean1.getUrl());
                    CommonUtils.addTongji(context, "jiajufenxikaiyun");
                }
            });

        } else if (holder instanceof JiajvChooseViewHolder) {
            JiajvLockBean item = (JiajvLockBean) lockBeans.get(position);
            JiajvChooseViewHolder chooseViewHolder = (JiajvChooseViewHolder) holder;
            chooseViewHolder.chooseImage.setImageResource(item.getImg());
            chooseViewHolder.fangweiText.setText(item.getCnName());
            // 设置的前提条件是不是vip
            // 并且不是购买的整个家居
            // 并且不是门、阳台、主卧这三个方位
            if (orderHelper.getPayJiajv() || orderHelper.getPayAnyDirection() || FslpUtils.isVip()|| item.getName().equals("door") || item.getName().equals("balcony") || item.getName().equals("master")) {
                chooseViewHolder.lockLayout.setVisibility(View.GONE);

            } else {
                chooseViewHolder.lockLayout.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallback != null) {
                        clickCallback.clickCallback(position, item);
                    }
                }
            });
        }
    }

    private void loadProductImage(String saleCode, ImageView productImage,View item) {
        // Requests product detail for saleCode, then loads the first material image of the first
        // list entry into productImage, with an error placeholder.
        FengShuiRequests.requestShiJingProductDetail(context, saleCode, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A null response or body ends the callback with the image left unchanged.
                if (response == null) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                ImageListBean imageListBean = new Gson().fromJson(response.body(), ImageListBean.class);
                if (imageListBean != null && imageListBean.getList() != null && imageListBean.getList().size() != 0) {
                    // If the first entry has no material or loading throws, the whole card view
                    // passed in as item is hidden.
                    try {
                        ImageLoader2.getInstance().loadUrlImage((Activity) context,
                                imageListBean.getList().get(0).getMaterial().get(0).getImg_url(),
                                productImage,
                                R.drawable.fslp_loadimage_error);
                    } catch (Exception e) {
                        item.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                // Cached responses take the same path as network responses.
                onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Refreshes the shared context, which the image requests, the web link and later helper
        // rebuilds all use.
        context = parent.getContext();
        if (type == JIAJV_LIST) {
            return new JiajvListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiajv_list, parent, false));
        }

        if (type == JIAJV_OTHER) {
            return new JiajvOtherViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiajv_other, parent, false));
        }
        if (type == JIAJV_AD) {
            return new JiajvProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiajv_product, parent, false));
        }
        if (type == JIAJV_CHOOSE) {
            return new JiajvChooseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiajv_choose, parent, false));
        }
        // Any other type value falls back to the ad product layout.
        return new JiajvProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiajv_product, parent, false));
    }

    public class JiajvListViewHolder extends RecyclerView.ViewHolder {
        private ResizableImageView mainImage;
        private ImageView decorImage;
        private ResizableImageView freeImage;

        public JiajvListViewHolder(@NonNull View itemView) {
            super(itemView);
            mainImage = itemView.findViewById(R.id.jiajvItemImg);
            decorImage = itemView.findViewById(R.id.jiajvItemDec);
            freeImage = itemView.findViewById(R.id.jiajvjFree);
        }
    }

    public class JiajvOtherViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ImageView itemImage;
        private TextView itemDescText;
        private ImageView moreImage;

        public JiajvOtherViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.jiajvText);
            itemImage = itemView.findViewById(R.id.jiajvItemImg);
            itemDescText = itemView.findViewById(R.id.jiajvDesc);
            moreImage = itemView.findViewById(R.id.more);
        }
    }

    public class JiajvProductViewHolder extends RecyclerView.ViewHolder {
        private TextView knowText;
        private TextView nameText;
        private TextView descText;
        private ImageView productImage;

        public JiajvProductViewHolder(@NonNull View itemView) {
            super(itemView);
            knowText = itemView.findViewById(R.id.jiajvProductKnow);
            nameText = itemView.findViewById(R.id.jiajvProductName);
            descText = itemView.findViewById(R.id.jiajvProductDesc);
            productImage = itemView.findViewById(R.id.jiajvProductImg);
        }
    }

    public class JiajvChooseViewHolder extends RecyclerView.ViewHolder {
        private TextView fangweiText;
        private ConstraintLayout lockLayout;
        private ImageView chooseImage;

        public JiajvChooseViewHolder(@NonNull View itemView) {
            super(itemView);
            fangweiText = itemView.findViewById(R.id.jiajvChooseFangwei);
            lockLayout = itemView.findViewById(R.id.jiajvLock);
            chooseImage = itemView.findViewById(R.id.jiajvChooseImg);
        }
    }

}
