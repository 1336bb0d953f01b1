/*
 * Base transaction model plus a close action that does nothing until assigned.
 */
package br.com.velrerix.presentation.event.model

import br.com.velrerix.domain.entity.event.EventTicketTransaction

class EventTransactionModel(entity: EventTicketTransaction) :
    EventTransactionBaseModel(entity) {
    var closeDialog = {}
}
