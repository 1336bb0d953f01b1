/*
 * Lists speakers from a list that the caller passes in whole to setItems. Each row binds its model
 * through data binding and wires two taps. The "see more info" view passes the model to
 * onSeeMoreInfoClick. The image view passes the image URL and the drawable it currently shows to
 * showImageFullScreen.
 */
package br.com.velrerix.presentation.event.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.EventSpeakerItemBinding
import br.com.velrerix.presentation.event.model.EventSpeakerModel

class EventSpeakerAdapter(
    private val onSeeMoreInfoClick: (item: EventSpeakerModel) -> Unit,
    private val showImageFullScreen: (url: String, drawable: Drawable) -> Unit
) :
    RecyclerView.Adapter<EventSpeakerAdapter.EventSpeakerViewHolder>() {
    /**
     * Replaced as a whole by setItems; read by position in onBindViewHolder.
     */
    private var items = mutableListOf<EventSpeakerModel>()

    override fun onBindViewHolder(holder: EventSpeakerViewHolder, position: Int) {
        holder.bind(items[position], onSeeMoreInfoClick, showImageFullScreen)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventSpeakerViewHolder {
        return EventSpeakerViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The adapter keeps its own copy of the list, so later changes to the caller's list do not
     * reach the rows until setItems runs again.
     */
    fun setItems(data: List<EventSpeakerModel>) {
        items = data.toMutableList()
        notifyDataSetChanged()
    }

    class EventSpeakerViewHolder(private val binding: EventSpeakerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: EventSpeakerModel,
            onSeeMoreInfoClick: (item: EventSpeakerModel) -> Unit,
            showImageFullScreen: (url: String, drawable: Drawable) -> Unit
        ) {
            binding.setItem(item)

            // The listeners are set again on each bind, so a reused holder acts on the speaker it
            // now shows.
            binding.eventSpeakerItemSeeMoreInfo.setOnClickListener { onSeeMoreInfoClick(item) }
            // The tap does nothing when the model has no image URL.
            binding.eventSpeakerItemImageView.setOnClickListener {
                if (item.imageUrl != null) {
                    // only be possible send image if imageUrl is not null
                    showImageFullScreen(
                        item.imageUrl!!,
                        binding.eventSpeakerItemImageView.drawable
                    )
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): EventSpeakerViewHolder {
                val view =
                    EventSpeakerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return EventSpeakerViewHolder(view)
            }
        }
    }
}
