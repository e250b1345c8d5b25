/*
 * RecyclerView holder that keeps its current data item. initData stores the item and then calls
 * the subclass's setData, and getData returns it later, for example from click handlers.
 */
package oms.mmc.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected T data;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public <V extends View> V findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public T getData() {
        return data;
    }

    public abstract void setData(T data);

    /**
     * Final so the data field is always updated before setData runs.
     */
    public final void initData(T data) {
        this.data = data;
        setData(data);
    }
}
