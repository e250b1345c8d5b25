/*
 * Reads, writes and deletes order rows through OrderManager, and rebuilds DalroZa objects from
 * their extras. It also keeps an encoded user label per fuId in the dade_user_label preferences.
 * findLingFus turns the rows for one talisman type and id into one DalroZa per fuId, merging stage
 * flags, counts and first times across rows. deleteDadeOrderAfterUpload rebuilds each row on its
 * own with findLingOrder and deletes the rows matching a type, id and fuId. putUserLabel and
 * getUserLabel round-trip labels through JSON and StringCodec, and findLingFus asks getUserLabel
 * about each new fuId.
 */
package dalroza;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.codec.StringCodec;
import oms.mmc.fu.core.R;
import oms.mmc.order.OrderManager;
import oms.mmc.order.OrderMap;
import oms.mmc.pay.MMCPayController;
import oms.mmc.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DalroZaOrders {

	/**
	 * Set on the first getUserLabelPrefs call and returned unchanged after that, whatever context
	 * later calls pass.
	 */
	static SharedPreferences userLabelPrefs;

	/**
	 * 删除order
	 * 
	 * @param context
	 */
	private static void deleteOrders(Context context, List<OrderMap> orders) {

		// Issues one delete per order, matching the row by its order id; an empty list deletes
		// nothing.
		for (int i = 0; i < orders.size(); i++) {

			OrderManager.getInstance(context).delete(OrderManager.ORDER_URI,
					"order_id = ?", new String[] { orders.get(i).getOrderId() });

		}

	}

	static SharedPreferences getUserLabelPrefs(
			Context context) {

		if (userLabelPrefs != null) {
			return userLabelPrefs;
		}

		return userLabelPrefs = context.getSharedPreferences(
				"dade_user_label", Context.MODE_PRIVATE);
	}

	private static List<DalroZa> toDalroZaList(List<DalroZaEntry> list) {
		List<DalroZa> fuList = new ArrayList<DalroZa>();
		for (DalroZaEntry entry : list) {
			fuList.add(entry.dalroZa);
		}
		return fuList;
	}

	/**
	 * 当上传成功后删除order
	 * 
	 * @param context
	 * @param fuId
	 */
	public static void deleteDadeOrderAfterUpload(Context context, DalroZa fu,
			String fuId) {
		String message = "[deleteOrder] fuId= " + fuId + ", fu=>>\n" + fu;

		List<OrderMap> allOrder = selectAll(context);

		List<OrderMap> specialOrders = new ArrayList<OrderMap>();
		for (int i = 0; i < allOrder.size(); i++) {
			OrderMap order = allOrder.get(i);

			// The DalroZa is rebuilt from the order without merging, so each order row is judged on
			// its own.
			DalroZa dalroZa = DalroZaOrders.findLingOrder(context, fu, order);

			// A row is removed only when type, id and fuId all match. Matches are gathered first
			// and deleted after the loop, so allOrder is never changed while it is walked.
			if (dalroZa.getType() == fu.getType()
					&& dalroZa.getId() == fu.getId()
					&& dalroZa.getFuId().equals(fuId)) {

				specialOrders.add(order);

			}

		}

		deleteOrders(context, specialOrders);
	}

	/**
	 * 获取一个灵符的属性以及购买情况
	 * 
	 * @param context
	 * @param fu
	 *            目标
	 * @param source
	 *            所有的灵符
	 */
	public static List<DalroZa> findLingFus(Context context, DalroZa fu,
			List<OrderMap> source) {

		// Entries are keyed by fuId and searched linearly: the first row for a fuId creates an
		// entry, and later rows with that fuId are folded into it.
		List<DalroZaEntry> result = new ArrayList<DalroZaEntry>();
		for (OrderMap order : source) {

			int flags = order
					.getInt("OrderMap_key_order_flags");
			String fuId = order
					.getString("OrderMap_key_order_fuid");

			// 有用的参数
			String label = order
					.getString("OrderMap_key_order_label");
			int jiachiNum = order
					.getInt("jiachiNumber");
			long jiachiTime = order
					.getLong("firstJiachiTime");
			long gouzhiTime = order
					.getLong("firstQingFu");
			long kaiguangTime = order
					.getLong("firstKaiGuang");
			long lastTime = order
					.getLong("lastTime");

			// Same mapping as findLingOrder: the row's extras fill the fields, the label comes
			// from fu, and the orderid is the fy_order_fill string followed by the stored order
			// id.
			DalroZa dalroZa = new DalroZa();
			dalroZa.setFlags(flags);
			dalroZa.setFuId(fuId);
			dalroZa.userLabel = fu.userLabel;// 用的是已经有label的实体
			dalroZa.jiachiNumber = jiachiNum;
			dalroZa.firstJiachiTime = jiachiTime;
			dalroZa.firstBuyTime = gouzhiTime;
			dalroZa.firstKaiGuangTime = kaiguangTime;
			dalroZa.lastTime = lastTime;

			// 设置order的id
			dalroZa.orderid = context.getString(R.string.fy_order_fill)
					+ order.getString("OrderMap_key_order_orderid");

			// The DalroZa is built before this filter, so orders for another type or id are simply
			// dropped.
			if (fu.getType() != dalroZa.getType() || fu.getId() != dalroZa.getId()) {
				continue;
			}

			boolean isSameOrder = false;
			for (DalroZaEntry entry : result) {
				if (fuId.equals(entry.fuId)) {

					isSameOrder = true;

					// Flags are only set, never cleared, so the merged DalroZa carries every stage
					// seen in its rows. Example: a qingfu row with lastTime 100, then a jiachi row
					// with jiachiNumber 3 and lastTime 200, give both flags, jiachiNumber 1 (the
					// entry's count was 0), and lastTime 200.
					if (dalroZa.isQingfu()) {
						entry.dalroZa.setQingfu();
					}
					if (dalroZa.isKaiguang()) {
						entry.dalroZa.setKaiguang();
					}
					if (dalroZa.isJiachi()) {
						entry.dalroZa.setJiachi();
					}

					// Only one time branch runs per row, checked as jiachi, then kaiguang, then
					// qingfu, so a row with all three stages fills only the jiachi time. Each
					// first time is set only while it is still 0 and falls back to the row's
					// lastTime.
					if (dalroZa.isJiachi()) {

						if (entry.dalroZa.jiachiNumber == 0) {// 以出现加持为准
							entry.dalroZa.jiachiNumber = 1;
						} else {// 不论以前是多少，都已最新的加持次数为准
							entry.dalroZa.jiachiNumber = dalroZa.jiachiNumber;

						}

						if (entry.dalroZa.firstJiachiTime == 0) {
							long time = dalroZa.firstJiachiTime;
							if (time == 0) {
								time = dalroZa.lastTime;
							}
							entry.dalroZa.firstJiachiTime = time;
						}

					} else if (dalroZa.isKaiguang()) {// 如果是新订单，则其他已购买订单购买时间纪录使用新订单时间

						if (entry.dalroZa.firstKaiGuangTime == 0) {
							long time = dalroZa.firstKaiGuangTime;
							if (time == 0) {
								time = dalroZa.lastTime;
							}
							entry.dalroZa.firstKaiGuangTime = time;
						}

					} else if (dalroZa.isQingfu()) {
						if (entry.dalroZa.firstBuyTime == 0) {
							long time = dalroZa.firstBuyTime;
							if (time == 0) {
								time = dalroZa.lastTime;
							}
							entry.dalroZa.firstBuyTime = time;
						}

					}

					// lastTime only moves forward, so the entry keeps the newest time seen across
					// its rows.
					if (dalroZa.lastTime > entry.dalroZa.lastTime) {
						long time = dalroZa.lastTime;
						if (time == 0) {
							time = order.getCreateTime();
						}
						entry.dalroZa.lastTime = time;
					}

					// Stopping at the first match is enough because no two entries share a fuId.
					break;
				}
			}

			if (!isSameOrder) {
				DalroZaEntry entry = new DalroZaEntry();
				// New entries get a fixed display name. A zero lastTime is replaced by the row's
				// create time, which the first-time fallbacks below then use.
				dalroZa.fuName = "大德符运";
				if (dalroZa.lastTime == 0L) {
					dalroZa.lastTime = order.getCreateTime();
				}
				entry.dalroZa = dalroZa;
				entry.fuId = fuId;
				{
					// A label stored for this fuId replaces the one copied from fu; if none is
					// stored, fu's label stays.
					UserLabel userLabel = getUserLabel(context,
							dalroZa.getFuId());
					if (userLabel != null) {

						entry.dalroZa.userLabel = userLabel;
					}

				}

				if (entry.dalroZa.isJiachi()) {

					// Here entry.dalroZa is dalroZa itself, so a non-zero count is kept unchanged
					// and only 0 becomes 1.
					if (entry.dalroZa.jiachiNumber == 0) {// 以出现加持为准
						entry.dalroZa.jiachiNumber = 1;
					} else {// 不论以前是多少，都已最新的加持次数为准
						entry.dalroZa.jiachiNumber = dalroZa.jiachiNumber;

					}

					if (entry.dalroZa.firstJiachiTime == 0) {
						long time = dalroZa.firstJiachiTime;
						if (time == 0) {
							time = dalroZa.lastTime;
						}
						entry.dalroZa.firstJiachiTime = time;
					}

				} else if (entry.dalroZa.isKaiguang()) {// 如果是新订单，则其他已购买订单购买时间纪录使用新订单时间

					if (entry.dalroZa.firstKaiGuangTime == 0) {
						long time = dalroZa.firstKaiGuangTime;
						if (time == 0) {
							time = dalroZa.lastTime;
						}
						entry.dalroZa.firstKaiGuangTime = time;
					}

				} else if (entry.dalroZa.isQingfu()) {
					if (entry.dalroZa.firstBuyTime == 0) {
						long time = dalroZa.firstBuyTime;
						if (time == 0) {
							time = dalroZa.lastTime;
						}
						entry.dalroZa.firstBuyTime = time;
					}

				}

				result.add(entry);
			}

		}

		// The result follows the order in which each fuId first appears in source; an empty source
		// or no matching rows gives an empty list.
		return toDalroZaList(result);
	}

	/**
	 * 得出一个数据订单中的灵符状态。
	 * 
	 * @param context
	 * @param fu
	 *            定义的寺庙灵符
	 * @param order
	 *            订单的一个灵符状态纪录
	 */
	public static DalroZa findLingOrder(Context context, DalroZa fu,
			OrderMap order) {

		// Builds a DalroZa from one order row, with no filtering or merging.
		int flags = order.getInt("OrderMap_key_order_flags");
		String fuId = order.getString("OrderMap_key_order_fuid");

		// 有用的参数
		String label = order.getString("OrderMap_key_order_label");
		int jiachiNum = order
				.getInt("jiachiNumber");
		long jiachiTime = order
				.getLong("firstJiachiTime");
		long gouzhiTime = order
				.getLong("firstQingFu");
		long kaiguangTime = order
				.getLong("firstKaiGuang");
		long lastTime = order
				.getLong("lastTime");

		// fu only supplies the user label here; type and id are not compared, so callers such as
		// deleteDadeOrderAfterUpload do their own matching.
		DalroZa dalroZa = new DalroZa();
		dalroZa.setFlags(flags);
		dalroZa.setFuId(fuId);
		dalroZa.userLabel = fu.userLabel;// 用的是已经有label的实体
		dalroZa.jiachiNumber = jiachiNum;
		dalroZa.firstJiachiTime = jiachiTime;
		dalroZa.firstBuyTime = gouzhiTime;
		dalroZa.firstKaiGuangTime = kaiguangTime;
		dalroZa.lastTime = lastTime;

		// 设置order的id
		dalroZa.orderid = context.getString(R.string.fy_order_fill)
				+ order.getString("OrderMap_key_order_orderid");

		return dalroZa;
	}

	/**
	 * Wraps a JSON object with keys id and fu into a ServiceContent built with the constant 1; a
	 * JSONException is printed and the object is used as filled so far.
	 */
	public static MMCPayController.ServiceContent getServiceContent(String id,
			int fu) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
			jsonObject.put("fu", fu);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return new MMCPayController.ServiceContent(
				1,
				jsonObject.toString());

	}

	/**
	 * Returns null when nothing or an empty string is stored for fuId, or when decoding or parsing
	 * throws. Otherwise it undoes putUserLabel by decoding with StringCodec and parsing the JSON.
	 */
	public static UserLabel getUserLabel(Context context, String fuId) {

		String json = getUserLabelPrefs(context)
				.getString(fuId, null);

		if (DeviceUtil.isEmpty(json)) {
			return null;
		}

		try {
			// 解码
			json = new String(StringCodec.decode(json));

			// 解析json
			JSONObject js = new JSONObject(json);

			return UserLabel.toUserLabel(js);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	public static void insertAll(Context context, List<OrderMap> orderList) {
		OrderManager
				.addOrderList(context, orderList);
	}

	/**
	 * Overwrites any label already stored under fuId; apply commits the edit in memory at once and
	 * writes it to disk in the background.
	 */
	public static void putUserLabel(Context context, UserLabel userLabel,
			String fuId) {
		SharedPreferences prefs = getUserLabelPrefs(context);
		// 以灵符id为key
		// 以label的json为value
		// 然后编码

		String enableJson = StringCodec.encode(userLabel
				.toJson().toString());

		prefs.edit().putString(fuId, enableJson).apply();
	}

	public static List<OrderMap> selectAll(Context context) {

		// 查询定单
		return OrderManager
				.getOrderMapListByAppId(context,
						context.getString(R.string.app_id));

	}

	/**
	 * Rewrites the row whose order_id matches, rebuilding its content values from the order's own
	 * id, fingerprint, app id and create time plus the current time.
	 */
	public static void update(Context context, OrderMap order) {

		System.out.println(order.getOrderId());

		OrderManager.getInstance(context).update(OrderManager.ORDER_URI,
				OrderManager.getOrderContentValue(order.getOrderId(),
						order, order.getFingerPrint(), order.getAppId(),
						order.getCreateTime(), System.currentTimeMillis()),
				"order_id = ?",
				new String[] { order.getOrderId() });

	}

	/**
	 * Pairs a merged DalroZa with its fuId grouping key.
	 */
	private static class DalroZaEntry {

		/**
		 * Within findLingFus, the first row's object for a fuId becomes this field and absorbs the
		 * later rows.
		 */
		public DalroZa dalroZa;

		public String fuId;
	}

}
