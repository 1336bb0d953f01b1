/*
 * Records the user's acceptance of the terms through TermsOfUseService, with safeCall around the
 * call.
 */
package br.com.velrerix.domain.usecase.termsofuse

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.service.TermsOfUseService
import br.com.velrerix.data.network.util.safeCall
import br.com.velrerix.domain.model.termsofuse.TermsOfUse

/**
 * Tells the backend that the user accepted the given terms.
 */
class AcceptTermsOfUseUseCase(private val termsOfUseService: TermsOfUseService) {
    /**
     * Only the ids are sent. For example, terms with ids 3 and 7 are sent as [3, 7], and an empty
     * list is sent as an empty list.
     */
    suspend operator fun invoke(terms: List<TermsOfUse>): Result<Unit> =
        safeCall { Result.Success(termsOfUseService.acceptTerms(terms.map { it.id })) }
}
