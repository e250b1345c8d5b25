/*
 * Wraps BaseDataStore with typed save and get pairs for app-level flags, such as privacy consent,
 * one-time guide and dialog markers, purchase and subscription flags, a pending order id and
 * timestamps. Each getter passes a default to getData alongside its key. Several pairs only ever
 * move a flag away from its default, because the saver writes a fixed value and takes no argument.
 * Callers share the one companion instance.
 */
package com.velviria.fengshui.pass

import com.velviria.fengshui.lib_base.utils.BaseDataStore

class PassPreferences : BaseDataStore() {
    fun saveIsAgreePrivacy(isAgree: Boolean) {
        saveData(IS_AGREE_PRIVACY, isAgree)
    }

    fun getIsAgreePrivacy(): Boolean {
        return getData(IS_AGREE_PRIVACY, false)
    }

    /**
     * Defaults to true, and saveShouldShowCoupon always writes false, so nothing in this class can
     * turn the flag back to true once it is saved.
     */
    val shouldShowCoupon: Boolean
        get() = getData(SHOULD_SHOW_COUPON, true)

    fun saveShouldShowCoupon() {
        saveData(SHOULD_SHOW_COUPON, false)
    }

    /**
     * The reverse of the coupon flag: it defaults to false and saveShowMainGuide always writes
     * true.
     */
    val showMainGuide: Boolean
        get() = getData(SHOW_MAIN_GUIDE, false)

    fun saveShowMainGuide() {
        saveData(SHOW_MAIN_GUIDE, true)
    }

    /**
     * Holds the order id given to saveVipBuyWithoutLogin. This class only overwrites it and never
     * removes it.
     */
    val vipBuyWithoutLogin: String
        get() = getData(VIP_BUY_WITHOUT_LOGIN, "")

    fun saveVipBuyWithoutLogin(orderId: String) {
        saveData(VIP_BUY_WITHOUT_LOGIN, orderId)
    }

    val setupAppDate: String
        get() = getData(SETUP_APP_DATE, "")

    fun saveSetupAppDate(date: String) {
        saveData(SETUP_APP_DATE, date)
    }

    fun saveIsBuyCangBaoGe(isBuy: Boolean) {
        saveData(IS_BUY_CANGBAOGE, isBuy)
    }

    fun getIsBuyCangBaoGe(): Boolean {
        return getData(IS_BUY_CANGBAOGE, false)
    }

    fun saveIsBuyMingDeng(isBuy: Boolean) {
        saveData(IS_BUY_MINGDENG, isBuy)
    }

    fun getIsBuyMingDeng(): Boolean {
        return getData(IS_BUY_MINGDENG, false)
    }

    fun saveGetNewWealTask(task: String) {
        saveData(GET_NEW_WEAL_TASK, task)
    }

    fun getGetNewWealTask(): String {
        return getData(GET_NEW_WEAL_TASK, "")
    }

    fun saveGetNewWealWithLogin(getNewWealWithLogin: Boolean) {
        saveData(GET_NEW_WEAL_WITH_LOGIN, getNewWealWithLogin)
    }

    val getNewWealWithLogin: Boolean
        get() = getData(GET_NEW_WEAL_WITH_LOGIN, false)

    /**
     * Builds the key per task, so taskId "7" reads and writes "lastGetCouponTask_7" and each task
     * keeps its own time. A task with no saved time returns 0L.
     */
    fun getLastGetCouponTaskTime(taskId: String): Long {
        return getData("lastGetCouponTask_" + taskId, 0L)
    }

    fun setLastGetCouponTaskTime(taskId: String, time: Long) {
        saveData("lastGetCouponTask_" + taskId, time)
    }

    fun getFirstShowCompassActivity(): Boolean {
        return getData(FIRST_SHOW_COMPASS_ACTIVITY, true)
    }

    fun saveFirstShowCompassActivity(isFirst: Boolean) {
        saveData(FIRST_SHOW_COMPASS_ACTIVITY, isFirst)
    }

    fun saveNeedGetVipCoupon(getVipCoupon: Boolean) {
        saveData(NEED_GET_VIP_COUPON, getVipCoupon)
    }

    fun getNeedGetVipCoupon(): Boolean {
        return getData(NEED_GET_VIP_COUPON, false)
    }

    /**
     * A one-way marker: it defaults to false and saveCompassUpgradeDialogShow only ever writes
     * true.
     */
    fun getCompassUpgradeDialogShow(): Boolean {
        return getData(COMPASS_UPGRADE_DIALOG_SHOW, false)
    }

