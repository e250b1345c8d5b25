/*
 * Shows a tips dialog once per key. show() checks a private preferences flag under the key, sets
 * it, and adds the fragment with the key as its tag. onCreateDialog() then picks the tip text by
 * the type passed in its arguments.
 */
package oms.mmc.fortunetelling.independent.ziwei.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;

/**
 * The one-time tips of a chart screen: how to use the chart (TYPE_MINGPAN), the analysis
 * (TYPE_ANALYSIS) or a period chart (DEFAULT_TYPE); shown the first time a screen opens with its
 * key, again only when forced.
 */
public class SetupDialog extends DialogFragment {

    public static final int DEFAULT_TYPE = 0;
    public static final int TYPE_MINGPAN = 1;
    public static final int TYPE_ANALYSIS = 2;

    /**
     * One preferences file holds the seen flag of every key.
     */
    private static final String PREFS = "elrevan_setup_dialog";

    public static void show(Activity activity, FragmentManager manager, String key, int type, boolean force) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(key, false) && !force) {
            return;
        }
        // The flag is written before the dialog appears, so a tip that is dismissed or interrupted
        // still counts as seen; a forced show writes it again.
        prefs.edit().putBoolean(key, true).apply();
        SetupDialog dialog = new SetupDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        dialog.show(manager, key);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments, or without the type entry, the tip at index 0 is used. The tips array
        // needs an entry for every type, so at least three.
        int type = getArguments() == null ? DEFAULT_TYPE : getArguments().getInt("type");
        return new AlertDialog.Builder(getActivity())
                .setMessage(getResources().getStringArray(R.array.elrevan_plug_setup_tips)[type])
                .setPositiveButton(R.string.elrevan_plug_setup_ok, null)
                .create();
    }
}
