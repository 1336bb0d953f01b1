/*
 * Checks HomeStarterViewModel against the backend. When created, it loads the home into homeState,
 * the header title, the carousel, the departments and the pro items. It refreshes nomenclatures
 * only when CheckTimeToUpdateNomenclaturesUseCase finds that a day has passed since the date kept
 * by NomenclatureLocalDataSource. startedViewModel waits until homeState leaves Processing, so
 * each test starts after that first load. Share actions post to shareStateLiveData. An unreachable
 * backend turns the home and the share into errors and leaves the update date at 0.
 */
package br.com.velrerix.presentation.home

import br.com.velrerix.BackendRule
import br.com.velrerix.core.usecase.nomenclature.CheckTimeToUpdateNomenclaturesUseCase
import br.com.velrerix.core.usecase.nomenclature.UpdateNomenclaturesUseCase
import br.com.velrerix.data.data_sources.nomenclature.NomenclatureLocalDataSource
import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import br.com.velrerix.presentation.home.starter.HomeStarterViewModel
import br.com.velrerix.presentation.model.ProcessState
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.model.UiState
import br.com.velrerix.waitUntil
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HomeStarterViewModelTest {
    @get:Rule val backendRule = BackendRule()
    private val koin get() = GlobalContext.get()
    private val localDataSource get() = koin.get<NomenclatureLocalDataSource>()
    /**
     * The update interval, used to place the last update just inside or just past it.
     */
    private val day = CheckTimeToUpdateNomenclaturesUseCase.UPDATE_INTERVAL_MS

    private fun startedViewModel() = koin.get<HomeStarterViewModel>().also { vm ->
        waitUntil { vm.homeState.value !is ProcessState.Processing }
    }

    @Test
    fun loadsTheHomeFromTheBackend() {
        val vm = startedViewModel()
        val items = (vm.homeState.value as ProcessState.Processed).data
        assertEquals(listOf("Notícias", "Eventos", "Doações"), items.map { it.title })
        assertEquals("Bem-vindo à Velrerix", vm.headerTitle.value)
        assertEquals(HomeItemModel("Conferência 2026", "https://velrerix.example/img/conf.jpg",
            "https://velrerix.example/eventos/conferencia"), vm.carouselItems.value!![0])
        assertEquals(listOf("Jovens", "Crianças"), vm.departmentItems.value!!.map { it.title })
        assertEquals(listOf("Estudos"), vm.getProItems().value!!.map { it.proItem.title })
    }

    @Test
    fun updatesDueNomenclaturesAndFollowsLaterSaves() {
        val vm = startedViewModel()
        val groups = mutableListOf<NomenclatureGroup>()
        vm.getNomenclatureGroups().observeForever { groups += it }
        // After the update, the last emitted group holds 3 names. A last-update date within a
        // minute of now shows that the update was saved.
        waitUntil { groups.lastOrNull()?.nomenclatures?.size == 3 }
        assertTrue(Nomenclature("small_group", "Célula") in groups.last().nomenclatures)
        assertTrue(Date().time - localDataSource.getLastUpdateDate() < 60_000)

        // Saving one name later replaces the entry with the same key. The group LiveData follows
        // the local store, so the count stays 3.
        runBlocking { koin.get<UpdateNomenclaturesUseCase>().call(listOf(Nomenclature("small_group", "Grupo"))) }
        waitUntil { Nomenclature("small_group", "Grupo") in groups.last().nomenclatures }
        assertEquals(3, groups.last().nomenclatures.size)
    }

    @Test
    fun fetchesNoNomenclaturesBeforeADayHasPassed() {
        val check = koin.get<CheckTimeToUpdateNomenclaturesUseCase>()
        assertTrue(check.call())
        // With no date stored, the check is true. A last update one minute short of a day ago
        // makes it false now, but true at lastUpdate + day.
        val lastUpdate = Date().time - day + 60_000
        localDataSource.setLastUpdateDate(lastUpdate)
        assertFalse(check.call())
        assertTrue(check.call(Date(lastUpdate + day)))

        val vm = startedViewModel()
        val groups = mutableListOf<NomenclatureGroup>()
        vm.getNomenclatureGroups().observeForever { groups += it }
        waitUntil { groups.isNotEmpty() }
        // Waits until viewModelScope has no running child jobs, so any update that started has
        // finished before the empty groups and the unchanged date are checked.
        waitUntil { vm.viewModelScope.coroutineContext.job.children.none() }
        assertTrue(groups.last().nomenclatures.isEmpty())
        assertEquals(lastUpdate, localDataSource.getLastUpdateDate())
    }

    /** Loading and the result are both posted, so an observer may see only the result. */
    @Test
    fun sharesTheAppAndTheDonationPage() {
        val vm = startedViewModel()
        val states = mutableListOf<UiState>()
        vm.shareStateLiveData.observeForever { states += it }
        vm.shareApp()
        waitUntil { states.lastOrNull()?.status == Status.SUCCESS }
        assertEquals("https://velrerix.example/app/1", states.last().data)
        vm.shareDonation()
        waitUntil { states.last().data == "https://velrerix.example/donation/1" }
        // Every observed state is LOADING or SUCCESS, so neither share passed through an error.
        assertTrue(states.all { it.status == Status.LOADING || it.status == Status.SUCCESS })
    }

    @Test
    fun anUnreachableBackendGivesErrors() {
        // The backend is stopped before the view model is created, so its first load already
        // fails.
        backendRule.backend.stop()
        val vm = startedViewModel()
        assertTrue(vm.homeState.value is ProcessState.Error)
        val states = mutableListOf<UiState>()
        vm.shareStateLiveData.observeForever { states += it }
        vm.shareApp()
        waitUntil { states.lastOrNull()?.status == Status.ERROR }
        assertEquals(0, localDataSource.getLastUpdateDate())
    }
}
