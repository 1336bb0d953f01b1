/*
 * Retrofit API for the signed-in user; because unblockUser returns the raw Response, an error
 * status does not throw and the caller has to check the status itself.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.core.model.user.User
import br.com.velrerix.data.network.model.user.TokenRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface UserService {
    @GET("user/me")
    suspend fun getUser(): User

    @POST("user/unblock")
    suspend fun unblockUser(@Body request: TokenRequest): Response<Any>
}
