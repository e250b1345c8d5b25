/*
 * Runs as a DialogCheck that only updates a preference. createPopup always returns null, and it
 * saves the first-show mark through saveFirstShowChooseUserType only when both the CompassPrefs
 * first-show flag and the remote user_type_choose switch are true. Because && short-circuits, the
 * remote config is read and parsed only while the first-show flag is still true.
 */
package oms.mmc.fslp.compass.ui.dialog.check

import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import oms.mmc.config.ConfigManager
import oms.mmc.fastdialog.check.DialogCheck
import oms.mmc.fslp.compass.CompassPrefs
import org.json.JSONObject

class ChooseUserTypeDialogCheck(activity: FragmentActivity?) : DialogCheck(activity) {


    override fun createPopup(activity: FragmentActivity): BasePopupView? {
        val compassPrefs = CompassPrefs.getInstance()
        // This check never shows a popup. When the remote switch is on, it only marks the first
        // showing as already used, then returns null.
        if (compassPrefs.getFirstShowChooseUserType() && isUserTypeChooseEnabled) {
            // 开关都打开了，默认标记已经展示了
            compassPrefs.saveFirstShowChooseUserType()
        }
        return null
    }

    /**
     * 在线配置 user_type_choose 中的 enable 开关
     */
    private val isUserTypeChooseEnabled: Boolean
        get() {
            // With no remote value the default JSON turns the switch off. Malformed JSON or a
            // missing "enable" field also yields false.
            val key = ConfigManager.getInstance().getKey("user_type_choose", "{\"enable\":false}")
            // A null or empty config value skips parsing and gives false.
            if (!key.isNullOrEmpty()) {
                try {
                    return JSONObject(key).getBoolean("enable")
                } catch (e: Exception) {
                    return false
                }
            }
            return false
        }
}
