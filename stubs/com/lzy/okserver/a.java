/* Stand-in for the OkGo fork's obfuscated download server entry com.lzy.okserver.a: the OkDownload singleton. */
package com.lzy.okserver;

public class a {
    public static OkDownload getInstance() {
        return OkDownload.getInstance();
    }
}
