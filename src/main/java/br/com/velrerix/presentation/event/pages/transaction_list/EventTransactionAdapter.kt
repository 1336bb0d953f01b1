/*
 * Shows a paged list of ticket transactions. setData takes a UiState: an EventPage with a nonzero
 * offset appends rows, offset zero replaces them, an empty page clears them, a String payload is
 * ignored, and any other payload clears the list and resets paging. Each row binds its
 * EventTransactionListModel through data binding and gets a nested vertical ticket list. Tapping a
 * ticket records its position on the model and passes the model to the listener's
 * openEventTicketDetail.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.common.base.interfaces.DataReceiver
import br.com.velrerix.databinding.EventTransactionItemBinding
import br.com.velrerix.domain.entity.event.EventTicketTransaction
import br.com.velrerix.core.model.page.EventPage
import br.com.velrerix.domain.model.pagination.EventPageRequest
import br.com.velrerix.presentation.base.adapters.LoadMoreRecyclerViewAdapter
import br.com.velrerix.presentation.event.adapters.NestedTicketAdapter
import br.com.velrerix.presentation.event.model.EventTicketModel
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import br.com.velrerix.presentation.model.UiState

class EventTransactionAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val eventTransactionModelListener: EventTransactionListListener
) :
    LoadMoreRecyclerViewAdapter(),
    DataReceiver<UiState> {

    /**
     * Holds the page request of the most recent EventPage and is reset to null when an
     * unrecognized payload arrives.
     */
    private var paging: EventPageRequest? = null
    private val items = mutableListOf<EventTransactionListModel>()

    override fun getVisibleCount(): Int = items.size

    override fun onBindItem(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        val item = items[position]

        (viewHolder as? ViewHolder)?.bindView(lifecycleOwner, item, eventTransactionModelListener::openEventTicketDetail)
    }

    override fun onCreateItem(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // The parent must be non-null here, or the !! throws NullPointerException.
        return ViewHolder.create(parent!!)
    }

    override fun setData(data: UiState) {
        // Loading is finished for every payload, including the ignored String case.
        finishLoading()

        when (val state = data.data) {
            is EventPage<*> -> {
                paging = state.pageRequest

                // An empty page clears the whole list whatever its offset.
                if (state.items.isEmpty()) {
                    items.clear()
                    notifyDataSetChanged()
                    return
                }

                // A later page appends: with 10 rows shown and a page at offset 10 holding 5
                // transactions, startSize is 10 and rows 10 to 14 are inserted.
                if (paging != null && state.pageRequest.offset != 0L) {
                    val startSize = items.size
                    // filterIsInstance drops items that are not EventTicketTransaction, so fewer
                    // rows can be inserted than the page holds.
                    items.addAll(state.items.filterIsInstance(EventTicketTransaction::class.java)
                        .map {
                            EventTransactionListModel(entity = it, listener = eventTransactionModelListener)
                        })
                    notifyItemRangeInserted(startSize, items.size - startSize)
                } else {
                    // Offset 0 is treated as a fresh first page, so earlier rows are discarded
                    // rather than merged.
                    items.clear()
                    items.addAll(state.items.filterIsInstance(EventTicketTransaction::class.java)
                        .map {
                            EventTransactionListModel(entity = it, listener = eventTransactionModelListener)
                        })
                    notifyDataSetChanged()
                }
            }

            is String -> {
//                EMPTY
            }

            else -> {
                items.clear()
                paging = null
                notifyDataSetChanged()
            }
        }
    }

    class ViewHolder(private val binding: EventTransactionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object Factory {
            fun create(parent: ViewGroup): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = EventTransactionItemBinding.inflate(inflater, parent, false)

                return ViewHolder(binding)
            }
        }

        fun bindView(
            lifecycleOwner: LifecycleOwner,
            item: EventTransactionListModel,
            openEventTicketDetailFunc: (EventTransactionListModel) -> Unit
        ) {
            binding.eventTransactionModel = item
            binding.lifecycleOwner = lifecycleOwner

            // The tapped ticket's model is ignored; only its position is written onto the row's
            // item, before the callback, so the listener receives the item with that position set.
            val ticketSelected: (model: EventTicketModel, ticketPos: Int) -> Unit = { _, ticketPos ->
                item.selectedTicketPos = ticketPos
                openEventTicketDetailFunc.invoke(item)
            }

            // A new nested adapter and layout manager are created on every bind, so a recycled row
            // never keeps the previous item's tap callback.
            val nestedTicketAdapter = NestedTicketAdapter(ticketSelected)

            binding.rvTickets.apply {
                layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
                adapter = nestedTicketAdapter
            }
        }
    }
}
