/*
 * Holds the state of a news detail screen: the news item given by the caller, the small groups
 * fetched for it, and the progress of sharing it. Call setNews before share, because share reads
 * the current news value. loadNewsSmallGroups needs only an id. Every result reaches observers
 * through LiveData by postValue, so values posted from the IO dispatcher are still delivered on
 * the main thread.
 */
package br.com.velrerix.presentation.news.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareContentModel
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.usecase.news.ViewNewsUseCase
import br.com.velrerix.domain.usecase.share.ShareUseCase
import br.com.velrerix.presentation.model.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class NewsDetailViewModel(
    private val shareUseCase: ShareUseCase,
    private val viewNewsUseCase: ViewNewsUseCase
) : ViewModel() {
    private val mutableNews = MutableLiveData<NewsModel>()
    val news: LiveData<NewsModel> = mutableNews

    private val mutableSmallGroups = MutableLiveData<List<SmallGroup>?>()
    val smallGroups: LiveData<List<SmallGroup>?> = mutableSmallGroups

    private val mutableShareState = MutableLiveData<UiState>()
    val shareState: LiveData<UiState> = mutableShareState

    fun loadNewsSmallGroups(newsId: Int) {
        viewModelScope.launch {
            // Each item in the emitted smallGroups becomes the second argument of a new
            // SmallGroup, with the other three set to null. A null list posts null.
            viewNewsUseCase(newsId)
                .catch {
                    // Errors are ignored; the small groups are simply not shown
                }.collect { news ->
                    mutableSmallGroups.postValue(news.smallGroups?.map { SmallGroup(null, it, null, null) })
                }
        }
    }

    fun setNews(news: NewsModel) {
        mutableNews.postValue(news)
    }

    fun share() {
        // Loading is posted before the coroutine starts, so it comes ahead of any success or
        // error.
        mutableShareState.postValue(UiState.loading())
        viewModelScope.launch(Dispatchers.IO) {
            // If setNews has not run yet, the id and title are passed as null.
            val result = shareUseCase(
                ShareContentModel(
                    news.value?.id,
                    null,
                    ShareSection.NEWS.value,
                    null,
                    news.value?.title
                )
            )

            // The error's details are dropped, and observers get an error with an empty message.
            when (result) {
                is Result.Success -> mutableShareState.postValue(UiState.success(result.data))
                is Result.Error -> mutableShareState.postValue(UiState.error(Throwable("")))
            }
        }
    }
}
