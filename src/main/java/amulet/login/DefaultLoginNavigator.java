/*
 * Implements LoginNavigation with both navigation methods left empty, so calls do nothing.
 */
package amulet.login;

import android.content.Context;

public class DefaultLoginNavigator implements LoginNavigation {

    @Override
    public void goToRegiest(Context context){
    }

    @Override
    public void goToLogin(Context context){
    }
}
