/*
 * Holds one process-wide JsCallJavaHandler slot that WebBrowserFragment reuses when it is set. The
 * holder class creates the manager only when getInstance is first called.
 */
package oms.mmc.app.fragment.manager;

import oms.mmc.web.JsCallJavaHandler;

public class JsCallJavaManager {

    private JsCallJavaHandler jsCallJava;

    private JsCallJavaManager() {
    }

    private static class InstanceHolder {
        private static JsCallJavaManager instance = new JsCallJavaManager();
    }

    public static JsCallJavaManager getInstance() {
        return InstanceHolder.instance;
    }

    public JsCallJavaHandler getJsCallJava() {
        return jsCallJava;
    }

    public JsCallJavaManager setJsCallJava(JsCallJavaHandler jsCallJava) {
        this.jsCallJava = jsCallJava;
        return getInstance();
    }

}
