/*
 * Shows the content of an MllContentBean as a list of header rows and content rows. The listType
 * given to the constructor picks one of the bean's two lists, getChData() for 0 and getTwData()
 * otherwise, and every method reads that same list. Each item's isIsShowTitle() flag decides its
 * view type, which onCreateViewHolder maps to a layout and onBindViewHolder to the fields it
 * fills. Nothing shows until setMllContentBean supplies a bean and triggers a full refresh.
 */
package com.velviria.fengshui.pass.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.bean.MllContentBean;

public class MllContentAdapter extends RecyclerView.Adapter {

    /**
     * View types returned by getItemViewType: head rows show only the title, content rows show the
     * content and the subtitle.
     */
    private final int TYPE_HEAD = 0;
    private final int TYPE_CONTENT = 1;
    private MllContentBean contentBean;

    // 0 reads getChData(), any other value reads getTwData()
    private int listType;

    public MllContentAdapter(int listType) {
        this.listType = listType;
    }

    @Override
    public int getItemCount() {
        // A missing bean or a missing list counts as empty, so no rows are requested until
        // setMllContentBean provides data.
        if (contentBean == null) {
            return 0;
        }
        if (listType == 0){
            if (contentBean.getChData() == null) {
                return 0;
            }
            return contentBean.getChData().size();
        }else {
            if (contentBean.getTwData() == null) {
                return 0;
            }
            return contentBean.getTwData().size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, so the bean and the chosen list are
        // non-null here.
        if(listType == 0){
            if (contentBean.getChData().get(position).isIsShowTitle()) {
                return TYPE_HEAD;
            }else {
                return TYPE_CONTENT;
            }
        } else {
            if (contentBean.getTwData().get(position).isIsShowTitle()) {
                return TYPE_HEAD;
            }else {
                return TYPE_CONTENT;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder class, which follows from the view type that getItemViewType
        // chose for the same position.
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder holder1 = (HeadViewHolder) holder;
            MllContentBean.DataBean dataBean;
            if(listType == 0){
                dataBean = contentBean.getChData().get(position);
            } else {
                dataBean = contentBean.getTwData().get(position);
            }

            holder1.headText.setText(dataBean.getTitle());
        } else if (holder instanceof ContentViewHolder) {

            ContentViewHolder holder1 = (ContentViewHolder) holder;

            MllContentBean.DataBean dataBean;
            if(listType == 0){
                dataBean = contentBean.getChData().get(position);
            } else {
                dataBean = contentBean.getTwData().get(position);
            }
            holder1.contentText.setText(dataBean.getContent());
            holder1.subtitleText.setText(dataBean.getSubtitle());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mll_unlock_head, parent, false));
        } else {
            return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mll_unlock_content, parent, false));
        }
    }


    public void setMllContentBean(MllContentBean mllContentBean) {
        this.contentBean = mllContentBean;

        // The whole list is refreshed because the new bean can differ in size and in which items
        // are headers.
        notifyDataSetChanged();
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {

        private TextView contentText;

        private TextView subtitleText;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.fslp_mll_unlock_content_text);
            subtitleText = itemView.findViewById(R.id.fslp_unlock_head_text);
        }
    }


    private class HeadViewHolder extends RecyclerView.ViewHolder {

        private TextView headText;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            headText = itemView.findViewById(R.id.fslp_unlock_head_text);
        }
    }
}
