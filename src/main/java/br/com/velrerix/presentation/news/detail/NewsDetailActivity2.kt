/*
 * Shows one news item in a hosted NewsDetailFragment by handing NewsDetailViewModel a NewsModel
 * built from either a deep link's query parameters or launch extras. onCreate adds the fragment
 * only on first creation. It then uses the deep link when that has a non-empty id, and otherwise
 * reads a restored bundle or the intent extras. The Launcher companion writes those extras under
 * the same keys loadArguments reads.
 */
package br.com.velrerix.presentation.news.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.common.util.StringUtils
import br.com.velrerix.databinding.BaseLayoutNoToolbarBinding
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.util.activity.binding.contentView
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable

class NewsDetailActivity2 : BaseActivity() {
    val viewModel: NewsDetailViewModel by viewModel()
    val binding: BaseLayoutNoToolbarBinding by contentView(R.layout.base_layout_no_toolbar)

    /**
     * Checks whether the deep link carries an id.
     *
     * @return true if the deep link has a valid id.
     */
    private fun hasDeepLinkId(): Boolean {
        // A present but non-numeric id still returns true here, and handleDeepLink then finishes
        // the activity.
        intent.data?.let { data ->
            if (StringUtils.isNotEmpty(data.getQueryParameter("id"))) return true
        }
        return false
    }

    /**
     * Loads the news from the deep link parameters.
     * If the id is missing, empty or not a number, closes the activity.
     */
    private fun handleDeepLink() {
        // For example, ?id=7&title=Hi gives NewsModel(7, "Hi", "", "", null); deep links never
        // carry small groups.
        intent.data?.let { data ->
            data.getQueryParameter("id")?.toIntOrNull()?.let { id ->
                viewModel.setNews(NewsModel(
                    id = id,
                    title = data.getQueryParameter("title") ?: "",
                    image = data.getQueryParameter("image") ?: "",
                    contentUrl = data.getQueryParameter("url") ?: "",
                    null
                ))
            } ?: run {
                // From onCreate this is reached only for a non-numeric id such as id=abc, since
                // hasDeepLinkId already required a non-empty value.
                finish()
            }
        }
    }

    private fun initFromArguments(savedInstanceState: Bundle?) {
        loadArguments(savedInstanceState)
    }

    /**
     * Loads the news information from the given bundle or,
     * when it is absent, from the intent extras.
     */
    private fun loadArguments(bundle: Bundle?) {
        // A non-null saved state is used ahead of the extras; onSaveInstanceState copies those
        // extras into it.
        val loadedBundle = bundle ?: intent.extras

        loadedBundle?.let {
            // getInt gives 0 when the key is missing or, after createIntent stored a null id, maps
            // to null.
            val id = it.getInt(PARAM_ID)
            val title = it.getString(PARAM_TITLE) ?: ""
            val imageUrl = it.getString(PARAM_IMAGE_URL) ?: ""
            val contentUrl = it.getString(PARAM_CONTENT_URL) ?: ""
            // Only names are passed, so each SmallGroup gets null in its other fields; a missing
            // key leaves the list null.
            val smallGroupList = it.getStringArrayList(PARAM_SMALL_GROUP_NAMES)?.map { name ->
                SmallGroup(null, name, null, null)
            }

            viewModel.setNews(NewsModel(
                id,
                title,
                imageUrl,
                contentUrl,
                smallGroupList
            ))
        }
    }

    /**
     * Adds the NewsDetailFragment to the activity UI.
     */
    private fun addDetailFragment() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.base_layout_fragment, NewsDetailFragment())
            commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this

        // After recreation the fragment manager restores the existing fragment, so it is added
        // only on first creation.
        if (savedInstanceState == null) addDetailFragment()

        if (hasDeepLinkId()) {
            handleDeepLink()
        } else {
            initFromArguments(savedInstanceState)
        }
    }

    /** Keeps the extras that loadArguments reads back from the restored bundle. */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        intent.extras?.let(outState::putAll)
    }

    /**
     * The keys are private, so callers outside this class build a matching intent through start.
     */
    companion object Launcher {
        private const val PARAM_ID = "PARAM_ID"
        private const val PARAM_TITLE = "PARAM_TITLE"
        private const val PARAM_IMAGE_URL = "PARAM_IMAGE_URL"
        private const val PARAM_CONTENT_URL = "PARAM_CONTENT_URL"
        private const val PARAM_SMALL_GROUP_NAMES = "SMALL_GROUPS_NAMES"

        private fun createIntent(
            activity: Activity,
            id: Int?,
            title: String?,
            imageUrl: String?,
            contentUrl: String?,
            smallGroupNames: List<String>?
        ): Intent {
            return Intent(activity, NewsDetailActivity2::class.java).apply {
                // The cast selects the Serializable overload, which accepts a null id.
                putExtra(PARAM_ID, id as Serializable?)
                putExtra(PARAM_TITLE, title)
                putExtra(PARAM_IMAGE_URL, imageUrl)
                putExtra(PARAM_CONTENT_URL, contentUrl)
                // The list is copied into an ArrayList because this extra requires one; a null
                // list writes no key.
                smallGroupNames?.let { putStringArrayListExtra(PARAM_SMALL_GROUP_NAMES, ArrayList(smallGroupNames)) }
            }
        }

        fun start(
            activity: Activity,
            id: Int?,
            title: String?,
            imageUrl: String?,
            contentUrl: String?,
            smallGroupNames: List<String>?
        ) {
            activity.startActivity(createIntent(activity, id, title, imageUrl, contentUrl, smallGroupNames))
        }
    }
}
