/*
 * Wraps an event and turns its inscription status into one of the enum values below. A status
 * string on the entity is matched against each inscriptionStatusName. When the entity gives no
 * string, the status is derived from its inscription flag, link and ticket count.
 */
package br.com.velrerix.presentation.event.model

import br.com.velrerix.domain.model.event.Event

/**
 * Implementa as operações comuns aos eventos.
 */
open class EventBaseModel(
    val entity: Event
) {
    enum class EventBaseInscriptionStatus(val inscriptionStatusName: String) {
        NO_NEED_FOR_SUBSCRIPTION("no_subscriptions"),
        OPEN("active"),
        FULL("sold_out"),
        OUT_OF_DATE("expired"),
        SALE_NOT_STARTED("sale_not_started")
    }

    fun getInscriptionStatus(): EventBaseInscriptionStatus {
        if (entity.inscriptionStatus() == null) return computeInscriptionStatus()

        // A string that matches no value falls back to NO_NEED_FOR_SUBSCRIPTION, not to the
        // computed status.
        return enumValues<EventBaseInscriptionStatus>().find {
            entity.inscriptionStatus() == it.inscriptionStatusName
        } ?: EventBaseInscriptionStatus.NO_NEED_FOR_SUBSCRIPTION
    }

    private fun computeInscriptionStatus(): EventBaseInscriptionStatus {
        // Order matters: an open inscription yields OPEN even with zero tickets, and
        // SALE_NOT_STARTED is never produced here.
        return when {
            entity.isInscriptionOpen() == true -> EventBaseInscriptionStatus.OPEN
            entity.inscriptionLink() == "" -> EventBaseInscriptionStatus.NO_NEED_FOR_SUBSCRIPTION
            entity.availableTickets() == 0 -> EventBaseInscriptionStatus.FULL
            else -> EventBaseInscriptionStatus.OUT_OF_DATE
        }
    }
}
