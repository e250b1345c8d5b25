/*
 * Shows the purchase screen for the advanced compass, offering a monthly subscription plan and a
 * permanent plan. After init, onInitFinished reads remote config for plan labels, the pay-button
 * layout and the default choice, and fetches the live price of each plan. Each plan choice, from a
 * tap or from the config default, goes to the view model together with the matching highlight
 * style. Payment results come back through onActivityResult into FslpBasePayManager, which reports
 * to this activity as PayCallback. A separate subscription-status query decides whether the unlock
 * group and pay views stay visible.
 */
package oms.mmc.fslp.compass.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.alibaba.android.arouter.facade.annotation.Route
import com.talvavan.pay.PayCallback
import com.talvavan.pay.model.PayOrderModel
import com.talvavan.pay.singlepay.MMCV3Pay
import com.velviria.fengshui.lib_base.event.EventReporter
import com.velviria.fengshui.lib_base.utils.FslpBasePayManager
import com.velviria.fengshui.lib_base.utils.PayPriceHelper
import com.velviria.fengshui.pass.PassPreferences
import com.velviria.fengshui.pass.order.pay.PayPermissions
import com.velviria.fengshui.pass.utils.FslpUtils
import mmc.image.ImageLoader2
import oms.mmc.config.ConfigManager
import oms.mmc.fast.base.BaseFastActivity
import oms.mmc.fast.config.ViewModelConfig
import oms.mmc.fslp.compass.CompassPrefs
import oms.mmc.fslp.compass.R
import oms.mmc.fslp.compass.binding.ActivityBuyCompassBinding
import oms.mmc.fslp.compass.manager.SubscribeStatusManager
import oms.mmc.fslp.compass.viewmodel.BuyCompassViewModel
import oms.mmc.utils.JsonUtil

@Route(path = "/compass/buy_compass")
class BuyCompassActivity : BaseFastActivity<ActivityBuyCompassBinding>(), View.OnClickListener, PayCallback {

  private val viewModel: BuyCompassViewModel by viewModels()
  /**
   * Created in onInitFinished; stays null until then.
   */
  private var payManager: PayPermissions? = null
  /**
   * Both flags come from config in onInitFinished and are false when a key is missing.
   */
  private var recommendSubscribe = false
  private var defaultClickSubscribe = false

  override fun setupViewBinding(): ActivityBuyCompassBinding {
    return ActivityBuyCompassBinding.inflate(layoutInflater)
  }

  override fun initView() {
    // Only an explicit false saves the flag; a null LiveData value skips it.
    if (viewModel.showOpenFree.value == false) CompassPrefs.getInstance().saveFirstShowFreeCompass()
    viewModel.getCompassListData()
    findViewById<ConstraintLayout>(R.id.vPayChoose_Subscribe).setOnClickListener(this)
    findViewById<ConstraintLayout>(R.id.vPayChoose_Permanent).setOnClickListener(this)
    ImageLoader2.getInstance()
        .loadUrlImage(activity, "https://img.example/image/a6339a26a4fdec-632x140.png", findViewById<ImageView>(R.id.vCompass_List_Img), R.drawable.fslp_net_error)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Passes this activity as the callback, so a handled result can reach onPaySuccess or
    // onPayFail.
    FslpBasePayManager.handlePayResult(requestCode, resultCode, data, this)
  }

  override fun getDataBindingConfig(): ViewModelConfig {
    // The activity is handed to the view model before the config is built, so it is set before the
    // view model is bound.
    viewModel.setActivity(this)
    return ViewModelConfig(viewModel)
  }


  override fun onPaySuccess(payPoints: PayOrderModel?) {
    EventReporter.onEvent("v419luopan_gaoji_putong_succed|实用罗盘-高级罗盘普通购买成功")
    val vSubscribeUnlockGroup = findViewById<Group?>(R.id.vSubscribeUnlockGroup)
    vSubscribeUnlockGroup?.visibility = View.GONE
    // Null-safe down to the first product; an empty list or missing order gives a null id, which
    // matches no branch below.
    val id = payPoints?.products?.list?.getOrNull(index = 0)?.id
    when (id) {
      "100760043", "100760042" -> {
        viewModel.handlePaySuccess()
      }

      "100760038" -> {
        viewModel.handlePaySuccess(false)
      }

      else -> {}
    }
  }

  override fun onPayFail(payPoints: PayOrderModel?) {
    EventReporter.onEvent("v419luopan_gaoji_putong_lose|实用罗盘-高级罗盘普通购买失败")
  }

  override fun onResume() {
    super.onResume()
    MMCV3Pay.getInstance().checkOrderStatus()
  }

