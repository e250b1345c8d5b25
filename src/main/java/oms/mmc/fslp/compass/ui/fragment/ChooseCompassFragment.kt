/*
 * Lists compasses in a pull-to-refresh RecyclerView through a MultiTypeAdapter that renders
 * CompassBean items with CompassAdapter. Loading goes through ChooseCompassViewModel. Its
 * dataCallback swaps in the new list and ends any running refresh. The buy button is hidden for
 * VIP users or when the pay permission for the advanced compass is held. A login broadcast
 * receiver is registered on the host activity in onCreate and unregistered in onDestroy. A
 * qualifying login reruns onAfterInit, which rechecks the button and reloads the data.
 */
package oms.mmc.fslp.compass.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.velviria.fengshui.lib_base.router.RouterHelper
import com.velviria.fengshui.pass.module.bean.CompassBean
import com.velviria.fengshui.pass.order.pay.PayPermissions
import com.velviria.fengshui.pass.ui.dialog.GoToLoginDialog
import com.velviria.fengshui.pass.utils.FslpUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import oms.mmc.fast.base.BaseFastFragment
import oms.mmc.fast.base.nullsafe.safeLet
import oms.mmc.fast.multitype.MultiTypeAdapter
import oms.mmc.fslp.compass.R
import oms.mmc.fslp.compass.binding.ChooseCompassBinding
import oms.mmc.fslp.compass.adapter.CompassAdapter
import oms.mmc.fslp.compass.viewmodel.ChooseCompassViewModel

class ChooseCompassFragment : BaseFastFragment<ChooseCompassBinding>() {
    private val viewModel: ChooseCompassViewModel by viewModels()
    private val adapter = MultiTypeAdapter()
    private var loginReceiver: BroadcastReceiver? = null
    /**
     * This is null while the fragment is not attached, and CompassAdapter and PayPermissions
     * receive it as is.
     */
    private val mActivity: AppCompatActivity? get() = activity as AppCompatActivity?

    override fun setupViewBinding(): ChooseCompassBinding {
        return ChooseCompassBinding.inflate(layoutInflater)
    }

    override fun initView() {
        viewBinding.vTopBarView.setTitle(R.string.compass_advanced_compass)
        viewBinding.vRefreshLayouts.setOnRefreshListener { onRefresh(it) }
        // Only refresh is supported; the list is loaded in one piece.
        viewBinding.vRefreshLayouts.setEnableLoadMore(false)
        viewBinding.vGoToBuyLuoPanBtn.setOnClickListener { onBuyClick(it) }
        initAdapter()
    }

    override fun onAfterInit() {
        val payPermissions = PayPermissions(mActivity)
        if (FslpUtils.isVip() || payPermissions.payHightLuoPan) {
            viewBinding.vGoToBuyLuoPanBtn.visibility = View.GONE
        }
        // The callback is assigned before loadData so the first result is delivered. It is
        // reassigned on every onAfterInit call, including calls after login.
        viewModel.dataCallback = {
            adapter.swapData(it)
            if (viewBinding.vRefreshLayouts.isRefreshing) {
                viewBinding.vRefreshLayouts.finishRefresh()
            }
        }
        loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here pairs with the unregister in onDestroy, so the receiver lives for the
        // fragment's whole lifetime.
        registerLogin()
    }

    override fun onDestroy() {
        super.onDestroy()
        loginReceiver?.let { activity?.unregisterReceiver(it) }
    }

    private fun initAdapter() {
        adapter.register(
            CompassBean::class.java,
            CompassAdapter(mActivity, {
                showLoginDialog()
            }) { navigateToBuy() }
        )
        viewBinding.vLuoPanRv.adapter = adapter
    }

    /**
     * The layout argument is unused; the refresh ends through dataCallback once data arrives.
     */
    private fun onRefresh(it: RefreshLayout) {
        loadData()
    }

    private fun loadData() {
        viewModel.getData()
    }

    private fun onBuyClick(view: View?) {
        navigateToBuy()
    }

    private fun navigateToBuy() {
        RouterHelper.navigation("/compass/buy_compass")
    }

    private fun registerLogin() {
        loginReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The broadcast is handled only when both context and intent are present.
                safeLet(context, intent) { receivedContext, receivedIntent ->
                    val packageName = receivedContext.packageName
                    if (packageName.isNullOrEmpty()) {
                        return@safeLet
                    }

                    val loginPkg = receivedIntent.getStringExtra("talvavan_login_pkg")
                    if (loginPkg.isNullOrEmpty()) {
                        return@safeLet
                    }

                    // Only logins addressed to this app's own package count. Types 1 and 3 rerun
                    // onAfterInit, while any other type, including a missing extra (default 0), is
                    // ignored.
                    if (loginPkg == receivedContext.packageName) {
                        val loginType = receivedIntent.getIntExtra("talvavan_login_type", 0)
                        if (loginType == 1 || loginType == 3) {
                            onAfterInit()
                        }
                    }
                }
            }
        }
        val ift = IntentFilter().apply {
            addAction("mmc.talvavan.login.action")
        }
        // The receiver is registered on the host activity, so onDestroy must unregister it from
        // that same activity.
        activity?.registerReceiver(loginReceiver, ift)
    }

    private fun showLoginDialog() {
        // When the fragment is detached, context is null and no dialog is shown.
        context?.let {
            GoToLoginDialog(it).showNow()
        }
    }
}
