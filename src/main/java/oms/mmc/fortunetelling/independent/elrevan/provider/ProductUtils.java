/*
 * Translates between numeric product ids and string product codes through the parallel PRODUCT_ID
 * and PRODUCT_CODE arrays in PayData. It also expands a product code into the list of pay keys
 * that the code unlocks.
 */
package oms.mmc.fortunetelling.independent.elrevan.provider;

import java.util.ArrayList;
import java.util.List;

public class ProductUtils {

	/**
	 * Searches by position and returns null when no id matches.
	 */
	public static String getProductId(long product) {
		for (int i = 0; i < PayData.PRODUCT_CODE.length; i++) {
			if (PayData.PRODUCT_ID[i] == product) {
				return PayData.PRODUCT_CODE[i];
			}
		}
		return null;
	}

	/**
	 * 获取支付项
	 */
	public static String[] getProductItem(String uri) {
		/** 折扣套餐按 PRODUCT_CODE[30] 处理*/
		if ("hunyinganqingqingshiyefazhancaiyunzhuangkuangjiankangzhuyidadaishizengyandiscount".equals(uri)){
			uri = PayData.PRODUCT_CODE[30];
		}

		// serviceIDs stays 0 for an unknown code, so no mask bit matches below.
		long serviceIDs = 0;
		for (int i = 0; i < PayData.PRODUCT_CODE.length; i++) {
			if (PayData.PRODUCT_CODE[i].equals(uri)) {
				serviceIDs = PayData.PRODUCT_ID[i];
				break;
			}
		}

		String ddd = Long.toHexString(serviceIDs) + "Service Id结果";

		List<String> list = new ArrayList<String>();

		if(uri.equals("liuyuedingyue")){
			list.add("liuyuedingyue");
		}

		if(uri.equals("liuyuedingyuethreemonth")){
			list.add("liuyuedingyuethreemonth");
		}

		if(uri.equals("liuyuedingyuesixmonth")){
			list.add("liuyuedingyuesixmonth");
		}
		if(uri.equals("liuyuedingyueonemonth")){
			list.add("liuyuedingyueonemonth");
		}

		// These service ids return fixed detail keys at once and skip the mask and group steps; 41
		// gives both liunian keys.
		if (serviceIDs == 2L) {
			list.add("liuyue_detail_one_month");
			return list.toArray(new String[0]);
		} else if(serviceIDs == 3L){
			list.add("liuyue_detail_three_month");
			return list.toArray(new String[0]);
		}else if (serviceIDs == 4L){
			list.add("liuyue_detail_six_month");
			return list.toArray(new String[0]);
		}else if(serviceIDs == 20L){
			list.add("liunian_detail_2018");
			return list.toArray(new String[0]);
		}else if(serviceIDs == 21L){
			list.add("liunian_detail_2019");
			return list.toArray(new String[0]);
		}else if(serviceIDs == 41L){
			list.add("liunian_detail_2018");
			list.add("liunian_detail_2019");
			return list.toArray(new String[0]);
		}

		// Otherwise serviceIDs is treated as a bit set. Each PAY_KEY_MASK entry it overlaps adds
		// the PAY_KEY_ITEMS entry at the same position, so a value with two mask bits set yields
		// two keys, in mask order.
		for (int i = 0; i < PayData.PAY_KEY_MASK.length; i++) {
			if ((serviceIDs & PayData.PAY_KEY_MASK[i]) != 0) {
				list.add(PayData.PAY_KEY_ITEMS[i]);
				String tt = PayData.PAY_KEY_ITEMS[i] + "付费点" + PayData.PAY_KEY_MASK[i] + "  == code" + serviceIDs + "===" + (serviceIDs & PayData.PAY_KEY_MASK[i]);
			}
		}

		String tt = "PayIntentParams" + uri;

		// A code equal to a group name adds all of that group's codes. A code listed inside a
		// group adds just itself, once for each group that lists it.
		for(int i = 0; i < PayData.TEMP_LIUNIAN_PAYCODE_GROUP.length; i++){
			String group = PayData.TEMP_LIUNIAN_PAYCODE_GROUP[i];
			String[] codes = PayData.TEMP_LIUNIAN_PAYCODE[i];
			if(uri.equals(group)){
				for(int j = 0 ; j< codes.length; j++){
					list.add(codes[j]);
				}
			}else {
				for(int j = 0 ; j< codes.length; j++){
					if(codes[j].equals(uri)){
						list.add(codes[j]);
					}
				}
			}
		}

		tt = list.toString();
		return list.toArray(new String[0]);
	}
}
