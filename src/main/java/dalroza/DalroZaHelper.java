/*
 * Builds the nine DalroZa lists from string-array resources, one list per type 1 to 9, marks
 * entries as new or hot, and attaches extra user labels. createDalroZaList and fillUserLabel fill
 * each list. arrangeType6And8 then moves five type-7 copies to the front of the type-9 list.
 * getAllWrapperdDalroza merges order flags into each entry, drops some of those copies through
 * arrangeByQualifiers, and packs every list into rows of three. The class also converts between a
 * single unique id and a (type, id) pair, and finds entries inside the wrapped rows; every getter
 * rebuilds the lists, so calls share no list state.
 */
package dalroza;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oms.mmc.fu.core.R;
import oms.mmc.config.AppConfig;
import oms.mmc.order.OrderMap;

public class DalroZaHelper implements AppConfig {
	/** 默认顺序 */
	static final int[] ORDER_DEFAULT_10 = new int[] {
			0, 1, 2, 6, 7, 8, 3, 4, 5, 9
	};

	static final int[] ORDER_8 = new int[] {
			0, 1, 2, 3, 4, 5, 6, 7,
	};

	static final int[] ORDER_4 = new int[] {
			0, 1, 2, 3,
	};

	static final int[] ORDER_7 = new int[] {
			0, 1, 2, 3, 4, 5, 6,
	};

	static final int[] ORDER_8_SWAP = new int[] {
			0, 1, 7, 3, 4, 5, 6, 2,
	};

	static final int[] ORDER_2 = new int[] {
			0, 1,
	};

	static final int[] ORDER_10_SWAP = new int[] {
			0, 1, 2, 3, 4, 5, 6, 7, 8, 9
	};

	static final int[] ORDER_2_ALT = new int[] {
			0, 1,
	};

	static final int[] ORDER_12 = new int[] {
			0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
	};

	/**
	 * Nine order arrays, the same count as FU_NAME_ARRAY_IDS; ORDER_8_SWAP differs from ORDER_8
	 * only by exchanging positions 2 and 7.
	 */
	public final static int[][] FU_TYPE_IDS = {
			ORDER_DEFAULT_10, ORDER_8, ORDER_4, ORDER_7, ORDER_8_SWAP, ORDER_2, ORDER_10_SWAP, ORDER_2_ALT, ORDER_12
	};

	/** R.array的灵符名id列表 */
	private final static int[] FU_NAME_ARRAY_IDS = new int[] {
			R.array.fy_dade_dalroza_jinqiancaiyun_names,
			R.array.fy_dade_dalroza_pinganhushen_names,
			R.array.fy_dade_dalroza_wenchangguanyun_names,
			R.array.fy_dade_dalroza_taohuayinyuan_names,
			R.array.fy_dade_dalroza_bihuozhensha_names,
			R.array.fy_dade_dalroza_songzitianding_names,
			R.array.fy_dade_dalroza_taisui_names,
			R.array.fy_dade_dalroza_anjiazhenzhai_names,
			R.array.fy_dade_dalroza_hushen_names,
	};

	private final static int[] SPECIAL_INDEXES = new int[] { 2, 3, 5, 6, 8 };

	/**
	 * Ids follow resource order from 0, so an entry's id is its array index, and fillUserLabel
	 * keys its flags and extra labels on that index and the type.
	 */
	private static List<DalroZa> createDalroZaList(Context c, String[] names, int type) {
		List<DalroZa> list = new ArrayList<DalroZa>();
		int j = 0;
		for (String name : names) {
			DalroZa l = new DalroZa();
			l.fuName = name;
			l.setType(type);
			l.setId(j);
			fillUserLabel(c, l, type, j);
			j++;
			list.add(l);
		}
		return list;
	}

