package br.com.velrerix.presentation.event.model

import br.com.velrerix.core.model.event.EventTicketInfoFieldEntity

/**
 * A field answered with the URL of a file kept elsewhere.
 */
class EventTicketInfoFieldUploadModel(entity: EventTicketInfoFieldEntity) : BaseFieldModel(entity) {
    /**
     * The same field with no answer yet, for another ticket.
     */
    fun copy() = EventTicketInfoFieldUploadModel(eventCheckoutInfoField)
}
