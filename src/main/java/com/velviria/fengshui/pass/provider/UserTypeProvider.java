/*
 * Service contract looked up through ARouter's IProvider mechanism for user-type and
 * compass-subscription features. getUserType and requestCompassSubscribe return their results
 * through Kotlin Function1 callbacks, while getCompassSubscribe answers directly. Per the
 * annotations, getSubscribeDialog may return null and getChooseUserTypeDialogCheck may not.
 */
package com.velviria.fengshui.pass.provider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lxj.xpopup.core.CenterPopupView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import oms.mmc.fastdialog.check.DialogCheck;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserTypeProvider  extends IProvider{

    /**
     * Java implementations of these callbacks must return Unit.INSTANCE.
     */
    void getUserType(@NotNull Function1<? super Integer, Unit> callback);

    boolean getCompassSubscribe();

    @Nullable
    CenterPopupView getSubscribeDialog(@NotNull FragmentActivity context);

    @NotNull
    DialogCheck getChooseUserTypeDialogCheck(@Nullable FragmentActivity context);

    void changeItem(@Nullable Fragment fragment, int position);

    void requestCompassSubscribe(@NotNull Function1<? super Boolean, Unit> callback);

    void updateUserType();

    void setTopLayoutVisible(@Nullable Fragment fragment, int visible);

    void registerLoginBroadcastCallback(@Nullable Fragment fragment, int topOffset);
}
