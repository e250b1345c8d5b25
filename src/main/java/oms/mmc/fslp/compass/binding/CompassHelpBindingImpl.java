/*
 * Fills in CompassHelpBinding for a CompassHelpViewModel. It observes three MutableLiveData URL
 * strings and loads each into one of three image views, and on a full invalidate it sets two text
 * views from HTML string resources. setVm or a LiveData change ORs a bit into mDirtyFlags and
 * requests a rebind; executeBindings then takes and clears the bits and touches only the views
 * whose masks they hit. The bits are 0x1 for compassUrl2, 0x2 for compassUrl1 and 0x4 for
 * compassUrl3 (slots 0, 1 and 2), 0x8 for a new vm and 0x10 for a full invalidate.
 */
package oms.mmc.fslp.compass.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.velviria.fengshui.pass.view.FslpBannerView;

import oms.mmc.fast.binding.BindingAdapters;
import oms.mmc.fslp.compass.DataBindingIds;
import oms.mmc.fslp.compass.R;
import oms.mmc.fslp.compass.viewmodel.CompassHelpViewModel;

public class CompassHelpBindingImpl extends CompassHelpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps the views without binding expressions to slots 6 to 10 of the 11-slot array. Slots 0 to
     * 5 hold the root, two text views and three image views, assigned in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewIds;

    static {
        sIncludes = null;
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.vTopBarView, 6);
        sViewIds.put(R.id.linearLayout, 7);
        sViewIds.put(R.id.linearLayout2, 8);
        sViewIds.put(R.id.linearLayout3, 9);
        sViewIds.put(R.id.vHelpAdBanner, 10);
    }

    // views

    @NonNull

    private final ConstraintLayout mount;

    /**
     * Filled once from the string resource compass_help_content2_1, as is mContent2Text from
     * compass_help_content2_2; no model value feeds either view.
     */
    @NonNull

    private final AppCompatTextView mContent1Text;

    @NonNull

    private final AppCompatTextView mContent2Text;

    /**
     * mboundView1 shows compassUrl1, mboundView2 compassUrl2 and mboundView3 compassUrl3. The
     * number in the field name matches the URL number, not the LiveData slot.
     */
    @NonNull

    private final AppCompatImageView mboundView1;

    @NonNull

    private final AppCompatImageView mboundView2;

    @NonNull

    private final AppCompatImageView mboundView3;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CompassHelpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewIds));
    }

    private CompassHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed LiveData slots, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[9]
                , (FslpBannerView) bindings[10]
                , (oms.mmc.fastlist.view.TopBarView) bindings[6]
        );

        this.mount = (ConstraintLayout) bindings[0];
        this.mount.setTag(null);

        this.mContent1Text = (AppCompatTextView) bindings[1];
        this.mContent1Text.setTag(null);

        this.mContent2Text = (AppCompatTextView) bindings[2];
        this.mContent2Text.setTag(null);

        this.mboundView1 = (AppCompatImageView) bindings[3];
        this.mboundView1.setTag(null);

        this.mboundView2 = (AppCompatImageView) bindings[4];
        this.mboundView2.setTag(null);

        this.mboundView3 = (AppCompatImageView) bindings[5];
        this.mboundView3.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the flags with 0x10 drops no pending work, since every mask tested in
            // executeBindings includes 0x10.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (DataBindingIds.vm == variableId) {
            setVm((CompassHelpViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable CompassHelpViewModel Vm) {
        this.vm = Vm;
        synchronized (this) {
            // 0x8 is part of masks 0x19, 0x1a and 0x1c, so a new model re-reads and re-registers
            // all three URL LiveData fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(DataBindingIds.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateLiveDataRegistration calls. An unknown slot returns false and
        // requests no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeVmCompassUrl2((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeVmCompassUrl1((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeVmCompassUrl3((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmCompassUrl2(MutableLiveData<String> VmCompassUrl2, int fieldId) {
        // Only DataBindingIds._all, the id that LiveData changes arrive with, sets the bit. The
        // two handlers below do the same for slots 1 and 2.
        if (fieldId == DataBindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmCompassUrl1(MutableLiveData<String> VmCompassUrl1, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmCompassUrl3(MutableLiveData<String> VmCompassUrl3, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that lands during this pass is kept
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<String> vmCompassUrl2 = null;
        MutableLiveData<String> vmCompassUrl1 = null;

        String vmCompassUrl1GetValue = null;
        MutableLiveData<String> vmCompassUrl3 = null;

        String vmCompassUrl2GetValue = null;
        Context vmGetActivityContext = null;
        CompassHelpViewModel vm = this.vm;
        String vmCompassUrl3GetValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // For example, a compassUrl2 change sets 0x1, which passes 0x19 but neither 0x1a nor
            // 0x1c, so only mboundView2 reloads.
            if ((dirtyFlags & 0x19L) != 0) {
                if (vm != null) {
                    // read vm.compassUrl2
                    vmCompassUrl2 = vm.getCompassUrl2();
                }
                // With vm null the LiveData is null and the slot's observer is removed, so a
                // replaced model stops triggering rebinds.
                updateLiveDataRegistration(0, vmCompassUrl2);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (vm != null) {
                    // read vm.compassUrl1
                    vmCompassUrl1 = vm.getCompassUrl1();
                }
                updateLiveDataRegistration(1, vmCompassUrl1);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (vm != null) {
                    // read vm.compassUrl3
                    vmCompassUrl3 = vm.getCompassUrl3();
                }
                updateLiveDataRegistration(2, vmCompassUrl3);
            }
            if ((dirtyFlags & 0x19L) != 0) {

                if (vmCompassUrl2 != null) {
                    // read vm.compassUrl2.getValue()
                    vmCompassUrl2GetValue = vmCompassUrl2.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (vmCompassUrl1 != null) {
                    // read vm.compassUrl1.getValue()
                    vmCompassUrl1GetValue = vmCompassUrl1.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (vmCompassUrl3 != null) {
                    // read vm.compassUrl3.getValue()
                    vmCompassUrl3GetValue = vmCompassUrl3.getValue();
                }
            }
            // Read on every pass that has any bit set, including one that reloads no image. It is
            // used as the context for each loadImage call.
            if (vm != null) {
                // read vm.getActivity()
                vmGetActivityContext = vm.getActivity();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // The HTML text is set only on a full invalidate, since none of the tracked model
            // fields feeds these strings.
            BindingAdapters.setFromHtml(this.mContent1Text, mContent1Text.getResources().getString(R.string.compass_help_content2_1));
            BindingAdapters.setFromHtml(this.mContent2Text, mContent2Text.getResources().getString(R.string.compass_help_content2_2));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // With vm null, loadImage receives a null context and a null URL.
            BindingAdapters.loadImage(this.mboundView1, vmGetActivityContext, vmCompassUrl1GetValue, 0);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            BindingAdapters.loadImage(this.mboundView2, vmGetActivityContext, vmCompassUrl2GetValue, 0);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            BindingAdapters.loadImage(this.mboundView3, vmGetActivityContext, vmCompassUrl3GetValue, 0);
        }
    }

}
