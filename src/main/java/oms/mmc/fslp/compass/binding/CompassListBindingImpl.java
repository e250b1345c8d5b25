/*
 * Keeps the compass list's views in step with a CompassListViewModel through dirty bits. setVm,
 * invalidateAll and the change handlers only set bits in mDirtyFlags under the object lock and
 * schedule a rebind. executeBindings takes and clears the bits, reads only the LiveData whose
 * masks are hit, moves each slot's observer to the LiveData it read, and writes only the affected
 * views. isShiJingCompass is read before fullScreen and unlockCompass and decides, through branch
 * bits kept in the local copy, whether those two are read at all.
 */
package oms.mmc.fslp.compass.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fslp.compass.R;
import oms.mmc.fslp.compass.viewmodel.CompassListViewModel;

/**
 * Binds the compass list layout to a CompassListViewModel. Ten LiveData properties of the view
 * model are observed in slots 0 to 9, and a dirty bit tracks each one. The base class supplies the
 * view fields and mViewModel.
 */
public class CompassListBindingImpl extends CompassListBinding {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has none to wire.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by id only and hold slots 13 to 25 of the bindings array. Slots 0 to
     * 12 are the root and the views with bound expressions. Each slot number here must match the
     * index cast in the constructor below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id's number is the slot where mapBindings stores that view. Changing a number here
        // also changes which view the matching cast in the constructor receives.
        sViewsWithIds.put(R.id.vCompassView, 13);
        sViewsWithIds.put(R.id.vCompassInfoL, 14);
        sViewsWithIds.put(R.id.vCompassDirectionBg, 15);
        sViewsWithIds.put(R.id.vCompassHelpBg, 16);
        sViewsWithIds.put(R.id.vCompassHelp, 17);
        sViewsWithIds.put(R.id.vCompassScaleBigger, 18);
        sViewsWithIds.put(R.id.vCompassScaleSmaller, 19);
        sViewsWithIds.put(R.id.vCompassFullScreen, 20);
        sViewsWithIds.put(R.id.vCompassLock, 21);
        sViewsWithIds.put(R.id.vCompassMeasureHelper, 22);
        // vCompassBottomLayout (23) and vCompassBottomBg (24) are cast to ConstraintLayout and
        // AppCompatImageView in the constructor, so changing a view's type in the layout means
        // changing its cast too.
        sViewsWithIds.put(R.id.vCompassBottomLayout, 23);
        sViewsWithIds.put(R.id.vCompassBottomBg, 24);
        sViewsWithIds.put(R.id.vCompassExit, 25);
    }
    /**
     * The root scroll view from slot 0. It has no bound expression, and in this class it is used
     * only to clear its tag.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public CompassListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the size of the bindings array, indexes 0 to 25. It must stay above the highest
        // slot used, which is 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Private, so it is reached only through the public constructor after mapBindings has filled
     * the array.
     */
    private CompassListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observed LiveData slots, matching cases 0 to 9 in onFieldChange. The
        // casts must follow the base constructor's parameter order, not the slot order.
        super(bindingComponent, root, 10
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (android.view.View) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (com.velviria.fengshui.lib_base.view.CompassView) bindings[13]
            );
        // Slot 0 is always the layout's root view.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Once the views are mapped, the tags used to locate them are cleared.
        this.mboundView0.setTag(null);
        this.vChangeCompassView.setTag(null);
        this.vCompassAdListFragment.setTag(null);
        this.vCompassAnswerLook.setTag(null);
        this.vCompassBackIcon.setTag(null);
        this.vCompassDirection.setTag(null);
        this.vCompassHelpTitle.setTag(null);
        this.vCompassLevelChuiZhiTv.setTag(null);
        this.vCompassLevelTv.setTag(null);
        this.vCompassList.setTag(null);
        this.vCompassPosition.setTag(null);
        this.vCompassShiJingTip.setTag(null);
        this.vCompassTitle.setTag(null);
        // Tags the root with this binding, so the binding can later be found again from the root
        // view.
        setRootTag(root);
        // Marks every expression dirty so the first bind writes every bound view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use, so a bit set on another thread is seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. This is still a full rebind, because 0x800 is part of
                // every read and write mask in executeBindings.
                mDirtyFlags = 0x800L;
        }
        // Schedules a later executeBindings instead of binding now, so several changes made before
        // that pass merge into one set of bits and are bound together.
        requestRebind();
    }

    /**
     * Sets a variable by id rather than through setVm.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the vm variable is accepted. Any other id returns false and leaves the state alone.
        if (oms.mmc.fslp.compass.DataBindingIds.vm == variableId) {
            // A value of another type fails this cast with ClassCastException. Null is accepted
            // and clears the view model.
            setVm((CompassListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable CompassListViewModel Vm) {
        // Assigned outside the lock. executeBindings copies mViewModel into a local once, so a
        // single pass never sees two different view models.
        this.mViewModel = Vm;
        synchronized(this) {
                // 0x400 is part of every mask in executeBindings, so a new view model rereads and
                // rewrites everything.
                mDirtyFlags |= 0x400L;
        }
        // Tells anyone observing this binding that its vm variable changed, before the rebind is
        // requested.
        notifyPropertyChanged(oms.mmc.fslp.compass.DataBindingIds.vm);
        super.requestRebind();
    }

    /**
     * Called with the slot whose observed LiveData emitted. Returning true asks for a rebind, and
     * false ignores the event.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets dirty bit 1 << n, so slot 0 is 0x1 and slot 9 is 0x200. Slots 1 and 4 both
        // hold the isFullScreen() LiveData. Slot 1 feeds the ad list and slot 4 feeds the ShiJing
        // tip.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVerticalText((androidx.lifecycle.MutableLiveData<android.text.SpannableStringBuilder>) object, fieldId);
            case 1 :
                // Slot 1 is observed only after a pass outside ShiJing mode has registered it.
                return onChangeViewModelFullScreen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelShowBackIcon((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelCompassAnalysisBtnText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                // Slot 4 is observed only after a pass in ShiJing mode has registered it.
                return onChangeViewModelFullScreenTip((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelShiJingCompass((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelPositionText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelHorizontalText((androidx.lifecycle.MutableLiveData<android.text.SpannableStringBuilder>) object, fieldId);
            case 8 :
                // Slot 8, like slot 1, is registered only outside ShiJing mode.
                return onChangeViewModelUnlockCompass((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelDirectionText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // An unknown slot returns false, so nothing is marked dirty and no rebind is scheduled.
        return false;
    }
    /**
     * As in the handlers below, only a whole-value change (_all) marks the bit and reports true.
     * Any other field id returns false and schedules nothing.
     */
    private boolean onChangeViewModelVerticalText(androidx.lifecycle.MutableLiveData<android.text.SpannableStringBuilder> ViewModelVerticalText, int fieldId) {
        if (fieldId == oms.mmc.fslp.compass.DataBindingIds._all) {
            synchronized(this) {
                    // Bit 0x1 is in mask 0xc01 only, so a vertical text change rewrites just the
                    // ChuiZhi level text.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in masks 0xc22 and 0xd32. It rereads isShiJingCompass and redoes only the ad
     * list's visibility.
     */
    private boolean onChangeViewModelFullScreen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFullScreen, int fieldId) {
        if (fieldId == oms.mmc.fslp.compass.DataBindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is in mask 0xc04 only, which rewrites the back icon, help title and title together.
     */
    private boolean onChangeViewModelShowBackIcon(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowBackIcon, int fieldId) {
        if (fieldId == oms.mmc.fslp.compass.DataBindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is in mask 0xc08 only, the analysis button's text.
     */
    private boolean onChangeViewModelCompassAnalysisBtnText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCompassAnalysisBtnText, int fieldId) {
        if (fieldId == oms.mmc.fslp.compass.DataBindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is in masks 0xc30 and 0xd32, so a change through slot 4 redoes only the ShiJing
     * tip.
     */
    private boolean onChangeViewModelFullScreenTip(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFullScreenTip, int fieldId) {
        if (fieldId == oms.mmc.fslp.compass.DataBindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is in every visibility mask, 0xc30, 0xc22 and 0xd20, so a mode change redoes the
     * tip, ad list, change view and list. For example, a switch into ShiJing with fullScreen false
     * hides the ad list, change view and list and shows the tip.
     */
    private boolean onChangeViewModelShiJingCompass(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShiJingCompass, int fieldId) {
        if (fieldId == oms.mmc.fslp.compass.DataBindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is in mask 0xc40 only, the position text.
     */
    private boolean onChangeViewModelPositionText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPositionText, int fieldId) {
        if (fieldId == oms.mmc.fslp.compass.DataBindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 is in mask 0xc80 only, the level text.
     */
    private boolean onChangeViewModelHorizontalText(androidx.lifecycle.MutableLiveData<android.text.SpannableStringBuilder> ViewModelHorizontalText, int fieldId) {
        if (fieldId == oms.mmc.fslp.compass.DataBindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 is in masks 0xd20 and 0xd32, which drive the change view and the list. Outside
     * ShiJing mode, unlock true shows the change view and hides the list.
     */
    private boolean onChangeViewModelUnlockCompass(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUnlockCompass, int fieldId) {
        if (fieldId == oms.mmc.fslp.compass.DataBindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 is in mask 0xe00 only, the direction text.
     */
    private boolean onChangeViewModelDirectionText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDirectionText, int fieldId) {
        if (fieldId == oms.mmc.fslp.compass.DataBindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change that arrives during this pass sets
        // fresh bits and is bound on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts null or false. With a null view model every LiveData stays null and
        // safeUnbox turns null into false. The texts then become null, and the back icon, titles,
        // tip and change view hide, while the ad list and list, which take negated values, show.
        java.lang.String viewModelCompassAnalysisBtnTextGetValue = null;
        java.lang.String viewModelPositionTextGetValue = null;
        androidx.lifecycle.MutableLiveData<android.text.SpannableStringBuilder> viewModelVerticalText = null;
        java.lang.Boolean viewModelFullScreenGetValue = null;
        android.text.SpannableStringBuilder viewModelHorizontalTextGetValue = null;
        java.lang.Boolean viewModelUnlockCompassGetValue = null;
        android.text.SpannableStringBuilder viewModelVerticalTextGetValue = null;
        java.lang.Boolean viewModelFullScreenTipGetValue = null;
        // mViewModel is read once, so every block in this pass works from the same view model.
        CompassListViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFullScreenTip = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCompassAnalysisBtnText = null;
        boolean notAndroidxDatabindingViewDataBindingSafeUnboxViewModelFullScreenGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPositionText = null;
        androidx.lifecycle.MutableLiveData<android.text.SpannableStringBuilder> viewModelHorizontalText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFullScreen = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelUnlockCompass = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDirectionText = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShiJingCompassGetValue = false;
        java.lang.Boolean viewModelShiJingCompassGetValue = null;
        java.lang.String viewModelDirectionTextGetValue = null;
        java.lang.Boolean viewModelShowBackIconGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowBackIcon = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShiJingCompass = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowBackIconGetValue = false;
        boolean notAndroidxDatabindingViewDataBindingSafeUnboxViewModelFullScreenTipGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelUnlockCompassGetValue = false;
        boolean notAndroidxDatabindingViewDataBindingSafeUnboxViewModelUnlockCompassGetValue = false;

        // 0xfff covers bits 0 to 11: the ten LiveData bits, setVm (0x400) and invalidateAll
        // (0x800).
        if ((dirtyFlags & 0xfffL) != 0) {


                // Each mask is 0xc00 plus the property's own bit, here 0x800 | 0x400 | 0x1 =
                // 0xc01.
                if ((dirtyFlags & 0xc01L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.verticalText
                            viewModelVerticalText = viewModel.getVerticalText();
                        }
                        // Moves slot 0's observer to the current LiveData. With a null view model
                        // the slot is given null, and the text is later set to null.
                        updateLiveDataRegistration(0, viewModelVerticalText);


                        // getValue may be null before the LiveData is first set, and the text is
                        // then set to null.
                        if (viewModelVerticalText != null) {
                            // read viewModel.verticalText.getValue()
                            viewModelVerticalTextGetValue = viewModelVerticalText.getValue();
                        }
                }
                if ((dirtyFlags & 0xc04L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.showBackIcon
                            viewModelShowBackIcon = viewModel.getShowBackIcon();
                        }
                        // As with slot 0, the observer follows whichever LiveData the current view
                        // model returns, so after a view model swap the old LiveData no longer
                        // updates this binding.
                        updateLiveDataRegistration(2, viewModelShowBackIcon);


                        if (viewModelShowBackIcon != null) {
                            // read viewModel.showBackIcon.getValue()
                            viewModelShowBackIconGetValue = viewModelShowBackIcon.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showBackIcon.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelShowBackIconGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowBackIconGetValue);
                }
                if ((dirtyFlags & 0xc08L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.compassAnalysisBtnText
                            viewModelCompassAnalysisBtnText = viewModel.getCompassAnalysisBtnText();
                        }
                        // Slot 3 follows the analysis button's LiveData, and its String value goes
                        // to the button text unchanged.
                        updateLiveDataRegistration(3, viewModelCompassAnalysisBtnText);


                        if (viewModelCompassAnalysisBtnText != null) {
                            // read viewModel.compassAnalysisBtnText.getValue()
                            viewModelCompassAnalysisBtnTextGetValue = viewModelCompassAnalysisBtnText.getValue();
                        }
                }
                // 0xd32 = 0xc00 | 0x100 | 0x20 | 0x10 | 0x2. isShiJingCompass is reread when it
                // changes itself or when fullScreen, the tip or unlockCompass changes, because all
                // four visibility results branch on it.
                if ((dirtyFlags & 0xd32L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isShiJingCompass
                            viewModelShiJingCompass = viewModel.isShiJingCompass();
                        }
                        // Registered whenever this block runs, even when only fullScreen, the tip
                        // or unlockCompass changed, so slot 5 keeps observing the current view
                        // model's mode.
                        updateLiveDataRegistration(5, viewModelShiJingCompass);


                        if (viewModelShiJingCompass != null) {
                            // read viewModel.isShiJingCompass.getValue()
                            viewModelShiJingCompassGetValue = viewModelShiJingCompass.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShiJingCompass.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelShiJingCompassGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShiJingCompassGetValue);
                    // mark which dependent values have to be read for the current isShiJingCompass state
                    if((dirtyFlags & 0xc30L) != 0) {
                        // Bits 0x1000 to 0x80000 exist only in the local copy. They record which
                        // branch of each condition is live, so the later blocks read only the
                        // LiveData that the chosen branch uses.
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelShiJingCompassGetValue) {
                                // In ShiJing mode the tip depends on fullScreen, so 0x2000 makes
                                // the later block read it through slot 4.
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                // Outside ShiJing mode the tip is false whatever fullScreen holds,
                                // so the slot 4 block is skipped.
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    // For the ad list, 0x4000 (not ShiJing) means fullScreen must be read. 0x8000
                    // (ShiJing) means the result is false without reading it.
                    if((dirtyFlags & 0xc22L) != 0) {
                        // Mask 0xc22 pairs ShiJing's bit with fullScreen's bit, so only changes
                        // that can affect the ad list reach this choice.
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelShiJingCompassGetValue) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    // For the change view and the list, 0x10000 and 0x40000 (not ShiJing) require
                    // unlockCompass. 0x20000 and 0x80000 (ShiJing) force both results to false.
                    if((dirtyFlags & 0xd20L) != 0) {
                        // Mask 0xd20 = 0xc00 | 0x100 | 0x20, the two inputs of the change view and
                        // the list.
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelShiJingCompassGetValue) {
                                // Both ShiJing bits are set together because the change view and
                                // the list share one condition.
                                dirtyFlags |= 0x20000L;
                                    dirtyFlags |= 0x80000L;
                        }
                        else {
                                // Both bits are set at once, and 0x40000 also asks for the negated
                                // value that the list uses.
                                dirtyFlags |= 0x10000L;
                                    dirtyFlags |= 0x40000L;
                        }
                    }
                }
                // positionText, horizontalText and directionText do not depend on the ShiJing
                // branch and are read only under their own masks.
                if ((dirtyFlags & 0xc40L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.positionText
                            viewModelPositionText = viewModel.getPositionText();
                        }
                        // Slot 6 is moved only when 0xc40 is hit, that is on its own change, on
                        // setVm or on invalidateAll.
                        updateLiveDataRegistration(6, viewModelPositionText);


                        if (viewModelPositionText != null) {
                            // read viewModel.positionText.getValue()
                            viewModelPositionTextGetValue = viewModelPositionText.getValue();
                        }
                }
                if ((dirtyFlags & 0xc80L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.horizontalText
                            viewModelHorizontalText = viewModel.getHorizontalText();
                        }
                        updateLiveDataRegistration(7, viewModelHorizontalText);


                        if (viewModelHorizontalText != null) {
                            // read viewModel.horizontalText.getValue()
                            viewModelHorizontalTextGetValue = viewModelHorizontalText.getValue();
                        }
                }
                // 0xe00 = 0x800 | 0x400 | 0x200. It follows the usual 0xc00 pattern, with the own
                // bit folded into the top digit.
                if ((dirtyFlags & 0xe00L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.directionText
                            viewModelDirectionText = viewModel.getDirectionText();
                        }
                        updateLiveDataRegistration(9, viewModelDirectionText);


                        if (viewModelDirectionText != null) {
                            // read viewModel.directionText.getValue()
                            viewModelDirectionTextGetValue = viewModelDirectionText.getValue();
                        }
                }
        }

                // Reached only on the not-ShiJing branch. When skipped, slot 1 is not
                // re-registered in this pass.
                if ((dirtyFlags & 0x4000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.fullScreen
                            viewModelFullScreen = viewModel.isFullScreen();
                        }
                        // Worked pass: outside ShiJing mode, fullScreen turning true sets only
                        // 0x2. Mask 0xd32 rereads ShiJing as false, 0xc22 adds 0x4000, this block
                        // reads true, and the ad list gets !true = false.
                        updateLiveDataRegistration(1, viewModelFullScreen);


                        if (viewModelFullScreen != null) {
                            // read viewModel.fullScreen.getValue()
                            viewModelFullScreenGetValue = viewModelFullScreen.getValue();
                        }


                        // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.fullScreen.getValue())
                        notAndroidxDatabindingViewDataBindingSafeUnboxViewModelFullScreenGetValue = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelFullScreenGetValue);
                }
                // Reached only on the ShiJing branch, because the tip shows only in ShiJing mode.
                if ((dirtyFlags & 0x2000L) != 0) {
                        // Reads the same getter as the ad-list block, but the two blocks never run
                        // in the same pass, because 0x2000 and 0x4000 come from opposite results
                        // of one ShiJing test.
                        if (viewModel != null) {
                            // read viewModel.fullScreen
                            viewModelFullScreenTip = viewModel.isFullScreen();
                        }
                        // Slot 4 observes the same isFullScreen() LiveData as slot 1 but is
                        // registered only here, so in ShiJing mode a full-screen change arrives as
                        // bit 0x10.
                        updateLiveDataRegistration(4, viewModelFullScreenTip);


                        if (viewModelFullScreenTip != null) {
                            // read viewModel.fullScreen.getValue()
                            viewModelFullScreenTipGetValue = viewModelFullScreenTip.getValue();
                        }


                        // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.fullScreen.getValue())
                        notAndroidxDatabindingViewDataBindingSafeUnboxViewModelFullScreenTipGetValue = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelFullScreenTipGetValue);
                }
                // 0x50000 = 0x10000 | 0x40000, both not-ShiJing bits. unlockCompass is read at
                // most once for the two views that need it.
                if ((dirtyFlags & 0x50000L) != 0) {
                        // Worked case: outside ShiJing mode with unlockCompass true, the change
                        // view gets true and the list gets !true = false. In ShiJing mode both get
                        // false, and slot 8 is not re-registered in this pass.
                        if (viewModel != null) {
                            // read viewModel.unlockCompass
                            viewModelUnlockCompass = viewModel.isUnlockCompass();
                        }
                        updateLiveDataRegistration(8, viewModelUnlockCompass);


                        if (viewModelUnlockCompass != null) {
                            // read viewModel.unlockCompass.getValue()
                            viewModelUnlockCompassGetValue = viewModelUnlockCompass.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.unlockCompass.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelUnlockCompassGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUnlockCompassGetValue);
                    // Only the list uses the negation. It is computed when 0x40000 is set, which
                    // always comes together with 0x10000.
                    if((dirtyFlags & 0x40000L) != 0) {
                            // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.unlockCompass.getValue())
                            notAndroidxDatabindingViewDataBindingSafeUnboxViewModelUnlockCompassGetValue = !androidxDatabindingViewDataBindingSafeUnboxViewModelUnlockCompassGetValue;
                    }
                }
        // Tip visibility is ShiJing && !fullScreen. For example, ShiJing true with fullScreen
        // false shows it. A null fullScreen counts as false, so the tip shows.
        final boolean vCompassShiJingTipviewModelFullScreenTipGetValueViewModelFullScreenTipGetValue = ((dirtyFlags & 0xc30L) != 0) ? androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(androidxDatabindingViewDataBindingSafeUnboxViewModelShiJingCompassGetValue ? notAndroidxDatabindingViewDataBindingSafeUnboxViewModelFullScreenTipGetValue : false)) : false;
        // The ad list shows only when not ShiJing and not full screen.
        final boolean vCompassAdListFragmentViewModelFullScreenViewModelFullScreenGetValue = ((dirtyFlags & 0xc22L) != 0) ? (androidxDatabindingViewDataBindingSafeUnboxViewModelShiJingCompassGetValue ? false : notAndroidxDatabindingViewDataBindingSafeUnboxViewModelFullScreenGetValue) : false;
        // The change view shows when not ShiJing and unlocked, and the list when not ShiJing and
        // locked. Outside ShiJing exactly one of them is visible. A null unlockCompass counts as
        // locked.
        final boolean vChangeCompassViewViewModelUnlockCompassGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelUnlockCompassGetValueViewModelUnlockCompassGetValue = ((dirtyFlags & 0xd20L) != 0) ? (androidxDatabindingViewDataBindingSafeUnboxViewModelShiJingCompassGetValue ? false : androidxDatabindingViewDataBindingSafeUnboxViewModelUnlockCompassGetValue) : false;
        final boolean vCompassListViewModelShiJingCompassGetValueToBooleanTrueViewModelShiJingCompassGetValueToBooleanFalse = ((dirtyFlags & 0xd20L) != 0) ? (androidxDatabindingViewDataBindingSafeUnboxViewModelShiJingCompassGetValue ? false : notAndroidxDatabindingViewDataBindingSafeUnboxViewModelUnlockCompassGetValue) : false;
        // Each write uses the same mask as its read, so a view is touched only when its inputs,
        // setVm or invalidateAll changed.
        if ((dirtyFlags & 0xd20L) != 0) {
            // Both writes run under 0xd20, so the change view and the list are always updated in
            // the same pass and never disagree.
            oms.mmc.fast.binding.BindingAdapters.visible(this.vChangeCompassView, vChangeCompassViewViewModelUnlockCompassGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelUnlockCompassGetValueViewModelUnlockCompassGetValue);
            oms.mmc.fast.binding.BindingAdapters.visible(this.vCompassList, vCompassListViewModelShiJingCompassGetValueToBooleanTrueViewModelShiJingCompassGetValueToBooleanFalse);
        }
        if ((dirtyFlags & 0xc22L) != 0) {
            oms.mmc.fast.binding.BindingAdapters.visible(this.vCompassAdListFragment, vCompassAdListFragmentViewModelFullScreenViewModelFullScreenGetValue);
        }
        // Written under 0xc08. A null text, from a missing LiveData or a missing value, clears the
        // button's label.
        if ((dirtyFlags & 0xc08L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // old, so a full rebind does not reset unchanged text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vCompassAnswerLook, viewModelCompassAnalysisBtnTextGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            // One value drives three views, so the back icon, help title and title always show or
            // hide together.
            oms.mmc.fast.binding.BindingAdapters.visible(this.vCompassBackIcon, androidxDatabindingViewDataBindingSafeUnboxViewModelShowBackIconGetValue);
            oms.mmc.fast.binding.BindingAdapters.visible(this.vCompassHelpTitle, androidxDatabindingViewDataBindingSafeUnboxViewModelShowBackIconGetValue);
            oms.mmc.fast.binding.BindingAdapters.visible(this.vCompassTitle, androidxDatabindingViewDataBindingSafeUnboxViewModelShowBackIconGetValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            // Written under 0xe00, the same mask as the directionText read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vCompassDirection, viewModelDirectionTextGetValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            // The SpannableStringBuilder is passed as a CharSequence, so its spans reach the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vCompassLevelChuiZhiTv, viewModelVerticalTextGetValue);
        }
        // Written under 0xc80 only, so a vertical text change never touches this view.
        if ((dirtyFlags & 0xc80L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vCompassLevelTv, viewModelHorizontalTextGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // Written under 0xc40, and any other bit leaves the position text as it was.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vCompassPosition, viewModelPositionTextGetValue);
        }
        if ((dirtyFlags & 0xc30L) != 0) {
            // Worked case, ShiJing true and fullScreen true: 0x2000 is set, the tip block reads
            // true, its negation is false, and the tip hides.
            oms.mmc.fast.binding.BindingAdapters.visible(this.vCompassShiJingTip, vCompassShiJingTipviewModelFullScreenTipGetValueViewModelFullScreenTipGetValue);
        }
    }
    /**
     * Starts with all bits set, so a pending bind is reported from creation. The constructor's
     * invalidateAll then replaces this with 0x800.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
