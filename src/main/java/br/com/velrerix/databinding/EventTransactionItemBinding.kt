/*
 * Draws one ticket purchase transaction. Setting eventTransactionModel schedules bind(), which
 * fills the title, date and price, shows or hides the status and action buttons from the model's
 * show checks, and hands the model's ticket list to the nested adapter on rvTickets. Click
 * listeners are set once in init and read the current model when tapped, so a reused row acts on
 * whichever model it holds at that moment.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.presentation.event.adapters.NestedTicketAdapter
import br.com.velrerix.presentation.event.model.EventTransactionListModel

/** Written by hand for event_transaction_item.xml: no data binding compiler runs here. */
class EventTransactionItemBinding(root: View) : HandWrittenBinding(root) {
    /**
     * Public so the row's owner can attach the NestedTicketAdapter that bind() waits for.
     */
    val rvTickets: RecyclerView = root.findViewById(R.id.rv_tickets)
    private val title: TextView = root.findViewById(R.id.event_transaction_item_title)
    private val date: TextView = root.findViewById(R.id.event_transaction_item_date)
    private val price: TextView = root.findViewById(R.id.event_transaction_item_price)
    private val paymentStatus: View = root.findViewById(R.id.event_transaction_item_payment_status)
    private val qrCodeButton: View = root.findViewById(R.id.event_transaction_item_qr_code_button)
    private val pixCodeButton: View = root.findViewById(R.id.event_transaction_item_pix_code_button)
    private val billetDigitsButton: View = root.findViewById(R.id.event_transaction_item_billet_digits_button)
    private val cancelButton: View = root.findViewById(R.id.event_transaction_item_cancel_button)

    /**
     * The setter schedules a rebind on every assignment, even when the same model is set again.
     */
    var eventTransactionModel: EventTransactionListModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    /**
     * The listeners are registered once and look up eventTransactionModel on each click. With a
     * null model, a click does nothing.
     */
    init {
        qrCodeButton.setOnClickListener { eventTransactionModel?.openTicketsQrCode() }
        // The Pix and billet buttons both call the same copyCode function. copyCode is nullable,
        // so a model without it ignores the tap.
        pixCodeButton.setOnClickListener { eventTransactionModel?.copyCode?.invoke() }
        billetDigitsButton.setOnClickListener { eventTransactionModel?.copyCode?.invoke() }
        cancelButton.setOnClickListener { eventTransactionModel?.cancelTransaction() }
    }

    override fun bind() {
        // With no model, bind() returns early and the views keep whatever the previous model put
        // on them.
        val model = eventTransactionModel ?: return
        title.text = model.getEventTitle()
        date.text = model.getFormattedDateToShowOnTicket(root.context)
        price.text = model.getPrice()
        paymentStatus.isVisible = model.showPaymentStatus()
        qrCodeButton.isVisible = model.showQrCode()
        // The Pix button follows showQrCode(), the same check as the QR-code button, so the two
        // appear and hide together.
        pixCodeButton.isVisible = model.showQrCode()
        billetDigitsButton.isVisible = model.showCopyBilletDigitsButton()
        cancelButton.isVisible = model.showCancelButton()
        // The first bind runs from setLifecycleOwner, before the row attaches its nested adapter:
        // the tickets then wait for the next frame.
        val tickets = rvTickets.adapter as? NestedTicketAdapter
        // invalidateAll() inside bind() marks the binding dirty again and requests another rebind.
        // bind() therefore runs again on later frames until rvTickets holds a NestedTicketAdapter.
        // Once it does, a null ticket list is passed on as an empty list.
        if (tickets == null) {
            invalidateAll()
        } else tickets.setData(model.ticketList.value ?: emptyList())
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            EventTransactionItemBinding(inflater.inflate(R.layout.event_transaction_item, parent, attach))
    }
}