	/**
	 * 填充用户标签信息
	 */
	private static void fillUserLabel(Context c, DalroZa fu, int type, int id) {
		// Every entry gets a base label with the four default strings; the locals below collect a
		// second label that only chosen (type, id) pairs fill.
		fu.userLabel = new UserLabel();
		boolean isNew = false;
		String labelName = null, labelTime = null, labelAddr = null, labelWish = null;
		boolean isHot = false;

		fu.userLabel.labelName = c.getString(R.string.fy_dade_dalroza_label_name);
		fu.userLabel.labelTime = c.getString(R.string.fy_dade_dalroza_label_time);
		fu.userLabel.labelAddr = c.getString(R.string.fy_dade_dalroza_label_addr);
		fu.userLabel.labelWish = c.getString(R.string.fy_dade_dalroza_label_wish);
		switch (type) {
		case 1:
			// Type 1: ids 6 and up are new, and id 2 gets a different base name plus a chained
			// label with its own name and the default time, address and wish.
			if (id >= 6) {
				isNew = true;
			}
			if (id == 2) {
				fu.userLabel.labelName = c.getString(R.string.fy_dade_dalroza_jinqiancaiyun_label_zhai);
				labelName = c.getString(R.string.fy_dade_dalroza_jinqiancaiyun_label_qian);
				labelTime = fu.userLabel.labelTime;
				labelAddr = fu.userLabel.labelAddr;
				labelWish = fu.userLabel.labelWish;
			}
			break;
		case 2:
			if (id == 5) {
				isHot = true;
			}
			if (id == 7) {
				isNew = true;
			}
			break;
		case 3:
			if (id == 3) {
				isNew = true;
			}
			break;
		case 4:
			if (id == 1) {
				isHot = true;
			}
			if (id == 6) {
				isNew = true;
			}
			// Ids 0 and 2 share one chained name, 3 gets another, and 4 and 5 a third; each also
			// copies the default time, address and wish, so ids 1 and 6 get no chained label.
			if (id == 0 || id == 2 || id == 3 || id == 4 || id == 5) {
				int ids = -1;
				switch (id) {
				case 0:
				case 2:
					ids = R.string.fy_dade_dalroza_taohuayinyuan_label_lian;
					break;
				case 3:
					ids = R.string.fy_dade_dalroza_taohuayinyuan_label_parter;
					break;
				case 4:
				case 5:
					ids = R.string.fy_dade_dalroza_taohuayinyuan_label_xiang;
					break;
				}
				if (ids != -1) {
					labelName = c.getString(ids);
					labelTime = fu.userLabel.labelTime;
					labelAddr = fu.userLabel.labelAddr;
					labelWish = fu.userLabel.labelWish;
				}
			}
			break;
		case 5:
			// Type 5 id 7 chains a label with no name but with its own time and address, so the
			// non-empty check below still attaches it.
			if (id == 7) {
				isNew = true;
				labelTime = c.getString(R.string.fy_dade_dalroza_bihuozhensha_label_time);
				labelAddr = c.getString(R.string.fy_dade_dalroza_bihuozhensha_label_addr);
				labelWish = fu.userLabel.labelWish;
			}
			if (id == 5) {
				isHot = true;
			}
			break;
		case 6:
			if (id == 1) {
				isNew = true;
			}
			break;
		case 7:
			if (id == 5 || id == 4 || id == 3) {
				isHot = true;
			}
			if (id == 6 || id == 7 || id == 8 || id == 9) {
				isNew = true;
			}
			break;
		case 8:
			if (id == 1 || id == 2) {
				isNew = true;
			}
			// Type 9 id 1 reuses the type-4 label name; id 2 is only flagged new.
			if (id == 1) {
				labelName = c.getString(R.string.fy_dade_dalroza_taohuayinyuan_label_xiang);
				labelWish = fu.userLabel.labelWish;
				labelTime = fu.userLabel.labelTime;
				labelAddr = fu.userLabel.labelAddr;
			}
			break;
		}
		if (isNew) {
			fu.setNew();
		}
		if (isHot) {
			fu.setMaskHot(isHot);
		}

		// A chained label is attached only when name, time or address is set, and a wish alone
		// never creates one; type 2 id 5, for example, is only marked hot and keeps next unset.
		if (!TextUtils.isEmpty(labelName) || !TextUtils.isEmpty(labelTime) || !TextUtils.isEmpty(labelAddr)) {
			UserLabel label = new UserLabel();
			label.labelAddr = labelAddr;
			label.labelName = labelName;
			label.labelTime = labelTime;
			label.labelWish = labelWish;
			fu.userLabel.next = label;
		}
	}

