/*
 * Mutable entry with an id, name, link and type, exposed through short getter and setter names.
 */
package oms.mmc.app.baziyunshi.entity;

public class XuetangItem {
	private int itemId ;
	private String itemName ;
	private String itemLink ;
	private int itemType ;
	
	/**
	 * Each short accessor maps to the item-prefixed field of the same meaning, such as getId to
	 * itemId.
	 */
	public int getId() {
		return itemId ;
	}
	public String getLink() {
		return itemLink ;
	}
	public String getName() {
		return itemName ;
	}
	public int getType() {
		return itemType ;
	}
	
	
	
	public void setId(int id) {
		itemId = id ;
	}
	public void setLink(String link) {
		itemLink = link ;
	}
	public void setName(String name) {
		itemName = name ;
	}
	public void setType(int type) {
		itemType = type ;
	}

	/**
	 * toString labels the output BaziXuetang with m-prefixed names, not the real field names.
	 */
	@Override
	public String toString() {
		return "BaziXuetang [mId=" + itemId + ", mName=" + itemName
				+ ", mLink=" + itemLink + ", mType=" + itemType + "]";
	}
}
