/*
 * Maps a payment method to the string resource for its display label.
 */
package br.com.velrerix.presentation.event.model

import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.domain.model.paymentnew.PaymentMethod

class PaymentMethodLabelModel(private val entity: PaymentMethod) {

    val paymentTypeResId: Int
        get() = when (entity) {
            PaymentMethod.CREDIT_CARD -> R.string.payment_type_credit_card
            PaymentMethod.BILLET, PaymentMethod.BOLETO -> R.string.payment_type_billet
            PaymentMethod.PIX -> R.string.payment_type_pix
            PaymentMethod.UNKNOWN -> R.string.payment_type_unknown
            PaymentMethod.FREE -> R.string.payment_type_free
        }
}
