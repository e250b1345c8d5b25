/*
 * Static helpers that build, configure and show a TipsDialog for common situations: login, delete
 * confirmation, adding a contact, payment errors, token expiry, sync errors and compatibility
 * errors. Each creates a new dialog, takes its title and message from resources, attaches a click
 * listener (which makes the submit and cancel controls visible), sets the button label and calls
 * show. Several make the dialog non-cancelable, so only its buttons or cancel icon close it.
 */
package elrevan.dialog.tips;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.velviria.talvavan.login.core.LoginManager;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.util.StatIds;

public class TipsDialogs {


    public static void loginTips(final Activity activity) {
        // Shows nothing for a user who is already logged in.
        if (LoginManager.getMsgHandler().isLogin()) {
            return;
        }
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setTitleMsg(activity.getString(R.string.elrevan_dialog_title));
        dialog.setContentMsg(activity.getString(R.string.elrevan_dialog_login_tips));

        dialog.setDialogClickListener(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSubmitClick() {
                // Login state is checked again at click time, so a user who logged in while the
                // dialog was open is sent to goProfile instead of goLogin.
                MobclickAgent.onEvent(activity, StatIds.ID_40, StatIds.NAME_40);

                dialog.dismiss();
                if (LoginManager.getMsgHandler().isLogin()) {
                    LoginManager.getMsgHandler().getMsgClick().goProfile(activity, false);
                } else {
                    LoginManager.getMsgHandler().getMsgClick().goLogin(activity);
                }
            }

            @Override
            public void onCancleClick() {

            }
        });
        dialog.setSubmitBtnMsg(activity.getString(R.string.elrevan_dialog_login));
        dialog.show();
    }

    public static void deleteTips(final Activity activity, TipsDialog.OnDialogClickListener clickListener) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setTitleMsg(activity.getString(R.string.elrevan_dialog_title));
        dialog.setContentMsg(activity.getString(R.string.elrevan_dialog_delete_tips));
        // The caller's listener receives both submit and cancel; the dialog dismisses itself after
        // either.
        dialog.setDialogClickListener(clickListener);
        dialog.setSubmitBtnMsg(activity.getString(R.string.elrevan_dialog_submit));
        dialog.show();
    }


    public static void addContactTips(final Activity activity, TipsDialog.OnDialogClickListener clickListener) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setTitleMsg(activity.getString(R.string.elrevan_dialog_title));
        dialog.setContentMsg(activity.getString(R.string.elrevan_dialog_add_contact));
        dialog.setDialogClickListener(clickListener);
        // Non-cancelable: back presses and outside touches don't close it, only the submit button
        // or the cancel icon.
        dialog.setCancelable(false);
        dialog.setSubmitBtnMsg(activity.getString(R.string.elrevan_dialog_submit));
        dialog.show();

    }

    public static void payErrorNotifyTips(final Activity activity, TipsDialog.OnDialogClickListener clickListener) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setCancelable(false);
        dialog.setTitleMsg(activity.getString(R.string.elrevan_dialog_title));
        dialog.setContentMsg(activity.getString(R.string.elrevan_dialog_pay_error_tips));
        dialog.setDialogClickListener(clickListener);
        dialog.setCancelable(false);
        dialog.setSubmitBtnMsg(activity.getString(R.string.elrevan_dialog_retry));
        dialog.show();
    }

    /**
     * Two-button variant. The left button, labelled help, calls clickListener1's submit; the right
     * button, labelled retry, calls clickListener2; the cancel icon calls clickListener1's cancel.
     */
    public static void payErrorNotifyTips(final Activity activity, TipsDialog.OnDialogClickListener clickListener1,
                                          TipsDialog.OnExtraClickListener clickListener2) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setCancelable(false);
        dialog.setTitleMsg(activity.getString(R.string.elrevan_dialog_title));
        dialog.setContentMsg(activity.getString(R.string.elrevan_dialog_pay_error_tips));
        dialog.setDialogClickListener(clickListener1);
        dialog.setExtraClickListener(clickListener2);
        dialog.setCancelable(false);
        dialog.setSubmitBtnMsg(activity.getString(R.string.elrevan_dialog_help));
        dialog.setExtraSubmitBtnMsg(activity.getString(R.string.elrevan_dialog_retry));
        dialog.show();
    }


    /**
     * Submit runs reloginRunnable and then the dialog dismisses; cancel only closes the dialog.
     */
    public static void reLoginTips(final Activity activity, final Runnable reloginRunnable) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setTitleMsg(activity.getString(R.string.elrevan_dialog_title));
        dialog.setContentMsg(activity.getString(R.string.elrevan_dialog_tips_toekn_un));
        dialog.setDialogClickListener(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSubmitClick() {
                reloginRunnable.run();
            }

            @Override
            public void onCancleClick() {

            }
        });
        dialog.setSubmitBtnMsg(activity.getString(R.string.elrevan_dialog_login));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Takes a plain Context rather than an Activity. The dialog is shown only when that context
     * is backed by an Activity.
     */
    public static void syncErrorTips(final Context context, final Runnable runnable) {
        // Returns without showing anything when no Activity is found in the wrapper chain. For
        // example, an application context's base is not a ContextWrapper, so the lookup yields
        // null.
        if (findActivity(context) == null) {
            return;
        }
        // The dialog is built with the original context, not with the Activity found above.
        final TipsDialog dialog = new TipsDialog(context);
        dialog.setTitleMsg(context.getString(R.string.elrevan_dialog_title));
        dialog.setContentMsg(context.getString(R.string.elrevan_dialog_sync_error));
        dialog.setCancelable(false);
        dialog.setDialogClickListener(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onCancleClick() {

            }

            @Override
            public void onSubmitClick() {
                runnable.run();
            }
        });
        dialog.setSubmitBtnMsg(context.getString(R.string.elrevan_dialog_retry));
        dialog.show();
    }

    /**
     * Walks getBaseContext through nested ContextWrappers until it reaches an Activity. A context
     * that is not a ContextWrapper, or a chain that ends without an Activity, yields null. For
     * example, a ContextThemeWrapper around an Activity returns that Activity after one step.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Same shape as reLoginTips, with the compatibility message and a retry label: submit runs the
     * runnable and cancel only closes the dialog.
     */
    public static void compatErrorTips(final Activity activity, final Runnable runnable) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setTitleMsg(activity.getString(R.string.elrevan_dialog_title));
        dialog.setContentMsg(activity.getString(R.string.elrevan_dialog_compat_error));
        dialog.setDialogClickListener(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSubmitClick() {
                runnable.run();
            }

            @Override
            public void onCancleClick() {

            }
        });
        dialog.setSubmitBtnMsg(activity.getString(R.string.elrevan_dialog_retry));
        dialog.setCancelable(false);
        dialog.show();
    }

}
