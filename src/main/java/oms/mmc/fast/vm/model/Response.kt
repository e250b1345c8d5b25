/*
 * Carries a result or a throwable; success means no throwable.
 */
package oms.mmc.fast.vm.model

import java.io.Serializable

class Response<T>(
    var data: T?,
    var throwable: Throwable?
) : Serializable {
    val isSuccessful: Boolean
        get() = throwable == null
}
