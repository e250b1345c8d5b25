/*
 * Writes the string in the fourth argument to a private SharedPreferences file, taking the file
 * name and key from the third argument, which holds both joined by the separator that h.a returns.
 */
package ms.bd.c;

import android.content.Context;
import android.content.SharedPreferences;

final
class x0 extends b_2.a {
    @Override
    public
    Object a(
                  int routine,
                  long clazz,
                  String prefs_and_key,
                  Object arg)
        throws Throwable {
        Context context = a.a().b();
        String value = (String) arg;
        String[] r = prefs_and_key.split(
            (String) h.a(
                0x1000001,
                0,
                0L,
                "590661",
                new byte[] { 24, 39 }));
        // split treats the separator as a regular expression; with no match, r has one element and
        // r[1] throws ArrayIndexOutOfBoundsException.
        String prefs = r[0];
        String key = r[1];
        SharedPreferences.Editor editor =
            context.getSharedPreferences(
                prefs,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
        return null;
    }
}
