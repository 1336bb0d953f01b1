/*
 * Looks up the card, cover image, texts and small-group component of one news row for the caller
 * to fill and wire. It holds no model and leaves bind() empty, so a rebind changes no view.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.presentation.smallgroup.widgets.exclusive_component.SmallGroupExclusiveComponent

/** Written by hand for news_item.xml: no data binding compiler runs here. */
class NewsItemBinding(root: View) : HandWrittenBinding(root) {
    val newsCard: View = root.findViewById(R.id.news_card)
    val newsImgCover: ImageView = root.findViewById(R.id.news_img_cover)
    val newsTextContainer: View = root.findViewById(R.id.news_text_container)
    val newsTxtTitle: TextView = root.findViewById(R.id.news_txt_title)
    val newsTxtSubtitle: TextView = root.findViewById(R.id.news_txt_subtitle)
    val newsItemSmallGroupsComponent: SmallGroupExclusiveComponent =
        root.findViewById(R.id.news_item_small_groups_component)

    companion object {
        // The parent supplies layout parameters, and attach is passed straight to
        // LayoutInflater.inflate, which returns the parent itself when attach is true.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            NewsItemBinding(inflater.inflate(R.layout.news_item, parent, attach))
    }
}
