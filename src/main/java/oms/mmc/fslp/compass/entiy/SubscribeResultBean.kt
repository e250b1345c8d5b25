/*
 * Holds the subscription answer in mutable fields: data stays null until set, and expired_at
 * defaults to 0.
 */
package oms.mmc.fslp.compass.entiy

/**
 * Answer of the subscription query ("/subsribe"): data.expired_at is the end of the subscription,
 * in seconds since the epoch. No data means the user has no subscription record.
 */
class SubscribeResultBean {
    var data: Data? = null

    class Data {
        var expired_at: Long = 0
    }
}
