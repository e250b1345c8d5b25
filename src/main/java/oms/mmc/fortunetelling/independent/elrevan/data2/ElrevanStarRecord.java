/*
 * Holds one star record of an id, a star and up to three data strings, where the shorter
 * constructors leave the missing data fields null, and renders it as labelled lines.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.text.TextUtils;

public class ElrevanStarRecord {
	String id;
	String star;
	String data1;
	String data2;
	String data3;
	ElrevanStarRecord(String id, String star, String data1) {
		this(id, star, data1, null);
	}

	ElrevanStarRecord(String id, String star, String data1, String data2) {
		this(id, star, data1, data2, null);
	}

	ElrevanStarRecord(String id, String star, String data1, String data2,
			String data3) {
		this.id = id;
		this.star = star;
		this.data1 = data1;
		this.data2 = data2;
		this.data3 = data3;
	}

	public String getData1() {
		return data1;
	}

	public String getData2() {
		return data2;
	}

	public String getData3() {
		return data3;
	}

	public String getId() {
		return id;
	}

	public String getStar() {
		return star;
	}

	@Override
	public String toString() {
		// id and star are always printed, showing "null" when absent; data fields that are null or
		// empty are skipped, and a blank line ends the text.
		StringBuilder builder = new StringBuilder();
		builder.append("序号:" + id + "\n");
		builder.append("主星:" + star + "\n");
		if (!TextUtils.isEmpty(data1))
			builder.append("数据1" + data1 + "\n");
		if (!TextUtils.isEmpty(data2))
			builder.append("数据2" + data2 + "\n");
		if (!TextUtils.isEmpty(data3))
			builder.append("数据3" + data3 + "\n");
		builder.append("\n");
		return builder.toString();
	}
}
