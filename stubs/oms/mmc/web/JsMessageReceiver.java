/* Stand-in for the maker's SDK interface oms.mmc.web.JsMessageReceiver: receives the JSON messages a
 * page posts through the V2 bridge ({"methodName", "params", "callBackID"}). */
package oms.mmc.web;

public interface JsMessageReceiver {

    void postMessage(String message);
}
