/*
 * Renders one ticket type offered for sale: its name, price, date range and a quantity note, taken
 * from a model set through setItem. setItem marks the binding dirty and schedules bind(). The
 * picker, ticket view and small-group component are public so the caller can wire them, while
 * bind() touches only the four text views.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.presentation.base.components.PickAmountView
import br.com.velrerix.presentation.event.model.EventTicketTypeQuantityModel
import br.com.velrerix.presentation.smallgroup.widgets.exclusive_component.SmallGroupExclusiveComponent

/** Written by hand for event_ticket_type_item.xml: no data binding compiler runs here. */
class EventTicketTypeItemBinding(root: View) : HandWrittenBinding(root) {
    val eventTicketTypeSmallGroupsComponent: SmallGroupExclusiveComponent =
        root.findViewById(R.id.event_ticket_type_small_groups_component)
    val eventTicketTypeItemPickerAmount: PickAmountView = root.findViewById(R.id.event_ticket_type_item_picker_amount)
    val eventTicketTypeItemTicketView: View = root.findViewById(R.id.event_ticket_type_item_ticket_view)
    val eventTicketTypeItemTitle: TextView = root.findViewById(R.id.event_ticket_type_item_title)
    val eventTicketTypeItemLabel: TextView = root.findViewById(R.id.event_ticket_type_item_label)
    val eventTicketTypeItemInfo: TextView = root.findViewById(R.id.event_ticket_type_item_info)
    val eventTicketTypeItemDetail: TextView = root.findViewById(R.id.event_ticket_type_item_detail)
    private var item: EventTicketTypeQuantityModel? = null

    /**
     * A null item clears all four texts on the next bind, including the quantity note.
     */
    fun setItem(item: EventTicketTypeQuantityModel?) {
        this.item = item
        invalidateAll()
    }

    override fun bind() {
        // The context is read once because both the date formatting and the string lookups below
        // need it.
        val context = root.context
        eventTicketTypeItemTitle.text = item?.ticketType?.name
        eventTicketTypeItemLabel.text = item?.ticketType?.price?.toString()
        eventTicketTypeItemInfo.text = item?.getDateInfo()?.format(context)
        // There are three cases on maxQuantity. Null clears the text, and 0 shows the sold-out
        // string. Any other value, say 5, becomes the format argument of the max-quantity string.
        // A negative number also takes that last branch.
        eventTicketTypeItemDetail.text = when (val max = item?.maxQuantity) {
            null -> null
            0 -> context.getString(R.string.event_ticket_type_item_sold_out)
            else -> context.getString(R.string.event_ticket_type_item_max_quantity, max)
        }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            EventTicketTypeItemBinding(inflater.inflate(R.layout.event_ticket_type_item, parent, attach))
    }
}
