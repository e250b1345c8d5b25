/*
 * Connects a payment screen to the shared pay manager. goPay remembers the service list and starts
 * payment. The host Activity must forward its onActivityResult here, so the result comes back to
 * this object as an OnPayResultListener. On success, the stored services are saved against the
 * returned order and record ids, and the ElrevanPayCallback, if set, gets the order id; on
 * failure, the callback is only told that payment failed.
 */
package elrevan.pay;

import android.app.Activity;
import android.content.Intent;

import com.talvavan.pay.OnPayResultListener;
import com.talvavan.pay.PayOrderManager;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.ServiceModel;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.utils.FslpBasePayManager;

import java.util.List;

/**
 * 紫微斗数的支付的控制类
 */
public class ElrevanPayController implements OnPayResultListener {

    private List<ServiceModel> serviceModels;
    private ElrevanPayCallback payCallback;

    public ElrevanPayController() {
    }

    /**
     * Stores the list before payment starts so onPaySuccess can save it when the result arrives;
     * it replaces any list set earlier.
     */
    public void goPay(Activity activity, PayParams payParams, String from, List<ServiceModel> serviceModels) {
        this.serviceModels = serviceModels;
        FslpBasePayManager.goPay(activity, payParams, from);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FslpBasePayManager.handlePayResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onPayFail(PayOrderModel payOrderModel) {
        if (payCallback != null) {
            payCallback.onPayFail();
        }
    }

    @Override
    public void onPaySuccess(PayOrderModel payOrderModel) {
        // With a null or empty list, nothing is saved, but the callback still receives the order
        // id.
        if (serviceModels != null && serviceModels.size() > 0) {
            saveOrder(serviceModels, payOrderModel.getOrderId(), payOrderModel.getRecordId());
            String msg = "order：服务项成功  " + serviceModels.toString();
        }

        if (payCallback != null) {
            payCallback.onPaySuccess(payOrderModel.getOrderId());
        }
    }

    public void saveOrder(List<ServiceModel> serviceModels, String orderId, String recordId) {
        PayOrderManager.saveOrder(FslpBaseApplication.mContext, serviceModels, orderId, recordId, "bazi");
    }

    public void setServiceModels(List<ServiceModel> serviceModels) {
        this.serviceModels = serviceModels;
    }

    public void setPayCallback(ElrevanPayCallback payCallback) {
        this.payCallback = payCallback;
    }
}
