/*
 * Fetches the buyer details of a ticket by its id through EventTransactionService and returns them
 * as a Result.
 */
package br.com.velrerix.domain.usecase.event

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.event.model.EventTicketBuyer
import br.com.velrerix.data.network.service.EventTransactionService
import br.com.velrerix.data.network.util.safeCall

/**
 * The buyer information given for one ticket.
 */
class ListBuyerInfoUseCase(private val service: EventTransactionService) {
    suspend fun execute(ticketId: Int): Result<List<EventTicketBuyer>> =
        safeCall { Result.Success(service.listBuyerInfo(ticketId)) }
}
