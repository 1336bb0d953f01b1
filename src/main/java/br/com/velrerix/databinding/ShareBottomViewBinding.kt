/*
 * Shows a share configuration's title in the bottom view. setConfiguration stores the
 * configuration and schedules bind(), which copies the title onto the single text view, clearing
 * it when the configuration or its title is null.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.presentation.share.model.ShareConfiguration

/** Written by hand for share_bottom_view.xml: no data binding compiler runs here. */
class ShareBottomViewBinding(root: View) : HandWrittenBinding(root) {
    val shareBottomViewTitle: TextView = root.findViewById(R.id.share_bottom_view_title)
    private var configuration: ShareConfiguration? = null

    fun setConfiguration(configuration: ShareConfiguration?) {
        this.configuration = configuration
        invalidateAll()
    }

    override fun bind() {
        shareBottomViewTitle.text = configuration?.title
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ShareBottomViewBinding {
            // Inflates against parent only for layout parameters and adds the view afterwards.
            // That way root is always the inflated view, since LayoutInflater returns parent
            // itself when asked to attach.
            val root = inflater.inflate(R.layout.share_bottom_view, parent, false)
            // A null parent with attach true simply skips the add.
            if (attach) parent?.addView(root)
            return ShareBottomViewBinding(root)
        }
    }
}
