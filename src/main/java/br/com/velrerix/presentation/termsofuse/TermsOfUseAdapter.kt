/*
 * A ListAdapter that diffs each submitted list of TermsOfUse, matching rows by id and rebinding
 * them when the items are no longer equal, and binds each row to its title and text views.
 */
package br.com.velrerix.presentation.termsofuse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.domain.model.termsofuse.TermsOfUse

/**
 * Lists the terms to accept, each with its title and text.
 */
class TermsOfUseAdapter : ListAdapter<TermsOfUse, TermsOfUseAdapter.ViewHolder>(DiffCallback) {

    /**
     * attachToRoot is false because RecyclerView adds the row itself; the parent is passed only
     * for its layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.terms_of_use_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val terms = getItem(position)
        holder.title.text = terms.title
        holder.text.text = terms.text
    }

    /**
     * The two TextViews are looked up once per holder, not on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.terms_of_use_item_title)
        val text: TextView = itemView.findViewById(R.id.terms_of_use_item_text)
    }

    private object DiffCallback : DiffUtil.ItemCallback<TermsOfUse>() {
        /**
         * The same id means the same row, so a term whose text changed is rebound in place rather
         * than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: TermsOfUse, newItem: TermsOfUse) = oldItem.id == newItem.id
        /**
         * Relies on the equality of TermsOfUse to decide whether a row needs rebinding.
         */
        override fun areContentsTheSame(oldItem: TermsOfUse, newItem: TermsOfUse) = oldItem == newItem
    }
}
