/*
 * Links the billing-point codes used by payment callbacks to talisman table positions, prices and
 * purchase flags. There are two code tables, one for the TianShi group and one for the month
 * group. In each row, columns 0, 1 and 2 are the three stages of one talisman. setupFuItemBaseData
 * gives a ShopItem its row of codes and prices by position. setupFuItemOrderMapData decodes an
 * order's code through actionToData and adds the stage flag to the ShopItem with the same group
 * and position. The FuItem2DalroZa overloads turn ShopItems into DalroZa objects, using
 * typeForCode and idForCode, which only recognise stage-0 codes of the TianShi table.
 */
package dalroza;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.util.DeviceUtil;
import oms.mmc.util.LogUtil;
import oms.mmc.order.OrderMap;

public class TalismanHelper {

    /**
     * Key under which an OrderMap record holds the billing-point name that setupFuItemOrderMapData
     * decodes.
     */
    public static final String ORDER_KEY_ACTION_CODE = "action_code";
    
    /**
     * Thirty rows; the row index is the fuid that lookupAction returns and the position that
     * setupFuItemBaseData reads, so the rows must stay in step with TIANSHI_PAY_MONEY and with the
     * switch cases in idForCode and typeForCode.
     */
    private static final String[][] tianShiCodes = {
        {"potaisui_qingfu", "potaisui_kaiguang", "potaisui_jiachi"},	// 0
        {"wuguiyuncai_qingfu", "wuguiyuncai_kaiguang", "wuguiyuncai_jiachi"},   // 1
        {"boyibaiboshengsheng_qingfu", "boyibaiboshengsheng_kaiguang", "boyibaiboshengsheng_jiachi"},   // 2
        {"taohuabaozhan_qingfu", "taohuabaozhan_kaiguang", "taohuabaozhan_jiachi"},   // 3
        {"zhaotaohua_qingfu", "zhaotaohua_kaiguang", "zhaotaohua_jiachi"},   // 4
        {"huixinzhuanzhuanzhuaiyi_qingfu", "huixinzhuanzhuanzhuaiyi_kaiguang", "huixinzhuanzhuanzhuaiyi_jiachi"},   // 5
        {"fufuqiqihehehuohuohuohaihehuhege_qingfu", "fufuqiqihehehuohuohuohaihehuhege_kaiguang", "fufuqiqihehehuohuohuohaihehuhege_jiachi"},   // 6
        {"wufangtaozhai_qingfu", "wufangtaozhai_kaiguang", "wufangtaozhai_jiachi"},   // 7
        {"suixigongdepingan_qingfu", "suixigongdepingan_kaiguang", "suixigongdepingan_jiachi"},   // 8
        
        {"guansibaiboshengsheng_qingfu", "guansibaiboshengsheng_kaiguang", "guansibaiboshengsheng_jiachi"},   // 9
        {"wuluyuncai_qingfu", "wuluyuncai_kaiguang", "wuluyuncai_jiachi"},   // 10
        {"fengshuizhenzhaizhe_qingfu", "fengshuizhenzhaizhe_kaiguang", "fengshuizhenzhaizhe_jiachi"},   // 11
        {"fangxiaoren_qingfu", "fangxiaoren_kaiguang", "fangxiaoren_jiachi"},   // 12
        {"nvqiunanyinyuan_qingfu", "nvqiunanyinyuan_kaiguang", "nvqiunanyinyuan_jiachi"},   // 13
        {"wenwenwucaishenzhaocai_qingfu", "wenwenwucaishenzhaocai_kaiguang", "wenwenwucaishenzhaocai_jiachi"},   // 14
        {"nanqiunvyinyuan_qingfu", "nanqiunvyinyuan_kaiguang", "nanqiunvyinyuan_jiachi"},   // 15
        {"babaziwuxinghanghangxinghengyongshen_qingfu", "babaziwuxinghanghangxinghengyongshen_kaiguang", "babaziwuxinghanghangxinghengyongshen_jiachi"},   // 16
        {"jinbangtiming_qingfu", "jinbangtiming_kaiguang", "jinbangtiming_jiachi"},   // 17
        {"zheneewuwumeng_qingfu", "zheneewuwumeng_kaiguang", "zheneewuwumeng_jiachi"},   // 18
        
        {"xiaoererguanbaiboshasha_qingfu", "xiaoererguanbaiboshasha_kaiguang", "xiaoererguanbaiboshasha_jiachi"},   // 19
        {"quhuixixianshenjuan_qingfu", "quhuixixianshenjuan_kaiguang", "quhuixixianshenjuan_jiachi"},   // 20
        {"muzizizipingantiandingzheng_qingfu", "muzizizipingantiandingzheng_kaiguang", "muzizizipingantiandingzheng_jiachi"},   // 21
        {"chuwanjianbing_qingfu", "chuwanjianbing_kaiguang", "chuwanjianbing_jiachi"},   // 22
        {"changzhangshou_qingfu", "changzhangshou_kaiguang", "changzhangshou_jiachi"},   // 23
        {"zhibingjiexieye_qingfu", "zhibingjiexieye_kaiguang", "zhibingjiexieye_jiachi"},   // 24
        {"quchueewuwuxi_qingfu", "quchueewuwuxi_kaiguang", "quchueewuwuxi_jiachi"},   // 25
        {"pingan_qingfu", "pingan_kaiguang", "pingan_jiachi"},   // 26
        {"bihuozhenshasha_qingfu", "bihuozhenshasha_kaiguang", "bihuozhenshasha_jiachi"},   // 27
        {"kaidianwangxuexiecai_qingfu", "kaidianwangxuexiecai_kaiguang", "kaidianwangxuexiecai_jiachi"},   // 28
        {"bubugaosheng_qingfu", "bubugaosheng_kaiguang", "bubugaosheng_jiachi"},   // 29
    };

