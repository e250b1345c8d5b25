/*
 * Returns the string stored under the key given in the fourth argument, in the private
 * SharedPreferences file named by the third, or null if that key is absent.
 */
package ms.bd.c;

import android.content.Context;
import android.content.SharedPreferences;

final
class w0 extends b_2.a {
    @Override
    public
    Object a(
                  int routine,
                  long clazz,
                  String prefs_name,
                  Object arg)
        throws Throwable {
        Context context = a.a().b();
        String key = (String) arg;

        SharedPreferences prefs =
            context.getSharedPreferences(
                prefs_name,
                Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }
}
