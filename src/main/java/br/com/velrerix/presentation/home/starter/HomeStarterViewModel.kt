/*
 * Specializes the shared home view model for the starter screen. When a loaded Home arrives, it
 * fans the data out into header, carousel, department, home-item and pro-item LiveData streams
 * that the screen observes. It also exposes the nomenclature groups from the list use case. It
 * runs share requests for the app or donation sections on the IO dispatcher and reports loading,
 * success or error through a separate UiState stream. Every write uses postValue, so updates may
 * be issued from background threads.
 */
package br.com.velrerix.presentation.home.starter

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.core.model.home.Home
import br.com.velrerix.core.usecase.home.HomeUseCase
import br.com.velrerix.core.usecase.nomenclature.CheckTimeToUpdateNomenclaturesUseCase
import br.com.velrerix.core.usecase.nomenclature.GetNomenclaturesUseCase
import br.com.velrerix.core.usecase.nomenclature.ListNomenclaturesUseCase
import br.com.velrerix.core.usecase.nomenclature.SetTimeToUpdateNomenclaturesUseCase
import br.com.velrerix.core.usecase.nomenclature.UpdateNomenclaturesUseCase
import br.com.velrerix.domain.usecase.share.ShareUseCase
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import br.com.velrerix.domain.model.share.ShareContentModel
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.presentation.home.HomeViewModel
import br.com.velrerix.presentation.home.pro.ProItemModel
import br.com.velrerix.presentation.model.ProcessState
import br.com.velrerix.presentation.model.UiState
import com.google.android.play.core.appupdate.AppUpdateManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeStarterViewModel(
    homeUseCase: HomeUseCase,
    getNomenclaturesUseCase: GetNomenclaturesUseCase,
    updateNomenclaturesUseCase: UpdateNomenclaturesUseCase,
    setTimeToUpdateNomenclatures: SetTimeToUpdateNomenclaturesUseCase,
    private val listNomenclaturesUseCase: ListNomenclaturesUseCase,
    checkTimeToUpdateNomenclatures: CheckTimeToUpdateNomenclaturesUseCase,
    val shareUseCase: ShareUseCase,
    appUpdateManager: AppUpdateManager,
    application: Application
) : HomeViewModel(
    homeUseCase = homeUseCase,
    getNomenclaturesUseCase = getNomenclaturesUseCase,
    updateNomenclaturesUseCase = updateNomenclaturesUseCase,
    checkTimeToUpdateNomenclatures = checkTimeToUpdateNomenclatures,
    setTimeToUpdateNomenclatures = setTimeToUpdateNomenclatures,
    appUpdateManager = appUpdateManager,
    application = application
) {

    /**
     * Stays unset until onHomeLoaded posts a list, and can receive null when the home has no pro
     * list.
     */
    private val proItems: MutableLiveData<List<ProItemModel>> = MutableLiveData()
    fun getProItems(): LiveData<List<ProItemModel>> = proItems

    private val shareState: MutableLiveData<UiState> = MutableLiveData()

    val shareStateLiveData: LiveData<UiState>
        get() = shareState

    /**
     * Evaluated once when the view model is built, so every call to getNomenclatureGroups returns
     * this same LiveData instead of calling the use case again.
     */
    private val nomenclatureGroups = listNomenclaturesUseCase.call()
    fun getNomenclatureGroups(): LiveData<NomenclatureGroup> {
        return nomenclatureGroups
    }

    /**
     * Posts each part of the loaded home to its own stream, ending with the processed home state
     * and the pro items.
     */
    override fun onHomeLoaded(home: Home) {
        headerTitle.postValue(home.header.title)

        carouselItems.postValue(home.carousel.map { buildCarouselItem(it) })

        departmentItems.postValue(home.departments.map { buildDepartmentItem(it) })

        homeState.postValue(ProcessState.Processed(buildHomeItems(home)))
        // Items without a target are dropped before wrapping, so three items with one null target
        // yield two models. A null pro list posts null.
        proItems.postValue(home.proItems?.filter { it.target != null }?.map { ProItemModel(it) })
    }

    /**
     * Posts loading before the request starts. It then runs the share use case on the IO
     * dispatcher and maps the result to success with the returned data, or to error.
     */
    private fun share(section: ShareSection) {
        shareState.postValue(UiState.loading())

        viewModelScope.launch(Dispatchers.IO) {
            val result = shareUseCase(
                ShareContentModel(1, null, section.value, null, null)
            )

            // A result that is neither Success nor Error posts nothing, which leaves the state at
            // loading.
            if (result is Result.Success) shareState.postValue(UiState.success(result.data))
            else if (result is Result.Error) shareState.postValue(UiState.error(Throwable("")))
        }
    }

    /**
     * Both public entry points go through share, each with a fixed section.
     */
    fun shareApp() {
        share(ShareSection.APP)
    }

    fun shareDonation() {
        share(ShareSection.DONATION)
    }
}
