package br.com.velrerix.core.model.home

import com.google.gson.annotations.SerializedName

/**
 * The home screen's content as the backend sends it.
 */
data class Home(
    @SerializedName("header") val header: HomeHeader,
    @SerializedName("carousel") val carousel: List<HomeItem>,
    @SerializedName("departments") val departments: List<HomeItem>,
    @SerializedName("items") val items: List<HomeItem>?,
    @SerializedName("pro_items") val proItems: List<ProItem>?
)

data class HomeHeader(@SerializedName("title") val title: String)

/** One entry of a home list: its title, image and the link that it opens. */
data class HomeItem(
    @SerializedName("title") val title: String,
    @SerializedName("image") val image: String?,
    @SerializedName("target") val target: String?
)

/** An entry of the pro area; without a target it has nowhere to go. */
data class ProItem(
    @SerializedName("title") val title: String,
    @SerializedName("image") val image: String?,
    @SerializedName("target") val target: String?
)
