/*
 * Provides the terms-of-use service from the shared Retrofit, a new AcceptTermsOfUseUseCase on
 * each injection, and TermsOfUseViewModel with one dependency resolved by type.
 */
package br.com.velrerix.di

import br.com.velrerix.data.network.service.TermsOfUseService
import br.com.velrerix.domain.usecase.termsofuse.AcceptTermsOfUseUseCase
import br.com.velrerix.presentation.termsofuse.TermsOfUseViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val termsOfUseModule = module {
    single { get<Retrofit>().create(TermsOfUseService::class.java) }
    factory { AcceptTermsOfUseUseCase(get()) }
    viewModel { TermsOfUseViewModel(get()) }
}
