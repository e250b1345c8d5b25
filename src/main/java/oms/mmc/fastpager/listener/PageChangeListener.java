/*
 * Callback that receives the new page position whenever the page changes.
 */
package oms.mmc.fastpager.listener;

public interface PageChangeListener {
    void onPageChange(int position);
}
