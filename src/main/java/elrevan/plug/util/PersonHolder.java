/*
 * A static cache of one ContactBirthInfo and the default id it was loaded for. getPersonWrap reads
 * the saved default id on every call. It loads all contacts only when nothing is cached, when a
 * reload is requested, or when the saved id differs from the cached one.
 */
package elrevan.plug.util;

import android.content.Context;

import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.utils.PreferencesUtils;
import com.velviria.talvavan.plugin.talvavan_database.data.dao.PersonDao;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.List;

import elrevan.birth.info.ContactBirthInfo;

/**
 * The current person of the Zi Wei module: the saved default person, else the first one in the
 * contact store. Kept until a caller asks for a reload (after a purchase) or another default person is chosen.
 */
public class PersonHolder {

    private static ContactBirthInfo current;
    /**
     * When no default id is saved, the id comparison is skipped, so clearing the default does not
     * trigger a reload by itself.
     */
    private static String currentDefaultId;

    /** Null when the store holds no person. Another default person chosen since the last load is loaded too. */
    public static ContactBirthInfo getPersonWrap(boolean reload) {
        Context context = FslpBaseApplication.mContext;
        String defaultId = PreferencesUtils.getDefaultPersonId(context);
        if (current == null || reload || (defaultId != null && !defaultId.equals(currentDefaultId))) {
            currentDefaultId = defaultId;
            List<ContactWrapper> persons = PersonDao.getInstance(context).loadAll();
            ContactWrapper found = null;
            if (persons != null) {
                for (ContactWrapper person : persons) {
                    // The first person is kept until one whose id matches the default appears:
                    // with persons A, B and C, default B gives B, and an unknown default gives A.
                    if (found == null || (defaultId != null && defaultId.equals(person.getContactId()))) {
                        found = person;
                    }
                }
            }
            // An empty or null store caches null, and since current is null the next call loads
            // again.
            current = found == null ? null : new ContactBirthInfo(found);
        }
        return current;
    }
}
