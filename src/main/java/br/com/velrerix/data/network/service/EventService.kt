/*
 * Retrofit API that lists events; every entry of filters becomes a query parameter next to limit
 * and offset, and the page comes back with its meta.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.PagedListResponse
import br.com.velrerix.domain.model.event.Event
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface EventService {
    @GET("events")
    suspend fun listEvents(
        @QueryMap filters: Map<String, String>,
        @Query("limit") limit: Long,
        @Query("offset") offset: Long
    ): PagedListResponse<Event>
}
