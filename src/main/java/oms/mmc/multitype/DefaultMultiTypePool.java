/*
 * Maps content classes to row providers by position. register appends a class and its provider to
 * two parallel lists, or replaces the provider of a class already present, and lookups go through
 * indexOf. The lists are handed out as they are, so a caller that changes them must keep both the
 * same length. onDestroy empties both.
 */
package oms.mmc.multitype;

import androidx.annotation.NonNull;

import oms.mmc.adapter.ViewHolderAdapter;

import java.util.ArrayList;

/**
 * The content classes and their providers in two lists of the same order: a class's index is its
 * row type.
 */
public class DefaultMultiTypePool implements MultiTypePool {

    private final ArrayList<Class<?>> contents = new ArrayList<>();
    private final ArrayList<ViewHolderAdapter> providers = new ArrayList<>();

    @NonNull
    @Override
    public ArrayList<Class<?>> getContents() {
        return contents;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewHolderAdapter> T getProviderByClass(@NonNull Class<?> clazz) {
        // A class with no match gives index -1, and get then throws instead of returning null. The
        // cast is unchecked, so a wrong T fails only where the result is used.
        return (T) providers.get(indexOf(clazz));
    }

    @NonNull
    @Override
    public ViewHolderAdapter getProviderByIndex(int index) {
        return providers.get(index);
    }

    @NonNull
    @Override
    public ArrayList<ViewHolderAdapter> getProviders() {
        return providers;
    }

    /**
     * The index of the class, else of its nearest registered superclass; -1 when none is registered.
     */
    @Override
    public int indexOf(@NonNull Class<?> clazz) {
        int index = contents.indexOf(clazz);
        if (index >= 0) {
            return index;
        }
        // Scanned in registration order: the first registered class that clazz is assignable to
        // wins. That class may be an interface as well as a superclass.
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        contents.clear();
        providers.clear();
    }

    /**
     * A class registered again gets the new provider in its old place.
     */
    @Override
    public void register(@NonNull Class<?> clazz, @NonNull ViewHolderAdapter provider) {
        int index = contents.indexOf(clazz);
        if (index >= 0) {
            providers.set(index, provider);
        } else {
            contents.add(clazz);
            providers.add(provider);
        }
    }
}
