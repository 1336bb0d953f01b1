package br.com.velrerix.common.model

/**
 * Outcome of a call to the backend: its data, or the backend's message and code.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(
        val message: String? = null,
        val code: Int? = null,
        val info: Any? = null,
        val cause: Throwable? = null
    ) : Result<Nothing>()
}
