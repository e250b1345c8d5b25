/*
 * Serializable timing payload; Gson fills clickIntercept from the JSON key click_intercept.
 */
package oms.mmc.repository.dto.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BCTimingModel(
        @SerializedName("click_intercept") var clickIntercept: Int,
        var list: MutableList<BCData>?
): Serializable {
    /**
     * True only when clickIntercept is exactly 0.
     */
    fun isClickIntercept(): Boolean {
        return clickIntercept == 0
    }
}
