/*
 * Steps the ticket purchase can move to, plus a validation-error outcome.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

enum class EventTicketPurchaseNavigationOptions {
    PAYMENT_FRAGMENT, INFORMATION_FRAGMENT, SELECT_TICKETS_FRAGMENT, VALIDATION_ERROR
}
