/*
 * Lists the tickets picked for purchase from a list set in whole through DataReceiver.setData.
 * Each row only binds its model through data binding. No click handling or paging is done here.
 */
package br.com.velrerix.presentation.event.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.common.base.interfaces.DataReceiver
import br.com.velrerix.databinding.EventTicketPurchaseTicketItemBinding
import br.com.velrerix.presentation.event.model.EventTicketPurchaseModel

class EventTicketPurchaseAdapter :
    RecyclerView.Adapter<EventTicketPurchaseAdapter.EventTicketPurchaseViewHolder>(),
    DataReceiver<List<EventTicketPurchaseModel>> {
    /**
     * Replaced as a whole by setData and read by position in onBindViewHolder.
     */
    private var items = mutableListOf<EventTicketPurchaseModel>()

    /**
     * The adapter keeps its own copy of the list, and a full refresh redraws every row.
     */
    override fun setData(data: List<EventTicketPurchaseModel>) {
        items = data.toMutableList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: EventTicketPurchaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EventTicketPurchaseViewHolder {
        return EventTicketPurchaseViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class EventTicketPurchaseViewHolder(private val binding: EventTicketPurchaseTicketItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EventTicketPurchaseModel) {
            binding.setItem(item)
        }

        companion object {
            fun create(parent: ViewGroup): EventTicketPurchaseViewHolder {
                val view =
                    EventTicketPurchaseTicketItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return EventTicketPurchaseViewHolder(view)
            }
        }
    }
}
