/*
 * Holds one ticket purchase transaction as Gson reads it, with snake_case keys and nullable
 * private fields read through accessor functions.
 */
package br.com.velrerix.domain.entity.event

import br.com.velrerix.domain.model.event.Event
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EventTicketTransaction(
    @SerializedName("id") private val id: String?,
    @SerializedName("payment_type") private val paymentType: PaymentMethod?,
    @SerializedName("tickets") private val tickets: List<EventTicketEntity>?,
    @SerializedName("event") private val event: Event?,
    @SerializedName("price") private val price: Price?,
    @SerializedName("is_paid") private val isPaid: Boolean?
) : Serializable {
    fun id() = id
    /**
     * A missing or null payment_type falls back to PaymentMethod.UNKNOWN, so paymentType() never
     * returns null; the other accessors return their values as read.
     */
    fun paymentType() = paymentType ?: PaymentMethod.UNKNOWN
    fun tickets() = tickets
    fun event() = event
    fun price() = price
    fun isPaid() = isPaid
}
