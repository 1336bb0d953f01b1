/*
 * Outcome of an unblock request; UnlockUserUseCase emits it with isBlocked false once the backend
 * accepted the token.
 */
package br.com.velrerix.core.usecase.user

data class UnlockUserResult(val isBlocked: Boolean)
