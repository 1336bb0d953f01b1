/*
 * Drives a paged list of event ticket transactions, the buyer info for one bound ticket, and the
 * cancelling of a transaction, and exposes each of these as UiState LiveData. loadTransactions
 * resets paging and fetches the first page. loadMoreTransactions asks for the next page using the
 * paging state that getTransactionList stores after each successful response, and it runs fetches
 * one after another through transactionJob. bindEventTicket must run before a buyer info result
 * arrives, because it sets the view mode that picks where that result is posted.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.event.CancelEventTransactionUseCase
import br.com.velrerix.domain.usecase.event.ListBuyerInfoUseCase
import br.com.velrerix.domain.usecase.event.ListTransactionUseCase
import br.com.velrerix.domain.model.pagination.EventPageRequest
import br.com.velrerix.domain.entity.event.EventTicketTransaction
import br.com.velrerix.ui.common.actions.EventTransactionActions
import br.com.velrerix.presentation.event.model.EventTicketModel
import br.com.velrerix.presentation.model.UiState
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventTransactionListViewModel(
    private val listBuyerInfoUseCase: ListBuyerInfoUseCase,
    private val listTransactionUseCase: ListTransactionUseCase,
    private val cancelEventTransactionUseCase: CancelEventTransactionUseCase
) : ViewModel(), EventTransactionActions {

    /**
     * SOLO sends buyer info results to the bound ticket model's own LiveData, and TICKET_LIST
     * sends them to buyerInfo.
     */
    enum class EventTicketViewMode { SOLO, TICKET_LIST }

    private var eventTicket: EventTicketModel? = null

    /**
     * Set only in bindEventTicket, and read by loadBuyerInfoList when its result arrives, so a
     * result for an unbound view model throws UninitializedPropertyAccessException there.
     */
    private lateinit var viewMode: EventTicketViewMode

    /**
     * Holds the latest list fetch, so loadTransactions can cancel it and loadMoreTransactions can
     * wait on it.
     */
    private var transactionJob: Job? = null

    private val mutableTransactionList: MutableLiveData<UiState> = MutableLiveData()
    val transactionList: LiveData<UiState> = mutableTransactionList

    private val mutableCancelTransaction: MutableLiveData<UiState> = MutableLiveData()
    val cancelTransactionResult: LiveData<UiState> = mutableCancelTransaction

    private val mutableBuyerInfo: MutableLiveData<UiState> = MutableLiveData()
    val buyerInfo: LiveData<UiState> = mutableBuyerInfo

    private var pageInfo: EventPageRequest = createInitialPageInfo()
    val currentPageInfo
        get() = pageInfo

    /**
     * Besides starting the paging state, its offset is the marker that getTransactionList's error
     * branch compares against.
     */
    private fun createInitialPageInfo(): EventPageRequest =
        EventPageRequest(10L, null, -10L, 0L)

    suspend fun getTransactionList(offset: Long, limit: Long) {
        // The use case takes limit first and offset second, the reverse of this method's
        // parameters.
        when (val result = listTransactionUseCase.execute(limit.toInt(), offset.toInt())) {
            is Result.Success -> {
                // The paging state comes from the response, so the next loadMoreTransactions
                // offset follows what was actually returned. It is only updated on success. An
                // empty later page, like an error there, posts an empty success so the items shown
                // stay.
                pageInfo = result.data.pageRequest
                if (result.data.items.isEmpty()) {
                    // A request at offset 0 is the first page, so an empty result there shows the
                    // empty state.
                    mutableTransactionList.postValue(if (offset == 0L) UiState.empty() else UiState.success(""))
                } else {
                    mutableTransactionList.postValue(UiState.success(result.data))
                }
            }
            is Result.Error -> {
                // loadTransactions resets pageInfo, and only a success replaces it, so an offset
                // still equal to the initial one means no page has loaded yet and the error is
                // shown; otherwise the error is dropped and the items shown stay.
                if (currentPageInfo.offset != createInitialPageInfo().offset) {
                    mutableTransactionList.postValue(UiState.success(""))
                } else {
                    mutableTransactionList.postValue(UiState.error(Throwable(result.message)))
                }
            }
        }
    }

    fun loadBuyerInfoList() {
        // Loading is posted to both targets, but the result below goes only to the one the view
        // mode selects.
        eventTicket?.buyerInfoListResponse?.postValue(UiState.loading())
        mutableBuyerInfo.postValue(UiState.loading())

        viewModelScope.launch {
            // With no bound ticket, the use case is asked for id 0.
            when (val result = listBuyerInfoUseCase.execute(eventTicket?.entity?.id ?: 0)) {
                is Result.Success -> {
                    if (result.data.isEmpty()) {
                        if (viewMode == EventTicketViewMode.SOLO) {
                            eventTicket?.buyerInfoListResponse?.postValue(UiState.empty())
                        } else {
                            mutableBuyerInfo.postValue(UiState.empty())
                        }
                    } else {
                        if (viewMode == EventTicketViewMode.SOLO) {
                            eventTicket?.buyerInfoListResponse?.postValue(UiState.success(result.data))
                        } else {
                            mutableBuyerInfo.postValue(UiState.success(result.data))
                        }
                    }
                }
                is Result.Error -> {
                    if (viewMode == EventTicketViewMode.SOLO) {
                        eventTicket?.buyerInfoListResponse?.postValue(UiState.error(Throwable("")))
                    } else {
                        mutableBuyerInfo.postValue(UiState.error(Throwable("")))
                    }
                }
            }
        }
    }

    /**
     * Offsets are read only after join, so they include the page the previous job stored. Each
     * waiting call also joins the job that an earlier waiter started, so no page is fetched twice.
     */
    fun loadMoreTransactions() {
        // If there is an on-going transaction job, wait for it to complete.
        if (transactionJob?.isActive == true) {
            viewModelScope.launch {
                while (transactionJob?.isActive == true) transactionJob?.join()
                transactionJob = launch {
                    // This child runs on the outer coroutine's dispatcher, not on IO as the other
                    // branch does.
                    getTransactionList(pageInfo.offset + pageInfo.limit, pageInfo.limit)
                }
            }
        } else {
            transactionJob?.cancel()
            transactionJob = viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    // The next offset is the stored offset plus the limit: a stored offset of 20
                    // with limit 10 asks for offset 30.
                    getTransactionList(pageInfo.offset + pageInfo.limit, pageInfo.limit)
                }
            }
        }
    }

    fun loadTransactions() {
        // Paging resets before the fetch, so a failure of this first page is shown as an error and
        // not dropped.
        pageInfo = createInitialPageInfo()
        mutableTransactionList.postValue(UiState.loading())
        transactionJob?.cancel()
        transactionJob = viewModelScope.launch(Dispatchers.IO) {
            // With the initial offset of -10 this is -10 + 10 = 0, which getTransactionList treats
            // as the first page.
            getTransactionList(currentPageInfo.offset + abs(currentPageInfo.offset), currentPageInfo.limit)
        }
    }

    fun bindEventTicket(
        eventTicketModel: EventTicketModel,
        viewMode: EventTicketViewMode = EventTicketViewMode.SOLO
    ) {
        // The mode is stored before the load starts, because the load's coroutine reads it when
        // routing the result.
        this.viewMode = viewMode
        eventTicket = eventTicketModel
        loadBuyerInfoList()
    }

    /**
     * A retry restarts the list from the first page with reset paging, and does not retry only the
     * page that failed.
     */
    override fun onRetryClick() {
        loadTransactions()
    }

    fun cancelTransaction(eventTicketTransaction: EventTicketTransaction) {
        mutableCancelTransaction.postValue(UiState.loading())
        viewModelScope.launch {
            // Only the outcome is posted, so the transaction list is not reloaded here, and the
            // error carries no message from the result.
            when (val result = cancelEventTransactionUseCase.execute(eventTicketTransaction.id())) {
                is Result.Success -> {
                    mutableCancelTransaction.postValue(UiState.success(""))
                }
                is Result.Error -> {
                    mutableCancelTransaction.postValue(UiState.error(Throwable("")))
                }
            }
        }
    }
}
