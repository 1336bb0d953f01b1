/*
 * Shows a paged list of events, turning each page response into rows that either replace the list
 * or are added to its end. updateFromResponse is the only way rows change: it ends the loading
 * state, keeps the page request, and then clears, replaces or appends rows based on the page
 * offset and on whether the page is empty. A payload that is not a page empties the list. Each row
 * is bound by EventRegularViewHolder, which loads the event image with Glide and sends taps to
 * onEventClick.
 */
package br.com.velrerix.presentation.event.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.domain.model.event.Event
import br.com.velrerix.core.model.page.EventPage
import br.com.velrerix.domain.model.pagination.EventPageRequest
import br.com.velrerix.databinding.EventRegularItemBinding
import br.com.velrerix.presentation.base.adapters.LoadMoreRecyclerViewAdapter
import br.com.velrerix.presentation.base.module.GlideApp
import br.com.velrerix.presentation.event.model.EventRegularModel
import br.com.velrerix.presentation.model.UiState
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class EventRegularAdapter(
    private val context: Context,
    private val onEventClick: (event: Event) -> Unit
) :
    LoadMoreRecyclerViewAdapter() {
    /**
     * Page request from the latest page response; reset to null when a response carries no page.
     */
    private var paging: EventPageRequest? = null
    /**
     * Rows backing getVisibleCount and onBindItem; the index in this list is the adapter position.
     */
    private var events = mutableListOf<EventRegularModel>()

    override fun getVisibleCount(): Int {
        return events.size
    }

    /**
     * The safe cast means a holder of any other type is left unbound.
     */
    override fun onBindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as? EventRegularViewHolder)?.bind(context, events[position], onEventClick)
    }

    override fun onCreateItem(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // Throws if parent is null.
        return EventRegularViewHolder.create(parent!!)
    }

    /**
     * Example: a page at offset 0 with 5 events replaces all rows; a page at offset 20 with 5
     * events, while 20 rows are shown, adds rows at positions 20 to 24.
     */
    fun updateFromResponse(response: UiState) {
        // Runs before any branch, so it also happens on the early returns below.
        finishLoading()

        response.data.let { event ->
            if (event is EventPage<*>) {
                paging = event.pageRequest

                // An empty first page clears the list; an empty later page keeps the rows shown.
                if (event.items.isEmpty() && event.pageRequest.offset == 0L) {
                    events.clear()
                    notifyDataSetChanged()

                    return
                }

                // update all list
                if (paging == null || event.pageRequest.offset == 0L) {
                    events.clear()
                    events.addAll(event.items.filterIsInstance<Event>().map { EventRegularModel(it) })

                    notifyDataSetChanged()
                    return
                }

                // insert more
                val lastCount = events.size
                events.addAll(event.items.filterIsInstance<Event>().map { EventRegularModel(it) })
                // Only the new range is announced, so the existing rows are not rebound.
                notifyItemRangeInserted(lastCount, events.size - lastCount)
            } else {
                // Any payload that is not an EventPage, null data included, empties the list and
                // forgets paging.
                events.clear()

                paging = null

                notifyDataSetChanged()
            }
        }
    }

    /**
     * Binds one event row; bind runs again each time the holder is reused for another position.
     */
    class EventRegularViewHolder(private val binding: EventRegularItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            context: Context,
            item: EventRegularModel,
            onEventClick: (event: Event) -> Unit
        ) {
            binding.setItem(item)

            // Fits the image inside the view, then rounds its corners with a radius of 8 pixels.
            val options = RequestOptions()
                .transform(CenterInside(), RoundedCorners(8))

            // A blank URL loads the local placeholder instead, so every bind sets an image on the
            // view.
            if (item.imageUrl.isNotBlank()) {
                GlideApp
                    .with(context)
                    .load(item.imageUrl)
                    .apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.event_bg_no_image_round_placeholder)
                    .into(binding.eventRegularItemImageView)
            } else {
                GlideApp
                    .with(context)
                    .load(R.drawable.event_bg_no_image_placeholder)
                    .apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(binding.eventRegularItemImageView)
            }

            // The listener is set on every bind, so a reused row reports the event it now shows.
            binding.root.setOnClickListener { onEventClick(item.event) }
        }

        companion object {
            fun create(parent: ViewGroup): EventRegularViewHolder {
                val view =
                    EventRegularItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return EventRegularViewHolder(view)
            }
        }
    }
}
