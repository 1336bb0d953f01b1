package br.com.velrerix.presentation.event.pages.transaction_list

import br.com.velrerix.presentation.event.model.EventTransactionListModel

/**
 * What the transactions list does for the actions of one of its rows.
 */
interface EventTransactionListListener {
    fun onCopyPixCode(model: EventTransactionListModel)
    fun onCopyBilletCode(model: EventTransactionListModel)
    fun onCancelTransaction(model: EventTransactionListModel)
    fun onOpenTicketsQrCode(model: EventTransactionListModel)
    fun openEventTicketDetail(model: EventTransactionListModel)
}
