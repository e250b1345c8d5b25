/* Stand-in for the OkGo fork's obfuscated entry com.lzy.okgo.a: the same settings singleton as OkGo. */
package com.lzy.okgo;

public class a {
    public static OkGo getInstance() {
        return OkGo.getInstance();
    }
}
