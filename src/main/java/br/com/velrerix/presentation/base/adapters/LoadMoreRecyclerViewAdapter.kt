/*
 * Adds one progress bar row after the items that a subclass provides. The loading flag decides
 * whether that extra row exists. Item positions below getVisibleCount() are handed to the
 * subclass, and finishLoading removes the footer only once.
 */
package br.com.velrerix.presentation.base.adapters

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose last row is a progress bar until its data arrives (finishLoading); subclasses give
 * the item rows.
 */
abstract class LoadMoreRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The flag starts true, so the footer shows from the first layout, before any data arrives.
     */
    private var loading = true

    abstract fun getVisibleCount(): Int
    abstract fun onBindItem(holder: RecyclerView.ViewHolder?, position: Int)
    abstract fun onCreateItem(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder

    /**
     * For example, 5 visible items while loading give 6 rows, and row 5 is the progress bar. Once
     * loading is false the count is 5.
     */
    override fun getItemCount() = getVisibleCount() + if (loading) 1 else 0

    /**
     * Any position from getVisibleCount() onward is the footer, so the subclass never sees the
     * LOADING type in onCreateItem.
     */
    override fun getItemViewType(position: Int) = if (position < getVisibleCount()) ITEM else LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == LOADING) object : RecyclerView.ViewHolder(ProgressBar(parent.context)) {}
        else onCreateItem(parent, viewType)

    /**
     * The footer row is not bound, because its ProgressBar needs no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < getVisibleCount()) onBindItem(holder, position)
    }

    /**
     * The flag is checked first so that the removal is notified at most once. Nothing sets loading
     * back to true.
     */
    fun finishLoading() {
        if (loading) {
            loading = false
            // The removed position is getVisibleCount(), which is where the footer sat, so
            // getVisibleCount() must not change between the update and this call.
            notifyItemRemoved(getVisibleCount())
        }
    }

    private companion object {
        const val ITEM = 0
        const val LOADING = 1
    }
}
