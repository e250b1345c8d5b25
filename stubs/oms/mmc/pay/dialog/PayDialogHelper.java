/* Stand-in for the pay SDK class oms.mmc.pay.dialog.PayDialogHelper: the pay screen's waiting,
 * failure, retry and permission dialogs, as plain platform dialogs. */
package oms.mmc.pay.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

public class PayDialogHelper {
    private final Activity activity;
    private AlertDialog failureDialog;

    public interface RetryClickListener {
        void onClick();
    }

    public PayDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public ProgressDialog showWaitingDialog(int messageRes) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(messageRes));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public void dismissWaitingDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showFailureDialog() {
        dismissFailureDialog();
        failureDialog = new AlertDialog.Builder(activity)
                .setMessage("支付未完成")
                .setPositiveButton("确定", null)
                .show();
    }

    public void dismissFailureDialog() {
        if (failureDialog != null && failureDialog.isShowing()) {
            failureDialog.dismiss();
        }
        failureDialog = null;
    }

    public void showRetryAddOrderDialog(RetryClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("获取商品信息失败")
                .setPositiveButton("重试", (d, w) -> listener.onClick())
                .setNegativeButton("取消", null)
                .show();
    }

    public void reqPermissionDialog() {
        new AlertDialog.Builder(activity)
                .setMessage("请在设置中允许读取手机状态后再使用银联支付")
                .setPositiveButton("确定", null)
                .show();
    }
}
