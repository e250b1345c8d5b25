/*
 * A centered popup that invites the user to subscribe. Click and check listeners are attached in
 * q(). The main button opens the buy-compass route and then dismisses. The "later" text and the
 * close icon only dismiss. The checkbox stores whether the popup should keep showing.
 */
package oms.mmc.fslp.compass.ui.dialog

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.fengshui.lib_base.router.RouterHelper
import com.velviria.fengshui.pass.PassPreferences
import oms.mmc.fslp.compass.R

/**
 * 提示订阅弹窗
 */
class SubscribeNotifyDialog(context: FragmentActivity) : CenterPopupView(context), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_subscribe_notify
    }

    override fun q() {
        super.q()
        findViewById<Button>(R.id.vGoOnUseBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.vLaterUseTv).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.vCloseImg).setOnClickListener(this)
        findViewById<CheckBox>(R.id.vNoShowCb).setOnCheckedChangeListener(this)
    }

    override fun onClick(view: View?) {
        // Views are matched by identity against fresh lookups. A click from any other view returns
        // early and leaves the popup open.
        if (view == findViewById<Button>(R.id.vGoOnUseBtn)) {
            RouterHelper.navigation("/compass/buy_compass");
        } else if (view == findViewById<TextView>(R.id.vLaterUseTv) || view == findViewById<AppCompatImageView>(R.id.vCloseImg)) {
            // do nothing
        } else {
            return
        }
        dismiss()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The stored flag is inverted: ticking "don't show" saves false.
        PassPreferences.instance.saveIsShowSubscribeDialog(!isChecked)
    }
}
