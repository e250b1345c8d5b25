/*
 * Binds the buy-compass screen's views to a BuyCompassViewModel. It watches five MutableLiveData
 * fields of the model, loads four of them as image URLs into four image views, and uses one
 * Boolean to show or hide two action views. It also sends seven view clicks back to model methods.
 * Changes reach the views in two steps: setVm or a LiveData change ORs a bit into mDirtyFlags and
 * asks for a rebind, then executeBindings takes and clears the bits and redraws only the views
 * whose masks they hit. Click ids given to ClickHandler come back through
 * _internalCallbackOnClick, which reads vm at the moment of the click.
 */
package oms.mmc.fslp.compass.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.binding.BindingAdapters;
import oms.mmc.fslp.compass.DataBindingIds;
import oms.mmc.fslp.compass.R;
import oms.mmc.fslp.compass.generated.callback.ClickHandler;

/**
 * Each ClickHandler built in the constructor calls back into this class, as its ClickListener,
 * with the small int id it was given.
 */
public class BuyCompassBinding extends ActivityBuyCompassBinding implements ClickHandler.ClickListener {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the views that carry no binding expression to slots 9 to 28 of the array mapBindings
     * fills. Slots 0 to 8 are filled from the views the layout marks for binding.
     */
    @Nullable
    private static final SparseIntArray sViewIds;
    static {
        sIncludes = null;
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.vTopBarView, 9);
        sViewIds.put(R.id.vBuyCompassTitle, 10);
        sViewIds.put(R.id.vBuyCompassDesc, 11);
        sViewIds.put(R.id.vBuyCompassCover, 12);
        sViewIds.put(R.id.vBuyCompassJiaZhaiPanText, 13);
        sViewIds.put(R.id.vBuyCompassSanYuanPanText, 14);
        sViewIds.put(R.id.vBuyCompassSanHePanText, 15);
        sViewIds.put(R.id.multiImageLayout, 16);
        sViewIds.put(R.id.vCompass_List_Img, 17);
        sViewIds.put(R.id.vSubscribeUnlockGroup, 18);
        sViewIds.put(R.id.vPayChoose_Subscribe, 19);
        sViewIds.put(R.id.vCompass_Subscribe_Btn, 20);
        sViewIds.put(R.id.vSubscribe_Price_Tv, 21);
        sViewIds.put(R.id.vSubscribe_Tip_Tv, 22);
        sViewIds.put(R.id.vCompass_Subscribe_Btn_tuijian, 23);
        sViewIds.put(R.id.vPayChoose_Permanent, 24);
        sViewIds.put(R.id.vPermanent_Btn, 25);
        sViewIds.put(R.id.vPermanent_Price_Tv, 26);
        sViewIds.put(R.id.vPermanent_Tip_Tv, 27);
        sViewIds.put(R.id.vPermanent_Btn_tuijian, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Held from binding slot 2, while mboundView2 and mboundView3 come from slots 3 and 4. This
     * view shows jiaZhaiPanImg, and a click on it passes that value to imageResChange.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Listeners are final and built once in the constructor, so every rebind reuses the same
     * objects.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The public entry point; the private constructor below does the casting and tag work on the
     * mapped array.
     */
    public BuyCompassBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns 29 slots, indices 0 to 28, one per view this
        // binding or its base class holds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewIds));
    }
    private BuyCompassBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields. It matches slots 0 to 4, which are used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (oms.mmc.fastlist.view.TopBarView) bindings[9]
            );
        // Once a view is held in a field, the tag the layout set to locate it for binding is
        // cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView3.setTag(null);
        this.vBuyCompassBigIcon.setTag(null);
        this.vBuyCompassOpenFree.setTag(null);
        this.vBuyCompassOpenPayPage.setTag(null);
        this.vBuyCompassTypeAlipay.setTag(null);
        this.vBuyCompassTypeWechat.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // finds this instance.
        setRootTag(root);
        // listeners
        mCallback5 = new ClickHandler(this, 6);
        // The number in a field name does not match its click id. mCallback5 is id 6, mCallback6
        // is id 1, mCallback9 is id 2, mCallback10 is id 3, mCallback8 is id 4, mCallback7 is id 5
        // and mCallback11 is id 7. Only the id picks the branch in _internalCallbackOnClick.
        mCallback9 = new ClickHandler(this, 2);
        mCallback7 = new ClickHandler(this, 5);
        mCallback6 = new ClickHandler(this, 1);
        mCallback8 = new ClickHandler(this, 4);
        mCallback11 = new ClickHandler(this, 7);
        mCallback10 = new ClickHandler(this, 3);
        // Schedules the first full bind, which attaches all seven click listeners and reads every
        // model value.
        invalidateAll();
    }

    /**
     * Sets mDirtyFlags to 0x40 by itself instead of OR-ing it in. No pending work is lost, because
     * every mask tested in executeBindings includes 0x40.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending until executeBindings zeroes the flags, including the 0x40
        // left by invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only DataBindingIds.vm is accepted; any other id returns false and changes nothing. A
        // value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (DataBindingIds.vm == variableId) {
            setVm((oms.mmc.fslp.compass.viewmodel.BuyCompassViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable oms.mmc.fslp.compass.viewmodel.BuyCompassViewModel Vm) {
        // Bit 0x20 marks the model itself as replaced. Every model-dependent mask (0x61, 0x62,
        // 0x64, 0x68, 0x70, 0x7e) includes it, so a new model re-reads all five LiveData fields
        // and re-registers their observers.
        this.vm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // The property notice goes to observers of the bindable vm, and the rebind request then
        // schedules executeBindings.
        notifyPropertyChanged(DataBindingIds.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is showOpenFree, 1
        // jiaZhaiPanImg, 2 sanYuanPanImg, 3 currentImageUrl and 4 sanHePanImg. An unknown slot
        // returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeVmShowOpenFree((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmJiaZhaiPanImg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmSanYuanPanImg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmCurrentImageUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmSanHePanImg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true only when the change needs a rebind. LiveData changes arrive as DataBindingIds._all, and
     * other field ids are ignored.
     */
    private boolean onChangeVmShowOpenFree(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowOpenFree, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                    // Bit 0x1 feeds only the visibility of vBuyCompassOpenFree and
                    // vBuyCompassOpenPayPage.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives the mboundView1 image. The handlers below set 0x4 for mboundView3, 0x8 for
     * vBuyCompassBigIcon and 0x10 for mboundView2 in the same way.
     */
    private boolean onChangeVmJiaZhaiPanImg(androidx.lifecycle.MutableLiveData<java.lang.String> VmJiaZhaiPanImg, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSanYuanPanImg(androidx.lifecycle.MutableLiveData<java.lang.String> VmSanYuanPanImg, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurrentImageUrl(androidx.lifecycle.MutableLiveData<java.lang.String> VmCurrentImageUrl, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSanHePanImg(androidx.lifecycle.MutableLiveData<java.lang.String> VmSanHePanImg, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x1 to 0x10 are the five LiveData slots in slot order, 0x20 is a new vm and 0x40 is a
     * full invalidate. Each view block tests its own bit OR'd with 0x60. For example, a
     * jiaZhaiPanImg change alone (0x2) passes 0x62 and 0x7e but fails 0x61, 0x64, 0x68 and 0x70,
     * so only mboundView1 reloads.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives during this pass sets
        // fresh bits and is handled by the next pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShowOpenFree = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmJiaZhaiPanImg = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmShowOpenFreeGetValue = false;
        oms.mmc.fslp.compass.viewmodel.BuyCompassViewModel vm = this.vm;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmSanYuanPanImg = null;
        java.lang.Boolean vmShowOpenFreeGetValue = null;
        java.lang.String vmCurrentImageUrlGetValue = null;
        android.content.Context vmGetActivityContext = null;
        java.lang.String vmSanYuanPanImgGetValue = null;
        java.lang.String vmSanHePanImgGetValue = null;
        java.lang.String vmJiaZhaiPanImgGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmCurrentImageUrl = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmSanHePanImg = null;

        // 0x7f covers every defined bit. With none set, no model value is read and every block
        // below skips.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {
                if (vm != null) {
                    // read vm.showOpenFree
                    vmShowOpenFree = vm.getShowOpenFree();
                }
                // When vm is null the LiveData passed here is null, which drops the observer on
                // slot 0, so a replaced model can no longer trigger this binding.
                updateLiveDataRegistration(0, vmShowOpenFree);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (vm != null) {
                    // read vm.jiaZhaiPanImg
                    vmJiaZhaiPanImg = vm.getJiaZhaiPanImg();
                }
                updateLiveDataRegistration(1, vmJiaZhaiPanImg);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (vm != null) {
                    // read vm.sanYuanPanImg
                    vmSanYuanPanImg = vm.getSanYuanPanImg();
                }
                updateLiveDataRegistration(2, vmSanYuanPanImg);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (vm != null) {
                    // read vm.currentImageUrl
                    vmCurrentImageUrl = vm.getCurrentImageUrl();
                }
                updateLiveDataRegistration(3, vmCurrentImageUrl);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (vm != null) {
                    // read vm.sanHePanImg
                    vmSanHePanImg = vm.getSanHePanImg();
                }
                updateLiveDataRegistration(4, vmSanHePanImg);
            }

            if ((dirtyFlags & 0x61L) != 0) {
                if (vmShowOpenFree != null) {
                    // read vm.showOpenFree.getValue()
                    vmShowOpenFreeGetValue = vmShowOpenFree.getValue();
                }

                    // read safeUnbox(vm.showOpenFree.getValue()), null reads as false
                    androidxDatabindingViewDataBindingSafeUnboxVmShowOpenFreeGetValue = safeUnbox(vmShowOpenFreeGetValue);
            }
            // A value is read only when its LiveData passed its own mask. Slots that were not
            // touched keep null, but their views are skipped below by the same mask.
            if ((dirtyFlags & 0x62L) != 0) {
                if (vmJiaZhaiPanImg != null) {
                    // read vm.jiaZhaiPanImg.getValue()
                    vmJiaZhaiPanImgGetValue = vmJiaZhaiPanImg.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (vmSanYuanPanImg != null) {
                    // read vm.sanYuanPanImg.getValue()
                    vmSanYuanPanImgGetValue = vmSanYuanPanImg.getValue();
                }
            }
                if ((dirtyFlags & 0x68L) != 0) {
                    if (vmCurrentImageUrl != null) {
                        // read vm.currentImageUrl.getValue()
                        vmCurrentImageUrlGetValue = vmCurrentImageUrl.getValue();
                    }
                }
            // 0x7e leaves out only 0x1, so the activity is read whenever an image may reload, and
            // each loadImage call uses it as its context. A change to showOpenFree alone skips
            // this read and loads no image.
            if ((dirtyFlags & 0x7eL) != 0) {
                if (vm != null) {
                    // read vm.getActivity()
                    vmGetActivityContext = vm.getActivity();
                }
            }
                if ((dirtyFlags & 0x70L) != 0) {
                    if (vmSanHePanImg != null) {
                        // read vm.sanHePanImg.getValue()
                        vmSanHePanImgGetValue = vmSanHePanImg.getValue();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

            // Listeners are attached only on a full invalidate (0x40). They never change, and each
            // click reads the current vm itself, so a new model needs no re-attachment.
            BindingAdapters.onClickWithDebouncing(this.mboundView1, mCallback6);
            BindingAdapters.onClickWithDebouncing(this.mboundView2, mCallback9);
            BindingAdapters.onClickWithDebouncing(this.mboundView3, mCallback10);
            BindingAdapters.onClickWithDebouncing(this.vBuyCompassOpenFree, mCallback11);
            BindingAdapters.onClickWithDebouncing(this.vBuyCompassOpenPayPage, mCallback5);
            BindingAdapters.onClickWithDebouncing(this.vBuyCompassTypeAlipay, mCallback7);
            BindingAdapters.onClickWithDebouncing(this.vBuyCompassTypeWechat, mCallback8);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // mboundView1 shows jiaZhaiPanImg, mboundView2 sanHePanImg and mboundView3
            // sanYuanPanImg. With vm null, loadImage receives null for both the context and the
            // URL.
            BindingAdapters.loadImage(this.mboundView1, vmGetActivityContext, vmJiaZhaiPanImgGetValue, 0);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            BindingAdapters.loadImage(this.mboundView2, vmGetActivityContext, vmSanHePanImgGetValue, 0);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            BindingAdapters.loadImage(this.mboundView3, vmGetActivityContext, vmSanYuanPanImgGetValue, 0);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            BindingAdapters.loadImage(this.vBuyCompassBigIcon, vmGetActivityContext, vmCurrentImageUrlGetValue, 0);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Both views get the same flag, so they show or hide together. A null LiveData or a
            // null value gives false.
            BindingAdapters.visible(this.vBuyCompassOpenFree, androidxDatabindingViewDataBindingSafeUnboxVmShowOpenFreeGetValue);
            BindingAdapters.visible(this.vBuyCompassOpenPayPage, androidxDatabindingViewDataBindingSafeUnboxVmShowOpenFreeGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        switch(sourceId) {
            case 6: {
                // vm
                oms.mmc.fslp.compass.viewmodel.BuyCompassViewModel vm = this.vm;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.openPayPage();
                }
                break;
            }
            case 7: {
                // vm
                oms.mmc.fslp.compass.viewmodel.BuyCompassViewModel vm = this.vm;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.openFree();
                }
                break;
            }
            // Reads the current sanHePanImg value at click time and hands it to imageResChange. If
            // the LiveData is null nothing is called, but a null value inside it is still passed
            // on.
            case 2: {
                // imageResChange
                // vm
                oms.mmc.fslp.compass.viewmodel.BuyCompassViewModel vm = this.vm;
                // vm.sanHePanImg
                androidx.lifecycle.MutableLiveData<java.lang.String> vmSanHePanImg = null;
                // vm.sanHePanImg.getValue()
                java.lang.String vmSanHePanImgGetValue1 = null;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vmSanHePanImg = vm.getSanHePanImg();

                    if (vmSanHePanImg != null) {
                        // read vm.sanHePanImg.getValue()
                        vmSanHePanImgGetValue1 = vmSanHePanImg.getValue();

                        vm.imageResChange(vmSanHePanImgGetValue1);
                    }
                }
                break;
            }
            case 5: {
                // vm
                oms.mmc.fslp.compass.viewmodel.BuyCompassViewModel vm = this.vm;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    // Ids 5 and 4 come from the two payment-type views, and each calls its own
                    // model method only when vm is set.
                    vm.aliPay();
                }
                break;
            }
            case 4: {
                // vm
                oms.mmc.fslp.compass.viewmodel.BuyCompassViewModel vm = this.vm;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.weChatPay();
                }
                break;
            }
            case 3: {
                // imageResChange
                // vm
                oms.mmc.fslp.compass.viewmodel.BuyCompassViewModel vm = this.vm;
                // vm.sanYuanPanImg
                androidx.lifecycle.MutableLiveData<java.lang.String> vmSanYuanPanImg = null;
                // vm.sanYuanPanImg.getValue()
                java.lang.String vmSanYuanPanImgGetValue1 = null;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vmSanYuanPanImg = vm.getSanYuanPanImg();

                    if (vmSanYuanPanImg != null) {
                        // read vm.sanYuanPanImg.getValue()
                        vmSanYuanPanImgGetValue1 = vmSanYuanPanImg.getValue();

                        vm.imageResChange(vmSanYuanPanImgGetValue1);
                    }
                }
                break;
            }
            case 1: {
                // imageResChange
                // vm
                oms.mmc.fslp.compass.viewmodel.BuyCompassViewModel vm = this.vm;
                // vm.jiaZhaiPanImg
                androidx.lifecycle.MutableLiveData<java.lang.String> vmJiaZhaiPanImg = null;
                // vm.jiaZhaiPanImg.getValue()
                java.lang.String vmJiaZhaiPanImgGetValue1 = null;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vmJiaZhaiPanImg = vm.getJiaZhaiPanImg();

                    if (vmJiaZhaiPanImg != null) {
                        // read vm.jiaZhaiPanImg.getValue()
                        vmJiaZhaiPanImgGetValue1 = vmJiaZhaiPanImg.getValue();

                        vm.imageResChange(vmJiaZhaiPanImgGetValue1);
                    }
                }
                break;
            }
        }
    }
}
