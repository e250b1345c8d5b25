/*
 * Binds one compass icon list item: it keeps three variables (activity, item, placeholder),
 * records which have changed in a bit mask, and on the next binding pass loads the item's image
 * into the icon view. Each setter stores its value, sets its own bit, fires a property-change
 * notice and requests a rebind. executeBindings then takes a snapshot of the mask, clears it under
 * the lock and, if any bit was set, hands all three current values to the image loader. The
 * constructor takes the views from the inflated layout and starts one full bind.
 */
package oms.mmc.fslp.compass.binding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fslp.compass.R;

public class CompassIconItemBinding extends CompassLockAndUnlockItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the id of each view that has one to its slot in the bindings array; slots 0 and 1 have
     * no id here and are found by tag instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_text, 2);
        sViewsWithIds.put(R.id.vCompassIconCoverIv, 3);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootView;

    public CompassIconItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root, 1 icon image, 2 text, 3 cover image, in the order the super
        // constructor below reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CompassIconItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        );
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these two views, so the tags don't stay on
        // the views.
        this.mRootView.setTag(null);
        this.vCompassIconIv.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the image loads even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 stands for "everything" and replaces any bits already set; the setters use
            // 0x1, 0x2 and 0x4.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked (local field count 0), so no field change ever causes a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a setter that runs during this pass sets a bit
        // for a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer placeHolder = mPlaceHolder;
        int placeHoldervCompassIconIvAndroidxDatabindingViewDataBindingSafeUnboxPlaceHolder = 0;
        java.lang.String itemImg = null;
        com.velviria.fengshui.pass.module.bean.CompassBean item = mItem;
        android.app.Activity activity = mActivity;

        // The 0xf mask covers all four bits, so any single change reloads the image. For example,
        // setItem alone leaves 0x2, and 0x2 & 0xf is not 0.
        if ((dirtyFlags & 0xfL) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(placeHolder)
            placeHoldervCompassIconIvAndroidxDatabindingViewDataBindingSafeUnboxPlaceHolder = androidx.databinding.ViewDataBinding.safeUnbox(placeHolder);


            // With a null item the image URL stays null and is passed on as null.
            if (item != null) {
                // read item.img
                itemImg = item.getImg();
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            oms.mmc.fast.binding.BindingAdapters.loadImage(this.vCompassIconIv, activity, itemImg, placeHoldervCompassIconIvAndroidxDatabindingViewDataBindingSafeUnboxPlaceHolder);
        }
    }

    @Override
    public void setPlaceHolder(@Nullable java.lang.Integer PlaceHolder) {
        this.mPlaceHolder = PlaceHolder;
        synchronized (this) {
            // Bit 0x1 marks the placeholder; setItem uses 0x2 and setActivity 0x4.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(oms.mmc.fslp.compass.DataBindingIds.placeHolder);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable com.velviria.fengshui.pass.module.bean.CompassBean Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(oms.mmc.fslp.compass.DataBindingIds.item);
        super.requestRebind();
    }

    @Override
    public void setActivity(@Nullable Activity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(oms.mmc.fslp.compass.DataBindingIds.activity);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for an id that isn't one of the three variables; a value of the wrong type
        // makes the cast throw ClassCastException.
        if (oms.mmc.fslp.compass.DataBindingIds.placeHolder == variableId) {
            setPlaceHolder((java.lang.Integer) variable);
        } else if (oms.mmc.fslp.compass.DataBindingIds.item == variableId) {
            setItem((com.velviria.fengshui.pass.module.bean.CompassBean) variable);
        } else if (oms.mmc.fslp.compass.DataBindingIds.activity == variableId) {
            setActivity((Activity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
