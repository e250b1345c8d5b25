/* Stand-in for the Tencent GDT ad SDK enum com.qq.e.ads.cfg.DownAPPConfirmPolicy. */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
