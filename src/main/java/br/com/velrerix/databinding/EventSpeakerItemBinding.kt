/*
 * Fills the speaker row from an EventSpeakerModel: setItem keeps the item and calls invalidateAll,
 * and bind writes the name and loads the photo with GlideApp. Without an image URL, the round
 * placeholder is set directly.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.presentation.base.module.GlideApp
import br.com.velrerix.presentation.event.model.EventSpeakerModel

/** Written by hand for event_speaker_item.xml: no data binding compiler runs here. */
class EventSpeakerItemBinding(root: View) : HandWrittenBinding(root) {
    val eventSpeakerItemImageView: ImageView = root.findViewById(R.id.event_speaker_item_image_view)
    val eventSpeakerItemName: TextView = root.findViewById(R.id.event_speaker_item_name)
    val eventSpeakerItemSeeMoreInfo: View = root.findViewById(R.id.event_speaker_item_see_more_info)
    private var item: EventSpeakerModel? = null

    fun setItem(item: EventSpeakerModel?) {
        this.item = item
        invalidateAll()
    }

    override fun bind() {
        eventSpeakerItemName.text = item?.name
        val glide = GlideApp.with(root.context)
        val url = item?.imageUrl
        if (url == null) {
            // Clearing first cancels any load still running for a recycled row, which could
            // otherwise finish later and show an earlier speaker's photo over the placeholder.
            glide.clear(eventSpeakerItemImageView)
            eventSpeakerItemImageView.setImageResource(R.drawable.event_bg_no_image_round_placeholder)
        } else {
            // The placeholder shows while the photo loads; Glide ties the request to the view, so
            // a later load on the same view replaces it.
            glide.load(url).placeholder(R.drawable.event_bg_no_image_round_placeholder).into(eventSpeakerItemImageView)
        }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            EventSpeakerItemBinding(inflater.inflate(R.layout.event_speaker_item, parent, attach))
    }
}
