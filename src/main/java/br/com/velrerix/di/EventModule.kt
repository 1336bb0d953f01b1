/*
 * Provides the event service from the shared Retrofit, a new ListEventUseCase on each injection,
 * and the highlighted-events view model with one dependency resolved by type.
 */
package br.com.velrerix.di

import br.com.velrerix.data.network.service.EventService
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val eventModule = module {
    single { get<Retrofit>().create(EventService::class.java) }
    factory { ListEventUseCase(get()) }
    viewModel { EventHighlightedViewModel(get()) }
}
