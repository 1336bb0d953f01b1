/*
 * A user as the backend sends it, every field nullable; Serializable, so it can go into a Bundle.
 */
package br.com.velrerix.core.model.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class User(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("email") val email: String?
) : Serializable
