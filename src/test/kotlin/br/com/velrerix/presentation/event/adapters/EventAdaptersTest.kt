/*
 * Tests EventRegularAdapter and EventSpeakerAdapter inside a RecyclerView that is the content view
 * of a set-up activity, so real layout passes create the rows. The helpers wait for layout to
 * settle and then read one view from each visible child. Pages arrive as UiState values wrapping
 * EventPage, so the test can cover a first load, an appended page, an empty page and an error.
 */
package br.com.velrerix.presentation.event.adapters

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.core.model.page.EventPage
import br.com.velrerix.domain.model.event.Event
import br.com.velrerix.domain.model.pagination.EventPageRequest
import br.com.velrerix.presentation.event.model.EventSpeakerModel
import br.com.velrerix.presentation.model.UiState
import br.com.velrerix.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventAdaptersTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); activity.setContentView(this) }
    /**
     * A name that cannot be loaded as an image, used to see which rows keep the placeholder.
     */
    private val url = "missing.png"

    /**
     * Stops any global Koin context left from the run so the next test starts clean.
     */
    @After fun tearDown() { stopKoin() }

    private fun rows(id: Int): List<View> {
        // Waits for pending layout so childCount matches the adapter's contents.
        waitUntil { !list.isLayoutRequested }
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(id) }
    }

    private fun texts(id: Int = R.id.event_regular_item_title) = rows(id).map { (it as TextView).text.toString() }

    /**
     * Only event "A" gets url; every other event gets a blank image. The offset changes per call
     * while the other request values stay fixed.
     */
    private fun page(offset: Long, vararg titles: String) = UiState.success(EventPage(
        titles.map { Event(title = it, image = if (it == "A") url else " ") }, EventPageRequest(2, null, offset, 3)))

    @Test
    fun eventRowsPagesAndTap() {
        var tapped: Event? = null
        val adapter = EventRegularAdapter(activity) { tapped = it }.also { list.adapter = it }
        adapter.updateFromResponse(page(0, "A", "B"))
        assertEquals(listOf("A", "B"), texts())
        val images = { rows(R.id.event_regular_item_image_view).map { (it as ImageView).drawable } }
        // A's image cannot load and keeps a GradientDrawable. B's drawable is set later, hence the
        // wait.
        assertEquals(GradientDrawable::class.java, images()[0].javaClass)
        waitUntil { images()[1] != null }

        val inserted = mutableListOf<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { inserted += count }
        })
        // A page at offset 2 appends: one insert notification covering one new item.
        adapter.updateFromResponse(page(2, "C"))
        assertEquals(listOf(1), inserted)
        assertEquals(listOf("A", "B", "C"), texts())
        list.getChildAt(2).performClick()
        assertEquals("C", tapped?.title())

        // An empty page leaves the rows unchanged.
        adapter.updateFromResponse(page(3))
        assertEquals(listOf("A", "B", "C"), texts())
        adapter.updateFromResponse(page(0, "A"))
        // An error state empties the list.
        adapter.updateFromResponse(UiState.error(Throwable()))
        assertEquals(0, texts().size)
    }

    @Test
    fun speakerSeeMoreAndPhoto() {
        val calls = mutableListOf<Any>()
        val adapter = EventSpeakerAdapter({ calls += it }) { url, drawable -> calls.addAll(listOf(url, drawable)) }
            .also { list.adapter = it }
        val speakers = listOf(EventSpeakerModel("Ana", url), EventSpeakerModel("João", null))
        adapter.setItems(speakers)
        assertEquals(listOf("Ana", "João"), texts(R.id.event_speaker_item_name))
        // "See more" on the second row reports that speaker.
        rows(R.id.event_speaker_item_see_more_info)[1].performClick()
        // Tapping Ana's photo reports url and a drawable, which dropLast removes since it is not
        // fixed. João has no photo, so tapping his reports nothing.
        rows(R.id.event_speaker_item_image_view).forEach { it.performClick() }
        assertEquals(listOf(speakers[1], url), calls.dropLast(1))
    }
}