	/**
	 * 替换6号、8号灵符位置
	 */
	private static List<List<DalroZa>> arrangeType6And8(List<List<DalroZa>> allDalroZa) {
		// Indexes 6 and 8 are the type-7 and type-9 lists, because getAllDalroZa adds them in
		// FU_NAME_ARRAY_IDS order with type = index + 1.
		List<DalroZa> dalroza6 = allDalroZa.get(6);
		List<DalroZa> dalroza8 = allDalroZa.get(8);
		// The four swaps turn ids 0..9 into the order 6, 7, 3, 4, 2, 5, 0, 1, 8, 9, so get(8),
		// get(5), get(4), get(7), get(6) below pick ids 8, 5, 2, 1, 0.
		Collections.swap(dalroza6, 0, 6);
		Collections.swap(dalroza6, 1, 7);
		Collections.swap(dalroza6, 2, 3);
		Collections.swap(dalroza6, 3, 4);

		// Copies of ids 8,5,2,1,0 go to the front of the type-9 list and keep type 7, which
		// getDalroZaFromWrappedList relies on.
		dalroza8.add(0, dalroza6.get(8).clone());
		dalroza8.add(1, dalroza6.get(5).clone());
		dalroza8.add(2, dalroza6.get(4).clone());
		dalroza8.add(3, dalroza6.get(7).clone());
		dalroza8.add(4, dalroza6.get(6).clone());

		// Each remove(4) shifts the next entry into index 4, so five calls drop the originals of
		// ids 2, 5, 0, 1, 8; with ten entries ids 6, 7, 3, 4, 9 remain, and get(8) above needs at
		// least nine.
		dalroza6.remove(4);
		dalroza6.remove(4);
		dalroza6.remove(4);
		dalroza6.remove(4);
		dalroza6.remove(4);

		List<DalroZa> dalroza1 = allDalroZa.get(1);
		// Swapping each of 0..6 with 7 rotates the type-2 list right by one: ids 0..7 become 7, 0,
		// 1, ..., 6, so id 7 moves to the front; this needs at least eight entries.
		Collections.swap(dalroza1, 0, 7);
		Collections.swap(dalroza1, 1, 7);
		Collections.swap(dalroza1, 2, 7);
		Collections.swap(dalroza1, 3, 7);
		Collections.swap(dalroza1, 4, 7);
		Collections.swap(dalroza1, 5, 7);
		Collections.swap(dalroza1, 6, 7);

		return allDalroZa;
	}

	/**
	 * 将灵符id转化为灵符类型和位置
	 */
	public static DalroZa convertFuUniqueIdToFuTypeAndId(int id) {
		// Valid ids are 1-53 and 61-70, and each of them falls into exactly one branch below, so a
		// non-null result always has its type and id set.
		if (id <= 0 || id > 70 || (id > 53 && id < 61)) {
			return null;
		}
		DalroZa fu = new DalroZa();
		if (id >= 1 && id <= 10) {
			fu.setType(1);
			fu.setId(id - 1);
		} else if ((id >= 11 && id <= 17) || id == 70) {
			fu.setType(2);
			if (id == 70) {
				fu.setId(7);
			} else {
				fu.setId(id - 11);
			}
		} else if ((id >= 18 && id <= 20) || id == 69) {
			fu.setType(3);
			if (id == 69) {
				fu.setId(3);
			} else {
				fu.setId(id - 18);
			}
		} else if ((id >= 21 && id <= 26) || id == 68) {
			fu.setType(4);
			if (id == 68) {
				fu.setId(6);
			} else {
				fu.setId(id - 21);
			}
		} else if (id >= 27 && id <= 34) {
			fu.setType(5);
			fu.setId(id - 27);
		} else if (id >= 35 && id <= 36) {
			fu.setType(6);
			fu.setId(id - 35);
		} else if (id == 37 || (id >= 52 && id <= 53) || (id >= 61 && id <= 67)) {
			fu.setType(7);
			if (id == 37) {
				fu.setId(0);
			} else if (id >= 52 && id <= 53) {
				fu.setId(id - 51);
			} else {
				fu.setId(id - 58);
			}
		} else if (id >= 38 && id <= 39) {
			fu.setType(8);
			fu.setId(id - 38);
		} else if (id >= 40 && id <= 51) {
			fu.setType(9);
			fu.setId(id - 40);
		}
		return fu;
	}

