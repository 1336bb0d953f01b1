/*
 * Hosts EventHighlightedFragment in a plain activity and checks its loading, content, empty and
 * error states against the rule's backend, plus the navigation it publishes. The fragment is
 * committed with commitNow, so its view exists when host returns. Navigation is read from the
 * EventHighlightedViewModel that ViewModelProvider gives for the activity.
 */
package br.com.velrerix.presentation.event.fragments.event_highlighted

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.BackendRule
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.domain.model.event.Event
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedFragmentNavigationOptions.*
import br.com.velrerix.waitUntil
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventHighlightedFragmentTest {
    @get:Rule val backendRule = BackendRule()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun host() = EventHighlightedFragment().also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }.requireView()

    private fun View.rows() = findViewById<RecyclerView>(R.id.event_highlighted_recycler).children.toList()

    @Test
    fun loadingEventsAndNavigation() {
        val root = host()
        // Right after the commit the data has not arrived yet, so the loading view is showing.
        assertEquals(true, root.findViewById<View>(R.id.event_highlighted_view_loading).isShown)
        waitUntil { root.rows().isNotEmpty() }
        assertEquals(listOf("Conferência de Jovens 2030", "Retiro de Casais"),
            root.rows().map { it.findViewById<TextView>(R.id.event_highlighted_item_title).text.toString() })

        // The activity-scoped view model, whose state records the navigation that the clicks below
        // trigger.
        val state = ViewModelProvider(activity)[EventHighlightedViewModel::class.java].state
        root.rows()[1].performClick()
        // Tapping the second row publishes EVENT_DETAIL with that event, whose id is "102".
        waitUntil { state.value?.run { options == EVENT_DETAIL && (data as Event).id() == "102" } == true }
        root.findViewById<View>(R.id.event_highlighted_see_all).performClick()
        // "See all" publishes EVENT_LIST with no data.
        waitUntil { state.value == HighlightedNavigation(EVENT_LIST, null) }
    }

    @Test
    fun noEventsHideTheSection() {
        // Replacing the events with an empty array makes the whole fragment root GONE.
        backendRule.backend.data.add("events", JsonArray())
        val root = host()
        waitUntil { root.visibility == View.GONE }
    }

    @Test
    fun failureShowsTheErrorView() {
        // Stopping the backend makes the request fail, so the error view appears.
        backendRule.backend.stop()
        val root = host()
        waitUntil { root.findViewById<View>(R.id.event_highlighted_view_error).isShown }
    }
}
