/*
 * Maps one ticket as Gson reads it from JSON. Each property is tied to a snake_case key and stays
 * null when that key is absent or null. Java serialization of a ticket works only if Event,
 * PaymentMethod, User, TicketTypeEntity and Price are serializable too.
 */
package br.com.velrerix.domain.entity.event

import br.com.velrerix.core.model.user.User
import br.com.velrerix.domain.model.event.Event
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EventTicketEntity(
    @SerializedName("id") val id: Int?,
    @SerializedName("code") val code: String?,
    @SerializedName("event") val event: Event?,
    @SerializedName("payment_status") val paymentStatus: String?,
    @SerializedName("payment_type") val paymentType: String?,
    @SerializedName("payment_method") val paymentMethod: PaymentMethod?,
    @SerializedName("owner") val owner: User?,
    @SerializedName("ticket_owner_name") val ticketOwnerName: String?,
    @SerializedName("ticket_type") val ticketType: TicketTypeEntity?,
    @SerializedName("price") val price: Price?
) : Serializable
