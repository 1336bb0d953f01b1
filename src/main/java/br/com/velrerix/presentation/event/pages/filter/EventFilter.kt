package br.com.velrerix.presentation.event.pages.filter

/**
 * A filter of the event listing: sent as the query parameter of its type, with [value] or "true".
 */
class EventFilter(val value: String?, val name: String?, val type: EventFilterType) {
    fun toQuery() = type.key to (value ?: "true")
}
