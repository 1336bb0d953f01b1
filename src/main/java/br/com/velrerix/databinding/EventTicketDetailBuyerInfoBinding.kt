/*
 * Holds the key and value text views of one buyer-info row for a caller to fill directly. Nothing
 * here stores a model or overrides bind(), so a rebind leaves the views exactly as the caller set
 * them.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.velrerix.apostfontedavida.R

/** Written by hand for event_ticket_detail_buyer_info.xml: no data binding compiler runs here. */
class EventTicketDetailBuyerInfoBinding(root: View) : HandWrittenBinding(root) {
    val fieldKey: TextView = root.findViewById(R.id.field_key)
    val fieldValue: TextView = root.findViewById(R.id.field_value)

    companion object {
        // The parent supplies layout parameters, and attach is passed straight to
        // LayoutInflater.inflate.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            EventTicketDetailBuyerInfoBinding(inflater.inflate(R.layout.event_ticket_detail_buyer_info, parent, attach))
    }
}
