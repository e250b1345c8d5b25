/*
 * A contract for a registry that pairs content classes with ViewHolderAdapter providers, looks
 * them up by class or by index, and releases itself through onDestroy.
 */
package oms.mmc.multitype;

import androidx.annotation.NonNull;

import oms.mmc.adapter.ViewHolderAdapter;

import java.util.ArrayList;

public interface MultiTypePool {

    @NonNull
    ArrayList<Class<?>> getContents();

    @NonNull
    <T extends ViewHolderAdapter> T getProviderByClass(@NonNull Class<?> clazz);

    @NonNull
    ViewHolderAdapter getProviderByIndex(int index);

    @NonNull
    ArrayList<ViewHolderAdapter> getProviders();

    int indexOf(@NonNull Class<?> clazz);

    void onDestroy();

    void register(@NonNull Class<?> clazz, @NonNull ViewHolderAdapter provider);
}
