package br.com.velrerix.domain.model.pagination

import com.google.gson.annotations.SerializedName

/**
 * Paging of a listing, as the backend's meta gives it.
 */
data class EventPageRequest(
    @SerializedName("limit") val limit: Long,
    @SerializedName("next") val next: String?,
    @SerializedName("offset") val offset: Long,
    @SerializedName("total_count") val totalCount: Long
)
