/*
 * Base view model for the home screen. The home load moves homeState from Idle to Processing, and
 * to Error with the message and code on failure; on success it calls the subclass's onHomeLoaded,
 * and homeState stays Processing unless the subclass changes it. The build helpers turn HomeItems
 * into the HomeItemModels that a subclass can post to headerTitle, carouselItems or
 * departmentItems. The nomenclature refresh runs beside the home load and keeps no state of its
 * own.
 */
package br.com.velrerix.presentation.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.core.model.home.Home
import br.com.velrerix.core.model.home.HomeItem
import br.com.velrerix.core.usecase.home.HomeUseCase
import br.com.velrerix.core.usecase.nomenclature.CheckTimeToUpdateNomenclaturesUseCase
import br.com.velrerix.core.usecase.nomenclature.GetNomenclaturesUseCase
import br.com.velrerix.core.usecase.nomenclature.SetTimeToUpdateNomenclaturesUseCase
import br.com.velrerix.core.usecase.nomenclature.UpdateNomenclaturesUseCase
import br.com.velrerix.presentation.model.ProcessState
import com.google.android.play.core.appupdate.AppUpdateManager
import kotlinx.coroutines.launch

/**
 * Loads the home and, when they are due, updates the nomenclatures, both as soon as it is created.
 */
abstract class HomeViewModel(
    private val homeUseCase: HomeUseCase,
    private val getNomenclaturesUseCase: GetNomenclaturesUseCase,
    private val updateNomenclaturesUseCase: UpdateNomenclaturesUseCase,
    private val checkTimeToUpdateNomenclatures: CheckTimeToUpdateNomenclaturesUseCase,
    private val setTimeToUpdateNomenclatures: SetTimeToUpdateNomenclaturesUseCase,
    val appUpdateManager: AppUpdateManager,
    application: Application
) : AndroidViewModel(application) {

    val headerTitle = MutableLiveData<String>()
    val carouselItems = MutableLiveData<List<HomeItemModel>>()
    val departmentItems = MutableLiveData<List<HomeItemModel>>()
    val homeState = MutableLiveData<ProcessState<List<HomeItemModel>>>(ProcessState.Idle())

    /**
     * Both start from init, so they run once per view model instance and not again when the screen
     * is recreated.
     */
    init {
        loadHome()
        updateNomenclatures()
    }

    /**
     * The result comes back on the main thread, after a subclass has finished its construction.
     */
    private fun loadHome() {
        homeState.value = ProcessState.Processing()
        viewModelScope.launch {
            // A failure becomes Error with an empty message when the result carries none.
            when (val result = homeUseCase.call()) {
                is Result.Success -> onHomeLoaded(result.data)
                is Result.Error -> homeState.value = ProcessState.Error(result.message.orEmpty(), result.code)
            }
        }
    }

    private fun updateNomenclatures() {
        // The whole refresh is skipped while the check says it is not yet due.
        if (!checkTimeToUpdateNomenclatures.call()) return
        viewModelScope.launch {
            val result = getNomenclaturesUseCase.call()
            // The update time is saved only after a successful fetch and update, so a failed fetch
            // leaves the stored time as it was.
            if (result is Result.Success) {
                updateNomenclaturesUseCase.call(result.data.items)
                setTimeToUpdateNomenclatures.call()
            }
        }
    }

    /**
     * Called on the main thread with the loaded home; the subclass decides which LiveData to fill.
     */
    abstract fun onHomeLoaded(home: Home)

    /**
     * Both builders map a HomeItem the same way; only the call site tells a carousel item from a
     * department item.
     */
    fun buildCarouselItem(item: HomeItem) = HomeItemModel(item.title, item.image, item.target)

    fun buildDepartmentItem(item: HomeItem) = HomeItemModel(item.title, item.image, item.target)

    /**
     * A null item list gives an empty list of models.
     */
    fun buildHomeItems(home: Home) = home.items.orEmpty().map { HomeItemModel(it.title, it.image, it.target) }
}
