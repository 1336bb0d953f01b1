/*
 * Sends the accepted terms and reports the outcome through acceptTermsState: loading, then success
 * with the result data, or an error built from the result's message.
 */
package br.com.velrerix.presentation.termsofuse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import br.com.velrerix.domain.usecase.termsofuse.AcceptTermsOfUseUseCase
import br.com.velrerix.presentation.model.UiState
import kotlinx.coroutines.launch

class TermsOfUseViewModel(private val acceptTermsOfUseUseCase: AcceptTermsOfUseUseCase) : ViewModel() {
    private val acceptTermsStateData = MutableLiveData<UiState>()
    /**
     * Exposed read-only, so only this view model sets the state.
     */
    val acceptTermsState: LiveData<UiState> get() = acceptTermsStateData

    /**
     * Loading is set synchronously before the request starts, so observers see it at once; since
     * it sets value, call it on the main thread.
     */
    fun acceptTerms(terms: Array<TermsOfUse>) {
        acceptTermsStateData.value = UiState.loading()
        viewModelScope.launch {
            acceptTermsStateData.value = when (val result = acceptTermsOfUseUseCase(terms.toList())) {
                is Result.Success -> UiState.success(result.data)
                is Result.Error -> UiState.error(Throwable(result.message))
            }
        }
    }
}
