package br.com.velrerix.presentation.event.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.pagination.EventPageRequest
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.model.UiState
import kotlinx.coroutines.launch

/**
 * Loads the events of the subclass's filters and page request, of [smallGroup] only when set.
 * The state is loading, then the EventPage, empty when it has no events, or the error.
 */
abstract class EventListViewModel(
    private val smallGroup: SmallGroup?,
    private val listEventUseCase: ListEventUseCase,
) : ViewModel() {
    private val events = MutableLiveData<UiState>()

    abstract fun getFilters(): List<EventFilter>

    abstract fun getPageRequest(): EventPageRequest

    /**
     * The first call starts the load.
     */
    fun getEvents(): LiveData<UiState> {
        if (events.value == null) loadEvents()
        return events
    }

    private fun loadEvents() {
        events.value = UiState.loading()
        val filters = getFilters().map { it.toQuery() } + listOfNotNull(smallGroup?.id?.let { "small_group" to "$it" })
        viewModelScope.launch {
            events.value = when (val result = listEventUseCase.execute(filters.toMap(), getPageRequest())) {
                is Result.Success -> if (result.data.items.isEmpty()) UiState.empty() else UiState.success(result.data)
                is Result.Error -> UiState.error(Throwable(result.message))
            }
        }
    }
}
