/*
 * Broadcasts an intent with the given action to this app's own package only, adding string extras
 * read as key/value pairs from the fourth argument.
 */
package ms.bd.c;

import android.content.Context;
import android.content.Intent;

final
class y0 extends b_2.a {
    @Override
    public
    Object a(
                  int clazz,
                  long routine,
                  String action,
                  Object objArg)
        throws Throwable {
        Context context = a.a().b();
        String[] extra = (String[]) objArg;

        // An odd-length array is skipped because the loop reads extra[i + 1]: for {"a","1","b"}
        // the last key has no value and would index past the end; nothing is sent, and null is
        // returned either way.
        if (context != null && action != null && extra != null && extra.length % 2 == 0) {
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            for (int i = 0; i < extra.length; i += 2) {
                intent.putExtra(extra[i], extra[i + 1]);
            }
            context.sendBroadcast(intent);
        }
        return null;
    }
}
