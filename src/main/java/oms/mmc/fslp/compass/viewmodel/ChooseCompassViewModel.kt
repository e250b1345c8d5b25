/*
 * Loads the compass list for a chooser screen. requestAdList turns CompassHelper's callback into a
 * suspending call, and getData runs it in doUILaunch and hands a mutable copy to dataCallback,
 * which must be set beforehand or the result is dropped.
 */
package oms.mmc.fslp.compass.viewmodel

import com.velviria.fengshui.pass.module.bean.CompassBean
import com.velviria.fengshui.pass.ui.viewmodel.CompassHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.fast.vm.BaseViewModel

class ChooseCompassViewModel: BaseViewModel() {

    var dataCallback: ((List<CompassBean>) -> Unit)? = null

    /**
     * Suspends until CompassHelper calls back; if it never does, the coroutine waits until
     * cancelled.
     */
    suspend fun requestAdList(pageId: String, channel: String): List<CompassBean> = suspendCancellableCoroutine { cancellableContinuation ->
        CompassHelper.getInstance().getCompassList(pageId, channel){data ->
            cancellableContinuation.resume(data)
        }
    }


    /**
     * 获取罗盘数据
     */
    fun getData() {
        doUILaunch {
            val response = async {
                requestAdList("","")
            }.await()
            // A null dataCallback discards the loaded list.
            dataCallback?.invoke(response.toMutableList())

        }
    }
}
