package br.com.velrerix.presentation.event.model

/**
 * One option of a choices field: the label shown and sent, and its id.
 */
class EventTicketInfoFieldChoicesModel(private val id: String?, private val label: String?) {
    fun getValue() = label
    fun getChoiceId() = id
}