    /**
     * Twelve rows with the same three-column stage layout as tianShiCodes; lookupAction reports
     * them with table number 1, and their prices come from defaultPrices.
     */
    private static final String[][] monthCodes = {
        {"zhengyueshengrenfanfu_qingfu", "zhengyueshengrenfanfu_kaiguang", "zhengyueshengrenfanfu_jiachi"},	// 0
        {"eryueshengrenfanfu_qingfu", "eryueshengrenfanfu_kaiguang", "eryueshengrenfanfu_jiachi"},   // 1
        {"sanyueshengrenfanfu_qingfu", "sanyueshengrenfanfu_kaiguang", "sanyueshengrenfanfu_jiachi"},   // 2
        {"siyueshengrenfanfu_qingfu", "siyueshengrenfanfu_kaiguang", "siyueshengrenfanfu_jiachi"},   // 3
        {"wuyueshengrenfanfu_qingfu", "wuyueshengrenfanfu_kaiguang", "wuyueshengrenfanfu_jiachi"},   // 4
        {"liuyueshengrenfanfu_qingfu", "liuyueshengrenfanfu_kaiguang", "liuyueshengrenfanfu_jiachi"},   // 5
        
        {"qiyueshengrenfanfu_qingfu", "qiyueshengrenfanfu_kaiguang", "qiyueshengrenfanfu_jiachi"},   // 6
        {"bayueshengrenfanfu_qingfu", "bayueshengrenfanfu_kaiguang", "bayueshengrenfanfu_jiachi"},   // 7
        {"jiuyueshengrenfanfu_qingfu", "jiuyueshengrenfanfu_kaiguang", "jiuyueshengrenfanfu_jiachi"},   // 8
        {"shiyueshengrenfanfu_qingfu", "shiyueshengrenfanfu_kaiguang", "shiyueshengrenfanfu_jiachi"},   // 9
        {"shiyiyueshengrenfanfu_qingfu", "shiyiyueshengrenfanfu_kaiguang", "shiyiyueshengrenfanfu_jiachi"},   // 10
        {"shieryueshengrenfanfu_qingfu", "shieryueshengrenfanfu_kaiguang", "shieryueshengrenfanfu_jiachi"},   // 11
    };

    /**
     * One price row per tianShiCodes row, with columns in the same stage order; for example, row 7
     * gives 15, 58 and 112 for stages 0, 1 and 2.
     */
    public static float[][] TIANSHI_PAY_MONEY = {
        { 6,28,58 }, // 0
        { 8,28,88 }, // 1
        { 9,28,88 }, // 2
        { 6,28,58 }, // 3
        { 9,28,58 }, // 4
        { 6,28,58 }, // 5
        { 9,28,58 }, // 6
        { 15,58,112 }, // 7
        { 9,28,58 }, // 8
        { 6,28,58 }, // 9
        { 15,58,112 }, // 10
        { 9,28,58 }, // 11
        { 9,28,58 }, // 12
        { 8,28,58 }, // 13
        { 6,28,58 }, // 14
        { 15,58,112 }, // 15
        { 9,28,58 }, // 16
        { 6,28,58 }, // 17
        { 6,28,58 }, // 18
        { 9,28,58 }, // 19
        { 18,58,112 }, // 20
        { 15,58,112 }, // 21
        { 6,28,58 }, // 22
        { 15,48,88 }, // 23
        { 9,28,58 }, // 24
        { 6,28,58 }, // 25
        { 9,28,58 }, // 26
        { 9,28,58 }, // 27
        { 15,48,112 }, // 28
        { 15,48,123 }, // 29
    };
    
    /**
     * setupFuItemBaseData passes this same array instance to every month item, whatever its
     * position.
     */
    static float[] defaultPrices = { 24, 38, 68 };

