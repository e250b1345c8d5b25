/* Stand-in for OkGo's com.lzy.okgo.callback.StringCallback: the string callback (c.f_2) under its plain name. */
package com.lzy.okgo.callback;

public abstract class StringCallback extends com.lzy.okgo.c.f_2 {
}
