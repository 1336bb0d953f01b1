/*
 * Body of a ticket purchase: one EventTicketUnitEntity per ticket, each with its field answers,
 * plus the payment, which may be null.
 */
package br.com.velrerix.data.network.model.event

import br.com.velrerix.core.model.event.EventTicketUnitEntity
import br.com.velrerix.domain.model.paymentnew.PaymentInput
import com.google.gson.annotations.SerializedName

class BuyTicketRequest(
    @SerializedName("tickets") val tickets: List<EventTicketUnitEntity>,
    @SerializedName("payment") val payment: PaymentInput?
)
