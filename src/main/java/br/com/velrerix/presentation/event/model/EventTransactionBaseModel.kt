package br.com.velrerix.presentation.event.model

import br.com.velrerix.domain.entity.event.EventTicketTransaction
import java.io.Serializable

/**
 * What every model of a ticket transaction shares: the transaction and its copy-code action.
 */
open class EventTransactionBaseModel(val entity: EventTicketTransaction) : Serializable {
    open var copyCode: () -> Unit = {}
}
