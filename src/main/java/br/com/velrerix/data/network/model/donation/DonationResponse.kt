package br.com.velrerix.data.network.model.donation

import com.google.gson.annotations.SerializedName

/**
 * The backend's answer to a donation: the billet or the pix to pay, when the method has one.
 */
data class DonationResponse(
    @SerializedName("billet") val billet: Billet?,
    @SerializedName("pix") val pix: Pix?
) {
    data class Billet(@SerializedName("barcode") val barcode: String?, @SerializedName("url") val url: String?)

    data class Pix(@SerializedName("qr_code") val qrCode: String?)
}
