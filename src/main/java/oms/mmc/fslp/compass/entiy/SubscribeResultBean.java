package oms.mmc.fslp.compass.entiy;

/**
 * Answer of the subscription-status request: when the compass subscription ends, in seconds.
 */
public class SubscribeResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long expired_at;

        public long getExpired_at() {
            return expired_at;
        }
    }
}
