package br.com.velrerix.presentation.event.model

import br.com.velrerix.domain.model.event.Event

/**
 * A row of the event list; a blank image URL shows the no-image drawable.
 */
class EventRegularModel(val event: Event) : EventBaseModel(event) {
    val imageUrl: String
        get() = event.image().orEmpty()
}
