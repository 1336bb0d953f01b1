package br.com.velrerix.core.usecase.user

import br.com.velrerix.data.data_sources.user.UserRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Sends the captcha token that unblocks the user; emits once the backend accepted it.
 */
class UnlockUserUseCase(private val userRemoteDataSource: UserRemoteDataSource) {
    fun execute(token: String): Flow<UnlockUserResult> = flow {
        userRemoteDataSource.unblockUser(token)
        emit(UnlockUserResult(false))
    }
}
