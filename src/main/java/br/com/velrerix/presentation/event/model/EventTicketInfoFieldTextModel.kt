package br.com.velrerix.presentation.event.model

import br.com.velrerix.core.model.event.EventTicketInfoFieldEntity

/**
 * A field answered with text: name, CPF, RG, e-mail, phone or other text.
 */
class EventTicketInfoFieldTextModel(entity: EventTicketInfoFieldEntity) : BaseFieldModel(entity) {
    /**
     * The same field with no answer yet, for another ticket.
     */
    fun copy() = EventTicketInfoFieldTextModel(eventCheckoutInfoField)
}
