/*
 * Body that carries a single token; UserService.unblockUser sends it.
 */
package br.com.velrerix.data.network.model.user

import com.google.gson.annotations.SerializedName

data class TokenRequest(@SerializedName("token") val token: String)
