/* Stand-in for the OkGo fork's com.lzy.okgo.cache.CacheMode. What each mode does (request/base/Request.java):
 * DEFAULT, NO_CACHE: network only; REQUEST_FAILED_READ_CACHE: network, and the stored body when it fails;
 * IF_NONE_CACHE_REQUEST, LING_JI_CACHE: a stored body younger than the cache time answers, else the network;
 * FIRST_CACHE_THEN_REQUEST: the stored body, then the network; VALID_FOR_TODAY: a body stored today answers,
 * else the network. Every mode but the first two stores a successful body. */
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST, FIRST_CACHE_THEN_REQUEST, VALID_FOR_TODAY, LING_JI_CACHE
}
