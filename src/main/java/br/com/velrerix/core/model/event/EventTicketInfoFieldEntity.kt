package br.com.velrerix.core.model.event

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A field that every ticket of an event asks for; [type] is the backend's type name (see
 * EventTicketInfoFieldEnumChoiceModel).
 */
class EventTicketInfoFieldEntity(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("required") val required: Boolean
) : Serializable
