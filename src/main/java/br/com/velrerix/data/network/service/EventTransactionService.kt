/*
 * Retrofit API for ticket purchases already made: lists them one page at a time, cancels one, and
 * reads the buyer information kept for a ticket.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.event.model.EventTicketBuyer
import br.com.velrerix.data.network.model.PagedListResponse
import br.com.velrerix.domain.entity.event.EventTicketTransaction
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface EventTransactionService {
    @GET("events/transactions")
    suspend fun listTransactions(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): PagedListResponse<EventTicketTransaction>

    /**
     * id must be non-null at run time, because Retrofit rejects a null path value with
     * IllegalArgumentException.
     */
    @POST("events/transactions/{id}/cancel")
    suspend fun cancelTransaction(@Path("id") id: String?): EventTicketTransaction

    /**
     * Takes the ticket id as an Int and returns the label and value pairs as a plain list without
     * paging.
     */
    @GET("events/tickets/{id}/buyer-info")
    suspend fun listBuyerInfo(@Path("id") ticketId: Int): List<EventTicketBuyer>
}
