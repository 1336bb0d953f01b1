package br.com.velrerix.ui.common.actions

/**
 * Actions that a ticket transaction screen offers its views.
 */
interface EventTransactionActions {
    fun onRetryClick()
}