	/**
	 * 将灵符类型和位置转化为灵符id
	 */
	public static int convertDalroZaTypeAndIdToFuUniqueId(int type, int id) {
		// Adds each type's base to id, mirroring convertFuUniqueIdToFuTypeAndId; a type outside
		// 1-9 leaves result equal to id before the remap at the end.
		int result = id;
		if (type == 1) {// 1 ~ 10
			result++;
		} else if (type == 2) {// 11~17, 70
			if (id == 7) {
				result = 70;
			} else {
				result += 11;
			}
		} else if (type == 3) {// 18~20, 69
			if (id == 3) {
				result = 69;
			} else {
				result += 18;
			}
		} else if (type == 4) {// 21~26, 68
			if (id == 6) {
				result = 68;
			} else {
				result += 21;
			}
		} else if (type == 5) {// 27
			result += 27;
		} else if (type == 6) {// 35
			result += 35;
		} else if (type == 7) {// 37, 52~53, 61~67
			if (id == 0) {
				result = 37;
			} else if (id == 1) {
				result = 52;
			} else if (id == 2) {
				result = 53;
			} else {
				// Ids 3-9 map to 61-67 (e.g. id 4 gives 62); a negative id passes through
				// unchanged.
				if (id > 2) {
					result += 58;
				}
			}
		} else if (type == 8) {// 38
			result += 38;
		} else if (type == 9) {// 40
			result += 40;
		}

		// Exchanges 4-6 with 7-9 and 29 with 34 after the mapping, e.g. type 1 id 3 gives 4 and
		// then 7, and type 5 id 2 gives 29 and then 34.
		if (result == 4) {
			result = 7;
		} else if (result == 5) {
			result = 8;
		} else if (result == 6) {
			result = 9;
		} else if (result == 7) {
			result = 4;
		} else if (result == 8) {
			result = 5;
		} else if (result == 9) {
			result = 6;
		} else if (result == 29) {
			result = 34;
		} else if (result == 34) {
			result = 29;
		}
		return result;
	}

	/**
	 * 根据标识调整8号灵符的排列
	 */
	private static List<List<DalroZa>> arrangeByQualifiers(List<List<DalroZa>> allDalroZa,
			boolean[] qualifiers) {
		// After arrangeType6And8 the type-9 list begins with the copies of type-7 ids 8, 5, 2, 1,
		// 0, so ids 2, 1, 0 sit at 2, 3, 4; qualifiers[k] is true when type-7 id k is not marked
		// qingfu.
		List<DalroZa> dalroza8 = allDalroZa.get(8);
		// With two flags set, the optional first swap moves the unflagged copy to 2 so the flagged
		// pair sits at 3 and 4; each swap(k, k + 2) then carries them toward the end while the
		// rest shift down by two, and the removes at 15 drop them; the list must hold 17 entries.
		if ((qualifiers[0] && qualifiers[1] && !qualifiers[2])
				|| (qualifiers[0] && !qualifiers[1] && qualifiers[2])
				|| (!qualifiers[0] && qualifiers[1] && qualifiers[2])) {
			if (!qualifiers[1]) {
				Collections.swap(dalroza8, 2, 3);
			} else if (!qualifiers[0]) {
				Collections.swap(dalroza8, 2, 4);
			}
			Collections.swap(dalroza8, 3, 5);
			Collections.swap(dalroza8, 4, 6);
			Collections.swap(dalroza8, 5, 7);
			Collections.swap(dalroza8, 6, 8);
			Collections.swap(dalroza8, 7, 9);
			Collections.swap(dalroza8, 8, 10);
			Collections.swap(dalroza8, 9, 11);
			Collections.swap(dalroza8, 10, 12);
			Collections.swap(dalroza8, 11, 13);
			Collections.swap(dalroza8, 12, 14);
			Collections.swap(dalroza8, 13, 15);
			Collections.swap(dalroza8, 14, 16);
			dalroza8.remove(15);
			dalroza8.remove(15);
			return allDalroZa;
		} else if ((qualifiers[0] && !qualifiers[1] && !qualifiers[2])
				|| (!qualifiers[0] && qualifiers[1] && !qualifiers[2])
				|| (!qualifiers[0] && !qualifiers[1] && qualifiers[2])) {
			// With one flag set, the flagged copy ends at position 4 and is carried to 16 and
			// removed; e.g. with only qualifiers[2], positions 2, 3, 4 go from ids 2, 1, 0 to 1,
			// 0, 2.
			if (qualifiers[2]) {
				Collections.swap(dalroza8, 2, 3);
				Collections.swap(dalroza8, 3, 4);
			} else if (qualifiers[1]) {
				Collections.swap(dalroza8, 3, 4);
			}
			Collections.swap(dalroza8, 4, 5);
			Collections.swap(dalroza8, 5, 6);
			Collections.swap(dalroza8, 6, 7);
			Collections.swap(dalroza8, 7, 8);
			Collections.swap(dalroza8, 8, 9);
			Collections.swap(dalroza8, 9, 10);
			Collections.swap(dalroza8, 10, 11);
			Collections.swap(dalroza8, 11, 12);
			Collections.swap(dalroza8, 12, 13);
			Collections.swap(dalroza8, 13, 14);
			Collections.swap(dalroza8, 14, 15);
			Collections.swap(dalroza8, 15, 16);
			dalroza8.remove(16);
			return allDalroZa;
		} else if (qualifiers[0] && qualifiers[1] && qualifiers[2]) {
			// With all three set, swap(k, k + 3) moves ids 2, 1, 0 to 14, 15, 16 and the three
			// removes at 14 drop them; with no flag set the list keeps all its entries.
			Collections.swap(dalroza8, 2, 5);
			Collections.swap(dalroza8, 3, 6);
			Collections.swap(dalroza8, 4, 7);
			Collections.swap(dalroza8, 5, 8);
			Collections.swap(dalroza8, 6, 9);
			Collections.swap(dalroza8, 7, 10);
			Collections.swap(dalroza8, 8, 11);
			Collections.swap(dalroza8, 9, 12);
			Collections.swap(dalroza8, 10, 13);
			Collections.swap(dalroza8, 11, 14);
			Collections.swap(dalroza8, 12, 15);
			Collections.swap(dalroza8, 13, 16);
			dalroza8.remove(14);
			dalroza8.remove(14);
			dalroza8.remove(14);
		}
		return allDalroZa;
	}

