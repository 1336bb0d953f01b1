/*
 * Shows one small group's label. setItem stores the item and schedules bind(), which writes
 * getLabel() to the name view at the next frame or on executePendingBindings(), or clears it when
 * the item is null.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.presentation.smallgroup.widgets.exclusive_component.SmallGroupItem

/** Written by hand for small_group_exclusive_item.xml: no data binding compiler runs here. */
class SmallGroupExclusiveItemBinding(root: View) : HandWrittenBinding(root) {
    val eventListFilterSelectableItemName: TextView = root.findViewById(R.id.event_list_filter_selectable_item_name)
    private var item: SmallGroupItem? = null

    fun setItem(item: SmallGroupItem?) {
        this.item = item
        invalidateAll()
    }

    override fun bind() {
        eventListFilterSelectableItemName.text = item?.getLabel()
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            SmallGroupExclusiveItemBinding(inflater.inflate(R.layout.small_group_exclusive_item, parent, attach))
    }
}
