package oms.mmc.fortunetelling.independent.elrevan.provider;

/**
 * The old Zi Wei app's pay keys.
 */
public class PayData {

    /** The overseas (gm) channel's 2014 year reading. */
    public static final String LIUNIAN_YUNCHENG_GM_CODE_2014 = "liunian_yuncheng_gm_2014";
}
