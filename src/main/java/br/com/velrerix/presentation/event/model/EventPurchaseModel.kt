package br.com.velrerix.presentation.event.model

import br.com.velrerix.domain.model.event.Event

/**
 * The event being bought and its payment (null when none is set up), with the event's ticket
 * types and the fields every ticket asks for.
 */
class EventPurchaseModel(private val entity: Event, private val payment: Any?) {
    fun getEntity() = entity

    fun getPayment() = payment

    fun getTicketTypes() = entity.ticketTypes()?.map { EventTicketTypeModel(it, entity.dateRange()) }

    fun getTicketInfoFields() = entity.ticketInfoFields()?.map { BaseFieldModel.create(it) }
}
