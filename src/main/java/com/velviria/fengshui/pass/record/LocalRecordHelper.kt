/*
 * A single object with one static call. It asks FengShuiOrderHelper for the records, writes a
 * successful result back through the list overload of updateRecordDatabase, and runs the callback
 * exactly once on every path.
 */
package com.velviria.fengshui.pass.record

import android.content.Context
import com.velviria.fengshui.pass.order.pay.FengShuiOrderHelper
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel
import com.velviria.fengshui.pass.order.request.DataCallback

/**
 * Rebuilds the local purchase records from the server, then calls back whatever the answer.
 */
object LocalRecordHelper {

    @JvmStatic
    fun updateLocalRecord(context: Context?, callback: () -> Unit) {
        // Without a context nothing is fetched, but the caller is still told.
        if (context == null) {
            callback()
            return
        }
        FengShuiOrderHelper.updateRecordDatabase(context, object : DataCallback<List<FengShuiRecordModel>> {
            override fun onSuccess(data: List<FengShuiRecordModel>) {
                // Only a success writes the list; onFail and onEmpty leave the local records
                // untouched by this call.
                FengShuiOrderHelper.updateRecordDatabase(context, data)
                callback()
            }

            override fun onFail() {
                callback()
            }

            override fun onEmpty() {
                callback()
            }
        })
    }
}
