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
 * contact store. Kept until a caller asks for a reload (after a purchase or a person change).
 */
public class PersonHolder {

    private static ContactBirthInfo current;

    /** Null when the store holds no person. */
    public static ContactBirthInfo getPersonWrap(boolean reload) {
        if (current == null || reload) {
            Context context = FslpBaseApplication.mContext;
            List<ContactWrapper> persons = PersonDao.getInstance(context).loadAll();
            String defaultId = PreferencesUtils.getDefaultPersonId(context);
            ContactWrapper found = null;
            if (persons != null) {
                for (ContactWrapper person : persons) {
                    if (found == null || (defaultId != null && defaultId.equals(person.getContactId()))) {
                        found = person;
                    }
                }
            }
            current = found == null ? null : new ContactBirthInfo(found);
        }
        return current;
    }
}
