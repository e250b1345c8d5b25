/* Stand-in for the maker's SDK class oms.mmc.user.UserManager: saves person records through PersonManager. */
package oms.mmc.user;

import android.content.Context;

public class UserManager {

    public static void savePerson(Context context, PersonMap person) {
        PersonManager.savePerson(context, person);
    }
}
