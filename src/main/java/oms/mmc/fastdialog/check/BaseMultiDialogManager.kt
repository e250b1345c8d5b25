/*
 * Keeps named chains of DialogCheck objects in one map shared by the whole process, and starts or
 * resumes them. Builder links each added check to the one before it. createDialogCheck stores a
 * chain under a key and shows its first check. continueCheckShow resumes from whichever check now
 * holds the header mark. clearDialogCheck empties the list but keeps the key.
 */
package oms.mmc.fastdialog.check

import androidx.fragment.app.FragmentActivity

abstract class BaseMultiDialogManager {

    class Builder {
        val list: MutableList<DialogCheck> = ArrayList()

        fun addDialogCheck(dialog: DialogCheck, isDestroy: Boolean = false): Builder {
            // The first check marks itself as the header, which continueCheckShow later uses to
            // find where to resume.
            if (list.size == 0) {
                dialog.isHeaderCheck()
            } else {
                list.lastOrNull()?.nextCheck = dialog
            }

            if (isDestroy) {
                // Once this check hands off, it drops out of the list, so continueCheckShow's
                // firstOrNull starts from a later check.
                dialog.handleNextCallback = { list.remove(dialog) }
            }

            list.add(dialog)
            return this
        }
    }

    companion object {

        /**
         * This map is shared by every subclass and instance, so all callers using the same key
         * work on the same Builder.
         */
        private val dialogBuilders = HashMap<String, Builder>()

        @JvmStatic
        fun addDialogCheck(dialog: DialogCheck? = null, isDestroy: Boolean = false, key: String = "fast"): Builder {
            val builder = dialogBuilders.getOrPut(key) {
                Builder()
            }
            dialog?.let {
                builder.addDialogCheck(it, isDestroy)
            }

            return builder
        }

        /**
         * 清空所有。
         */
        @JvmStatic
        fun clearDialogCheck(key: String = "fast"): Builder {
            val builder = dialogBuilders.getOrPut(key) {
                Builder()
            }

            val list = builder.list
            if (list.size > 0) {
                list.clear()
            }

            return builder
        }

        /**
         * 继续链上的检查，看是否需要弹出。
         */
        @JvmStatic
        fun continueCheckShow(activity: FragmentActivity?, key: String = "fast") {
            dialogBuilders[key]?.list?.firstOrNull()?.searchHeaderCheck()?.beforeCheckShow(activity)
        }

        /**
         * 创建弹窗链。
         */
        @JvmStatic
        fun createDialogCheck(activity: FragmentActivity?, key: String = "fast", build: () -> Builder) {
            val newBuilder = build()

            dialogBuilders[key] = newBuilder

            val dialogCheck = newBuilder.list.firstOrNull()
            dialogCheck?.beforeCheckShow(activity)

        }
    }
}
