/*
 * Lists the tickets of one transaction inside its row. It keeps its own copy of the data, given
 * through DataReceiver.setData. Each row shows the ticket type, and shows the owner name only when
 * the model asks for it. A tap reports the ticket together with its current adapter position.
 */
package br.com.velrerix.presentation.event.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.common.base.interfaces.DataReceiver
import br.com.velrerix.presentation.event.model.EventTicketModel

/**
 * The tickets of one transaction row; a tap hands the ticket and its position to [onTicketClick].
 */
class NestedTicketAdapter(private val onTicketClick: (EventTicketModel, Int) -> Unit) :
    RecyclerView.Adapter<NestedTicketAdapter.ViewHolder>(), DataReceiver<List<EventTicketModel>> {
    /**
     * setData copies the given elements into this list, so later changes to the caller's list are
     * not seen here.
     */
    private val items = mutableListOf<EventTicketModel>()

    override fun setData(data: List<EventTicketModel>) {
        items.clear()
        items.addAll(data)
        // The whole list is redrawn on every setData call.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.event_transaction_ticket_item, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.ticketType.text = item.getTicketType()
        holder.ownerName.text = item.getTicketOwnerName()
        // GONE hides the owner name and also takes back its space, so rows without an owner name
        // are shorter.
        holder.ownerName.visibility = if (item.showTicketOwnerName()) View.VISIBLE else View.GONE
        // The position is read when the tap happens, not when the row is bound, so it follows
        // moves. While the row is being removed it can be RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener { onTicketClick(item, holder.bindingAdapterPosition) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both ids must exist in event_transaction_ticket_item.
         */
        val ticketType: TextView = view.findViewById(R.id.event_transaction_ticket_item_type)
        val ownerName: TextView = view.findViewById(R.id.event_transaction_ticket_item_owner_name)
    }
}
