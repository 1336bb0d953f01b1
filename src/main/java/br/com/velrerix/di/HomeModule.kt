/*
 * Wires the home start screen and the nomenclature data behind it: a Room database and its DAO,
 * remote and local sources, and a repository that converts key/value entries between their stored,
 * paged and domain shapes. The use cases are factories, so each injection gets a new one.
 * HomeStarterViewModel receives eight dependencies resolved by type, plus the Application.
 */
package br.com.velrerix.di

import androidx.room.Room
import br.com.velrerix.base.mapper.ListMapper
import br.com.velrerix.core.usecase.home.HomeUseCase
import br.com.velrerix.core.usecase.nomenclature.CheckTimeToUpdateNomenclaturesUseCase
import br.com.velrerix.core.usecase.nomenclature.GetNomenclaturesUseCase
import br.com.velrerix.core.usecase.nomenclature.ListNomenclaturesUseCase
import br.com.velrerix.core.usecase.nomenclature.SetTimeToUpdateNomenclaturesUseCase
import br.com.velrerix.core.usecase.nomenclature.UpdateNomenclaturesUseCase
import br.com.velrerix.data.data_sources.nomenclature.NomenclatureLocalDataSource
import br.com.velrerix.data.data_sources.nomenclature.NomenclatureRemoteDataSource
import br.com.velrerix.data.network.service.HomeService
import br.com.velrerix.data.repository.NomenclatureRepositoryImpl
import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.domain.repository.NomenclatureRepository
import br.com.velrerix.infra.database.AppDatabase
import br.com.velrerix.infra.database.table.NomenclatureTable
import br.com.velrerix.infra.mapper.base.PagedListMapper
import br.com.velrerix.presentation.home.starter.HomeStarterViewModel
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val homeModule = module {
    single { get<Retrofit>().create(HomeService::class.java) }
    // Creates one database instance per Koin container, opened on first use under this file name.
    // The DAO below is taken from it, so every injection of the DAO shares this database.
    single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "velrerix.db").build() }
    single { get<AppDatabase>().nomenclatureDao() }
    single { NomenclatureRemoteDataSource(get()) }
    single { NomenclatureLocalDataSource(androidContext()) }
    // Bound to the interface, so the nomenclature use cases can depend on NomenclatureRepository
    // rather than the implementation.
    single<NomenclatureRepository> {
        // The three get() calls are resolved from the constructor's parameter types. The mappers
        // turn each key/value pair into a Nomenclature for paged and plain lists, and into a
        // NomenclatureTable row for storage.
        NomenclatureRepositoryImpl(
            get(), get(), get(),
            PagedListMapper { Nomenclature(it.key, it.value) },
            ListMapper { Nomenclature(it.key, it.value) },
            ListMapper { NomenclatureTable(it.key, it.value) }
        )
    }
    // The update manager is a singleton bound to the application context.
    single { AppUpdateManagerFactory.create(androidContext()) }
    factory { HomeUseCase(get()) }
    factory { GetNomenclaturesUseCase(get()) }
    factory { UpdateNomenclaturesUseCase(get()) }
    factory { SetTimeToUpdateNomenclaturesUseCase(get()) }
    factory { ListNomenclaturesUseCase(get()) }
    factory { CheckTimeToUpdateNomenclaturesUseCase(get()) }
    viewModel { HomeStarterViewModel(get(), get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
}
