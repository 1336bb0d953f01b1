/*
 * Feeds the highlighted-events row by overriding the filters and page request that the
 * EventListViewModel base asks for, and turns item and see-all clicks into navigation requests.
 * Each click posts a HighlightedNavigation pairing a destination with an optional payload to
 * state, which observers read to navigate.
 */
package br.com.velrerix.presentation.event.fragments.event_highlighted

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.domain.model.event.Event
import br.com.velrerix.domain.model.pagination.EventPageRequest
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventFilterType
import br.com.velrerix.presentation.event.viewmodels.EventListViewModel

class EventHighlightedViewModel(
    listEventUseCase: ListEventUseCase,
) : EventListViewModel(null, listEventUseCase) {
    private var mutableState = MutableLiveData<HighlightedNavigation>()
    val state: LiveData<HighlightedNavigation> = mutableState

    private fun postNavigation(
        options: EventHighlightedFragmentNavigationOptions,
        data: Any?,
    ) {
        // postValue can be called from any thread, but if several posts arrive before the main
        // thread handles them, only the last one is delivered.
        mutableState.postValue(HighlightedNavigation(options, data))
    }

    fun onHighlightedEventItemClick(event: Event) {
        // The clicked Event travels as the payload, while onSeeAllClick posts null because the
        // list destination needs none.
        postNavigation(
            options = EventHighlightedFragmentNavigationOptions.EVENT_DETAIL,
            data = event,
        )
    }

    fun onSeeAllClick() {
        postNavigation(EventHighlightedFragmentNavigationOptions.EVENT_LIST, null)
    }

    /**
     * Asks for two filters, HIGHLIGHTED and NEXT, with their first two arguments left null.
     */
    override fun getFilters() =
        listOf(
            EventFilter(null, null, EventFilterType.HIGHLIGHTED),
            EventFilter(null, null, EventFilterType.NEXT),
        )

    override fun getPageRequest() =
        EventPageRequest(
            10L,
            null,
            0L,
            0L,
        )
}