    fun saveCompassUpgradeDialogShow() {
        saveData(COMPASS_UPGRADE_DIALOG_SHOW, true)
    }

    fun getDefaultCompassPicture(): String {
        return getData(COMPASS_DEFULT_PICTURE, "")
    }

    fun saveDefaultCompassPicture(pictureTag: String) {
        saveData(COMPASS_DEFULT_PICTURE, pictureTag)
    }

    fun getUnlockBeforeSelectCompassIndex(): Int {
        return getData(UNLOCK_BEFORE_SELECT_COMPASS_INDEX, 0)
    }

    fun saveUnlockBeforeSelectCompassIndex(index: Int) {
        return saveData(UNLOCK_BEFORE_SELECT_COMPASS_INDEX, index)
    }

    fun saveIsFirstLaunch(isFirstLaunch: Boolean) {
        return saveData(FIRST_LAUNCH, isFirstLaunch)
    }

    /**
     * Returns true until saveIsFirstLaunch is called with false.
     */
    fun getIsFirstLaunch(): Boolean {
        return getData(FIRST_LAUNCH, true)
    }

    fun saveIsShowSubscribeDialog(isShow: Boolean){
        saveData(IS_SHOW_SUBSCRIBE_DIALOG, isShow)
    }

    fun getIsShowSubscribeDialog(): Boolean{
        return getData(IS_SHOW_SUBSCRIBE_DIALOG, true)
    }

    fun saveLastOpenSubscribeDialogTime(lastShowTime: Long){
        saveData(SHOW_TIME_SUBSCRIBE_DIALOG, lastShowTime)
    }

    /**
     * Returns 0L until a show time has been saved.
     */
    fun getLastOpenSubscribeDialogTime(): Long{
        return getData(SHOW_TIME_SUBSCRIBE_DIALOG, 0L)
    }


    fun saveIsBuyGaoJiLuoPanSubsc(isSubscribe: Boolean){
        return saveData(IS_SUBSCRIBE_GAOJI_LUOPAN, isSubscribe)
    }

    /**
     * Reads the same key that saveIsBuyGaoJiLuoPanSubsc writes, even though the two method names
     * end differently.
     */
    fun getIsBuyGaoJiLuoPanSubs(): Boolean{
        return getData(IS_SUBSCRIBE_GAOJI_LUOPAN, false)
    }

    companion object {
        @JvmStatic
        val instance = PassPreferences()
            get() = field

        /**
         * These strings are the stored keys themselves. Renaming one leaves any value already
         * saved under the old key unreachable.
         */
        const val VIP_BUY_WITHOUT_LOGIN = "VIP_BUY_WITHOUT_LOGIN"
        const val IS_AGREE_PRIVACY = "IS_AGREE_PRIVACY"
        const val SHOULD_SHOW_COUPON = "SHOULD_SHOW_COUPON"
        const val SETUP_APP_DATE = "SETUP_APP_DATE"
        const val SHOW_MAIN_GUIDE = "SHOW_MAIN_GUIDE"
        const val IS_BUY_CANGBAOGE = "IS_BUY_CANGBAOGE"
        const val IS_BUY_MINGDENG = "IS_BUY_MINGDENG"

        const val GET_NEW_WEAL_TASK = "get_new_weal_task"
        const val GET_NEW_WEAL_WITH_LOGIN = "get_new_weal_with_login"
        const val FIRST_SHOW_COMPASS_ACTIVITY = "FIRST_SHOW_COMPASS_ACTIVITY"
        const val NEED_GET_VIP_COUPON = "need_get_vip_coupon"
        const val COMPASS_UPGRADE_DIALOG_SHOW = "COMPASS_UPGRADE_DIALOG_SHOW"
        const val COMPASS_DEFULT_PICTURE = "compass_default_picture"
        const val UNLOCK_BEFORE_SELECT_COMPASS_INDEX = "UNLOCK_BEFORE_SELECT_COMPASS_INDEX"
        const val FIRST_LAUNCH = "FIRST_LAUNCH"
        const val IS_SHOW_SUBSCRIBE_DIALOG = "is_show_subscribe_dialog"
        const val SHOW_TIME_SUBSCRIBE_DIALOG = "show_time_subscribe_dialog"
        const val IS_SUBSCRIBE_GAOJI_LUOPAN = "is_subscribe_gaoji_luopan"
    }
}
