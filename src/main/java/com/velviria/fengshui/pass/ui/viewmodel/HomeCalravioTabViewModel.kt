/*
 * Loads the tab's ad blocks in a UI-launched coroutine and hands them to handleData. pageIndex is
 * ignored, so every page load requests the same blocks.
 */
package com.velviria.fengshui.pass.ui.viewmodel

import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.async
import oms.mmc.bcpage.viewmodel.BaseBCPageViewModel

class HomeCalravioTabViewModel : BaseBCPageViewModel() {

    override fun onLoadData(recyclerView: RefreshLayout, pageIndex: Int) {
        doUILaunch {
            val dataBlock = async {
                fetchAdBlocks();
            }
            val blockList = dataBlock.await();
            handleData(blockList, Int.MAX_VALUE)
        }
    }
}
