/* Stand-in for the maker's SDK class oms.mmc.listener.ItemClickCallback: hears a click on a list item. */
package oms.mmc.listener;

public interface ItemClickCallback<T> extends ItemClickListener<T> {
}
