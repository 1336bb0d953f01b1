/*
 * One small group as SmallGroupService lists it: id, name, description and image, any of which may
 * be null.
 */
package br.com.velrerix.data.network.model.smallgroup

import com.google.gson.annotations.SerializedName

data class SmallGroupResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("image") val image: String?
)