    /**
     * Type and id are set only when the item's stage-0 code is a TianShi stage-0 code; any other
     * code makes both lookups return -1, and the fields are left unset.
     */
    public static DalroZa FuItem2DalroZa(ShopItem data) {
        DalroZa obj = new DalroZa();

        // A null stage-0 code throws NullPointerException here, because typeForCode calls equals
        // on it.
        int type = TalismanHelper.typeForCode(data.getQingFuCode());
        String tag_t = "type=" + type;
        // When the code is unknown (-1), type and id are left at DalroZa's defaults.
        if (-1 != type)
            obj.setType(type);

        int id = TalismanHelper.idForCode(data.getQingFuCode());
        String tag_id = "id=" + id;
        if (-1 != id)
            obj.setId(id);

        // The three stage flags are checked on their own, so one DalroZa can carry any mix of
        // them.
        if (data.isQingFu())
            obj.setQingfu();
        if (data.isKaiGuang())
            obj.setKaiguang();
        if (data.isJiaChi())
            obj.setJiachi();
        String tag = "[update order] dalroza=" + obj;
        return obj;
    }
    
    /**
     * Only paid items produce output, and each gets the fixed type 9; the id is the index in the
     * input list, not in the result, so for [unpaid, paid] the single DalroZa has id 1.
     */
    public static List<DalroZa> FuItem2DalroZa(List<ShopItem> datas) {
    	List<DalroZa> obj_list = new ArrayList<DalroZa>();
    	for (int it=0; it<datas.size(); it++) {
    		ShopItem data = datas.get(it);
    		if (data.isPay()) {
		    	DalroZa obj = new DalroZa();
		        obj.setType(9);
		        obj.setId(it);
		
		        if (data.isQingFu())
		            obj.setQingfu();
		        if (data.isKaiGuang())
		            obj.setKaiguang();
		        if (data.isJiaChi())
		            obj.setJiachi();
		        String tag = "[update order] dalroza=" + obj;
		        obj_list.add(obj);
    		}
    	}
    	return obj_list;
    }

    /**
     * 根据哪个计费点，获取对应的灵符类型、id和行为
     * 
     * @param codesList
     *            要查找的计费点表
     * @param type
     *            天使符0，月份符1
     * @param actioncode
     *            支付回调取得的计费点名
     * @return 对应的灵符类型、ID和行为，找不到时返回null
     */
    private static int[] lookupAction(String[][] codesList, int type, String actioncode) {
        // Scans every row; the break below leaves only the inner loop, so if a code appeared in
        // several rows the last match would win.
        boolean get = false;
        int fuid = 0;
        int action = 0;
        for (int i = 0; i < codesList.length; i++) {
            String[] check = codesList[i];
            for (int iy = 0; iy < check.length; iy++) {
                // For example, "pingan_kaiguang" matches row 26, column 1, which gives {type, 26,
                // 16}.
                if (actioncode.equals(check[iy])) {
                    get = true;
                    // 请符1，开光16，加持256
                    if (0 == iy) {
                        action = 1;
                    } else if (1 == iy) {
                        action = 16;
                    } else if (2 == iy) {
                        action = 256;
                    }
                    fuid = i;
                    break;
                }
            }
        }
        // The result order is {table number, row, stage flag}; setupFuItemOrderMapData depends on
        // this layout.
        if (get) {
            return new int[] { type, fuid, action };
        }

        return null;
    }

    /**
     * 根据计费点名，取回对应的灵符类型、ID和行为
     * 
     * @param actioncode
     *            支付回调取得的计费点名
     * @return 对应的灵符类型、ID和行为
     */
    public static int[] actionToData(String actioncode) {
        // Empty input returns at once, before any table scan.
        if (DeviceUtil.isEmpty(actioncode)) {
            return null;
        }

        // 天使符
        int[] r = lookupAction(tianShiCodes, 0, actioncode);
        if (r != null) {
            return r;
        }

        // 月份符
        r = lookupAction(monthCodes, 1, actioncode);
        if (r != null) {
            return r;
        }

        // 如果真找不到，那这里把所有code把下划线删掉继续拿来找
        // 天使符
        String[][] tianShiCodes2 = new String[tianShiCodes.length][3];
        for (int i=0; i<tianShiCodes.length; i++) {
            for (int j=0; j<tianShiCodes[i].length; j++) {
                tianShiCodes2[i][j] = tianShiCodes[i][j].replace("_", "");
            }
        }
        r = lookupAction(tianShiCodes2, 0, actioncode);
        if (r != null) {
            return r;
        }
        // 月份符
        String[][] monthCodes2 = new String[monthCodes.length][3];
        for (int i=0; i<monthCodes.length; i++) {
            for (int j=0; j<monthCodes[i].length; j++) {
                monthCodes2[i][j] = monthCodes[i][j].replace("_", "");
            }
        }
        r = lookupAction(monthCodes2, 1, actioncode);
        if (r != null) {
            return r;
        }
        
        // null after this warning means the code matched neither table in either form;
        // setupFuItemOrderMapData then leaves the item unchanged.
        LogUtil.w("计费点没找到!!!:" + actioncode);
        return null;
    }

