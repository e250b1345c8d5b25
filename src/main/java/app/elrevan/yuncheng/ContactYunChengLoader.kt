/*
 * Fetches a contact's daily fortune data through a remote request and gives the caller a portrait
 * bitmap plus styled text built from that data. The function checks its inputs, builds birth-date,
 * gender and current-time strings, and sends a "dailyYunCheng" request. In the response handler,
 * it uses the contact's own picture if one is found, or else a gender drawable, and then builds
 * the span text.
 */
package app.elrevan.yuncheng

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.SpannableStringBuilder

import com.velviria.fengshui.lib_base.core.DataCallback

import elrevan.birth.info.ContactBirthInfo
import elrevan.plug.util.DateUtils
import elrevan.plug.util.YunChengSpanUtils

import java.util.Calendar

import oms.mmc.fortunetelling.fate.ziwei2014.library.R
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanCoreRequestManager
import oms.mmc.fortunetelling.independent.ziwei.util.PicUtils

object ContactYunChengLoader {

    @JvmStatic
    fun getContactYunCheng(context: Context?, info: ContactBirthInfo?,
        callback: (bitmap: Bitmap, ssb: SpannableStringBuilder) -> Unit) {

        // A null context or info returns silently, so the callback never runs.
        if (context == null) {
            return
        }

        if (info == null) {
            return
        }

        val birthday = info.contact.birthday
        // Drops the last four characters, so a 12-character birthday yields its first 8; a
        // birthday shorter than four characters throws.
        val birthDateStr = birthday.substring(0, birthday.length - 4)
        // Only gender 1 maps to "male"; any other value maps to "female".
        val genderStr = if (info.gender == 1) "male" else "female"
        val currentTime = DateUtils.getDateStr(Calendar.getInstance())

        ElreVanCoreRequestManager.instance.requestElrevanData<ZiWeiDataBean>(context, info.name,
            birthDateStr, genderStr, 0, -1, currentTime, "dailyYunCheng",
            javaClass.simpleName).execute(object : DataCallback<ZiWeiDataBean>() {
            // Cached responses are delivered the same way as fresh ones
            override fun onCacheSuccess(response: com.lzy.okgo.model.Response<ZiWeiDataBean>) {
                super.onCacheSuccess(response)
                onSuccess(response)
            }

            override fun onSuccess(response: com.lzy.okgo.model.Response<ZiWeiDataBean>?) {
                val data = response?.body()?.data
                // A null response, body or data skips the callback entirely.
                data?.let {
                    val resDrawableId = if (info.gender == 1) R.drawable.elrevan_plug_male
                    else R.drawable.elrevan_plug_female
                    val contactId = info.contactId
                    // A null contactId skips the photo lookup and goes to the drawable fallback.
                    var bitmap = contactId?.let { PicUtils.getPicBitmap(context, contactId) }
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(context.resources, resDrawableId)
                    }

                    val yuncheng = YunChengSpanUtils.getLiuRiYunChengSsb(context,
                        data.dailyYunCheng, info)

                    callback(bitmap, yuncheng)
                }
            }
        })
    }
}
