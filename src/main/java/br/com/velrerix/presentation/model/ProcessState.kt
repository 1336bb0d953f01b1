/*
 * Models a generic process as one of four states, of which only Processed carries a typed result.
 */
package br.com.velrerix.presentation.model

/**
 * This class defines the available states of generic processes.
 */
sealed class ProcessState<out T : Any?> {
    data class Processed<T> (val data: T) : ProcessState<T>()
    /**
     * Nothing as the type argument lets this state stand in for any ProcessState<T>.
     */
    data class Processing (val message: String = "") : ProcessState<Nothing>()
    data class Idle (val message: String = "") : ProcessState<Nothing>()
    data class Error (val message: String = "", val info: Any? = null) : ProcessState<Nothing>()

    fun isError() = this is Error
    fun isProcessing() = this is Processing
}
