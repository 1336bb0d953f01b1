package br.com.velrerix.presentation.event.model

import androidx.lifecycle.MutableLiveData
import br.com.velrerix.domain.entity.event.TicketTypeEntity
import br.com.velrerix.domain.model.date.DateInfo

/**
 * One ticket being bought: its type, the event's date and its own fields; [index] of
 * [totalCount] tells which of the added tickets it is.
 */
class EventTicketUnitModel(
    private val ticketType: TicketTypeEntity,
    val dateInfo: DateInfo?,
    private val fields: List<BaseFieldModel>?,
    val loading: MutableLiveData<Boolean>
) {
    var index = 0
        private set
    var totalCount = 0
        private set

    fun setIndex(index: Int) {
        this.index = index
    }

    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
    }

    fun getTicketType() = ticketType

    fun getFields() = fields

    /**
     * Validates every field, so that each shows its own error, and passes when all do.
     */
    fun isValid() = fields.orEmpty().map { it.validate() }.all { it }
}
