package br.com.velrerix.domain.model.paymentnew

import com.google.gson.annotations.SerializedName

/**
 * What the payment form collected; sent to the backend as it is.
 */
data class PaymentInput(
    @SerializedName("amount") val amount: Double,
    @SerializedName("description") val description: String? = null,
    @SerializedName("installments") val installments: Int? = null,
    @SerializedName("save_card") val saveCard: Boolean? = null,
    @SerializedName("due_day") val dueDay: Int? = null,
    @SerializedName("card_id") val cardId: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("recaptcha_response") var recaptchaResponse: String? = null
)
