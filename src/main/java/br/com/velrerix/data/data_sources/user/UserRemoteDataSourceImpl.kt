/*
 * Wraps the token in a TokenRequest, sends it through UserService, and turns any unsuccessful
 * response into an HttpException instead of returning it.
 */
package br.com.velrerix.data.data_sources.user

import br.com.velrerix.data.network.model.user.TokenRequest
import br.com.velrerix.data.network.service.UserService
import retrofit2.HttpException

internal class UserRemoteDataSourceImpl(private val service: UserService) :
    UserRemoteDataSource {
    override suspend fun unblockUser(token: String) {
        service.unblockUser(TokenRequest(token)).let { response ->
            if (response.isSuccessful) {
                response.body()!!
            } else {
                // Callers see non-2xx responses as an HttpException holding that response.
                throw HttpException(response)
            }
        }
    }

}
