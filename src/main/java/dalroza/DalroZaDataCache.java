package dalroza;

import android.content.Context;

import java.util.List;

/**
 * The amulet shelf with the user's purchases, read once and kept until notifyUpdate.
 */
public class DalroZaDataCache {
    private static DalroZaDataCache instance;
    private final Context context;
    private List<List<DalroZaWrapper>> wrappered;

    private DalroZaDataCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DalroZaDataCache getInstance(Context context) {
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
    public synchronized void notifyUpdate() {
        wrappered = DalroZaHelper.getAllWrapperdDalroza(context);
    }
}
