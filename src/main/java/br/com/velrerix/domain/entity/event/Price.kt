/*
 * Holds an amount and a free flag read by Gson. toString() formats the amount as currency, reading
 * a null amount as 0.0, and ignores isFree.
 */
package br.com.velrerix.domain.entity.event

import br.com.velrerix.utils.format.CurrencyFormatter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Price(
    @SerializedName("amount") val amount: Double?,
    @SerializedName("is_free") val isFree: Boolean?
) : Serializable {
    override fun toString() = CurrencyFormatter.format(amount ?: 0.0)
}
