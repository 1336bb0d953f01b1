package br.com.velrerix.presentation.donation

import br.com.velrerix.presentation.payment.PaymentOptions

/**
 * A donation type the user can pick: [donationType] is its resource URI.
 */
data class DonationPaymentType(
    val donationType: String,
    val name: String,
    val paymentOptions: PaymentOptions
)
