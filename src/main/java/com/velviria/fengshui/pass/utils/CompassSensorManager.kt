/*
 * Replaces the base compass manager's unsupported-device notice with a dialog built from
 * layout_no_luopan_dialog. The dialog has a close button and a share button, which sends a
 * screenshot from the app's cache directory with the app label as its title. After the dialog is
 * shown, a network tip dialog is also shown if NetworkUtils reports no network.
 */
package com.velviria.fengshui.pass.utils

import android.app.Activity
import android.graphics.BitmapFactory
import android.widget.Button
import android.widget.ImageButton
import com.velviria.fengshui.R
import com.velviria.fengshui.lib_base.utils.BaseCompassSensorManager
import com.velviria.fengshui.pass.module.ShareTask
import java.io.File
import oms.mmc.util.NetworkUtils
import oms.mmc.widget.CommonDialog
import oms.mmc.widget.NetworkTipDialog

class CompassSensorManager(activity: Activity) : BaseCompassSensorManager(activity) {
    /**
     * The constructor parameter is not a property, so this field keeps the activity for the dialog
     * and the click callbacks.
     */
    private var activity2: Activity = activity;

    override fun showUnsupportedToast() {
        val dialog = CommonDialog(activity2)
        dialog.setContentView(R.layout.layout_no_luopan_dialog)
        val closeBtn = dialog.findViewById<ImageButton>(R.id.fslp_no_luopan_dialog_comment_cancel)
        closeBtn.setOnClickListener {
            dialog.dismiss()
        }
        val contentBtn = dialog.findViewById<Button>(R.id.fslp_no_luopan_btn_comment)
        contentBtn.setOnClickListener {
            val shareParams = ShareTask.ShareParams()
            // Screenshot cached under the activity's simple class name
            val shotPath: String =
                StorageDirUtils.getCacheDir(activity2).toString() + File.separator + activity2.javaClass.simpleName + ".shot"
            val file = File(shotPath)
            // BitmapFactory.decodeFile returns null when the file is absent or is not a decodable
            // image, so sharedBitmap can be null here.
            val shareImg = BitmapFactory.decodeFile(file.absolutePath)
            shareParams.sharedBitmap = shareImg
            shareParams.sharedTitle = activity2.getString(R.string.app_label)
            shareParams.sharedContent = " "
            shareParams.from = ShareTask.ShareParams.From.FENGSHUI
            ShareTask(activity2, shareParams).share()
        }
        dialog.show()
        // This check runs after dialog.show(), so the tip dialog opens over the compass dialog.
        if (!NetworkUtils.hasNetWorkStatus(activity2, false)) {
            NetworkTipDialog(activity2, R.style.OMSMMCDialog).show()
        }
    }
}
