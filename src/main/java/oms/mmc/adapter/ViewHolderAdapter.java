/*
 * Base contract for delegate adapters: create a holder from an inflater and parent, bind one data
 * item at a position, and keep a reference to the RecyclerView.Adapter that hosts it.
 */
package oms.mmc.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import oms.mmc.holder.BaseViewHolder;

/**
 * 请不要直接继承此Adapter，除非复写的方法全部是final
 */
public abstract class ViewHolderAdapter<C, V extends BaseViewHolder> {

    /**
     * Stored as the raw adapter type; package-private and only assigned by setAdapter.
     */
    RecyclerView.Adapter adapter; // 上转，需要使用者自己在有必要的地方进行向下转型

    @NonNull
    public abstract V onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    public abstract void onBindViewHolder(@NonNull V holder, @NonNull C data, int position);

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
