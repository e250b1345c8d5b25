/*
 * A mapper that maps no layout: every lookup answers null or 0, so the data-binding runtime gets
 * no binding from it.
 */
package oms.mmc.fast.multitype;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding mapper of the multitype module: it has no layouts of its own, so it handles none.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means no layout is known for the tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // null, because there is no name for any binding id.
        return null;
    }
}
