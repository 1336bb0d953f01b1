/*
 * Retrofit API that posts a donation; the method name goes into the path, so each payment kind has
 * its own endpoint, and a non-2xx answer throws HttpException, which safeCall turns into
 * Result.Error.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.donation.DonationRequest
import br.com.velrerix.data.network.model.donation.DonationResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface DonationService {
    /** [method] is billet, pix or credit_card. */
    @POST("donation/{method}")
    suspend fun donate(@Path("method") method: String, @Body request: DonationRequest): DonationResponse
}
