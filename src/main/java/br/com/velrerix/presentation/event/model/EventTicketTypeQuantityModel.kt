/*
 * Adds to a ticket type model a chosen quantity held in LiveData, so views can observe it and
 * compute a line total.
 */
package br.com.velrerix.presentation.event.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.domain.model.date.DateInfo
import br.com.velrerix.domain.entity.event.TicketTypeEntity

class EventTicketTypeQuantityModel(entity: TicketTypeEntity, event: DateInfo?, selected: Boolean) :
    EventTicketTypeModel(entity, event) {

    private val addedQuantityValue = MutableLiveData(0)
    val addedQuantity: LiveData<Int> = addedQuantityValue

    /**
     * Copies the ticket type and date info from an existing model; the quantity starts again at 0.
     */
    constructor(eventTicketTypeModel: EventTicketTypeModel, selected: Boolean) :
        this(eventTicketTypeModel.ticketType, eventTicketTypeModel.getDateInfo(), selected)

    /**
     * A missing price or quantity counts as zero; a price of 25 with a quantity of 3 gives 75.0.
     */
    fun getTotalPrice(): Double =
        (ticketType.price?.amount?.toDouble() ?: 0.0) * (addedQuantityValue.value ?: 0)

    fun setAddedQuantity(quantity: Int) {
        addedQuantityValue.value = quantity
    }
}
