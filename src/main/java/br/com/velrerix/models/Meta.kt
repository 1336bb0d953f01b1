package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

/**
 * Paging of a listing response: its limit, offset, total and the next page's query.
 */
data class Meta(
    @SerializedName("limit") val limit: Long,
    @SerializedName("next") val next: String?,
    @SerializedName("offset") val offset: Long,
    @SerializedName("total_count") val totalCount: Long
)
