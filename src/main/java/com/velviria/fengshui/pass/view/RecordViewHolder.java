/*
 * Fills its public view fields once in the constructor by calling one abstract lookup method per
 * field. Each subclass implements these methods against its own row layout.
 */
package com.velviria.fengshui.pass.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a saved-record list; the subclass names the views of its layout.
 */
public abstract class RecordViewHolder extends RecyclerView.ViewHolder {
    public TextView vRecordTitle;
    public TextView vRecordLocation;
    public TextView vRecordBuyItem;
    public ImageView vHuXingImg;
    public EditLayout editLayout;
    public View vPreDelete;
    public View vDelete;

    public RecordViewHolder(View itemView) {
        // These calls run before the subclass's own field initializers and constructor body, so
        // the lookups must use only itemView.
        super(itemView);
        // A lookup that returns a view other than a TextView makes this cast throw
        // ClassCastException; a null return is kept as null.
        vRecordTitle = (TextView) setRecordTitle(itemView);
        vRecordLocation = (TextView) setRecordLocation(itemView);
        vRecordBuyItem = (TextView) setRecordBuyItem(itemView);
        vHuXingImg = setHuXingImg(itemView);
        editLayout = setEditLayout(itemView);
        vPreDelete = setPreDelete(itemView);
        vDelete = setDelete(itemView);
    }

    public abstract View setRecordTitle(View itemView);

    public abstract View setRecordLocation(View itemView);

    public abstract View setRecordBuyItem(View itemView);

    public abstract ImageView setHuXingImg(View itemView);

    public abstract EditLayout setEditLayout(View itemView);

    public abstract View setPreDelete(View itemView);

    public abstract View setDelete(View itemView);
}
