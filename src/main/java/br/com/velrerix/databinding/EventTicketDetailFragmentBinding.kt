/*
 * Looks up the views of the ticket detail screen once, at construction, and exposes them for the
 * caller to fill and wire. It keeps no model and does not override bind(), so a rebind changes
 * nothing on screen. The included error and load containers are found by their include ids and
 * wrapped in their own bindings.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.apostfontedavida.R

/** Written by hand for event_ticket_detail_fragment.xml: no data binding compiler runs here. */
class EventTicketDetailFragmentBinding(root: View) : HandWrittenBinding(root) {
    val button: View = root.findViewById(R.id.button)
    val closeButton: View = root.findViewById(R.id.close_button)
    /**
     * A missing id fails construction with a NullPointerException, because the wrapper's
     * constructor takes a non-null View. Each wrapper is a second binding over a view inside this
     * root.
     */
    val viewError = ViewContainerErrorBinding(root.findViewById(R.id.view_container_error))
    val viewLoad = ViewContainerLoadBinding(root.findViewById(R.id.view_container_load))
    /**
     * Only the RecyclerView is exposed here; its adapter and items come from the caller.
     */
    val buyerRecyclerView: RecyclerView = root.findViewById(R.id.buyer_recycler_view)
    val eventSpeakerInfoPosition: TextView = root.findViewById(R.id.event_speaker_info_position)
    val eventTicketDetailItemQrCode: ImageView = root.findViewById(R.id.event_ticket_detail_item_qr_code)
    val eventTicketDetailItemQrCodea: View = root.findViewById(R.id.event_ticket_detail_item_qr_codea)
    val eventTicketDetailItemTitleTextView: TextView = root.findViewById(R.id.event_ticket_detail_item_title_text_view)
    val eventTicketDetailItemDateTextView: TextView = root.findViewById(R.id.event_ticket_detail_item_date_text_view)
    val eventTicketDetailItemStartDateTextView: TextView =
        root.findViewById(R.id.event_ticket_detail_item_start_date_text_view)
    val eventTicketDetailItemLocalTextView: TextView = root.findViewById(R.id.event_ticket_detail_item_local_text_view)
    val eventTicketDetailItemOwnerNameTextView: TextView =
        root.findViewById(R.id.event_ticket_detail_item_owner_name_text_view)
    val eventTicketDetailItemTicketTypeTextView: TextView =
        root.findViewById(R.id.event_ticket_detail_item_ticket_type_text_view)

    companion object {
        // Inflates with no parent, so the root's layout_ attributes are not turned into layout
        // parameters. The caller must attach the returned root itself.
        fun inflate(inflater: LayoutInflater) =
            EventTicketDetailFragmentBinding(inflater.inflate(R.layout.event_ticket_detail_fragment, null, false))
    }
}
