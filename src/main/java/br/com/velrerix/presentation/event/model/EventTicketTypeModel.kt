package br.com.velrerix.presentation.event.model

import android.content.Context
import androidx.core.content.ContextCompat
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.domain.entity.event.TicketTypeEntity
import br.com.velrerix.domain.model.date.DateInfo

/**
 * A ticket type of the event being bought, with the event's date. A type with no tickets left
 * (a maximum of 0) is shown greyed out.
 */
open class EventTicketTypeModel(val ticketType: TicketTypeEntity, private val dateInfo: DateInfo?) {
    /**
     * How many tickets of this type are left to buy; null when there is no limit.
     */
    val maxQuantity: Int?
        get() = ticketType.maxQuantity

    fun getDateInfo() = dateInfo

    private fun isSoldOut() = maxQuantity == 0

    fun getBackgroundColor(context: Context) = ContextCompat.getColor(
        context, if (isSoldOut()) R.color.event_ticket_type_sold_out_background else R.color.event_ticket_type_background
    )

    fun getTitleColor(context: Context) = ContextCompat.getColor(
        context, if (isSoldOut()) R.color.event_ticket_type_sold_out_text else R.color.event_ticket_type_title
    )

    fun getInfoColor(context: Context) = ContextCompat.getColor(
        context, if (isSoldOut()) R.color.event_ticket_type_sold_out_text else R.color.event_ticket_type_info
    )

    /**
     * One purchase row per ticket of this type that was added (none for a type without a quantity).
     */
    fun getTicketInfoUnits(): List<EventTicketPurchaseModel> =
        List((this as? EventTicketTypeQuantityModel)?.addedQuantity?.value ?: 0) {
            EventTicketPurchaseModel(ticketType, dateInfo)
        }
}
