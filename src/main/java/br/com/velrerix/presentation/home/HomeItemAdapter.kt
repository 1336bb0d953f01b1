/*
 * Base adapter that keeps the news list of a home row and leaves creating and binding view holders
 * to subclasses.
 */
package br.com.velrerix.presentation.home

import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.models.News

/**
 * Holds the news items that a home row shows.
 */
abstract class HomeItemAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private var items: List<News> = emptyList()

    fun setItems(items: List<News>) {
        this.items = items
        // The whole list is replaced at once, so every row is redrawn.
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = items[position]

    override fun getItemCount() = items.size
}
