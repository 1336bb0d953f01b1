package br.com.velrerix.presentation.event.model

import br.com.velrerix.domain.entity.event.TicketTypeEntity
import br.com.velrerix.domain.model.date.DateInfo

/**
 * One ticket in the purchase's list of tickets: its type and the event's date.
 */
class EventTicketPurchaseModel(ticketType: TicketTypeEntity, dateInfo: DateInfo?) :
    EventTicketTypeModel(ticketType, dateInfo)
