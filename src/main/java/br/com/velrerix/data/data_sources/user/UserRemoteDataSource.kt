/*
 * Declares a suspending remote call that unblocks a user by token.
 */
package br.com.velrerix.data.data_sources.user

interface UserRemoteDataSource {
    suspend fun unblockUser(token: String)
}
