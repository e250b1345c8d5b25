package oms.mmc.fslp.compass.api

/***
 * 用于定义服务使用, 对接口地址统一配置
 */
object ApiConfig {
    const val ADDRESS_PREFIX_DEBUG = "http://"
    const val ADDRESS_PREFIX_RELEASE = "https://"
    const val URL_GET_SUBSCRIBE_INFO = "/subsribe"

    val host: String
        get() = "api.backend.example"

    val address: String
        get() = ADDRESS_PREFIX_RELEASE

    fun getFullRequestUrl(requestUrl: String): String {
        return "$address$host$requestUrl"
    }
}
