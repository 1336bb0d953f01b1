package br.com.velrerix.domain.model.share

import com.google.gson.annotations.SerializedName

/**
 * What to share: the content's id and section, with its slug, url and title when known.
 */
data class ShareContentModel(
    @SerializedName("id") val id: Int?,
    @SerializedName("slug") val slug: String?,
    @SerializedName("section") val section: String,
    @SerializedName("url") val url: String?,
    @SerializedName("title") val title: String?
)
