package br.com.velrerix.presentation.payment

/**
 * The card as the payment form took it; the number may hold spaces.
 */
data class CreditCard(
    val holderName: String,
    val number: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    val securityCode: String
)
