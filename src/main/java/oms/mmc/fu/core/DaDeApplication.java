/*
 * The flag is static, so it starts false in each new process and is shared by every caller.
 */
package oms.mmc.fu.core;

import oms.mmc.app.MMCApplication;

/** The lucky-charm app's Application: holds whether the comment prompt was shown in this process. */
public class DaDeApplication extends MMCApplication {
    public static boolean commentDialogShown = false;
}
