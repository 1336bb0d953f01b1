/*
 * Outcome of a screen's load, held as the status of UiState.
 */
package br.com.velrerix.presentation.model

enum class Status { SUCCESS, LOADING, ERROR, EMPTY_RESPONSE }
