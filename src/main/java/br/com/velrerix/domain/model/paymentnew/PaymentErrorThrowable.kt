package br.com.velrerix.domain.model.paymentnew

/**
 * A payment the backend refused, with its message and code.
 */
class PaymentErrorThrowable(
    message: String?,
    cause: Throwable? = null,
    val code: Int? = null
) : Throwable(message, cause)
