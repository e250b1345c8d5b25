package oms.mmc.fastpager.listener;

import java.util.List;

import oms.mmc.fastpager.FastPagerItem;

import org.jetbrains.annotations.NotNull;

/**
 * Callback that fills in the pager items; the list is never null.
 */
public interface ItemSetListener {
    void onItemSet(@NotNull List<FastPagerItem> list);
}
