/*
 * Lists events through EventService and reshapes the response into an EventPage inside safeCall.
 */
package br.com.velrerix.domain.usecase.event

import br.com.velrerix.common.model.Result
import br.com.velrerix.core.model.page.EventPage
import br.com.velrerix.data.network.service.EventService
import br.com.velrerix.data.network.util.safeCall
import br.com.velrerix.domain.model.event.Event
import br.com.velrerix.domain.model.pagination.EventPageRequest
import br.com.velrerix.infra.mapper.base.PagedListMapper

/**
 * One page of the events that match the given query filters.
 */
class ListEventUseCase(private val eventService: EventService) {
    suspend fun execute(filters: Map<String, String>, pageRequest: EventPageRequest): Result<EventPage<Event>> =
        safeCall {
            // Only limit and offset are taken from pageRequest; its next and totalCount are not
            // sent. The filters map goes to the service as it is.
            val response = eventService.listEvents(filters, pageRequest.limit, pageRequest.offset)
            // The mapper passes each item through unchanged. Its work here is to turn the
            // response's meta into the EventPageRequest of the page.
            Result.Success(PagedListMapper<Event, Event> { it }.map(response))
        }
}
