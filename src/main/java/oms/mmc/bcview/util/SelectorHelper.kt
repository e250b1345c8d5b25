/*
 * Builds checked and unchecked top icons for buttons from a fetched list of BCData entries, or
 * from a drawable resource. preloadNavigationImage stores the config, fetches the list into
 * dataList and preloads both image URLs of each entry. addSelectorFromCache reuses dataList, or
 * fetches it with the stored config when it is null, then loads the two images of the entry at the
 * given index in parallel and sets them as a StateListDrawable with the entry's title. If neither
 * preloadNavigationImage has run nor dataList is set, addSelectorFromCache does nothing.
 */
package oms.mmc.bcview.util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.widget.Button
import androidx.core.content.res.ResourcesCompat
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import config.BCConfig
import oms.mmc.fast.base.image.ImageLoader2
import oms.mmc.fast.base.image.ImageLoaderManager
import oms.mmc.fast.base.resources.getDp
import oms.mmc.fast.base.util.MultiAsyncTask
import oms.mmc.repository.api.ModalFetcher
import oms.mmc.repository.dto.model.BCData

object SelectorHelper {

    /**
     * Shared by both fetch callbacks and add; whichever callback runs last decides the list that
     * add reads.
     */
    @JvmField
    var dataList: List<BCData>? = null

    /**
     * Set only by preloadNavigationImage and read by addSelectorFromCache when it has to fetch the
     * list itself.
     */
    @JvmField
    var config: BCConfig? = null

    @JvmStatic
    fun preloadNavigationImage(activity: Activity?, config: BCConfig) {
        this.config = config
        ModalFetcher.getBCData(
            BCConfig.IS_TEST,
            config.channel,
            config.timing,
            config.accessToken?.invoke(),
            config.isCache,
            config.cacheMode
        ) {
            // A null response clears the list, so the next addSelectorFromCache call fetches
            // again.
            dataList = it?.data?.list
            dataList?.let {
                it.forEach { data ->
                    if (data.img.isEmpty()) {
                        return@forEach
                    }
                    val split = data.img.split(",")
                    // Only entries with exactly two comma-separated parts are preloaded:
                    // "a.png,b.png" preloads both, while "a.png,b.png,c.png" is skipped.
                    if (split.isNotEmpty() && split.size == 2) {
                        val imageLoader = ImageLoaderManager.getInstance().imageLoader
                        imageLoader?.preloadImage(activity, split[0])
                        imageLoader?.preloadImage(activity, split[1])
                    }
                }
            }
        }
    }

    fun addSelectorFromCache(context: Context?, index: Int, button: Button) {
        // Only an Activity context is used, because the cache lookup later casts the context to
        // Activity.
        val activity = context as? Activity ?: return
        val imageLoader = ImageLoaderManager.getInstance().imageLoader ?: return
        if (dataList == null) {
            // With neither a list nor a stored config, there is nothing to fetch from, so the
            // button is left unchanged.
            val bcConfig = config ?: return
            ModalFetcher.getBCData(
                BCConfig.IS_TEST,
                bcConfig.channel,
                bcConfig.timing,
                bcConfig.accessToken?.invoke(),
                bcConfig.isCache,
                bcConfig.cacheMode
            ) {
                dataList = it?.data?.list
                add(activity, index, button, imageLoader)
            }
        } else {
            add(activity, index, button, imageLoader)
        }
    }

    private fun add(
        context: Context,
        mode: Int,
        button: Button,
        imageLoader: ImageLoader2
    ) {
        val list = dataList ?: return
        // An index past the end of the list leaves the button unchanged.
        val bcData = list.getOrNull(mode) ?: return
        val imgs = bcData.img
        if (imgs.isEmpty()) {
            return
        }
        // img holds the normal and the checked image url, separated by a comma
        val split = imgs.split(",")
        if (split.isNotEmpty() && split.size == 2) {
            asyncLoadImage(context, mode, button, bcData, split, imageLoader)
        }
    }

    private fun asyncLoadImage(
        context: Context,
        mode: Int,
        button: Button,
        data: BCData,
        imgArray: List<String>,
        imageLoader: ImageLoader2
    ) {
        // Written by the two image tasks and read together in onFinish.
        var normal: Drawable? = null
        var checked: Drawable? = null
        val task = MultiAsyncTask(MultiAsyncTask.InvokeMode.ASYNC, object : MultiAsyncTask.OnFinishListener {
            override fun onTimeOut() {}
            override fun onFinish() {
                val normalDrawable = normal
                val checkedDrawable = checked
                // If either image is missing from the cache, the button keeps its current icon and
                // text.
                if (normalDrawable != null && checkedDrawable != null) {
                    val stateListDrawable = StateListDrawable()
                    // The checked drawable is added first, and a negative attribute matches any
                    // state without state_checked.
                    stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable)
                    stateListDrawable.addState(intArrayOf(-android.R.attr.state_checked), normalDrawable)

                    // Server sizes win, otherwise the default is 24dp, or 44dp for index 2. For
                    // example, index 2 with no width gives 44dp.
                    val width = data.width?.toInt() ?: if (mode != 2) (24).getDp() else (44).getDp()
                    val height =
                        data.height?.toInt() ?: if (mode != 2) (24).getDp() else (44).getDp()

                    // setCompoundDrawables uses the drawable's own bounds, so they must be set
                    // before the call.
                    stateListDrawable.setBounds(0, 0, width, height)

                    button.compoundDrawablePadding = (2).getDp()
                    button.setCompoundDrawables(null, stateListDrawable, null, null)
                    button.text = data.title
                }
            }
        })
        // Each task stores its drawable before calling finishTask, so onFinish reads values that
        // are already set.
        task.addTask(object : MultiAsyncTask.AsyncImageTask() {
            override fun taskRun() {
                imageLoader.getCacheImageAsDrawable(context as Activity, imgArray[0]) {
                    normal = it
                    finishTask()
                }
            }
        })
        task.addTask(object : MultiAsyncTask.AsyncImageTask() {
            override fun taskRun() {
                imageLoader.getCacheImageAsDrawable(context as Activity, imgArray[1]) {
                    checked = it
                    finishTask()
                }
            }
        })
        task.execute()
    }

    fun addSelectorFromDrawable(context: Context, selectorId: Int, button: Button) {
        // The cast throws ClassCastException if the resource is not a state list drawable, and the
        // button text is left as it is.
        val stateListDrawable = ResourcesCompat.getDrawable(context.resources, selectorId, null) as StateListDrawable
        button.compoundDrawablePadding = (2).getDp()
        button.setCompoundDrawables(null, stateListDrawable, null, null)
    }
}
