package br.com.velrerix.presentation.paymentnew.model

/**
 * Tells a payment screen whether its payment can be made.
 */
interface PaymentStateProvider {
    fun isPaymentEnabled(): Boolean
}
