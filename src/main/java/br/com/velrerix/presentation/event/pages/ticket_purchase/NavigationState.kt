package br.com.velrerix.presentation.event.pages.ticket_purchase

/**
 * Where the purchase goes: the option and its argument (the page index, or the validation error).
 */
data class NavigationState(val option: EventTicketPurchaseNavigationOptions, val arg: Any?)
