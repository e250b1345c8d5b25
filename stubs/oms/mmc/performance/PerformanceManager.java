/* Stand-in for the maker's SDK class oms.mmc.performance.PerformanceManager: uploaded performance figures; analytics stand-in: records nothing. */
package oms.mmc.performance;

public class PerformanceManager {

    private static PerformanceManager instance;

    public static synchronized PerformanceManager getInstance() {
        if (instance == null) {
            instance = new PerformanceManager();
        }
        return instance;
    }

    public void upLoadData() {
        // analytics stand-in: records nothing
    }
}
