/*
 * Wraps the choose-compass layout so callers get its six child views as typed fields instead of
 * repeated lookups. Both inflate overloads end in bind, which resolves each view against the
 * inflated root. bind builds the instance only when all six are found; otherwise it throws, naming
 * the first absent id. The binding keeps the root and its children for as long as the caller holds
 * it, and getRoot hands back the root.
 */
package oms.mmc.fslp.compass.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import oms.mmc.fslp.compass.R;

/**
 * 罗盘选择
 * oms.mmc.fslp.compass.binding.ChooseCompassBinding
 *
 */
public final class ChooseCompassBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated layout. bind casts the view it receives to ConstraintLayout, so a root
     * of any other type fails there with ClassCastException.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.Button vGoToBuyLuoPanBtn;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView vLuoPanListTipTv;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView vLuoPanRv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView vLuoPanTitltTv;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout vRefreshLayouts;

    @NonNull
    public final oms.mmc.fastlist.view.TopBarView vTopBarView;

    /**
     * Private so that instances come only from bind, after every child lookup returned non-null.
     */
    private ChooseCompassBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.Button vGoToBuyLuoPanBtn, @NonNull androidx.appcompat.widget.AppCompatTextView vLuoPanListTipTv, @NonNull androidx.recyclerview.widget.RecyclerView vLuoPanRv, @NonNull androidx.appcompat.widget.AppCompatTextView vLuoPanTitltTv, @NonNull com.scwang.smart.refresh.layout.SmartRefreshLayout vRefreshLayouts, @NonNull oms.mmc.fastlist.view.TopBarView vTopBarView) {
        this.rootView = rootView;
        this.vGoToBuyLuoPanBtn = vGoToBuyLuoPanBtn;
        this.vLuoPanListTipTv = vLuoPanListTipTv;
        this.vLuoPanRv = vLuoPanRv;
        this.vLuoPanTitltTv = vLuoPanTitltTv;
        this.vRefreshLayouts = vRefreshLayouts;
        this.vTopBarView = vTopBarView;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root receives no layout params from a
     * parent.
     */
    @NonNull
    public static ChooseCompassBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseCompassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached: a given parent only supplies layout params, and the explicit
        // addView below does the attaching. Passing attachToParent as true with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_choose_compass, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseCompassBinding bind(@NonNull View rootView) {
        // Leaves the block on the first missing view; id then holds that view's id.
        int id;
        missingId: {
            id = R.id.vGoToBuyLuoPanBtn;
            android.widget.Button vGoToBuyLuoPanBtn = rootView.findViewById(id);
            if (vGoToBuyLuoPanBtn == null) {
                break missingId;
            }

            id = R.id.vLuoPanListTipTv;
            androidx.appcompat.widget.AppCompatTextView vLuoPanListTipTv = rootView.findViewById(id);
            if (vLuoPanListTipTv == null) {
                break missingId;
            }

            id = R.id.vLuoPanRv;
            androidx.recyclerview.widget.RecyclerView vLuoPanRv = rootView.findViewById(id);
            if (vLuoPanRv == null) {
                break missingId;
            }

            id = R.id.vLuoPanTitltTv;
            androidx.appcompat.widget.AppCompatTextView vLuoPanTitltTv = rootView.findViewById(id);
            if (vLuoPanTitltTv == null) {
                break missingId;
            }

            id = R.id.vRefreshLayouts;
            com.scwang.smart.refresh.layout.SmartRefreshLayout vRefreshLayouts = rootView.findViewById(id);
            if (vRefreshLayouts == null) {
                break missingId;
            }

            id = R.id.vTopBarView;
            oms.mmc.fastlist.view.TopBarView vTopBarView = rootView.findViewById(id);
            if (vTopBarView == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded.
            return new ChooseCompassBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, vGoToBuyLuoPanBtn,
                    vLuoPanListTipTv, vLuoPanRv, vLuoPanTitltTv, vRefreshLayouts, vTopBarView);
        }
        // Turns the numeric id into its full resource name, so the message shows which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
