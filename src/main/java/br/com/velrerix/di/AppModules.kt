/*
 * Declares the Koin modules for networking and user features and gathers the feature modules into
 * appModules. One Retrofit is built as a singleton, and each service in these modules is created
 * from it, so they share its base URL and Gson conversion.
 */
package br.com.velrerix.di

import br.com.velrerix.core.usecase.user.GetUserUseCase
import br.com.velrerix.core.usecase.user.UnlockUserUseCase
import br.com.velrerix.data.data_sources.user.UserRemoteDataSource
import br.com.velrerix.data.data_sources.user.UserRemoteDataSourceImpl
import br.com.velrerix.data.network.service.ShareService
import br.com.velrerix.data.network.service.UserService
import br.com.velrerix.data.preferences.PreferencesWrapper
import br.com.velrerix.domain.usecase.share.ShareUseCase
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {
    single {
        // The base URL is read once, when the Retrofit singleton is first resolved; a later change
        // in preferences does not reach it.
        Retrofit.Builder()
            .baseUrl(PreferencesWrapper.getInstance().apiBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    single { get<Retrofit>().create(UserService::class.java) }
    single { get<Retrofit>().create(ShareService::class.java) }
}

val userModule = module {
    // Bound to the interface type, so a request for UserRemoteDataSource resolves to this one
    // instance. The factories below build a new use case on each injection.
    single<UserRemoteDataSource> { UserRemoteDataSourceImpl(get()) }
    factory { GetUserUseCase(get()) }
    factory { UnlockUserUseCase(get()) }
    factory { ShareUseCase(get()) }
}

/**
 * Every module except the two above is declared in a sibling file of this package.
 */
val appModules = listOf(networkModule, userModule, homeModule, termsOfUseModule, newsModule, donationModule, ticketPurchaseModule, transactionModule, eventModule)
