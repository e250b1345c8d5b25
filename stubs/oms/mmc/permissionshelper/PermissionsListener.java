/* Stand-in for the maker's SDK class oms.mmc.permissionshelper.PermissionsListener: the answer to a runtime-permission request. */
package oms.mmc.permissionshelper;

public interface PermissionsListener {

    void onGranted();

    void onDenied(String[] permissions);
}