  override fun onClick(view: View?) {
    // Matches the tapped view against the two plan cards; taps on other views do nothing.
    if (view == findViewById<ConstraintLayout>(R.id.vPayChoose_Subscribe)) {
      viewModel.choosePaySubscribeMonth()
      selectSubscribeStyle()
    } else if (view == findViewById<ConstraintLayout>(R.id.vPayChoose_Permanent)) {
      viewModel.choosePayPermanent()
      selectPermanentStyle()
    }
  }

  /**
   * Each style method sets all six views, so switching plans never leaves mixed highlights.
   */
  private fun selectSubscribeStyle() {
    findViewById<ImageView>(R.id.vCompass_Subscribe_Btn).setBackgroundResource(R.drawable.compass_subscribe_selected)
    findViewById<ImageView>(R.id.vPermanent_Btn).setBackgroundResource(R.drawable.compass_subscribe_normal)
    findViewById<TextView>(R.id.vSubscribe_Price_Tv).setTextColor(getColor(R.color.oms_mmc_white))
    findViewById<TextView>(R.id.vPermanent_Price_Tv).setTextColor(getColor(R.color.compass_color_b7543c))
    findViewById<TextView>(R.id.vSubscribe_Tip_Tv).setTextColor(getColor(R.color.compass_color_ffe0a4))
    findViewById<TextView>(R.id.vPermanent_Tip_Tv).setTextColor(getColor(R.color.compass_color_a88056))
  }

