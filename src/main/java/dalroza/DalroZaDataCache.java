/*
 * Keeps the wrapped amulet lists built by DalroZaHelper, loading them on first request and
 * rebuilding them on notifyUpdate. notifyUpdate then passes the new lists to every registered
 * listener. The lock guards only the cached field, and listeners are called after it is released.
 */
package dalroza;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oms.mmc.fu.core.module.data.OnLingFuDataChangedListener;

/**
 * The amulet shelf with the user's purchases, read once and kept until notifyUpdate, which reads it again and
 * hands it to the listeners.
 */
public class DalroZaDataCache {
    private static DalroZaDataCache instance;
    private final Context context;
    private List<List<DalroZaWrapper>> wrappered;
    private final List<OnLingFuDataChangedListener> listeners = new CopyOnWriteArrayList<>();

    private DalroZaDataCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DalroZaDataCache getInstance(Context context) {
        // The context of the first call is the one kept; later contexts are ignored.
        if (instance == null) {
            instance = new DalroZaDataCache(context);
        }
        return instance;
    }

    public synchronized List<List<DalroZaWrapper>> getWrapperedDalroZa() {
        if (wrappered == null) {
            wrappered = DalroZaHelper.getAllWrapperdDalroza(context);
        }
        return wrappered;
    }

    /**
     * The purchases changed: the shelf is read again.
     */
    public void notifyUpdate() {
        List<List<DalroZaWrapper>> data;
        synchronized (this) {
            wrappered = DalroZaHelper.getAllWrapperdDalroza(context);
            data = wrappered;
        }
        for (OnLingFuDataChangedListener listener : listeners) {
            // Listeners run outside the lock, so a slow listener does not block
            // getWrapperedDalroZa on other threads. The copy-on-write list lets a listener remove
            // itself while this loop runs.
            listener.onDalroZaDataChanged(data);
        }
    }

    /** Added once however often it is called. */
    public void addListener(OnLingFuDataChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnLingFuDataChangedListener listener) {
        listeners.remove(listener);
    }
}
