/*
 * Holds one promotional ad record: its version, type, image URL, target package, minimum version
 * code, enabled flag, the raw content string it came from and the local image file. It can be
 * built from separate fields or from the raw content alone, with the other fields filled in
 * afterwards through the setters.
 */
package oms.mmc.model;

import android.graphics.Bitmap;

import java.io.File;

public class AdData {
	private int version;
	private int type;
	private String imageUrl;
	private String pkg;
	private int versionCode;
	/**
	 * Defaults to true, so an instance built from content alone counts as enabled until setEnable
	 * is called.
	 */
	private boolean enable = true;
	private String content;// 广告内容原始字符串

	/**
	 * Neither constructor sets this, so it stays null until setImageFile is called.
	 */
	private File imageFile;

	/**
	 * Leaves content and imageFile null.
	 */
	public AdData(int v, int type, String imageUrl, String pkg, int versionCode, boolean enable, Bitmap image) {
		version = v;
		this.type = type;
		this.imageUrl = imageUrl;
		this.pkg = pkg;
		this.versionCode = versionCode;
		this.enable = enable;
	}

	/**
	 * The other fields keep their defaults (0, null, enabled) until the setters fill them.
	 */
	public AdData(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public File getImageFile() {
		return imageFile;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPkg() {
		return pkg;
	}

	public int getType() {
		return type;
	}

	public int getV() {
		return version;
	}

	public int getVc() {
		return versionCode;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setImageFile(File imageFile) {
		this.imageFile = imageFile;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setV(int version) {
		this.version = version;
	}

	public void setVc(int versionCode) {
		this.versionCode = versionCode;
	}
}
