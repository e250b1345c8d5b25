/*
 * Provides a shared RecyclerView adapter base for order-style lists, where every row uses one
 * layout with title, date and serial-number text views. Callers fill the backing list through
 * setList or addList, and each call triggers a full refresh. Subclasses must supply
 * onBindViewHolder, read rows through getItemData and report clicks through the protected
 * listener.
 */
package com.velviria.fengshui.pass.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.BaseItemViewHolder> {

    /**
     * Backing list starts empty and is only changed in place through clear and addAll, so the
     * adapter owns its own copy of the rows.
     */
    private List<T> items = new ArrayList<>();

    protected OnItemClickListener listener;

    protected boolean isNotEmpty(String text){
        return !TextUtils.isEmpty(text);
    }

    /**
     * Appends after the current rows and refreshes everything even when the list is empty; a null
     * list throws at isEmpty.
     */
    public void addList(List<T> list){
        if (!list.isEmpty()) {
            items.addAll(list);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(items == null){
            return 0;
        }
        return items.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
     */
    public T getItemData(int position){
        return items.get(position);
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is ignored, so every row of every subclass inflates the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_order_sub_item, parent, false);
        return new BaseItemViewHolder(view);
    }

    /**
     * Replaces the contents: clear first, then copy in the new rows, so passing an empty list
     * leaves zero rows after the refresh.
     */
    public void setList(List<T> list){
        if (!items.isEmpty()) {
            items.clear();
        }

        if (!list.isEmpty()) {
            items.addAll(list);
        }

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }


    public static class BaseItemViewHolder extends RecyclerView.ViewHolder {

        protected TextView title;
        protected TextView date;
        protected TextView sn;

        /**
         * Looks up the three text views once per holder so that binding can reuse them on recycled
         * rows.
         */
        public BaseItemViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.order_service_title);
            sn = (TextView) view.findViewById(R.id.order_service_sn);
            date = (TextView) view.findViewById(R.id.order_service_date);
        }
    }


    /**
     * The argument is typed Object, so receivers cast it to the row type the subclass passes.
     */
    public interface OnItemClickListener{
        void onItemClick(Object data);
    }

}
