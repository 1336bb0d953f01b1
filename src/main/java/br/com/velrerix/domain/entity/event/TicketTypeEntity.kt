/*
 * One ticket type as Gson reads it: its name, its price, the small groups tied to it, and an
 * optional max_quantity that stays null when absent.
 */
package br.com.velrerix.domain.entity.event

import br.com.velrerix.domain.model.smallgroup.SmallGroup
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TicketTypeEntity(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("small_groups") val smallGroups: List<SmallGroup>?,
    @SerializedName("price") val price: Price?,
    @SerializedName("max_quantity") val maxQuantity: Int? = null
) : Serializable
