/* Stand-in for the Facebook SDK settings class that callers name by its shrunk name com.facebook.s: a(appId)
   sets the app id, which nothing here reports to. */
package com.facebook;

public class s {
    public static void a(String applicationId) {
    }
}
