package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

/**
 * A news item as the backend sends it, with the names of the small groups it is meant for.
 */
data class News(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("cover_image") val coverImage: String?,
    @SerializedName("small_groups_names") val smallGroups: List<String>?
)
