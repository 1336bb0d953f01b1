package br.com.velrerix.presentation.event.model

import br.com.velrerix.domain.model.event.Event

/**
 * A card of the highlighted events.
 */
class HighlightedEventItem(event: Event) : EventBaseModel(event)
