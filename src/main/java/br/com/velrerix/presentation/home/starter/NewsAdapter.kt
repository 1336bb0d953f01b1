/*
 * Displays news entries in a RecyclerView list built on HomeItemAdapter. Each row is inflated
 * through the companion factory. Bind then fills the title, subtitle and optional cover, wires the
 * card click to the adapter's callback and lays out the small-group chips. Because holders are
 * recycled, each optional view is shown or hidden on every bind. The text block's vertical bias is
 * also reset to match whether chips are present.
 */
package br.com.velrerix.presentation.home.starter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.models.News
import br.com.velrerix.app.ui.util.ViewUtils
import br.com.velrerix.app.ui.util.loadImage
import br.com.velrerix.databinding.NewsItemBinding
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.presentation.home.HomeItemAdapter
import com.bumptech.glide.load.engine.DiskCacheStrategy

class NewsAdapter(private val onClickListener: (News) -> Unit) :
    HomeItemAdapter<NewsAdapter.NewsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        return NewsViewHolder.create(parent)
    }

    /**
     * The same adapter-level listener goes to every holder, so a click reports whichever News is
     * bound at that moment.
     */
    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onClickListener)
    }

    class NewsViewHolder(private val binding: NewsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Assigning layoutParams back, instead of only mutating them, makes the view request a
         * layout and apply the new bias.
         */
        private fun setNewsTextBias(bias: Float) {
            binding.newsTextContainer.layoutParams =
                (binding.newsTextContainer.layoutParams as ConstraintLayout.LayoutParams).apply { verticalBias = bias }
        }

        private fun bindSmallGroups(news: News) {
            // With no chips, the component is hidden and the text sits at bias 0.4. With chips,
            // the text is pinned at bias 0.
            if (news.smallGroups.isNullOrEmpty()) {
                ViewUtils.hide(binding.newsItemSmallGroupsComponent)
                setNewsTextBias(0.4f)
            } else {
                setNewsTextBias(0f)
                ViewUtils.show(binding.newsItemSmallGroupsComponent)

                // Each small-group string becomes a SmallGroup with only its second field set.
                binding.newsItemSmallGroupsComponent.setup(
                    news.smallGroups.map { SmallGroup(null, it, null, null) },
                    0,
                    0,
                    true,
                    true
                )
            }
        }

        fun bind(news: News, onClickListener: (News) -> Unit) {
            binding.newsTxtTitle.text = news.title
            binding.newsTxtSubtitle.text = news.subtitle

            // A null or blank URL hides the cover. The else branch must call show, because a
            // recycled holder may have hidden it.
            if (news.coverImage.isNullOrBlank()) {
                ViewUtils.hide(binding.newsImgCover)
            } else {
                ViewUtils.show(binding.newsImgCover)
                // Shows the news placeholder while loading and caches the fetched source data on
                // disk.
                binding.newsImgCover.loadImage(
                    news.coverImage,
                    R.drawable.ic_placeholder_news,
                    DiskCacheStrategy.DATA
                )
            }

            // Set on every bind so the closure captures the current news item rather than one from
            // an earlier use of this holder.
            binding.newsCard.setOnClickListener { onClickListener.invoke(news) }
            // Applies pending data-binding changes now instead of on the next frame.
            binding.executePendingBindings()

            bindSmallGroups(news)
        }

        companion object {
            /**
             * Inflates without attaching to the parent, since RecyclerView attaches the row
             * itself.
             */
            fun create(parent: ViewGroup): NewsViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = NewsItemBinding.inflate(inflater, parent, false)

                return NewsViewHolder(binding)
            }
        }
    }
}
