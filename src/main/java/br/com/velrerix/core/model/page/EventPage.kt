package br.com.velrerix.core.model.page

import br.com.velrerix.domain.model.pagination.EventPageRequest

/**
 * One page of a listing and the request that it answers.
 */
data class EventPage<T>(val items: List<T>, val pageRequest: EventPageRequest)
