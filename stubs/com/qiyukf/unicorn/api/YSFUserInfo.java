/* Stand-in for the Qiyu customer-service SDK class com.qiyukf.unicorn.api.YSFUserInfo: the user shown to the
   service staff. */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
