package com.velviria.fengshui.pass.copy.wxapi;

import oms.mmc.pay.wxpay.BaseWXPayEntryActivity;

/**
 * 微信支付返回页
 */
public class WXPayEntryActivity extends BaseWXPayEntryActivity {

}
