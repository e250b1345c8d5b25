/*
 * Mutable wrapper around one private int position, 0 by default.
 */
package oms.mmc.app.baziyunshi.entity;

public class PositionBean {
	private int mPosition;

	public PositionBean() {
	}

	public PositionBean(int position) {
		mPosition = position;
	}

	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		mPosition = position;
	}
}
