/*
 * Fetches the compass list through CompassHelper and, once it has loaded, publishes the sanyuan,
 * sanhe and zonghe URLs into three LiveData fields, each of which starts as an empty string.
 */
package oms.mmc.fslp.compass.viewmodel

import androidx.lifecycle.MutableLiveData
import com.velviria.fengshui.pass.ui.viewmodel.CompassHelper
import oms.mmc.fast.vm.BaseViewModel

class CompassHelpViewModel : BaseViewModel() {

    val compassUrl1 = MutableLiveData<String>("")
    val compassUrl2 = MutableLiveData<String>("")
    val compassUrl3 = MutableLiveData<String>("")
    /**
     * 获取罗盘数据
     */
    fun getCompassUrl() {
        CompassHelper.getInstance().getCompassList("", "") {
            compassUrl1.value = CompassHelper.getInstance().getSanYuanPanUrl()
            compassUrl2.value = CompassHelper.getInstance().getSanHePanUrl()
            compassUrl3.value = CompassHelper.getInstance().getZongHePanUrl()
        }
    }
}
