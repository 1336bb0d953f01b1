package br.com.velrerix.infra.mapper.base

import br.com.velrerix.core.model.page.EventPage
import br.com.velrerix.data.network.model.PagedListResponse
import br.com.velrerix.domain.model.pagination.EventPageRequest

/**
 * Maps a listing response to an EventPage, each object through [mapItem].
 */
class PagedListMapper<I, O>(private val mapItem: (I) -> O) {
    fun map(response: PagedListResponse<I>): EventPage<O> = with(response.meta) {
        EventPage(response.objects.map(mapItem), EventPageRequest(limit, next, offset, totalCount))
    }
}
