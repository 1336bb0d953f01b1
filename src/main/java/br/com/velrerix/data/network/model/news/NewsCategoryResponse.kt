/*
 * A news category from the backend; both its id and name are declared non-null.
 */
package br.com.velrerix.data.network.model.news

import com.google.gson.annotations.SerializedName

data class NewsCategoryResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String
)
