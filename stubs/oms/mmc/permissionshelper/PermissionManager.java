/* Stand-in for the maker's SDK class oms.mmc.permissionshelper.PermissionManager: the app only hands it the
   results of permission requests; none is made through it, so it has none to report. */
package oms.mmc.permissionshelper;

public class PermissionManager {

    /** Hands on the result of a request this helper made; it makes none. */
    public void dealResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
