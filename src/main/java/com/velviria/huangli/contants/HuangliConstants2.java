package com.velviria.huangli.contants;

/**
 * 择日购买开关与调试开关，由宿主在启动时设置
 */
public class HuangliConstants2 {
    /** 择日需要购买 */
    public static boolean USE_HUANGLI_BUY = true;
    /** 测试环境：购买页显示免支付进入的测试按钮 */
    public static boolean TEST_URL = false;

    public static void setDebug(boolean debug) {
        TEST_URL = debug;
    }
}
