/*
 * Posts the ids of the accepted terms; the function returns Unit, so no answer body is read.
 */
package br.com.velrerix.data.network.service

import retrofit2.http.Body
import retrofit2.http.POST

interface TermsOfUseService {
    @POST("terms/accept")
    suspend fun acceptTerms(@Body termIds: List<Int>)
}
