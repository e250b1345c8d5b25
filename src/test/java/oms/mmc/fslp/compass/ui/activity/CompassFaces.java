/*
 * Holds one canned JSON answer shared by the compass page tests in this package; the class cannot
 * be instantiated.
 */
package oms.mmc.fslp.compass.ui.activity;

/** Test data: the compass-face list as the server answers it (one free face, the bagua face, two VIP faces). */
final class CompassFaces {
    /**
     * Type 1 marks the free face and type 3 the two VIP faces; each img value is what the page
     * tests expect to find stored or shown.
     */
    static final String LIST = "{\"status\":true,\"data\":["
            + "{\"title\":\"综合指南针\",\"tag\":\"zonghezhinanzhen\",\"type\":\"1\",\"sort\":1,\"img\":\"http://127.0.0.1:9/img/zonghe.png\"},"
            + "{\"title\":\"三元盘\",\"tag\":\"sanyuanpan\",\"type\":\"3\",\"sort\":2,\"img\":\"http://127.0.0.1:9/img/sanyuan.png\"},"
            + "{\"title\":\"八卦罗盘\",\"tag\":\"bagualuopan\",\"type\":\"2\",\"sort\":1,\"img\":\"http://127.0.0.1:9/img/bagua.png\"},"
            + "{\"title\":\"三合盘\",\"tag\":\"sanhepan\",\"type\":\"3\",\"sort\":1,\"img\":\"http://127.0.0.1:9/img/sanhe.png\"}]}";

    private CompassFaces() {
    }
}
