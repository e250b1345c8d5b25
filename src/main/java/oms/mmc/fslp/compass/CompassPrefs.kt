/*
 * Keeps the compass module's one-time flags and the chosen user type through BaseDataStore, behind
 * one shared instance. Each first-time flag reads true until its save method writes false, and the
 * user type reads -1 until a type is saved.
 */
package oms.mmc.fslp.compass

import com.velviria.fengshui.lib_base.utils.BaseDataStore

/**
 * 存储类
 */
class CompassPrefs : BaseDataStore() {

    companion object {
        const val FIRST_GUIDE_COMPASS = "FIRST_GUIDE_COMPASS"//首次进入引导到罗盘

        const val FIRST_SHOW_CHOOSE_USER_TYPE = "FIRST_SHOW_CHOOSE_USER_TYPE" //首次显示选择求测者类型
        const val CHOOSE_USER_TYPE = "CHOOSE_USER_TYPE"

        const val FIRST_SHOW_FREE_COMPASS = "FIRST_SHOW_FREE_COMPASS"

        private val INSTANCE = CompassPrefs()

        @JvmStatic
        fun getInstance(): CompassPrefs = INSTANCE
    }

    fun getFirstGuideCompass(): Boolean = getData(FIRST_GUIDE_COMPASS, true)

    fun saveFirstGuideCompass() = saveData(FIRST_GUIDE_COMPASS, false)

    fun getFirstShowFreeCompass(): Boolean = getData(FIRST_SHOW_FREE_COMPASS, true)

    fun saveFirstShowFreeCompass() = saveData(FIRST_SHOW_FREE_COMPASS, false)

    fun saveChooseUserType(type: Int) = saveData(CHOOSE_USER_TYPE, type)

    /**
     * -1 means no type has been saved, and CompassServiceImpl.updateUserType skips the upload in
     * that case.
     */
    fun getChooseUserType(): Int = getData(CHOOSE_USER_TYPE, -1)

    fun getFirstShowChooseUserType(): Boolean = getData(FIRST_SHOW_CHOOSE_USER_TYPE, true)

    fun saveFirstShowChooseUserType() = saveData(FIRST_SHOW_CHOOSE_USER_TYPE, false)

}
