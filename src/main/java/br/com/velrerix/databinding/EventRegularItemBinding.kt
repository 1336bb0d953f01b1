/*
 * Fills the regular event row from an EventRegularModel: setItem keeps the item and calls
 * invalidateAll, and bind draws only from the item it keeps.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.presentation.event.model.EventRegularModel

/** Written by hand for event_regular_item.xml: no data binding compiler runs here. */
class EventRegularItemBinding(root: View) : HandWrittenBinding(root) {
    val eventRegularItemImageView: ImageView = root.findViewById(R.id.event_regular_item_image_view)
    val eventRegularItemTitle: TextView = root.findViewById(R.id.event_regular_item_title)
    /**
     * Nullable, and set only through setItem.
     */
    private var item: EventRegularModel? = null

    fun setItem(item: EventRegularModel?) {
        this.item = item
        invalidateAll()
    }

    override fun bind() {
        // A null item or event gives a null title, which shows as empty text.
        eventRegularItemTitle.text = item?.event?.title()
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            EventRegularItemBinding(inflater.inflate(R.layout.event_regular_item, parent, attach))
    }
}