	/**
	 * 获取所有灵符
	 */
	public static List<List<DalroZa>> getAllDalroZa(Context c) {
		// Types start at 1 and follow FU_NAME_ARRAY_IDS, so list index = type - 1, except for the
		// type-7 copies moved into index 8.
		List<List<DalroZa>> allDalroZa = new ArrayList<List<DalroZa>>();
		int j = 1;
		for (int i : FU_NAME_ARRAY_IDS) {
			allDalroZa.add(createDalroZaList(c, c.getResources().getStringArray(i), j));
			j++;
		}
		arrangeType6And8(allDalroZa);// 排列6和8号灵符
		return allDalroZa;
	}

	/**
	 * 获取所有购买的灵符
	 */
	public static List<DalroZa> getAllPayedDalroza(Context c) {
		List<DalroZa> payed = new ArrayList<DalroZa>();
		// Orders are read once and matched against each entry; arrangeType6And8 removed the
		// originals of the copied type-7 entries, so each entry is checked once.
		List<OrderMap> orders = DalroZaOrders.selectAll(c);

		for (List<DalroZa> lingfus : getAllDalroZa(c)) {
			for (DalroZa dalroZa : lingfus) {
				List<DalroZa> l = DalroZaOrders.findLingFus(c, dalroZa, orders);
				if (l.size() != 0) {
					payed.addAll(l);
				}
			}
		}
		return payed;
	}

