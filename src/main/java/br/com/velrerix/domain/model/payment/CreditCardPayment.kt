package br.com.velrerix.domain.model.payment

import com.google.gson.annotations.SerializedName

/**
 * The card as the backend charges it: the number in digits only.
 */
data class CreditCardPayment(
    @SerializedName("holder_name") val holderName: String,
    @SerializedName("number") val number: String,
    @SerializedName("expiration_month") val expirationMonth: Int,
    @SerializedName("expiration_year") val expirationYear: Int,
    @SerializedName("security_code") val securityCode: String
)
