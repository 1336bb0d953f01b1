/*
 * Maps the backend's payment method strings to constants through SerializedName. BILLET and BOLETO
 * both count as billets with a digit line, and only PIX has a QR code.
 */
package br.com.velrerix.domain.model.paymentnew

import com.google.gson.annotations.SerializedName

enum class PaymentMethod {
    @SerializedName("credit_card") CREDIT_CARD,
    @SerializedName("billet") BILLET,
    @SerializedName("boleto") BOLETO,
    @SerializedName("pix") PIX,
    @SerializedName("unknown") UNKNOWN,
    @SerializedName("free") FREE;

    fun isPix() = this == PIX
    fun hasQrCode() = this == PIX
    fun hasBilletDigits() = this == BILLET || this == BOLETO
}
