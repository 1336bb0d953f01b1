/*
 * Wires donation payments: the donation service from the shared Retrofit, a facade over it, a
 * mapper from card form data to payment data, and the two donation view models.
 */
package br.com.velrerix.di

import br.com.velrerix.base.mapper.CreditCardMapper
import br.com.velrerix.core.facade.DonationFacade
import br.com.velrerix.data.network.service.DonationService
import br.com.velrerix.domain.model.payment.CreditCardPayment
import br.com.velrerix.presentation.donation.options.DonationViewModel
import br.com.velrerix.presentation.live.detail.donation.LiveDetailDonationViewModel
import br.com.velrerix.presentation.payment.CreditCard
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val donationModule = module {
    single { get<Retrofit>().create(DonationService::class.java) }
    factory { DonationFacade(get()) }
    factory {
        // Maps a card as entered to the payment model. The holder name is trimmed, and the number
        // keeps only digits, so "12 34-56" becomes "123456". Month, year and security code pass
        // through unchanged. A new mapper is built for each injection.
        CreditCardMapper<CreditCard, CreditCardPayment> { card ->
            CreditCardPayment(
                card.holderName.trim(),
                card.number.filter { it.isDigit() },
                card.expirationMonth,
                card.expirationYear,
                card.securityCode
            )
        }
    }
    // Each view model takes four dependencies resolved by type, plus the Application.
    viewModel { DonationViewModel(get(), get(), get(), get(), androidApplication()) }
    viewModel { LiveDetailDonationViewModel(get(), get(), get(), get(), androidApplication()) }
}
