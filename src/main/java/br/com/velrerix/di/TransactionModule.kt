/*
 * Wires the event transaction list: the transaction service from the shared Retrofit, factories
 * for listing transactions, listing buyer info and cancelling a transaction, and the list view
 * model with three dependencies resolved by type.
 */
package br.com.velrerix.di

import br.com.velrerix.data.network.service.EventTransactionService
import br.com.velrerix.domain.usecase.event.CancelEventTransactionUseCase
import br.com.velrerix.domain.usecase.event.ListBuyerInfoUseCase
import br.com.velrerix.domain.usecase.event.ListTransactionUseCase
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val transactionModule = module {
    single { get<Retrofit>().create(EventTransactionService::class.java) }
    factory { ListTransactionUseCase(get()) }
    factory { ListBuyerInfoUseCase(get()) }
    factory { CancelEventTransactionUseCase(get()) }
    viewModel { EventTransactionListViewModel(get(), get(), get()) }
}
