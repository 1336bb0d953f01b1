/*
 * Presents one ticket purchase in a list and its detail dialog. It reads event, payment and ticket
 * data from the transaction, tracks the chosen ticket by index, and forwards copy, cancel and
 * QR-code actions to the listener. The closeDialog and retryLoadingBuyerInfoList lambdas do
 * nothing until the host assigns them.
 */
package br.com.velrerix.presentation.event.model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.domain.entity.event.EventTicketEntity
import br.com.velrerix.domain.entity.event.EventTicketTransaction
import br.com.velrerix.ui.common.actions.EventTransactionActions
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListListener
import java.io.Serializable

class EventTransactionListModel(entity: EventTicketTransaction, private val listener: EventTransactionListListener) :
    EventTransactionBaseModel(entity),
    EventTransactionActions,
    Serializable {

    /**
     * Zero-based index into entity.tickets(); selectedTicket indexes that list directly, so the
     * value must stay below the ticket count.
     */
    var selectedTicketPos = 0

    /**
     * Pix payments copy the Pix code; every other payment type copies the billet code.
     */
    override var copyCode = {
        if (entity.paymentType().isPix()) listener.onCopyPixCode(this) else listener.onCopyBilletCode(this)
    }

    /**
     * Each read creates a new MutableLiveData, so a value set on one read is not seen by another.
     */
    val ticketList: MutableLiveData<List<EventTicketModel>>
        get() = MutableLiveData<List<EventTicketModel>>(
            entity.tickets()?.map { EventTicketModel(it) }
        )
    var selectedTicketModel = MutableLiveData<EventTicketModel>(null)
    var closeDialog = {}
    var retryLoadingBuyerInfoList = {}

    val selectedTicket: EventTicketEntity?
        get() = entity.tickets()?.get(selectedTicketPos)

    fun cancelTransaction() {
        listener.onCancelTransaction(this)
    }

    fun getCode() = selectedTicket?.code

    fun getEventTitle() = entity.event()?.title()

    fun getFormattedDateToShowOnTicket(context: Context): String {
        return entity.event()?.dateRange()?.format(context) ?: ""
    }

    fun getLocal() = entity.event()?.location()?.address() ?: ""

    fun getPrice() = entity.price()?.toString() ?: ""

    fun getStartSpecificDate() =
        "${entity.event()?.dateRange()?.start()?.formattedDate()} - ${entity.event()?.dateRange()?.start()?.time()}h"

    /**
     * Prefers the ticket's own owner name, then the owner's name, otherwise empty, which also
     * hides the name through showTicketOwnerName.
     */
    fun getTicketOwnerName() =
        selectedTicket?.ticketOwnerName ?: selectedTicket?.owner?.name ?: ""

    /**
     * A single ticket gets the unique-ticket label; otherwise position 1 of 3 is formatted with
     * the values 2 and 3.
     */
    fun getTicketPositionLabel(context: Context) = if (ticketList.value?.size == 1) {
        context.resources.getString(R.string.event_ticket_detail_item_unique_ticket)
    } else {
        context.resources.getString(
            R.string.event_ticket_detail_ticket_number,
            selectedTicketPos + 1,
            ticketList.value?.size ?: 1
        )
    }

    fun getTicketType() = selectedTicket?.ticketType?.name

    override fun onRetryClick() {
        retryLoadingBuyerInfoList()
    }

    fun openTicketsQrCode() {
        listener.onOpenTicketsQrCode(this)
    }

    fun qrCodeAvailable() = entity.paymentType().hasQrCode()

    /**
     * True only for paid transactions whose event is present and not finished; a null isPaid or
     * null event gives false.
     */
    fun showCancelButton() = entity.isPaid() == true && entity.event()?.isFinished() == false

    fun showCopyBilletDigitsButton() = entity.paymentType().hasBilletDigits()

    /**
     * A null isPaid also hides the status, since only false matches.
     */
    fun showPaymentStatus() = entity.isPaid() == false

    fun showQrCode() = entity.paymentType().hasQrCode()

    fun showTicketOwnerName() = getTicketOwnerName().isNotEmpty()
}
