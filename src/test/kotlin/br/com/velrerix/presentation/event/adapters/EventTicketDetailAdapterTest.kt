/*
 * Checks that EventTicketDetailAdapter shows only the first two buyer fields plus a "see more" row
 * until that row is tapped, and then shows every field. Before each read, keys idles the main
 * looper and forces a measure and layout so the RecyclerView reflects the adapter's latest data.
 */
package br.com.velrerix.presentation.event.adapters

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.data.event.model.EventTicketBuyer
import br.com.velrerix.presentation.model.UiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventTicketDetailAdapterTest {
    @After fun tearDown() { stopKoin() }

    @Test
    fun collapsedShowsTwoRowsAndSeeMoreUntilTapped() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        val adapter = EventTicketDetailAdapter().also { list.adapter = it }
        // Each buyer field has key k and value "k x". The keys are shown with a trailing colon.
        adapter.setData(UiState.success(arrayListOf("Nome", "E-mail", "Telefone", "Igreja").map { EventTicketBuyer(it, "$it x") }))
        fun keys(): List<String> {
            shadowOf(Looper.getMainLooper()).idle()
            // Fixed 1000×2000 bounds so all four rows fit once expanded.
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.field_key).text.toString() }
        }
        assertEquals(listOf("Nome:", "E-mail:", activity.getString(R.string.label_see_more)), keys())
        // The "see more" row's key view is the click target that expands the list.
        list.getChildAt(2).findViewById<TextView>(R.id.field_key).performClick()
        assertEquals(listOf("Nome:", "E-mail:", "Telefone:", "Igreja:"), keys())
    }
}
