/* Stand-in for the pay SDK's WeChat pay result page oms.mmc.pay.wxpay.BaseWXPayEntryActivity: WeChat opens it
 * with the result of a payment. It reads the result with the served WeChat SDK and closes, so the pay screen
 * that started the payment comes back and asks the pay server for the order's state (MMCV3Pay's status poll);
 * the order is paid only when the server says so. */
package oms.mmc.pay.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import oms.mmc.util.LogUtil;

public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "");
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // An intent that carries no WeChat answer is not handled: nothing is waiting on this page.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d("WXPay", "WeChat pay answer: type " + resp.getType() + ", code " + resp.errCode);
        finish();
    }
}
