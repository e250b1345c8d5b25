/*
 * Mutable title and content pair with getters, setters and a debug toString.
 */
package oms.mmc.app.baziyunshi.entity;

public class CommonFragmentItem {
	private String title ;
	private String content ;
	
	public CommonFragmentItem() {
		
	}
	
	public CommonFragmentItem(String title , String content) {
		this.title = title ;
		this.content = content ;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * toString prints the labels CommonFragmentItemBean, mTitle and mContent rather than the field
	 * names, so search logs by those labels.
	 */
	@Override
	public String toString() {
		return "CommonFragmentItemBean{" +
				"mTitle='" + title + '\'' +
				", mContent='" + content + '\'' +
				'}';
	}
}
