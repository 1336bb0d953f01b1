/*
 * Retrofit API for buying tickets to an event: uploadFile sends a file's Base64 content and
 * returns a FileResponse, and buyTicket posts the tickets with their field answers and payment,
 * returning an EventTicketTransaction.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.event.BuyTicketRequest
import br.com.velrerix.data.network.model.event.UploadFileRequest
import br.com.velrerix.domain.entity.event.EventTicketTransaction
import br.com.velrerix.presentation.event.model.FileResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface TicketPurchaseService {
    @POST("events/{id}/purchase")
    suspend fun buyTicket(@Path("id") eventId: String, @Body request: BuyTicketRequest): EventTicketTransaction

    @POST("events/{id}/files")
    suspend fun uploadFile(@Path("id") eventId: String, @Body request: UploadFileRequest): FileResponse
}
