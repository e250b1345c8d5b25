/*
 * Pairs each button arrangement with its number of columns, which columns() returns.
 */
package oms.mmc.fortunetelling.independent.ziwei.view.boom.boombuttons;

/**
 * How the shown buttons are arranged: SC_9_3 is nine buttons in three rows of three.
 */
public enum ButtonPlaceEnum {
    SC_9_3(3);

    private final int columns;

    ButtonPlaceEnum(int columns) {
        this.columns = columns;
    }

    public int columns() {
        return columns;
    }
}
