package br.com.velrerix.core.model.event

import com.google.gson.annotations.SerializedName

/**
 * One ticket being bought: its type and its answers to the event's fields.
 */
class EventTicketUnitEntity(
    @SerializedName("ticket_type_id") val ticketTypeId: String?,
    @SerializedName("fields") val fields: List<EventTicketInfoFieldValueEntity>
)
