/*
 * Wraps OkGo's blocking calls for each HTTP method in suspend functions that return a Response
 * holding either the converted body or a Throwable. Each function switches to Dispatchers.IO and
 * builds the OkGo request for its method. It then applies optional params, headers, two-hour cache
 * settings and the caller's converter, runs the call synchronously inside
 * suspendCancellableCoroutine, and resumes once with the outcome. Failed responses and thrown
 * exceptions both come back as a Response with a null body and the error, so callers inspect the
 * result instead of catching. All eight functions share this sequence and differ only in the OkGo
 * factory they call.
 */
package oms.mmc.fast.ext

import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.convert.Converter
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import oms.mmc.fast.vm.model.Response

/**
 * Runs a DELETE request; with [isUseCache] the result is cached under [cacheKey] for two hours.
 */
suspend fun <T> deleteHttpModel(
    url: String,
    params: HttpParams? = HttpParams(),
    header: HttpHeaders? = null,
    isUseCache: Boolean = false,
    cacheKey: String? = null,
    converter: Converter<T>
): Response<T> = withContext(Dispatchers.IO) {
    // The builder is created before suspending, so the block below only configures and runs it;
    // every function in this file follows this order and changes only the OkGo factory used here.
    val request = OkGo.delete<T>(url)
    // The block runs to completion on the IO thread and resumes before it returns, because
    // execute() blocks until the call ends; each path resumes exactly once, since a second resume
    // on this continuation throws IllegalStateException.
    suspendCancellableCoroutine<Response<T>> { continuation ->
        if (params != null) request.params(params)
        if (header != null) request.headers(header)
        if (isUseCache) {
            // Under IF_NONE_CACHE_REQUEST, OkGo returns a stored entry for the key when one exists
            // and goes to the network only otherwise.
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            request.cacheKey(cacheKey)
            // Two hours is 2 × 60 × 60 × 1000 = 7,200,000 ms, the lifetime given to the cached
            // entry.
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }
        // The converter is set after params, headers and cache options, right before adapt(), and
        // it is what produces the T placed in a successful Response.
        request.converter(converter)
        try {
            val adapt = request.adapt()
            val response = adapt.execute()
            // A successful response becomes Response(body, null), and a failed one becomes
            // Response(null, exception), so exactly one of the two slots carries the outcome.
            val result = if (response.isSuccessful) Response(response.body(), null)
            else Response<T>(null, response.exception)
            continuation.resume(result)
        } catch (e: Throwable) {
            e.printStackTrace()
            continuation.resume(Response<T>(null, e))
        }
    }
}

/**
 * Runs a GET request; with [isUseCache] the result is cached under [cacheKey] for two hours.
 */
suspend fun <T> getHttpModel(
    url: String,
    params: HttpParams? = HttpParams(),
    header: HttpHeaders? = null,
    isUseCache: Boolean = false,
    cacheKey: String? = null,
    converter: Converter<T>
): Response<T> = withContext(Dispatchers.IO) {
    // Same flow as deleteHttpModel; with caching on, a second GET with the same key within two
    // hours can be answered from the stored entry without a network call.
    val request = OkGo.get<T>(url)
    suspendCancellableCoroutine<Response<T>> { continuation ->
        if (params != null) request.params(params)
        if (header != null) request.headers(header)
        if (isUseCache) {
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            request.cacheKey(cacheKey)
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }
        request.converter(converter)
        try {
            val adapt = request.adapt()
            // execute() holds the IO thread until the server answers or the call fails, which is
            // why the whole function runs under withContext(Dispatchers.IO).
            val response = adapt.execute()
            val result = if (response.isSuccessful) Response(response.body(), null)
            else Response<T>(null, response.exception)
            continuation.resume(result)
        } catch (e: Throwable) {
            e.printStackTrace()
            // The stack trace is only printed; the exception itself is handed back inside the
            // Response for the caller to act on.
            continuation.resume(Response<T>(null, e))
        }
    }
}

/**
 * Runs a HEAD request; with [isUseCache] the result is cached under [cacheKey] for two hours.
 */
suspend fun <T> headHttpModel(
    url: String,
    params: HttpParams? = HttpParams(),
    header: HttpHeaders? = null,
    isUseCache: Boolean = false,
    cacheKey: String? = null,
    converter: Converter<T>
): Response<T> = withContext(Dispatchers.IO) {
    // HTTP defines no body for HEAD responses, so the T the converter builds here can only reflect
    // the status and headers.
    val request = OkGo.head<T>(url)
    suspendCancellableCoroutine<Response<T>> { continuation ->
        if (params != null) request.params(params)
        if (header != null) request.headers(header)
        if (isUseCache) {
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            request.cacheKey(cacheKey)
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }
        request.converter(converter)
        try {
            val adapt = request.adapt()
            val response = adapt.execute()
            val result = if (response.isSuccessful) Response(response.body(), null)
            else Response<T>(null, response.exception)
            // Resuming here completes the suspend call, and the Response becomes the value
            // returned from withContext.
            continuation.resume(result)
        } catch (e: Throwable) {
            e.printStackTrace()
            continuation.resume(Response<T>(null, e))
        }
    }
}

/**
 * Runs an OPTIONS request; with [isUseCache] the result is cached under [cacheKey] for two hours.
 */
