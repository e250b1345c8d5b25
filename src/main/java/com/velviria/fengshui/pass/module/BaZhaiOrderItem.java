/*
 * Turns saved Ba Zhai order records into display rows, with at most one row per gate direction.
 * getTransformBaZhaiOrder maps each record's stored degree to a direction word through
 * DirectionUtils and gives it a fixed slot: east 0, west 1, south 2, north 3, northeast 4,
 * northwest 5, southeast 6, southwest 7. It records that slot's localized name and degree, and
 * fillPayItemNames marks which of four unlock items the record's service string covers. The slots
 * are then walked in order, and each named slot with at least one item becomes a BaZhaiOrderItem.
 */
package com.velviria.fengshui.pass.module;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;

import java.util.ArrayList;
import java.util.List;

import mlxy.utils.LogUtil;

/* 八宅订单中某个大门朝向及其解锁项目 */
public class BaZhaiOrderItem {

    private String gateOrient; // 大门朝向
    private int degrees; // 大门角度
    private String payItemName; // 解锁项目

    public BaZhaiOrderItem(String gateOrient, String payItemName, int degrees) {
        this.gateOrient = gateOrient;
        this.payItemName = payItemName;
        this.degrees = degrees;
    }

    /**
     * 依据反馈过来的保存的各个子项数据，解析出 解锁项目名称
     * @param payItemNames 要填充的对应方位的子项数据
     */
    private static void fillPayItemNames(Context context, String[] payItemNames, FengShuiRecordModel item) {
        // The array must have exactly four entries, one per item category, and the record must
        // carry a non-empty service string; otherwise nothing is filled and only a debug line is
        // logged.
        if (payItemNames == null || payItemNames.length != 4 || item == null || TextUtils.isEmpty(item.getService())) {
            LogUtil.d("BaZhaiNewOrderHelper:  付值解锁项目失败！");
            return;
        }

        String service = item.getService();
        // The eight atom codes form four pairs (0-1, 2-3, 4-5, 6-7), and either code of a pair
        // switches on one category. Matching uses contains, so a code found anywhere inside the
        // service string counts. For example, a service containing only atomItem[3] fills just
        // payItemNames[1] with the tao_jian label. Entries are only ever set here, never cleared.
        String[] atomItem = PayPermissions.mAtomItem;
        if (service.contains(atomItem[0]) || service.contains(atomItem[1])) payItemNames[0] = context.getResources().getString(R.string.fslp_pay_item_wen_cai);
        if (service.contains(atomItem[2]) || service.contains(atomItem[3])) payItemNames[1] = context.getResources().getString(R.string.fslp_pay_item_tao_jian);
        if (service.contains(atomItem[4]) || service.contains(atomItem[5])) payItemNames[2] = context.getResources().getString(R.string.fslp_pay_item_hun_xiao);
        if (service.contains(atomItem[6]) || service.contains(atomItem[7])) payItemNames[3] = context.getResources().getString(R.string.fslp_pay_item_huo_po);
    }