	/**
	 * 获取所有灵符，为每个灵符附加用户购买信息，并按每三个一组包装
	 */
	public static List<List<DalroZaWrapper>> getAllWrapperdDalroza(Context c) {
		List<List<DalroZaWrapper>> allWrapperds = new ArrayList<List<DalroZaWrapper>>();
		List<OrderMap> orders = DalroZaOrders.selectAll(c);
		boolean[] qualifiers = new boolean[3];
		List<List<DalroZa>> allLingfus = getAllDalroZa(c);

		for (List<DalroZa> lingfus : allLingfus) {
			for (int i = 1; i <= lingfus.size(); i++) {
				DalroZa l = lingfus.get(i - 1);
				List<DalroZa> r = DalroZaOrders.findLingFus(c, l, orders);
				if (r == null) {
					r = new ArrayList<DalroZa>();
				}
				l.list = r;
				// Merges the flags of all matched orders into l with jiachi above kaiguang above
				// qingfu: once l has jiachi nothing more is copied, and once it has kaiguang only
				// jiachi can still be added.
				if (l.list.size() != 0) {
					for (DalroZa ll : l.list) {
						if (!l.isJiachi()) {
							if (!l.isKaiguang()) {
								if (!l.isQingfu() && ll.isQingfu()) {
									l.setQingfu();
								}
								if (ll.isKaiguang()) {
									l.setKaiguang();
								}
							}
							if (ll.isJiachi()) {
								l.setJiachi();
							}
						}
					}
				}

				// These type-7 entries are the copies in the type-9 list; a flag is raised for
				// each of ids 0-2 not marked qingfu, and arrangeByQualifiers then drops those
				// copies.
				if (l.getType() == 7 && (l.getId() == 0 || l.getId() == 1 || l.getId() == 2)) {
					if (!l.isQingfu())
						qualifiers[l.getId()] = true;
				}
			}
		}
		// Packs each list into rows by position, where i % 3 of 1, 2, 0 fills left, centre, right;
		// a trailing partial wrapper is kept, so five entries give two rows, the second with right
		// null, and an empty list gives an empty row list.
		for (List<DalroZa> l : arrangeByQualifiers(allLingfus, qualifiers)) {
			List<DalroZaWrapper> row = new ArrayList<DalroZaWrapper>();
			DalroZaWrapper wrapper = null;
			for (int i = 1; i <= l.size(); i++) {
				if (wrapper == null) {
					wrapper = new DalroZaWrapper();
				}
				DalroZa dalroza = l.get(i - 1);
				switch (i % 3) {
				case 1:
					wrapper.left = dalroza;
					break;
				case 2:
					wrapper.centre = dalroza;
					break;
				case 0:
					wrapper.right = dalroza;
					row.add(wrapper);
					wrapper = null;
					break;
				default:
					break;
				}
			}
			if (wrapper != null) {
				row.add(wrapper);
			}
			allWrapperds.add(row);
		}
		return allWrapperds;
	}

	/**
	 * Returns 3 for type 7 with label 4, 2 for the listed pairs (type 4 with any label but 1), and
	 * 1 otherwise.
	 */
	public static int getFuTypeForUserLabelUseForService(int fuType, int labelType) {
		int result = 1;
		if (fuType == 7) {
			if (labelType == 4) {
				result = 3;
			}
		} else if (fuType == 1 && labelType == 2) {
			result = 2;
		} else if (fuType == 4 && labelType != 1) {
			result = 2;
		} else if (fuType == 5 && labelType == 2) {
			result = 2;
		} else if (fuType == 8 && labelType == 1) {
			result = 2;
		}
		return result;
	}

	public static DalroZa getDalroZaFromWrappedList(List<List<DalroZaWrapper>> allWrapperds, int type,
			int id) {
		// type is the 0-based list index while DalroZa types are 1-based, hence type + 1 below.
		// Type-7 ids 0,1,2,5,8 now live in the type-9 list.
		int index = type;
		// E.g. type 6, id 5 searches list 8 for type 7 id 5, while type 6, id 3 stays in list 6.
		if (type == 6 && (id <= 2 || id == 5 || id == 8)) {// 1-3,6,9位于8号
			index = 8;
		}
		return getDalroZaFromWrapper(type + 1, allWrapperds.get(index), id);
	}

	/**
	 * Scans rows in order, and each row left, centre, right, returning the first entry matching
	 * both id and type, or null; the type check keeps type-7 copies apart from type-9 entries with
	 * the same id.
	 */
	public static DalroZa getDalroZaFromWrapper(int type, List<DalroZaWrapper> wrapperds, int id) {
		DalroZa result = null;
		for (DalroZaWrapper w : wrapperds) {
			if (w.left != null && w.left.getId() == id && w.left.getType() == type) {
				result = w.left;
				break;
			}
			if (w.centre != null && w.centre.getId() == id && w.centre.getType() == type) {
				result = w.centre;
				break;
			}
			if (w.right != null && w.right.getId() == id && w.right.getType() == type) {
				result = w.right;
				break;
			}
		}
		return result;
	}

	/**
	 * 是否购买灵符
	 */
	public static boolean isPayedDalroza(Context c) {
		// Builds every list and reads all orders on each call.
		return getAllPayedDalroza(c).size() != 0;
	}

}
