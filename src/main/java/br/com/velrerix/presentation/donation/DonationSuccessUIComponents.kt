/*
 * The three layouts the donation success screen can show.
 */
package br.com.velrerix.presentation.donation

enum class DonationSuccessUIComponents { BILLET, CREDIT_CARD, PIX }
