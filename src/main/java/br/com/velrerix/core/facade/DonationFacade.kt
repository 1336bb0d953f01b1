package br.com.velrerix.core.facade

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.donation.DonationRequest
import br.com.velrerix.data.network.model.donation.DonationResponse
import br.com.velrerix.data.network.service.DonationService
import br.com.velrerix.data.network.util.safeCall
import br.com.velrerix.domain.model.payment.CreditCardPayment
import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable

/**
 * Sends a donation of one donation type (its resource URI) to the backend, by billet, pix or
 * credit card; a refused payment comes back as Result.Error with the backend's message and code,
 * and as its info a PaymentErrorThrowable that carries them.
 */
class DonationFacade(private val donationService: DonationService) {

    suspend fun billet(
        resourceUri: String,
        token: String,
        value: Double,
        email: String = "",
        description: String = ""
    ): Result<DonationResponse> =
        donate("billet", DonationRequest(resourceUri, token, value, email, description))

    suspend fun pix(
        resourceUri: String,
        token: String,
        value: Double,
        email: String = "",
        description: String = ""
    ): Result<DonationResponse> =
        donate("pix", DonationRequest(resourceUri, token, value, email, description))

    suspend fun creditCard(
        resourceUri: String,
        token: String,
        value: Double,
        card: CreditCardPayment,
        installments: Int,
        saveCard: Boolean,
        cardId: String? = null,
        dueDay: Int? = null
    ): Result<DonationResponse> = donate(
        "credit_card",
        DonationRequest(
            resourceUri, token, value,
            card = card, installments = installments, saveCard = saveCard, cardId = cardId, dueDay = dueDay
        )
    )

    private suspend fun donate(method: String, request: DonationRequest): Result<DonationResponse> =
        when (val result = safeCall { Result.Success(donationService.donate(method, request)) }) {
            is Result.Error -> result.copy(info = PaymentErrorThrowable(result.message, result.cause, result.code))
            is Result.Success -> result
        }
}
