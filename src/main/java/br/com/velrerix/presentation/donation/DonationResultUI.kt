package br.com.velrerix.presentation.donation

/**
 * What the success screen shows: for a billet its barcode (value) and URL (link), for pix its code
 * in both; a card payment has neither.
 */
data class DonationResultUI(
    val isBillet: Boolean,
    val isPix: Boolean,
    val value: String? = null,
    val link: String? = null,
    val components: DonationSuccessUIComponents
)
