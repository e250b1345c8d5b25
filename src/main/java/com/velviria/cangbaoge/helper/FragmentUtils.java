/*
 * Adds a fragment to a container view in a single transaction.
 */
package com.velviria.cangbaoge.helper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {
    public static void addFragmentToFragmentManager(@NonNull FragmentManager manager,
                                                    @NonNull Fragment fragment,
                                                    int frameId) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit schedules the transaction instead of running it at once, and it throws if called
        // after the activity has saved its state.
        transaction.commit();
    }
}
