/*
 * Plain holder pairing two strings, nongli and gongli, with an int imgid; all fields are public
 * and mutable.
 */
package oms.mmc.app.baziyunshi.entity;

public class CalendarItem {
	public String nongli, gongli;
	public int imgid;

	public CalendarItem() {

	}

	public CalendarItem(String nongli, String gongli, int imgid) {
		this.nongli = nongli;
		this.gongli = gongli;
		this.imgid = imgid;
	}
}
