package br.com.velrerix.presentation.model

/**
 * State of a screen's load: its status, and the data or the error that it ended with.
 */
data class UiState(val status: Status, val data: Any? = null, val error: Throwable? = null) {
    companion object {
        fun loading() = UiState(Status.LOADING)
        fun success(data: Any?) = UiState(Status.SUCCESS, data)
        fun error(error: Throwable) = UiState(Status.ERROR, error = error)
        fun empty() = UiState(Status.EMPTY_RESPONSE)
    }
}
