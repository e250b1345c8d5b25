/* Stand-in for the maker's SDK interface oms.mmc.web.PayActivityProvider: an activity hosting a web
 * page names the pay screen that the page's pay calls open. */
package oms.mmc.web;

public interface PayActivityProvider {

    Class<?> getPayActClass();
}
