/* Stand-in for the Umeng feedback class named by its shrunk name com.umeng.fb.h.b: a(packageName) names the app
   whose feedback replies would be announced; there is no feedback server here, so nothing is announced. */
package com.umeng.fb.h;

public class b {
    public static void a(String packageName) {
    }
}
