package oms.mmc.model;

/**
 * The item of a SimpleAdapter row, which shows a fixed layout and carries no data.
 */
public class SimpleItem {
}
