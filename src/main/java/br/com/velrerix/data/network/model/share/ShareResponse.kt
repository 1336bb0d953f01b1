/*
 * The backend's answer to a share request: the content to share, as text.
 */
package br.com.velrerix.data.network.model.share

import com.google.gson.annotations.SerializedName

data class ShareResponse(@SerializedName("content") val content: String)
