package br.com.velrerix.presentation.event.model

import br.com.velrerix.core.model.event.EventTicketInfoFieldEntity

/**
 * A field answered with a date, as text.
 */
class EventTicketInfoFieldDateModel(entity: EventTicketInfoFieldEntity) : BaseFieldModel(entity) {
    /**
     * The same field with no answer yet, for another ticket.
     */
    fun copy() = EventTicketInfoFieldDateModel(eventCheckoutInfoField)
}
