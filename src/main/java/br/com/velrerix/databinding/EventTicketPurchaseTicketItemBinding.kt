/*
 * Shows one purchased ticket's type name, price and date from a model. setItem stores the model
 * and schedules a rebind, and bind() then copies three values onto private text views at the next
 * frame or on executePendingBindings(). A null anywhere in a chain sets that view's text to null,
 * which shows it empty.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.presentation.event.model.EventTicketPurchaseModel

/** Written by hand for event_ticket_purchase_ticket_item.xml: no data binding compiler runs here. */
class EventTicketPurchaseTicketItemBinding(root: View) : HandWrittenBinding(root) {
    private val title: TextView = root.findViewById(R.id.event_ticket_purchase_ticket_item_title)
    private val price: TextView = root.findViewById(R.id.event_ticket_purchase_ticket_item_price)
    private val date: TextView = root.findViewById(R.id.event_ticket_purchase_ticket_item_date)
    private var item: EventTicketPurchaseModel? = null

    /**
     * Passing null is allowed and clears all three texts on the next bind.
     */
    fun setItem(item: EventTicketPurchaseModel?) {
        this.item = item
        // Without this, the new item would not reach the views until something else requested a
        // rebind.
        invalidateAll()
    }

    override fun bind() {
        title.text = item?.ticketType?.name
        price.text = item?.ticketType?.price?.toString()
        // The date text needs a Context, so it is read from the root view.
        date.text = item?.getDateInfo()?.format(root.context)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            EventTicketPurchaseTicketItemBinding(inflater.inflate(R.layout.event_ticket_purchase_ticket_item, parent, attach))
    }
}
