/*
 * A download category as the backend sends it, with nullable id and name.
 */
package br.com.velrerix.data.network.model.download

import com.google.gson.annotations.SerializedName

data class DownloadCategoryResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?
)
