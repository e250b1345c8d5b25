/*
 * Mutable holder for one public int position; the no-arg constructor leaves it 0.
 */
package oms.mmc.app.baziyunshi.entity;

public class ItemPosition {
    public int position;

    public ItemPosition() {
    }

    public ItemPosition(int position) {
        this.position = position;
    }
}
