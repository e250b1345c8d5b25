/*
 * Holds the service names, product point ids and prize id lists used to build payment requests,
 * plus helpers that turn them into PayParams products and ServiceModel entries. setAllPanProduct
 * fills a product list from POINT_ALLPAN_ITEMS, and setServiceList maps those product ids back to
 * service names. The two must therefore stay in step: an id added to the array needs a matching
 * branch in setServiceList. The year and month helpers build the small JSON parameter objects
 * attached to the yearly product and service.
 */
package elrevan.pay;

import com.google.gson.JsonObject;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.ServiceModel;
import com.velviria.fengshui.lib_base.core.BaseConfig;

import java.util.List;

public class PayProductConfig extends BaseConfig {

    //爱情
    public static final String SERVICE_GANQING = "marriage";
    //事业
    public static final String SERVICE_SHIYE = "cause";
    //财运
    public static final String SERVICE_CAIYUN = "fortune";
    //健康
    public static final String SERVICE_JIANKANG = "health";
    //名师
    public static final String SERVICE_DASHI = "master";

    /**
     * Service names for the yearly and monthly items; of these, setServiceList produces only the
     * yearly one.
     */
    public static final String SERVICE_ELREVAN_YEAR = "elrevan_year";
    public static final String SERVICE_ELREVAN_MONTH = "elrevan_month";


    //每个单独运势服务的ID列表
    public static final String[] SERVICE_ITEMS = {
            SERVICE_GANQING,
            SERVICE_SHIYE,
            SERVICE_CAIYUN,
            SERVICE_JIANKANG,
            SERVICE_DASHI
    };
    /**
     * Same order as SERVICE_ITEMS, so index i in one pairs with index i in the other, matching the
     * id-to-name mapping in setServiceList.
     */
    public static final String[] POINT_ITEMS = {
            "100760025",
            "100760026",
            "100760027",
            "100760028",
            "100760029",
    };
    /**
     * The first five entries repeat POINT_ITEMS; the sixth, at index 5, is the yearly product that
     * gets a year parameter in setAllPanProduct.
     */
    public static final String[] POINT_ALLPAN_ITEMS = {
            "100760025", //爱情
            "100760026", //事业
            "100760027", //财运
            "100760028", //健康
            "100760029", //名师
            "100760031",
    };

    public static final String[] ELREVAN_PRIZE_ID = {
            "0702002",
            "0702008",
            "0702009",
            "0702010",
            "0702011",
            "0702012",
            "0702013",
            "0702014",
            "0702015",
            "0702016",
            "0702017",
            "0702018",
            "0702019",
            "0702020",
            "0702021",
            "0702022",
            "0702023",
            "0702024",
            "0702025",
            "0702026",
            "0702027",
            "0702028",
            "0702029",
            "0702030",
            "0702031",
            "0702032",
            "0702033",
            "0702034",
            "0702035",
            "0702036",
            "0702001",
    };

    public static final String[] ELREVAN_YEAR_PRIZE_ID = {
            "0702049",
            "0702053",
            "0702054",
            "0702055",
    };

    public static final String[] ELREVAN_MONTH_PRIZE_ID = {
            "0702043",
            "0702044",
            "0702045",
    };
    public static final String ELREVAN_POINT_ALLPAN_YEAR = "000000000";
    public static final String ELREVAN_ALLPAN_PRIZE_ID = "0702050";
    public static final int ELREVAN_CURRENT_YEAR = 2021;

    /**
     * The year is stored as a string property, e.g. 12 gives {"year":"12"}.
     */
    public static JsonObject getLiuNianParams(int year) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("year", String.valueOf(year));
        return jsonObject;
    }

    public static JsonObject getLiuYueParams(String month) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("month", month);
        return jsonObject;
    }

    /**
     * Appends one product per POINT_ALLPAN_ITEMS entry to the caller's list without clearing it,
     * so a second call adds duplicates.
     */
    public static void setAllPanProduct(List<PayParams.Products> products, int year) {
        for (int i = 0; i < PayProductConfig.POINT_ALLPAN_ITEMS.length; i++) {
            PayParams.Products product1 = new PayParams.Products();
            product1.setId(PayProductConfig.POINT_ALLPAN_ITEMS[i]);
            // Index 5 selects the sixth entry; if the array is reordered or changed in length,
            // this check no longer lands on the yearly product.
            if (i == 5) {
                // 传入当前的年份
                product1.setParameters(getLiuNianParams(year));
            }
            products.add(product1);
        }
    }

    /**
     * Adds one ServiceModel per product in mData, in the same order, to the caller's list.
     */
    public static void setServiceList(List<ServiceModel> serviceModelList, List<PayParams.Products> mData, int year) {
        for (int i = 0; i < mData.size(); i++) {
            String id = mData.get(i)
                    .getId();
            ServiceModel serviceModel = new ServiceModel();
            // The nested checks map each known id to its service name. For example, ids
            // "100760026" then "100760031" with year 12 add a model named "cause" and one named
            // "elrevan_year" with params {"year":"12"}. An id that matches none of the six still
            // adds a model, with no name set.
            if (!"100760025".equals(id)) {
                if (!"100760026".equals(id)) {
                    if (!"100760027".equals(id)) {
                        if (!"100760028".equals(id)) {
                            if (!"100760029".equals(id)) {
                                if ("100760031".equals(id)) {
                                    serviceModel.setName(SERVICE_ELREVAN_YEAR);
                                    serviceModel.setParams(getLiuNianParams(year));
                                }
                            } else {
                                serviceModel.setName(SERVICE_DASHI);
                            }
                        } else {
                            serviceModel.setName(SERVICE_JIANKANG);
                        }
                    } else {
                        serviceModel.setName(SERVICE_CAIYUN);
                    }
                } else {
                    serviceModel.setName(SERVICE_SHIYE);
                }
            } else {
                serviceModel.setName(SERVICE_GANQING);
            }
            serviceModelList.add(serviceModel);
        }
    }
}
