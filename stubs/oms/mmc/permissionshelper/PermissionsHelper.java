/* Stand-in for the maker's SDK class oms.mmc.permissionshelper.PermissionsHelper: asks Android for runtime permissions and reports the answer to a PermissionsListener. */
package oms.mmc.permissionshelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionsHelper {

    private Activity activity;
    private PermissionsListener listener;
    private int requestCode = -1;

    public PermissionsHelper withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PermissionsHelper setPermissionsListener(PermissionsListener listener) {
        this.listener = listener;
        return this;
    }

    public void getPermissions(Activity activity, int requestCode, String... permissions) {
        this.activity = activity;
        request(requestCode, permissions, null);
    }

    public void getPermissions(Fragment fragment, int requestCode, String... permissions) {
        this.activity = fragment.getActivity();
        request(requestCode, permissions, fragment);
    }

    public void getPermissionsWithTips(Fragment fragment, int requestCode, String tips, String... permissions) {
        this.activity = fragment.getActivity();
        askWithTips(requestCode, tips, permissions, fragment);
    }

    /** The tips as lines (one per permission); the non-empty lines are shown together. */
    public void getPermissionsWithTips(Fragment fragment, int requestCode, String[] tips, String... permissions) {
        StringBuilder text = new StringBuilder();
        for (String tip : tips) {
            if (tip != null && !tip.isEmpty()) {
                text.append(text.length() > 0 ? "\n" : "").append(tip);
            }
        }
        getPermissionsWithTips(fragment, requestCode, text.toString(), permissions);
    }

    private void askWithTips(final int code, String tips, final String[] permissions, final Fragment fragment) {
        if (missing(permissions).isEmpty()) {
            request(code, permissions, fragment);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(tips)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> request(code, permissions, fragment))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDenied(permissions);
                    }
                })
                .show();
    }

    private List<String> missing(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private void request(int code, String[] permissions, Fragment fragment) {
        List<String> missing = missing(permissions);
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onGranted();
            }
            return;
        }
        if (!declared(missing)) {
            // Android denies at once a permission that the manifest does not ask for
            if (listener != null) {
                listener.onDenied(missing.toArray(new String[0]));
            }
            return;
        }
        requestCode = code;
        String[] asked = missing.toArray(new String[0]);
        if (fragment != null) {
            fragment.requestPermissions(asked, code);
        } else {
            ActivityCompat.requestPermissions(activity, asked, code);
        }
    }

    private boolean declared(List<String> permissions) {
        try {
            String[] requested = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested == null) {
                return false;
            }
            for (String permission : permissions) {
                if (!Arrays.asList(requested).contains(permission)) {
                    return false;
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Hands on the result of a request this helper made. */
    public void dealResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || listener == null) {
            return;
        }
        this.requestCode = -1;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied.toArray(new String[0]));
        }
    }
}
