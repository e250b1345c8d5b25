/*
 * The gm flag sets both isgm and the hidden price and chooses between the two channel names; the
 * app spell is always the same.
 */
package oms.mmc.fu.core.util;

import oms.mmc.web.WebIntentParams;

/** The web page settings of the lucky-charm app's online readings list. */
public class WebParamsFactory {

    public static WebIntentParams createOnlineParams(boolean gm) {
        WebIntentParams params = new WebIntentParams();
        params.setIsgm(gm);
        params.setHiddenPrice(gm);
        params.setChannel(gm ? "gm_dadefuyun" : "android_dadefuyun");
        params.setAppSpell("dadefuyun");
        return params;
    }
}
