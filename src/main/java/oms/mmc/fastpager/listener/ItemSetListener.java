package oms.mmc.fastpager.listener;

import java.util.List;

import oms.mmc.fastpager.PagerItem;

import org.jetbrains.annotations.NotNull;

/**
 * Callback that receives the pager items once they are set; the list is never null.
 */
public interface ItemSetListener {
    void onItemSet(@NotNull List<PagerItem> list);
}
