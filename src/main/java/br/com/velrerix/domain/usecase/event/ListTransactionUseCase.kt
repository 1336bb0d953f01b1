/*
 * Lists the user's ticket transactions one page at a time through EventTransactionService, wrapped
 * in a Result.
 */
package br.com.velrerix.domain.usecase.event

import br.com.velrerix.common.model.Result
import br.com.velrerix.core.model.page.EventPage
import br.com.velrerix.data.network.service.EventTransactionService
import br.com.velrerix.data.network.util.safeCall
import br.com.velrerix.domain.entity.event.EventTicketTransaction
import br.com.velrerix.infra.mapper.base.PagedListMapper

/**
 * One page of the user's ticket transactions.
 */
class ListTransactionUseCase(private val service: EventTransactionService) {
    /**
     * The mapper is built once per use case and reused by every call. It uses the identity
     * function, so it only rebuilds the paging data.
     */
    private val mapper = PagedListMapper<EventTicketTransaction, EventTicketTransaction> { it }

    /**
     * Both limit and offset are Ints here and go straight to the service.
     */
    suspend fun execute(limit: Int, offset: Int): Result<EventPage<EventTicketTransaction>> =
        safeCall { Result.Success(mapper.map(service.listTransactions(limit, offset))) }
}
