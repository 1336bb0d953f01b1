package br.com.velrerix.core.usecase.user

import br.com.velrerix.common.model.Result
import br.com.velrerix.core.model.user.User
import br.com.velrerix.data.network.service.UserService
import br.com.velrerix.data.network.util.safeCall

/**
 * The signed-in user, or null when the backend can't give it.
 */
class GetUserUseCase(private val userService: UserService) {
    suspend fun execute(): User? =
        (safeCall { Result.Success(userService.getUser()) } as? Result.Success)?.data
}
