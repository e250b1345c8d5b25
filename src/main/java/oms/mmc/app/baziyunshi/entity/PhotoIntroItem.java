/*
 * Mutable description of one photo entry: a photo id, a name, intro text and an index.
 */
package oms.mmc.app.baziyunshi.entity;

public class PhotoIntroItem {
	private int photoId ;
	private String itemName ;
	private String introduction ;
	private int index ;

	public int getIndex() {
		return index;
	}

	public String getIntroduction() {
		return introduction;
	}

	/**
	 * getName and setName read and write the itemName field, not a field called name.
	 */
	public String getName() {
		return itemName;
	}

	public int getPhotoId() {
		return photoId;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setName(String name) {
		this.itemName = name;
	}

	/**
	 * Sets photoId, which getPhotoId returns.
	 */
	public void setPhotoId(int phtoId) {
		this.photoId = phtoId;
	}
}
