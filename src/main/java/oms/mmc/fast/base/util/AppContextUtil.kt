/*
 * One shared instance holds a Context, and reading it before it is set throws because it is
 * lateinit.
 */
package oms.mmc.fast.base.util

import android.content.Context

/**
 * The application context for the fast libraries' resource helpers; the Application sets it at start-up.
 */
class AppContextUtil private constructor() {
    lateinit var context: Context

    companion object {
        @JvmStatic
        val instance: AppContextUtil = AppContextUtil()
    }
}
