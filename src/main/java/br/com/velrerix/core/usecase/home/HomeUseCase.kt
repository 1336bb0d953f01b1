/*
 * Fetches the home content inside safeCall, so a failed request comes back as Result.Error instead
 * of throwing to the caller.
 */
package br.com.velrerix.core.usecase.home

import br.com.velrerix.common.model.Result
import br.com.velrerix.core.model.home.Home
import br.com.velrerix.data.network.service.HomeService
import br.com.velrerix.data.network.util.safeCall

/**
 * Loads the home screen's content from the backend.
 */
class HomeUseCase(private val homeService: HomeService) {
    suspend fun call(): Result<Home> = safeCall { Result.Success(homeService.getHome()) }
}
