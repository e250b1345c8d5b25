package oms.mmc.fortunetelling.independent.ziwei.adapter;

/**
 * Told by a chart painter (MingPanDrawer and its subclasses) of a tap on the chart.
 */
public interface MingPanCallback {

    /**
     * @param index the palace tapped (0 子 to 11 亥), or -1 for the centre of the chart
     */
    void onGongSelected(int index);
}
