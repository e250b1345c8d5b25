package oms.mmc.model;

/**
 * The item of the "loading more" row at a list's end (LoadMoreAdapter), which carries no data.
 */
public class LoadMoreItem {
}
