/*
 * A RadioGroup navigation bar that builds itself from a NavigationConfig. loadNavigationData
 * inflates the configured layout into this group, finds up to five tabs by fixed ids, and applies
 * background, gravity and orientation. Only when an Activity is given does it also set each tab's
 * text size and colour and attach a selector image keyed by the tab's position, 0 to 4. The
 * companion forwards a preload call to SelectorHelper.
 */
package oms.mmc.bcview.navigation

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import oms.mmc.bcview.R
import config.BCConfig
import config.NavigationConfig
import oms.mmc.bcview.util.SelectorHelper
import oms.mmc.fast.base.layout.LayoutConfig
import oms.mmc.fast.base.resources.getColorStateList


class BCNavigation(context: Context?,
                   attrs: AttributeSet?)
    : RadioGroup(context, attrs) {
    private var contentGroup: RadioGroup? = null
    private var tab1: RadioButton? = null
    private var tab2: RadioButton? = null
    private var tab3: RadioButton? = null
    private var tab4: RadioButton? = null
    private var tab5: RadioButton? = null
    private var activity: Activity? = null

    constructor(context: Context) : this(context, null)


    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        // The LayoutConfig hook, when set, runs before every child's layout params are built from
        // XML.
        LayoutConfig.beforeGenerateLayoutParams?.onGenerateLayoutParams()
        return super.generateLayoutParams(attrs)
    }

    /**
     *
     * 自定义导航配置
     *
     * @param activity
     * @param config [NavigationConfig]
     */
    fun loadNavigationData(activity: Activity?, config: NavigationConfig) {
        // With attachToRoot true, inflate returns the root, so contentGroup is this view itself.
        // Each call adds the layout's children again.
        contentGroup = LayoutInflater.from(context).inflate(config.layoutRes, this, true) as RadioGroup
        // An id missing from the layout leaves that tab null, and its styling block below is
        // skipped.
        tab1 = findViewById(R.id.vBCNavigationTab1)
        tab2 = findViewById(R.id.vBCNavigationTab2)
        tab3 = findViewById(R.id.vBCNavigationTab3)
        tab4 = findViewById(R.id.vBCNavigationTab4)
        tab5 = findViewById(R.id.vBCNavigationTab5)
        contentGroup?.setBackgroundResource(config.backgroundRes)
        contentGroup?.gravity = config.gravity
        contentGroup?.orientation = config.orientation
        // With no Activity, the layout, background, gravity and orientation are still applied, but
        // no tab is styled and the stored activity keeps its previous value.
        if (activity == null) return
        this.activity = activity
        tab1?.also {
            // The size unit is pixels, so config.textSize must already be a pixel value.
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize.toFloat())
            it.setTextColor(getColorStateList(config.textColorRes))
            // The second argument is the tab's position: 0 for tab1 through 4 for tab5.
            SelectorHelper.addSelectorFromCache(activity, 0, it)
        }
        tab2?.also {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize.toFloat())
            it.setTextColor(getColorStateList(config.textColorRes))
            SelectorHelper.addSelectorFromCache(activity, 1, it)
        }
        tab3?.also {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize.toFloat())
            it.setTextColor(getColorStateList(config.textColorRes))
            SelectorHelper.addSelectorFromCache(activity, 2, it)

        }
        tab4?.also {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize.toFloat())
            it.setTextColor(getColorStateList(config.textColorRes))
            SelectorHelper.addSelectorFromCache(activity, 3, it)
        }
        tab5?.also {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize.toFloat())
            it.setTextColor(getColorStateList(config.textColorRes))
            SelectorHelper.addSelectorFromCache(activity, 4, it)
        }
    }


    companion object {
        /**
         * 预加载状态图片
         * @param config [BCConfig]
         */
        @JvmStatic
        fun preloadNavigationImage(activity: Activity?, config: BCConfig) {
            SelectorHelper.preloadNavigationImage(activity, config)
        }
    }
}
