/*
 * Wires ticket purchase: the purchase service from the shared Retrofit, use cases for buying
 * tickets and for uploading info-field files, and the purchase view model with five dependencies
 * resolved by type, plus the Application.
 */
package br.com.velrerix.di

import br.com.velrerix.data.network.service.TicketPurchaseService
import br.com.velrerix.domain.usecase.event.BuyTicketUseCase
import br.com.velrerix.domain.usecase.event.PassEventToPurchaseUseCase
import br.com.velrerix.domain.usecase.event.UploadEventTicketInfoFieldFileUseCase
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val ticketPurchaseModule = module {
    single { get<Retrofit>().create(TicketPurchaseService::class.java) }
    // Declared as a single, unlike the other use cases here, so every injection shares one
    // PassEventToPurchaseUseCase instance and any state it holds.
    single { PassEventToPurchaseUseCase() }
    factory { BuyTicketUseCase(get()) }
    factory { UploadEventTicketInfoFieldFileUseCase(get()) }
    viewModel { EventTicketPurchaseViewModel(get(), get(), get(), get(), get(), androidApplication()) }
}
