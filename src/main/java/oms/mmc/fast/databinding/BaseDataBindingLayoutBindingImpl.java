/*
 * A binding with no variables and no observed fields, so every setter reports failure and
 * rebinding does nothing.
 */
package oms.mmc.fast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of base_data_binding_layout, the empty data-binding layout of the fast library: it binds no variable.
 */
public class BaseDataBindingLayoutBindingImpl extends ViewDataBinding {

    public BaseDataBindingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable fields, and onFieldChange answers false anyway.
        super(bindingComponent, root, 0);
        root.setTag(null);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // false tells the caller the variable id is not one this layout knows.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // Schedules a rebind, but executeBindings, which that rebind leads to, is empty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
