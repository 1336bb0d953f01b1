/*
 * Shows small groups as horizontal chips in a RecyclerView: one chip per group, or a single chip
 * for the first group when collapsed. Each bind wraps a group in a SmallGroupItem together with
 * the collapsed flag and the number of other groups, and the layout reads its label from that
 * item. The condensed flag only changes the size of the name text.
 */
package br.com.velrerix.presentation.smallgroup.widgets.exclusive_component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.SmallGroupExclusiveItemBinding
import br.com.velrerix.domain.model.smallgroup.SmallGroup

class SmallGroupAdapter(
    private val smallGroups: List<SmallGroup>,
    private val collapsed: Boolean?,
    private val condensed: Boolean?
) : RecyclerView.Adapter<SmallGroupAdapter.ViewHolder>() {

    class ViewHolder(
        private val binding: SmallGroupExclusiveItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                return ViewHolder(
                    SmallGroupExclusiveItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )
            }
        }

        fun bind(
            smallGroup: SmallGroup,
            collapsed: Boolean?,
            bulletCount: Int,
            condensed: Boolean?
        ) {
            // The item's context must itself be a LifecycleOwner, such as an activity; any other
            // context throws ClassCastException here.
            binding.lifecycleOwner = itemView.context as LifecycleOwner

            binding.setItem(
                SmallGroupItem(
                    smallGroup,
                    collapsed,
                    bulletCount
                )
            )

            // setTextSize with a bare float uses sp units, so condensed chips get 10sp names and
            // the rest get 12sp.
            if (condensed == true) {
                binding.eventListFilterSelectableItemName.setTextSize(10f)
            } else {
                binding.eventListFilterSelectableItemName.setTextSize(12f)
            }
        }
    }

    /**
     * When collapsed, only position 0 exists, so only the first group is ever bound.
     */
    override fun getItemCount() = if (collapsed == true) 1 else smallGroups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder.create(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // bulletCount is the number of groups besides the first at every position, and
        // SmallGroupItem only uses it when collapsed. Example: five groups collapsed give one chip
        // labelled with the first name followed by +4.
        holder.bind(
            smallGroups[position],
            collapsed,
            smallGroups.size - 1,
            condensed
        )
    }
}
