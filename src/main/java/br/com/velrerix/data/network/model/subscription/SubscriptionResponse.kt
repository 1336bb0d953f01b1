/*
 * A subscription as the backend sends it, with nullable id and name.
 */
package br.com.velrerix.data.network.model.subscription

import com.google.gson.annotations.SerializedName

data class SubscriptionResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?
)
