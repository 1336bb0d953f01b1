package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import br.com.velrerix.apostfontedavida.R

/** Written by hand for event_ticket_detail_buyer_info.xml: no data binding compiler runs here. */
class EventTicketDetailBuyerInfoBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    val fieldKey: TextView = root.findViewById(R.id.field_key)
    val fieldValue: TextView = root.findViewById(R.id.field_value)

    init { setRootTag(root) }

    override fun executeBindings() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            EventTicketDetailBuyerInfoBinding(inflater.inflate(R.layout.event_ticket_detail_buyer_info, parent, attach))
    }
}
