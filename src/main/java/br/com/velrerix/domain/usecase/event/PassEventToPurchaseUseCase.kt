package br.com.velrerix.domain.usecase.event

import br.com.velrerix.domain.model.event.Event

/**
 * Hands the event from its screen on to the ticket purchase; Koin keeps one instance.
 */
class PassEventToPurchaseUseCase {
    private var event: Event? = null

    fun pass(event: Event) {
        this.event = event
    }

    fun execute(): Event? = event
}
