/* Stand-in for the Qiyu customer-service SDK class com.qiyukf.unicorn.api.ConsultSource: where a consultation
   was started from. */
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public long faqGroupId;

    /**
     * All three arguments are ignored here, unlike the SDK, which keeps them.
     */
    public ConsultSource(String uri, String title, String custom) {
    }
}
