/*
 * Kinds of event-list filter, each with the query key it sends.
 */
package br.com.velrerix.presentation.event.pages.filter

enum class EventFilterType(val key: String) {
    HIGHLIGHTED("highlighted"),
    NEXT("next")
}