    /**
     * @param dataList 保存的八宅订单数据列表
     * @return 返回显示给用户看到的数据列表
     */
    public static List<BaZhaiOrderItem> getTransformBaZhaiOrder(Context context, List<FengShuiRecordModel> dataList) {
        // Rows are added in slot order, not in record order, so the output order is fixed whatever
        // order the records arrive in.
        List<BaZhaiOrderItem> retList = new ArrayList<BaZhaiOrderItem>(); // 定义八宅的所有方位数据
        String orientNames[] = new String[8]; // 自定义的方位名称
        // Because fillPayItemNames only sets entries, two records that map to the same direction
        // merge their items into one slot. The later record also overwrites that slot's name and
        // degree.
        String payItemNames[][] = new String[8][4]; // 记录每一个方位的所有解锁项目名称
        // A slot's degree is used only when that slot also has a name, so the default 0 never
        // reaches the output.
        int degrees[] = new int[8]; // 每个方位对应的角度（默认值为0）

        StringBuilder stringBuilder = new StringBuilder();

        if (dataList != null && !dataList.isEmpty()) {
            for (int i = 0; i < dataList.size(); i++) {
                FengShuiRecordModel item = dataList.get(i);
                String fangXiangStr = DirectionUtils.getFangXiangStr(item.getExtendInfo().getDeg());
                // A direction string that matches none of the eight cases leaves every slot
                // untouched, so that record is dropped.
                switch (fangXiangStr) {
                    case "west":
                        degrees[1] = DirectionUtils.getDegreeOriente(fangXiangStr);
                        orientNames[1] = context.getResources().getString(R.string.fslp_gate_orient_west);
                        fillPayItemNames(context, payItemNames[1], item);
                        break;
                    case "east":
                        degrees[0] = DirectionUtils.getDegreeOriente(fangXiangStr);
                        orientNames[0] = context.getResources().getString(R.string.fslp_gate_orient_east);
                        fillPayItemNames(context, payItemNames[0], item);
                        break;
                    case "north":
                        degrees[3] = DirectionUtils.getDegreeOriente(fangXiangStr);
                        orientNames[3] = context.getResources().getString(R.string.fslp_gate_orient_north);
                        fillPayItemNames(context, payItemNames[3], item);
                        break;
                    case "south":
                        degrees[2] = DirectionUtils.getDegreeOriente(fangXiangStr);
                        orientNames[2] = context.getResources().getString(R.string.fslp_gate_orient_south);
                        fillPayItemNames(context, payItemNames[2], item);
                        break;
                    case "southeast":
                        degrees[6] = DirectionUtils.getDegreeOriente(fangXiangStr);
                        orientNames[6] = context.getResources().getString(R.string.fslp_gate_orient_southeast);
                        fillPayItemNames(context, payItemNames[6], item);
                        break;
                    case "southwest":
                        degrees[7] = DirectionUtils.getDegreeOriente(fangXiangStr);
                        orientNames[7] = context.getResources().getString(R.string.fslp_gate_orient_southwest);
                        fillPayItemNames(context, payItemNames[7], item);
                        break;
                    case "northwest":
                        degrees[5] = DirectionUtils.getDegreeOriente(fangXiangStr);
                        orientNames[5] = context.getResources().getString(R.string.fslp_gate_orient_northwest);
                        fillPayItemNames(context, payItemNames[5], item);
                        break;
                    case "northeast":
                        degrees[4] = DirectionUtils.getDegreeOriente(fangXiangStr);
                        orientNames[4] = context.getResources().getString(R.string.fslp_gate_orient_northeast);
                        fillPayItemNames(context, payItemNames[4], item);
                        break;
                }
            }

            for (int i = 0; i < orientNames.length; i++) {
                String directionName = orientNames[i]; // 方位名称
                // One builder is reused for all eight slots, so it is emptied first to keep the
                // previous direction's text out of this one.
                if (stringBuilder.length() > 0) {
                    stringBuilder.delete(0, stringBuilder.length());
                }
                // Slots that no record mapped to keep a null name and are skipped.
                if (!TextUtils.isEmpty(directionName)) {
                    for (int k = 0; k < payItemNames[i].length; k++) {
                        String item = payItemNames[i][k];
                        if (!TextUtils.isEmpty(item)) {
                            // Each item name is followed by three spaces. For example, east with
                            // the wen_cai and huo_po items gives "<wen_cai>   <huo_po>   " before
                            // the suffix is added.
                            stringBuilder.append(item).append("   ");
                        }
                    }
                    // A direction whose record matched none of the four categories produces no
                    // row, even though it has a name.
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append("分析"); // 分析
                        retList.add(new BaZhaiOrderItem(directionName, stringBuilder.toString(), degrees[i]));
                    }
                }
            }
        }
        // A null or empty input list returns an empty list, never null.
        return retList;
    }

    public int getDegrees() {
        return degrees;
    }

    public void setDegrees(int degrees) {
        this.degrees = degrees;
    }

    public String getGateOrient() {
        return gateOrient;
    }

    public void setGateOrient(String gateOrient) {
        this.gateOrient = gateOrient;
    }

    public String getPayItemName() {
        return payItemName;
    }

    public void setPayItemName(String payItemName) {
         this.payItemName = payItemName;
    }
}
