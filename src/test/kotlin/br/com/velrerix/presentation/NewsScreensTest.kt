/*
 * Drives the news detail screen and the news list adapter under Robolectric. A detail launch calls
 * NewsDetailActivity2.start from a throwaway host activity. The intent it recorded is taken from
 * the host's shadow and used to build the real activity, optionally with a deep-link URI as data.
 * Loading is asynchronous, so tests wait on rendered views or on the view model's coroutine jobs.
 * Small-group chips are read straight out of their RecyclerView. The adapter test creates and
 * binds rows by hand to check text, cover image, chip visibility and layout bias.
 */
package br.com.velrerix.presentation

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.BackendRule
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.models.News
import br.com.velrerix.presentation.home.starter.NewsAdapter
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2
import br.com.velrerix.waitUntil
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsScreensTest {
    @get:Rule val backendRule = BackendRule()

    /**
     * A bare, fully set-up AppCompatActivity, used only as a Context or as the caller of start.
     */
    private fun host() = buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Passes "Extra" as the title and empty strings for the other two texts. data, when given, is
     * set on the captured intent so a deep link can be combined with extras.
     */
    private fun launch(id: Int, groups: List<String>?, data: String? = null) = host().let { host ->
        NewsDetailActivity2.start(host, id, "Extra", "", "", groups)
        // nextStartedActivity consumes the intent that start recorded on the host. setData(null)
        // leaves the intent without a URI.
        buildActivity(NewsDetailActivity2::class.java, shadowOf(host).nextStartedActivity.setData(data?.let(Uri::parse))).setup()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Returns null when the recycler is hidden, so a test can tell "no chips shown" from an empty
     * list. Each child is treated as a TextView.
     */
    private fun View.chips() = findViewById<RecyclerView>(R.id.small_group_exclusive_component_recycler_view).takeIf { it.isShown }
        ?.let { list -> (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() } }

    @Test
    fun detailShowsBackendSmallGroupsSharesOnceAndKeepsTheNewsOnRotation() {
        // Extras name only "Jovens", but the chips settle on the backend's two groups for news 2.
        val controller = launch(2, listOf("Jovens"))
        val activity = controller.get()
        val root = activity.window.decorView
        waitUntil { root.chips() == listOf("Jovens", "Missões") }
        // Share starts a chooser. Its EXTRA_INTENT holds the send intent, whose text is the title,
        // a newline, and a URL ending in the news id.
        root.findViewById<View>(R.id.news_detail_share).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Extra\nhttps://velrerix.example/news/2", send.getStringExtra(Intent.EXTRA_TEXT))
        // recreate simulates a configuration change. The view model must still hold news 2, and no
        // second share intent may be started.
        val rotated = controller.recreate().get()
        // Waits until the view model scope has no child jobs left, so any load started by
        // recreation has finished.
        waitUntil { rotated.viewModel.viewModelScope.coroutineContext.job.children.none() }
        assertEquals(listOf("Extra", 2), listOf(rotated.window.decorView.text(R.id.news_detail_title), rotated.viewModel.news.value?.id))
        // Null shows that recreation did not fire the share again.
        assertNull(shadowOf(rotated).nextStartedActivity)
    }

    @Test
    fun detailDeepLinkIdWinsElseExtrasWhoseGroupsOutliveFailedLoad() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("velrerix://news?id=3&title=Link")).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(NewsDetailActivity2::class.java.name, host().packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        // With only a link, id 3 and title "Link" come from the query, and the chips come from the
        // backend detail for news 3.
        val root = buildActivity(NewsDetailActivity2::class.java, link).setup().get().window.decorView
        waitUntil { root.text(R.id.news_detail_title) == "Link" && root.chips() == listOf("Louvor") }
        // The link has no id, so the extras' id 99 is used. Its load fails, yet the title and
        // groups from the extras stay on screen.
        val activity = launch(99, listOf("Jovens"), "velrerix://news?title=Link").get()
        waitUntil { activity.viewModel.viewModelScope.coroutineContext.job.children.none() }
        assertEquals(listOf("Extra", "Jovens"), with(activity.window.decorView) { listOf(text(R.id.news_detail_title)) + chips()!! })
        // A non-numeric id in the link makes the activity finish itself during setup.
        assertTrue(buildActivity(NewsDetailActivity2::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("velrerix://news?id=x"))).setup().get().isFinishing)
    }

    /**
     * Collects title, subtitle, whether the cover is visible with a GradientDrawable, the chip
     * component's visibility and the text container's vertical bias, so one list comparison covers
     * a bound row.
     */
    private fun View.row() = listOf(
        text(R.id.news_txt_title), text(R.id.news_txt_subtitle),
        findViewById<ImageView>(R.id.news_img_cover).let { it.visibility == View.VISIBLE && it.drawable is GradientDrawable },
        findViewById<View>(R.id.news_item_small_groups_component).visibility,
        (findViewById<View>(R.id.news_text_container).layoutParams as ConstraintLayout.LayoutParams).verticalBias
    )

    @Test
    fun newsRowsBindAndReportTaps() {
        // One news item has a cover URL and groups. The other has a blank cover and null groups.
        val news = listOf(News("Culto", "Domingo", "c.jpg", listOf("Jovens")), News("Bazar", "Sábado", " ", null))
        var tapped: News? = null
        val adapter = NewsAdapter { tapped = it }.apply { setItems(news) }
        // Each row gets its own holder with view type 0 and a FrameLayout parent, then is bound to
        // its index.
        val rows = news.indices.map { adapter.onCreateViewHolder(FrameLayout(host()), 0).apply { adapter.onBindViewHolder(this, it) }.itemView }
        // With a cover, the image shows a GradientDrawable and the text sits at bias 0. A blank
        // cover hides that, moves the text to bias 0.4, and null groups make the chips GONE.
        assertEquals(listOf("Culto", "Domingo", true, View.VISIBLE, 0f), rows[0].row())
        assertEquals(listOf("Bazar", "Sábado", false, View.GONE, 0.4f), rows[1].row())
        // The click listener sits on news_card and hands back the bound item.
        rows[1].findViewById<View>(R.id.news_card).performClick()
        assertEquals(news[1], tapped)
    }
}
