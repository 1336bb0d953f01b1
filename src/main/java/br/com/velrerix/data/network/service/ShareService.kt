/*
 * Retrofit API that posts a ShareContentModel and returns the content to share.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.share.ShareResponse
import br.com.velrerix.domain.model.share.ShareContentModel
import retrofit2.http.Body
import retrofit2.http.POST

interface ShareService {
    @POST("share")
    suspend fun share(@Body content: ShareContentModel): ShareResponse
}
