package br.com.velrerix.data.event.model

import com.google.gson.annotations.SerializedName

/**
 * One item of the buyer information given for a ticket: its label and the value filled in.
 */
class EventTicketBuyer(
    @SerializedName("label") val label: String?,
    @SerializedName("value") val value: String?
)
