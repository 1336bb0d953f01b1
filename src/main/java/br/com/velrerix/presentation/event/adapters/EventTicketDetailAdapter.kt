/*
 * Shows a ticket buyer's details as label and value rows, collapsed to at most three rows until
 * the user asks for more. setData rebuilds the rows from an ArrayList of EventTicketBuyer and
 * drops entries with a blank value. While collapsed, position 2 becomes a "see more" row. Tapping
 * it sets expanded and redraws the list, so getVisibleCount then covers every row. The expanded
 * flag is shared by the adapter and its inner view holder.
 */
package br.com.velrerix.presentation.event.adapters

import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.common.base.interfaces.DataReceiver
import br.com.velrerix.data.event.model.EventTicketBuyer
import br.com.velrerix.databinding.EventTicketDetailBuyerInfoBinding
import br.com.velrerix.presentation.base.adapters.LoadMoreRecyclerViewAdapter
import br.com.velrerix.presentation.event.model.EventTicketDetailModel
import br.com.velrerix.presentation.model.UiState

class EventTicketDetailAdapter : LoadMoreRecyclerViewAdapter(), DataReceiver<UiState> {
    private var items = mutableListOf<EventTicketDetailModel>()

    /**
     * Only seeMore sets this, and it sets it to true; nothing here sets it back to false, setData
     * included.
     */
    private var expanded = false

    /**
     * Example: with 5 rows collapsed, 3 positions show and position 2 is the see-more row; once
     * expanded, all 5 show. With 2 rows, both show and no see-more row appears.
     */
    override fun getVisibleCount(): Int {
        return if (expanded || items.size <= 2) items.size else 3
    }

    override fun onBindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as? EventTicketDetailViewHolder)?.bind(items[position], position)
    }

    /**
     * Throws if parent is null.
     */
    override fun onCreateItem(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val binding = EventTicketDetailBuyerInfoBinding.inflate(
            LayoutInflater.from(parent!!.context),
            parent,
            false
        )

        return EventTicketDetailViewHolder(binding)
    }

    /**
     * Any payload that is not an ArrayList, null included, clears the rows.
     */
    override fun setData(data: UiState) {
        finishLoading()

        val content = data.data
        if (content is ArrayList<*>) {
            if (content.isEmpty()) {
                items.clear()

                notifyDataSetChanged()
                return
            }

            items.clear()
            // Entries that are not EventTicketBuyer are skipped, and rows whose value is blank are
            // dropped after mapping.
            items.addAll(content.filterIsInstance<EventTicketBuyer>().map { EventTicketDetailModel(it) }
                .filter { !it.value.isBlank() })

            notifyDataSetChanged()
        } else {
            items.clear()

            notifyDataSetChanged()
        }
    }

    /**
     * Changes only the flag; the caller must refresh the list for the row count to change.
     */
    fun seeMore() {
        expanded = true
    }

    /**
     * Inner so it can read expanded and call seeMore and notifyDataSetChanged on the adapter.
     */
    inner class EventTicketDetailViewHolder(private val binding: EventTicketDetailBuyerInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EventTicketDetailModel, position: Int) {
            val context = binding.root.context

            // The see-more row takes the slot of the item at position 2, so that item's value is
            // not shown while collapsed.
            if (!expanded && position == 2) {
                // see more
                binding.fieldValue.visibility = View.GONE
                binding.fieldKey.text = context.getString(R.string.label_see_more)
                binding.fieldKey.gravity = Gravity.CENTER
                // The underline flag is added to the flags already set.
                binding.fieldKey.paintFlags = binding.fieldKey.paintFlags or Paint.UNDERLINE_TEXT_FLAG

                // The full refresh makes getVisibleCount run again after the flag changes.
                binding.fieldKey.setOnClickListener {
                    seeMore()

                    // update adapter
                    notifyDataSetChanged()
                }
            } else {
                // normal detail
                binding.fieldValue.visibility = View.VISIBLE
                binding.fieldValue.text = item.value
                binding.fieldKey.text = "${item.label}:"
                binding.fieldKey.gravity = Gravity.START
                binding.fieldKey.paintFlags = binding.fieldKey.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
        }
    }
}