    /**
     * 根据计费点名，获取灵符的id
     * 
     * @param actionCode
     * @return 计费点对应的灵符的id(0~6)，找不到时返回-1
     */
    private static int idForCode(String actionCode) {
        // Compares against column 0 only, so kaiguang or jiachi codes return -1; every row 0 to 29
        // has a case, so -1 comes only from a code that is not a stage-0 code.
        String tag = "actionCode=" + actionCode;
        for (int i = 0; i < TalismanHelper.tianShiCodes.length; i++) {
            if (actionCode.equals(TalismanHelper.tianShiCodes[i][0])) {
                // For example, "pingan_qingfu" is row 26, which falls in the group that returns 5;
                // row 25 alone returns 6.
                switch (i) {
                case 0:
                case 1:
                case 3:
                case 8:
                case 11:
                case 21:
                case 24:
                case 29:
                    return 0;
                case 2:
                case 4:
                case 17:
                case 22:
                case 23:
                    return 1;
                case 5:
                case 7:
                case 12:
                case 19:
                    return 2;
                case 6:
                case 10:
                case 16:
                case 18:
                    return 3;
                case 9:
                case 15:
                case 20:
                    return 4;
                case 13:
                case 14:
                case 26:
                case 27:
                case 28:
                    return 5;
                case 25:
                    return 6;
                }
            }
        }
        return -1;
    }

    /**
     * 根据计费点名，获取灵符的类型
     * 
     * @param actionCode
     * @return 计费点对应的灵符的类型，找不到时返回-1
     */
    private static int typeForCode(String actionCode) {
        // Like idForCode, this matches only column 0 of the TianShi table, and every row has a
        // case, so the result is 1 to 8 for a match and -1 otherwise.
        String tag = "actionCode=" + actionCode;
        for (int i = 0; i < TalismanHelper.tianShiCodes.length; i++) {
            if (actionCode.equals(TalismanHelper.tianShiCodes[i][0])) {
                // For example, row 0 returns 7 and row 26 returns 2; rows 11 and 21 are the only
                // ones that return 8 and 6.
                switch (i) {
                case 0:
                    return 7;
                case 1:
                case 2:
                case 7:
                case 10:
                case 14:
                case 28:
                    return 1;
                case 3:
                case 4:
                case 5:
                case 6:
                case 13:
                case 15:
                    return 4;
                case 8:
                case 12:
                case 16:
                case 20:
                case 23:
                case 26:
                    return 2;
                case 9:
                case 18:
                case 19:
                case 22:
                case 24:
                case 25:
                case 27:
                    return 5;
                case 11:
                    return 8;
                case 17:
                case 29:
                    return 3;
                case 21:
                    return 6;
                }
            }
        }
        return -1;
    }

    /**
     * 设置灵符的基本数据
     * 
     * @param fuItem
     */
    public static void setupFuItemBaseData(ShopItem fuItem) {
        // 获取分类下的第几个符
        int fuPosition = fuItem.getPosition();

        // The position must be 0 to 29 for a TianShi item or 0 to 11 for a month item; a value
        // outside that range throws ArrayIndexOutOfBoundsException.
        String[] codes;
        float[] prices;
        if (fuItem.isTianShiTop()) {
            // The item gets the table's own row arrays, not copies made here.
            codes = tianShiCodes[fuPosition];
            prices = TIANSHI_PAY_MONEY[fuPosition];
        } else {
            codes = monthCodes[fuPosition];
            // Month items all share one price set, whatever their position.
            prices = defaultPrices;
        }
        
        // 把各ITEM的基本数据设定
        fuItem.setCodes(codes);
        // Codes and prices come from matching row indices, so stage n's code and price stay
        // paired.
        fuItem.setPrices(prices);
    }
    
    /**
     * 设定FUITEM的相关购买状态信息
     * @param fuItem
     * @param record
     */
    public static void setupFuItemOrderMapData(ShopItem fuItem, OrderMap record) {
        // 读取计费点，并得到物品数据
        int[] data = actionToData(record.getString(ORDER_KEY_ACTION_CODE));
        // The record's code is decoded first; an unknown or empty code leaves the item untouched.
        if (data == null)
            return;
        
        // 确认和本ITEM的订单信息是否对应
        if (data[0] != fuItem.getTopPosition() || data[1] != fuItem.getPosition())
            return;
        
        // The flag is 1, 16 or 256, depending on which stage column matched.
        fuItem.addBuyItemFlag(data[2]);
    }
    
}