  /**
   * Puts a 14dp bold currency sign before a 22dp bold number; for example, 18.8 gives "¥18.8". A
   * null price is rendered as the text "null" after the sign.
   */
  private fun buildPriceText(price: Float?): SpannableStringBuilder {
    val priceUnit = SpannableString("¥")
    val priceUnitSize = AbsoluteSizeSpan(14, true)
    val priceUnitBold = StyleSpan(Typeface.BOLD)
    priceUnit.setSpan(priceUnitSize, 0, priceUnit.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    priceUnit.setSpan(priceUnitBold, 0, priceUnit.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    val priceValue = SpannableString("${price}")
    val priceValueSize = AbsoluteSizeSpan(22, true)
    val priceValueBold = StyleSpan(Typeface.BOLD)
    priceValue.setSpan(priceValueSize, 0, priceValue.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    priceValue.setSpan(priceValueBold, 0, priceValue.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    val priceBuilder = SpannableStringBuilder()
    priceBuilder.append(priceUnit)
    priceBuilder.append(priceValue)
    return priceBuilder
  }

  private fun updatePayTypeViews(viewStyle: Int) {
    // Style 2 shows only the open-pay-page view; any other value, including the default 1, shows
    // the Alipay and WeChat views instead.
    if (viewStyle == 2) {
      viewBinding.vBuyCompassOpenPayPage.visibility = View.VISIBLE
      viewBinding.vBuyCompassTypeAlipay.visibility = View.GONE
      viewBinding.vBuyCompassTypeWechat.visibility = View.GONE
    } else {
      viewBinding.vBuyCompassOpenPayPage.visibility = View.GONE
      viewBinding.vBuyCompassTypeAlipay.visibility = View.VISIBLE
      viewBinding.vBuyCompassTypeWechat.visibility = View.VISIBLE
    }
  }

  private fun hidePayTypeViews() {
    viewBinding.vBuyCompassOpenPayPage.visibility = View.GONE
    viewBinding.vBuyCompassTypeAlipay.visibility = View.GONE
    viewBinding.vBuyCompassTypeWechat.visibility = View.GONE
  }

  private fun updateRecommendBadges() {
    // Exactly one of the two recommend badges is visible at a time.
    if (recommendSubscribe) {
      findViewById<ImageView>(R.id.vCompass_Subscribe_Btn_tuijian).visibility = View.VISIBLE
      findViewById<ImageView>(R.id.vPermanent_Btn_tuijian).visibility = View.GONE
    } else {
      findViewById<ImageView>(R.id.vCompass_Subscribe_Btn_tuijian).visibility = View.GONE
      findViewById<ImageView>(R.id.vPermanent_Btn_tuijian).visibility = View.VISIBLE
    }
  }

  private fun selectPermanentStyle() {
    findViewById<ImageView>(R.id.vCompass_Subscribe_Btn).setBackgroundResource(R.drawable.compass_subscribe_normal)
    findViewById<ImageView>(R.id.vPermanent_Btn).setBackgroundResource(R.drawable.compass_subscribe_selected)
    findViewById<TextView>(R.id.vSubscribe_Price_Tv).setTextColor(getColor(R.color.compass_color_b7543c))
    findViewById<TextView>(R.id.vPermanent_Price_Tv).setTextColor(getColor(R.color.oms_mmc_white))
    findViewById<TextView>(R.id.vSubscribe_Tip_Tv).setTextColor(getColor(R.color.compass_color_a88056))
    findViewById<TextView>(R.id.vPermanent_Tip_Tv).setTextColor(getColor(R.color.compass_color_ffe0a4))
  }

  override fun onInitFinished() {
    super.onInitFinished()
    payManager = PayPermissions(applicationContext)
    val payHightLuoPan = payManager?.payHightLuoPan
    // A paid advanced compass or VIP status hides the unlock group; the !! requires the group to
    // exist in the layout.
    if (payHightLuoPan == true || FslpUtils.isVip()) findViewById<Group?>(R.id.vSubscribeUnlockGroup)!!.visibility = View.GONE
    // The JSON literal is the fallback used when remote config has no value for the key; viewStyle
    // falls back to 1 if absent.
    val configString = JsonUtil.toJson(ConfigManager.getInstance().getKey("gaoji_dingyue_and_forever_main", "{\"one_month\":{\"duration\":7776000,\"price\":18.8,\"subMonthCount\":\"1\"},\"forever\":{\"duration\":3153600000,\"price\":58.0,\"subMonthCount\":\"-1\"},\"viewStyle\":1}"))
    val oneMonth = configString.optJSONObject("one_month")
    val forever = configString.optJSONObject("forever")
    val viewStyle = configString.optInt("viewStyle", 1)

    // Price lookups by product id fill the subscribe and permanent price views when each callback
    // returns.
    PayPriceHelper.getPayPrice(this, "100760042") { price ->
      findViewById<TextView>(R.id.vSubscribe_Price_Tv).text = buildPriceText(price)
    }

    PayPriceHelper.getPayPrice(this, "100760043") { price ->
      findViewById<TextView>(R.id.vPermanent_Price_Tv).text = buildPriceText(price)
    }

    findViewById<TextView>(R.id.vSubscribe_Tip_Tv).text = "${oneMonth?.optInt("subMonthCount")}个月"
    // A subMonthCount of -1 shows "永久"; any other value shows that count followed by "个月". With
    // the defaults this gives "1个月" and "永久".
    findViewById<TextView>(R.id.vPermanent_Tip_Tv).text = if (forever?.optInt("subMonthCount") == -1) "永久" else "${forever?.optInt("subMonthCount")}个月"
    // The !! requires both one_month and forever objects in the config. With the defaults,
    // duration becomes 1 and secondduration becomes -1, since optInt converts the numeric strings.
    viewModel.duration = oneMonth?.optInt("subMonthCount")!!
    viewModel.secondduration = forever?.optInt("subMonthCount")!!

    SubscribeStatusManager.instance.getSubscribeStatus { endTime ->
      val remainTime = endTime - System.currentTimeMillis()
      if (remainTime > 0) {
        PassPreferences.instance.saveIsBuyGaoJiLuoPanSubsc(true)
        SubscribeStatusManager.instance.setIsSubscribe(true)
        findViewById<Group>(R.id.vSubscribeUnlockGroup).visibility = View.GONE
        hidePayTypeViews()
      } else {
        PassPreferences.instance.saveIsBuyGaoJiLuoPanSubsc(false)
        SubscribeStatusManager.instance.setIsSubscribe(false)
        findViewById<Group>(R.id.vSubscribeUnlockGroup).visibility = View.VISIBLE
        updatePayTypeViews(viewStyle)
      }
    }

    // Sets pay-view visibility from viewStyle without waiting for the subscription callback.
    updatePayTypeViews(viewStyle)
    val payBtnConfigString = JsonUtil.toJson(
      ConfigManager.getInstance().getKey(
        "buy_compass_pay_btn_ui_copy_huawei",
        "{\"isDefaultRecommendSubscribe\":false,\"isDefaultClickSubscribe\":false}"
      )
    )
    recommendSubscribe = payBtnConfigString.optBoolean("isDefaultRecommendSubscribe")
    defaultClickSubscribe = payBtnConfigString.optBoolean("isDefaultClickSubscribe")
    updateRecommendBadges()
    // The default choice goes through the same view-model call and style update as a tap, so the
    // state matches a manual selection.
    if (defaultClickSubscribe) {
      viewModel.choosePaySubscribeMonth()
      selectSubscribeStyle()
    } else {
      viewModel.choosePayPermanent()
      selectPermanentStyle()
    }
  }
}
