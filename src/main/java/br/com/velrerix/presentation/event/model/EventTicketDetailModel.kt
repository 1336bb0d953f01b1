package br.com.velrerix.presentation.event.model

import br.com.velrerix.data.event.model.EventTicketBuyer

/**
 * One row of a ticket's buyer information.
 */
class EventTicketDetailModel(buyer: EventTicketBuyer) {
    val label: String = buyer.label ?: ""
    val value: String = buyer.value ?: ""
}
