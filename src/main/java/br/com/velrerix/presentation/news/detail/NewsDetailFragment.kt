/*
 * All data comes from a view model shared with the activity. Each news value fills the title,
 * image, web content and small-groups component, then asks the view model to load that news's
 * small groups, whose later value fills the same component. The share button only asks the view
 * model to share; the resulting share state either opens the chooser with the text or shows a
 * toast.
 */
package br.com.velrerix.presentation.news.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.app.ui.util.ViewUtils
import br.com.velrerix.app.ui.util.loadImage
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.smallgroup.widgets.exclusive_component.SmallGroupExclusiveComponent
import br.com.velrerix.presentation.utils.ToastUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Shows the activity's news with its small groups (the backend's replace those carried with it)
 * and shares it through Android's share sheet.
 */
class NewsDetailFragment : Fragment(R.layout.fragment_news_detail) {
    /**
     * sharedViewModel scopes the instance to the activity, so this fragment and its activity hold
     * the same one.
     */
    private val viewModel: NewsDetailViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looked up once and used by both the news and the small-groups observers.
        val smallGroups = view.findViewById<SmallGroupExclusiveComponent>(R.id.news_detail_small_groups)
        viewModel.news.observe(viewLifecycleOwner) { news ->
            view.findViewById<TextView>(R.id.news_detail_title).text = news.title
            view.findViewById<ImageView>(R.id.news_detail_image)
                .loadImage(news.image, R.drawable.ic_placeholder_news, DiskCacheStrategy.DATA)
            // The content is shown as the page at contentUrl, not as inline HTML.
            view.findViewById<WebView>(R.id.news_detail_content).loadUrl(news.contentUrl)
            showSmallGroups(smallGroups, news.smallGroups)
            // Runs on every news value, including the one replayed to a recreated view, so the
            // small groups are fetched again each time.
            viewModel.loadNewsSmallGroups(news.id)
        }
        viewModel.smallGroups.observe(viewLifecycleOwner) { showSmallGroups(smallGroups, it) }
        view.findViewById<View>(R.id.news_detail_share).setOnClickListener { viewModel.share() }
        // LiveData hands a new view the last share state; only the states after it are acted on.
        val shownState = viewModel.shareState.value
        viewModel.shareState.observe(viewLifecycleOwner) { state ->
            if (state === shownState) return@observe
            when (state.status) {
                // SUCCESS must carry the text to share as a String in data.
                Status.SUCCESS -> startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, state.data as String),
                        getString(R.string.news_detail_share)
                    )
                )
                // Only ERROR toasts; LOADING and EMPTY_RESPONSE do nothing here.
                Status.ERROR -> ToastUtils.showToast(requireActivity(), R.string.news_detail_share_error)
                else -> Unit
            }
        }
    }

    private fun showSmallGroups(component: SmallGroupExclusiveComponent, smallGroups: List<SmallGroup>?) {
        // A null or empty list hides the component instead of setting it up with nothing.
        if (smallGroups.isNullOrEmpty()) {
            ViewUtils.hide(component)
        } else {
            ViewUtils.show(component)
            component.setup(smallGroups)
        }
    }
}
