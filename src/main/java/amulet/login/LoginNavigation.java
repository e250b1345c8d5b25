/*
 * Declares two navigation operations, goToRegiest and goToLogin, each taking an Android Context.
 */
package amulet.login;

import android.content.Context;

public interface LoginNavigation {

    void goToRegiest(Context context);

    void goToLogin(Context context);
}
