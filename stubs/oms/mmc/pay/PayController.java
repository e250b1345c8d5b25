/* Stand-in for the old pay SDK's oms.mmc.pay.PayController: its order-recovery server can't be had, so
 * getOrderRecoverData finds no data package (null) and the caller's "no data" path runs. */
package oms.mmc.pay;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PayController {

    private PayController() {
    }

    public static PayController getInstance(Context context) {
        return new PayController();
    }

    /** The recovery data package of a device's old orders; none is ever found. */
    public OrderRecoverData getOrderRecoverData(String userId, String token, String uuid, String productId, String channel) {
        return null;
    }

    public static class OrderRecoverData {
        private String dataMD5 = "";
        private final List<OrderContent> orderContentDatas = new ArrayList<>();

        public String getDataMD5() {
            return dataMD5;
        }

        public List<OrderContent> getOrderContentDatas() {
            return orderContentDatas;
        }
    }

    public static class OrderContent {
        private String importType;
        private String ordersn;
        private final ServiceContent serviceContent = new ServiceContent();

        public String getImportType() {
            return importType;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public ServiceContent getServiceContent() {
            return serviceContent;
        }
    }

    public static class ServiceContent {
        private String content = "{}";

        public String getContent() {
            return content;
        }
    }
}
