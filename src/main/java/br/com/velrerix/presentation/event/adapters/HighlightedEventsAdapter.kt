/*
 * Shows highlighted events as cards from an inflated layout, with Glide loading each image.
 * setItems replaces the whole list and redraws it. Each binding sets the row's title, its image or
 * placeholder, and a click listener that hands that row's Event to onEventClick.
 */
package br.com.velrerix.presentation.event.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.domain.model.event.Event
import br.com.velrerix.presentation.base.module.GlideApp
import br.com.velrerix.presentation.event.model.HighlightedEventItem
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Cards of the highlighted events; a tap hands the card's Event to [onEventClick].
 */
class HighlightedEventsAdapter(
    private val context: Context,
    private val onEventClick: (event: Event) -> Unit,
) : RecyclerView.Adapter<HighlightedEventsAdapter.HighlightedEventViewHolder>() {
    /**
     * The list is replaced as a whole and never changed in place.
     */
    private var items = listOf<HighlightedEventItem>()

    fun setItems(items: List<HighlightedEventItem>) {
        this.items = items
        // Every row is redrawn, because no diff is computed between the old and new lists.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HighlightedEventViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.event_highlighted_item, parent, false)
    )

    override fun onBindViewHolder(holder: HighlightedEventViewHolder, position: Int) {
        // The entity is the Event that the card shows and that a tap hands on.
        val event = items[position].entity
        holder.title.text = event.title()
        val image = event.image()
        // A null or blank image URL shows the drawable directly.
        if (image.isNullOrBlank()) {
            // Rows are recycled, so the clear cancels any Glide load still pending from the row's
            // earlier event. Without it, that old image could replace the placeholder.
            GlideApp.with(context).clear(holder.image)
            holder.image.setImageResource(R.drawable.event_bg_no_image_placeholder)
        } else {
            // Glide requests here are tied to the adapter's context. RESOURCE caches the decoded
            // image on disk, not the original data, and the placeholder shows until the load
            // finishes.
            GlideApp.with(context)
                .load(image)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.event_bg_no_image_placeholder)
                .into(holder.image)
        }
        // The listener is set again on each binding so that it captures this row's event, not the
        // event of the row this view showed before.
        holder.itemView.setOnClickListener { onEventClick(event) }
    }

    class HighlightedEventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both ids must exist in event_highlighted_item, or findViewById returns null and the
         * non-null property fails.
         */
        val image: ImageView = view.findViewById(R.id.event_highlighted_item_image)
        val title: TextView = view.findViewById(R.id.event_highlighted_item_title)
    }
}
