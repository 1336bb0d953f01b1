package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.presentation.event.model.EventRegularModel

/** Written by hand for event_regular_item.xml: no data binding compiler runs here. */
class EventRegularItemBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    val eventRegularItemImageView: ImageView = root.findViewById(R.id.event_regular_item_image_view)
    val eventRegularItemTitle: TextView = root.findViewById(R.id.event_regular_item_title)
    private var item: EventRegularModel? = null
    private var dirty = true

    init { setRootTag(root) }

    fun setItem(item: EventRegularModel?) {
        this.item = item
        invalidateAll()
    }

    override fun executeBindings() {
        dirty = false
        eventRegularItemTitle.text = item?.event?.title()
    }
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun invalidateAll() { dirty = true; requestRebind() }
    override fun hasPendingBindings(): Boolean = dirty

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            EventRegularItemBinding(inflater.inflate(R.layout.event_regular_item, parent, attach))
    }
}
