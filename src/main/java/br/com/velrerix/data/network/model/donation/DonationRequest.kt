/*
 * Body of a donation POST: resource URI, token and value are always set; billet and pix add email
 * and description, while credit card adds card, installments, saveCard, cardId and dueDay, leaving
 * the other fields null.
 */
package br.com.velrerix.data.network.model.donation

import br.com.velrerix.domain.model.payment.CreditCardPayment
import com.google.gson.annotations.SerializedName

data class DonationRequest(
    @SerializedName("resource_uri") val resourceUri: String,
    @SerializedName("token") val token: String,
    @SerializedName("value") val value: Double,
    @SerializedName("email") val email: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("card") val card: CreditCardPayment? = null,
    @SerializedName("installments") val installments: Int? = null,
    @SerializedName("save_card") val saveCard: Boolean? = null,
    @SerializedName("card_id") val cardId: String? = null,
    @SerializedName("due_day") val dueDay: Int? = null
)
