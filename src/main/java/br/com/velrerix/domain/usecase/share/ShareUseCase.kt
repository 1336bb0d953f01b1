package br.com.velrerix.domain.usecase.share

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.service.ShareService
import br.com.velrerix.data.network.util.safeCall
import br.com.velrerix.domain.model.share.ShareContentModel

/**
 * Asks the backend for the text that shares the given content.
 */
class ShareUseCase(private val shareService: ShareService) {
    suspend operator fun invoke(content: ShareContentModel): Result<String> =
        safeCall { Result.Success(shareService.share(content).content) }
}
