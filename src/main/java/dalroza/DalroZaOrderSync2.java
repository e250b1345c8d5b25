/*
 * Builds OrderMap records for every paid talisman from the stored purchase orders. buildOrderMaps
 * first makes a ShopItem for each entry of the two talisman arrays. It then decodes each stored
 * order's action code into a type and index and fills that item's order data. Paid items are
 * turned into DalroZa objects, and each completed stage of each one becomes an OrderMap. update
 * runs a whole build while holding one static lock, so concurrent callers build one at a time.
 */
package dalroza;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fu.core.R;
import oms.mmc.order.OrderManager;
import oms.mmc.order.OrderMap;
import oms.mmc.util.DeviceUtil;

/**
 * dade快同步<br>
 * 返回订单纪录集合{@link OrderMap}
 */
public class DalroZaOrderSync2 {

    public static final String APP_ID = "DADELINGFU";

    /**
     * Static monitor for update; because every call shares it, builds within the process never
     * overlap.
     */
    private static volatile int[] sLock = new int[0];

    private Context context = null;
    private String appId = null;

    private DalroZaOrderSync2(Context context) {

        this.context = context;
        this.appId = context.getString(R.string.app_id);
    }

    /**
     * 创建一个{@link OrderMap}订单
     *
     * @param fuId
     * @param flags
     */
    private OrderMap createOrderMap(String fuId, int flags) {

        // The fuId is passed to newInstance and also kept as an extra, next to the flags, under
        // the keys findLingFus reads back.
        OrderMap order = OrderMap.newInstance(fuId, appId);
        order.putInt("OrderMap_key_order_flags", flags);
        order.putString("OrderMap_key_order_fuid", fuId);
        return order;
    }

    /**
     * 创建灵符订单元
     */
    private List<OrderMap> buildOrderMaps() {

        // 获取灵符购买记录
        List<OrderMap> orderList = OrderManager
                .getOrderMapListByAppId(context, "DADELINGFU");

        // 先获取所有的符，并设置好初始化值
        String[] tianshifu = context.getResources().getStringArray(
                R.array.fuyun_tianshifu);// 天使符
        String[] hushenfu = context.getResources().getStringArray(
                R.array.fuyun_hushenfu);// 护身符

        // The index i and type 0 or 1 given to each item match the type and id decoded from action
        // codes below, so an id is used directly as a list index.
        List<ShopItem> tianshiFuList = new ArrayList<>();
        List<ShopItem> hushenFuList = new ArrayList<>();

        for (int i = 0; i < tianshifu.length; i++) {
            ShopItem shopItem = new ShopItem(tianshifu[i], i, 0, false);
            TalismanHelper.setupFuItemBaseData(shopItem);
            tianshiFuList.add(shopItem);
        }

        for (int i = 0; i < hushenfu.length; i++) {
            ShopItem shopItem = new ShopItem(hushenfu[i], i, 1, false);
            TalismanHelper.setupFuItemBaseData(shopItem);
            hushenFuList.add(shopItem);
        }

        //设置数据
        for (OrderMap order : orderList) {

            if (order == null) {
                continue;
            }

            // 获取到购买的命令
            String command = order.getString("action_code",
                    null);

            if (DeviceUtil.isEmpty(command)) { // 如果购买的命令为空，则不处理
                continue;
            }

            // 解析命令，得出符类型和id
            int[] data = TalismanHelper.actionToData(command);

            if(data==null){
                continue;
            }

            // data[0] picks the list and data[1] the position in it. An id outside the list's size
            // makes get throw IndexOutOfBoundsException, and a type other than 0 or 1 leaves fu
            // null, so the order is skipped.
            int type = data[0];
            int id = data[1];

            ShopItem fu = null;
            if (type == 0) {
                fu = tianshiFuList.get(id);
            } else if (type == 1) {
                fu = hushenFuList.get(id);
            }

            if (fu == null) {
                continue;
            }

            //设置orderMap数据
            TalismanHelper.setupFuItemOrderMapData(fu,order);

        }

        // 获取购买集合
        List<DalroZa> buyFuList = new ArrayList<DalroZa>();
        for (ShopItem fu : tianshiFuList) {
            if (fu.isPay()) {
                buyFuList.add(TalismanHelper.FuItem2DalroZa(fu));
            }
        }

        // Hushen items go through the list overload of FuItem2DalroZa with no isPay check here,
        // unlike the tianshi loop above.
        buyFuList.addAll(TalismanHelper.FuItem2DalroZa(hushenFuList));

        int size = buyFuList.size();

        List<OrderMap> result = new ArrayList<OrderMap>();

        // 根据灵符所有的状态来设置OrderMap的值
        for (DalroZa dalroZa : buyFuList) {

            // 避免orderid字段重复，导致保存的时候忽略掉其他的order。
            String md5 = oms.mmc.codec.Md5Util.getMD5Str(String
                    .valueOf(System.nanoTime()));// 使用时间

            // One hash is made per DalroZa before the stage checks, so every order made for it
            // shares that fuId; a DalroZa with no completed stage adds nothing.
            OrderMap orderMap = null;
            // Each completed stage adds one order carrying the full flags. A DalroZa with all three
            // stages yields three identical-flag orders, which findLingFus merges back by fuId.
            if (dalroZa.isQingfu()) {// 是否已请符
                orderMap = createOrderMap(md5, dalroZa.getFlags());
                result.add(orderMap);
            }

            if (dalroZa.isKaiguang()) {// 是否已开光
                orderMap = createOrderMap(md5, dalroZa.getFlags());
                result.add(orderMap);
            }

            if (dalroZa.isJiachi()) {// 是否已加持
                orderMap = createOrderMap(md5, dalroZa.getFlags());
                result.add(orderMap);
            }
        }

        return result;
    }

    /**
     * 构建订单集合，使用同步锁
     */
    public static List<OrderMap> update(Context context) {
        // Each call makes a fresh instance that reads app_id from the given context, and holds the
        // lock until the list is built and returned.
        synchronized (sLock) {
            DalroZaOrderSync2 orderSync = new DalroZaOrderSync2(context);
            return orderSync.buildOrderMaps();
        }
    }



}
