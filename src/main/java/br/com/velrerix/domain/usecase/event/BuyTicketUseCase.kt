/*
 * Sends one purchase request per call through TicketPurchaseService and returns the created
 * transaction as a Result.
 */
package br.com.velrerix.domain.usecase.event

import br.com.velrerix.common.model.Result
import br.com.velrerix.core.model.event.EventTicketUnitEntity
import br.com.velrerix.data.network.model.event.BuyTicketRequest
import br.com.velrerix.data.network.service.TicketPurchaseService
import br.com.velrerix.data.network.util.safeCall
import br.com.velrerix.domain.entity.event.EventTicketTransaction
import br.com.velrerix.domain.model.paymentnew.PaymentInput

/**
 * Buys the tickets of an event; the backend answers with the transaction it created.
 */
class BuyTicketUseCase(private val service: TicketPurchaseService) {
    /**
     * The tickets and the optional payment input are wrapped together in a BuyTicketRequest for
     * the given event, and a null paymentInput goes into the request as it is. The service's
     * answer is wrapped in Result.Success inside safeCall, so failures become whatever safeCall
     * makes of them.
     */
    suspend fun execute(
        eventId: String,
        tickets: List<EventTicketUnitEntity>,
        paymentInput: PaymentInput?
    ): Result<EventTicketTransaction> =
        safeCall { Result.Success(service.buyTicket(eventId, BuyTicketRequest(tickets, paymentInput))) }
}
