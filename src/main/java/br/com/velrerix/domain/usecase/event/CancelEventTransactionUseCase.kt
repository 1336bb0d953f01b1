package br.com.velrerix.domain.usecase.event

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.service.EventTransactionService
import br.com.velrerix.data.network.util.safeCall
import br.com.velrerix.domain.entity.event.EventTicketTransaction

/**
 * Cancels a ticket transaction; gives the transaction as the backend keeps it afterwards.
 */
class CancelEventTransactionUseCase(private val service: EventTransactionService) {
    suspend fun execute(id: String?): Result<EventTicketTransaction> =
        safeCall { Result.Success(service.cancelTransaction(id)) }
}
