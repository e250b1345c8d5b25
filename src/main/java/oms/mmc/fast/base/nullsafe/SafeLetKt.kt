/*
 * Runs a block only when every one of two, three or four nullable values is non-null, passing them
 * as non-null types. Otherwise the block is skipped and null is returned.
 */
package oms.mmc.fast.base.nullsafe

@Suppress("unused")
fun <T1: Any, T2: Any, T3: Any, T4: Any, R: Any> safeLet(value1: T1?, value2: T2?, value3: T3?, value4: T4?, block: (T1, T2, T3, T4) -> R?): R? {
    // A null result can mean a null input or a block that returned null; callers cannot tell
    // which.
    return if (value1 != null && value2 != null && value3 != null && value4 != null) {
        block(value1, value2, value3, value4)
    } else {
        null
    }
}

@Suppress("unused")
fun <T1: Any, T2: Any, T3: Any, R: Any> safeLet(value1: T1?, value2: T2?, value3: T3?, block: (T1, T2, T3) -> R?): R? {
    return if (value1 != null && value2 != null && value3 != null) {
        block(value1, value2, value3)
    } else {
        null
    }
}

@Suppress("unused")
fun <T1: Any, T2: Any, R: Any> safeLet(value1: T1?, value2: T2?, block: (T1, T2) -> R?): R? {
    return if (value1 != null && value2 != null) {
        block(value1, value2)
    } else {
        null
    }
}

/** Receiver form of safeLet(value1, value2, block). */
@Suppress("unused")
@JvmName("safeLetWith")
fun <T1: Any, T2: Any, R: Any> T1?.safeLet(value2: T2?, block: (T1, T2) -> R?): R? = safeLet(this, value2, block)
