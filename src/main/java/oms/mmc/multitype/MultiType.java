/*
 * A static facade over one process-wide DefaultMultiTypePool: each method forwards to that pool,
 * so providers registered anywhere are visible to every caller. Content classes are paired with
 * ViewHolderAdapter providers and looked up by class or by index.
 */
package oms.mmc.multitype;

import androidx.annotation.NonNull;

import oms.mmc.adapter.ViewHolderAdapter;

import java.util.ArrayList;

public class MultiType {
    /**
     * Created when the class loads and kept for the life of the process, so registrations add up
     * across callers.
     */
    private static DefaultMultiTypePool pool = new DefaultMultiTypePool();

    @NonNull
    public static ArrayList<Class<?>> getContents(){
        return pool.getContents();
    }

    @NonNull
    public static DefaultMultiTypePool getPool(){
        return pool;
    }

    @NonNull
    public static <T extends ViewHolderAdapter> T getProviderByClass(@NonNull Class<?> clazz){
        return pool.getProviderByClass(clazz);
    }

    @NonNull
    public static ViewHolderAdapter getProviderByIndex(int index){
        return pool.getProviderByIndex(index);
    }

    @NonNull
    public static ArrayList<ViewHolderAdapter> getProviders(){
        return pool.getProviders();
    }

    public static int indexOf(@NonNull Class<?> clazz){
        return pool.indexOf(clazz);
    }

    public static void register(@NonNull Class<?> clazz, @NonNull ViewHolderAdapter provider){
        pool.register(clazz,provider);
    }
}
