package br.com.velrerix.data.network.model

import br.com.velrerix.models.Meta
import com.google.gson.annotations.SerializedName

/**
 * A listing as the backend sends it: its paging and one page of objects.
 */
data class PagedListResponse<T>(
    @SerializedName("meta") val meta: Meta,
    @SerializedName("objects") val objects: List<T>
)
