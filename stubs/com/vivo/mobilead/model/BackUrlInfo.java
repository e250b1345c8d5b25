/* Stand-in for the vivo ad SDK class com.vivo.mobilead.model.BackUrlInfo: where an ad's landing page would return to. */
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public BackUrlInfo(String backUrl, String buttonName) {
    }
}