suspend fun <T> optionsHttpModel(
    url: String,
    params: HttpParams? = HttpParams(),
    header: HttpHeaders? = null,
    isUseCache: Boolean = false,
    cacheKey: String? = null,
    converter: Converter<T>
): Response<T> = withContext(Dispatchers.IO) {
    // OPTIONS uses the same parameter, header, cache and error mapping as the functions above.
    val request = OkGo.options<T>(url)
    suspendCancellableCoroutine<Response<T>> { continuation ->
        if (params != null) request.params(params)
        if (header != null) request.headers(header)
        if (isUseCache) {
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            request.cacheKey(cacheKey)
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }
        request.converter(converter)
        try {
            val adapt = request.adapt()
            val response = adapt.execute()
            val result = if (response.isSuccessful) Response(response.body(), null)
            else Response<T>(null, response.exception)
            // Resuming after a successful execute passes the converted body back to the suspended
            // caller.
            continuation.resume(result)
        } catch (e: Throwable) {
            e.printStackTrace()
            continuation.resume(Response<T>(null, e))
        }
    }
}

/**
 * Runs a PATCH request; with [isUseCache] the result is cached under [cacheKey] for two hours.
 */
suspend fun <T> patchHttpModel(
    url: String,
    params: HttpParams? = HttpParams(),
    header: HttpHeaders? = null,
    isUseCache: Boolean = false,
    cacheKey: String? = null,
    converter: Converter<T>
): Response<T> = withContext(Dispatchers.IO) {
    // PATCH goes through the same steps; only the OkGo factory differs.
    val request = OkGo.patch<T>(url)
    suspendCancellableCoroutine<Response<T>> { continuation ->
        if (params != null) request.params(params)
        if (header != null) request.headers(header)
        if (isUseCache) {
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            request.cacheKey(cacheKey)
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }
        request.converter(converter)
        try {
            val adapt = request.adapt()
            val response = adapt.execute()
            val result = if (response.isSuccessful) Response(response.body(), null)
            else Response<T>(null, response.exception)
            // The caller receives the Response after withContext returns to its original
            // dispatcher.
            continuation.resume(result)
        } catch (e: Throwable) {
            e.printStackTrace()
            continuation.resume(Response<T>(null, e))
        }
    }
}

/**
 * Runs a POST request; with [isUseCache] the result is cached under [cacheKey] for two hours.
 */
suspend fun <T> postHttpModel(
    url: String,
    params: HttpParams? = HttpParams(),
    header: HttpHeaders? = null,
    isUseCache: Boolean = false,
    cacheKey: String? = null,
    converter: Converter<T>
): Response<T> = withContext(Dispatchers.IO) {
    // Parameters are attached with the same request.params call used by every method; how OkGo
    // encodes them depends on the request type its factory returns.
    val request =OkGo.post<T>(url)
    suspendCancellableCoroutine<Response<T>> { continuation ->
        if (params != null) request.params(params)
        if (header != null) request.headers(header)
        if (isUseCache){
            // Caching is opt-in; with isUseCache false, no cache mode, key or lifetime is set on
            // the request.
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            request.cacheKey(cacheKey)
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }
        request.converter(converter)
        try {
            val adapt = request.adapt()
            val response = adapt.execute()
            val result = if (response.isSuccessful) Response(response.body(), null)
            else Response<T>(null, response.exception)
            continuation.resume(result)
        } catch (e: Throwable) {
            e.printStackTrace()
            // A thrown exception and a failed response look the same to the caller: null body plus
            // the Throwable.
            continuation.resume(Response<T>(null, e))
        }
    }
}

/**
 * Runs a PUT request; with [isUseCache] the result is cached under [cacheKey] for two hours.
 */
suspend fun <T> putHttpModel(
    url: String,
    params: HttpParams? = HttpParams(),
    header: HttpHeaders? = null,
    isUseCache: Boolean = false,
    cacheKey: String? = null,
    converter: Converter<T>
): Response<T> = withContext(Dispatchers.IO) {
    // PUT repeats the POST sequence with OkGo's put factory.
    val request = OkGo.put<T>(url)
    suspendCancellableCoroutine<Response<T>> { continuation ->
        if (params != null) request.params(params)
        if (header != null) request.headers(header)
        if (isUseCache) {
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            request.cacheKey(cacheKey)
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }
        request.converter(converter)
        try {
            val adapt = request.adapt()
            val response = adapt.execute()
            val result = if (response.isSuccessful) Response(response.body(), null)
            else Response<T>(null, response.exception)
            // Resuming here ends the suspension; no code in this function runs after it.
            continuation.resume(result)
        } catch (e: Throwable) {
            e.printStackTrace()
            continuation.resume(Response<T>(null, e))
        }
    }
}

/**
 * Runs a TRACE request; with [isUseCache] the result is cached under [cacheKey] for two hours.
 */
suspend fun <T> traceHttpModel(
    url: String,
    params: HttpParams? = HttpParams(),
    header: HttpHeaders? = null,
    isUseCache: Boolean = false,
    cacheKey: String? = null,
    converter: Converter<T>
): Response<T> = withContext(Dispatchers.IO) {
    // TRACE follows the same sequence as every other function here, including the two-hour cache
    // lifetime when isUseCache is true.
    val request = OkGo.trace<T>(url)
    suspendCancellableCoroutine<Response<T>> { continuation ->
        if (params != null) request.params(params)
        if (header != null) request.headers(header)
        if (isUseCache) {
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            request.cacheKey(cacheKey)
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }
        request.converter(converter)
        try {
            val adapt = request.adapt()
            // A blocking execute is used instead of an asynchronous callback, so the result is
            // ready before the continuation resumes.
            val response = adapt.execute()
            val result = if (response.isSuccessful) Response(response.body(), null)
            else Response<T>(null, response.exception)
            continuation.resume(result)
        } catch (e: Throwable) {
            e.printStackTrace()
            // Errors from the TRACE call are returned in the Response rather than thrown.
            continuation.resume(Response<T>(null, e))
        }
    }
}
