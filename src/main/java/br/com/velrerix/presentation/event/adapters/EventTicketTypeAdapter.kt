/*
 * Lists ticket types, each with an amount picker, colors from its model and an optional
 * small-group strip. setData replaces the list as a whole. When the user changes an amount, the
 * holder writes it into the model first and then calls notifyTicketListObserver. The caller must
 * therefore read the chosen amounts from the models it passed in. The adapter never reports
 * amounts itself.
 */
package br.com.velrerix.presentation.event.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.common.base.extensions.hide
import br.com.velrerix.common.base.extensions.show
import br.com.velrerix.common.base.interfaces.DataReceiver
import br.com.velrerix.databinding.EventTicketTypeItemBinding
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.presentation.base.components.PickAmountView
import br.com.velrerix.presentation.event.model.EventTicketTypeQuantityModel

class EventTicketTypeAdapter(
    private val notifyTicketListObserver: () -> Unit
) :
    RecyclerView.Adapter<EventTicketTypeAdapter.EventTicketTypeViewHolder>(),
    DataReceiver<List<EventTicketTypeQuantityModel>> {
    /**
     * Replaced as a whole by setData; the models themselves are changed in place by the amount
     * listeners.
     */
    private var tickets = mutableListOf<EventTicketTypeQuantityModel>()

    /**
     * The adapter keeps its own copy of the list, but it still holds the caller's model objects,
     * so amount changes reach them.
     */
    override fun setData(data: List<EventTicketTypeQuantityModel>) {
        tickets = data.toMutableList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: EventTicketTypeViewHolder, position: Int) {
        holder.bind(tickets[position], notifyTicketListObserver)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EventTicketTypeViewHolder {
        return EventTicketTypeViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return tickets.size
    }

    class EventTicketTypeViewHolder(private val binding: EventTicketTypeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A null or empty list hides the strip, so a reused row does not keep groups from another
         * ticket.
         */
        private fun bindSmallGroups(list: List<SmallGroup>?) {
            if (list.isNullOrEmpty()) {
                binding.eventTicketTypeSmallGroupsComponent.hide()
                return
            }

            binding.eventTicketTypeSmallGroupsComponent.show()

            // The dimension is converted to an Int, which drops any fractional pixels.
            val dimen = binding.root.resources.getDimension(R.dimen.padding_or_margin_small)
                .toInt()
            binding.eventTicketTypeSmallGroupsComponent.setup(list, dimen, 0, true)
        }

        fun bind(
            item: EventTicketTypeQuantityModel,
            notifyTicketListObserver: () -> Unit
        ) {
            binding.setItem(item)

            // quantity handle
            binding.eventTicketTypeItemPickerAmount.setAmount(item.addedQuantity.value ?: 0)
            // Passes -1 when the model has no maximum amount.
            binding.eventTicketTypeItemPickerAmount.setMaxAmount(item.maxQuantity ?: -1)
            // The listener is set on every bind, tied to the item this holder now shows.
            binding.eventTicketTypeItemPickerAmount.setOnAmountChange(object : PickAmountView.OnAmountChangeListener {
                override fun onAmountChanged(amount: Int) {
                    // The model is updated before the observer runs, so the observer sees the new
                    // amount.
                    item.setAddedQuantity(amount)
                    notifyTicketListObserver()
                }
            })

            // set coloring for layout
            val context = binding.root.context
            binding.eventTicketTypeItemTicketView.setBackgroundColor(item.getBackgroundColor(context))
            binding.eventTicketTypeItemTitle.setTextColor(item.getTitleColor(context))
            binding.eventTicketTypeItemLabel.setTextColor(item.getTitleColor(context))
            binding.eventTicketTypeItemInfo.setTextColor(item.getInfoColor(context))
            binding.eventTicketTypeItemDetail.setTextColor(item.getInfoColor(context))

            // small groups
            bindSmallGroups(item.ticketType.smallGroups)
        }

        companion object {
            fun create(parent: ViewGroup): EventTicketTypeViewHolder {
                val view =
                    EventTicketTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return EventTicketTypeViewHolder(view)
            }
        }
    }
}
