/*
 * The payment types the donation screen offers.
 */
package br.com.velrerix.presentation.donation

enum class PaymentTypeUI { CREDIT_CARD, BILLET, PIX }
