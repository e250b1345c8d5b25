/* Stand-in for the maker's guide SDK class oms.mmc.guide.config.ApiConfig: the address of the guide
 * service that first-run guide pages are fetched from. setUrlApi changes it. */
package oms.mmc.guide.config;

public class ApiConfig {

    private static String urlApi = "https://guide.example/api/guide";

    public static String getUrlApi() {
        return urlApi;
    }
}
