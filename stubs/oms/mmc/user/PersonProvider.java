/* Stand-in for the maker's SDK class oms.mmc.user.PersonProvider: reads the person records kept by PersonManager. */
package oms.mmc.user;

import android.content.Context;
import android.net.Uri;

import java.util.List;

public class PersonProvider {

    public static final Uri CONTENT_URI = PersonManager.CONTENT_URI;

    public static List<PersonMap> getPersons(Context context) {
        return PersonManager.getPersons(context);
    }
}
