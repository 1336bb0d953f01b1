/*
 * Payment choices offered: the highest number of installments allowed.
 */
package br.com.velrerix.presentation.payment

data class PaymentOptions(val maxInstallments: Int)
