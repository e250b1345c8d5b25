/*
 * A single instance, made eagerly, returns the year constant from PayProductConfig, so every
 * yearly reading takes its sale year from that one place.
 */
package elrevan.plug.util;

import elrevan.pay.PayProductConfig;

/**
 * The main sale year of the yearly readings.
 */
public class MainYearManager {

    private static final MainYearManager INSTANCE = new MainYearManager();

    public static MainYearManager getInstance() {
        return INSTANCE;
    }

    public int getMainYear() {
        return PayProductConfig.ELREVAN_CURRENT_YEAR;
    }
}
