/*
 * Shows SmallGroupExclusiveComponent in a fresh activity and reads the TextView rows of its
 * RecyclerView to check each setup mode. The plain mode gives one row per group name. Collapsed
 * gives one row with the first name and a count of the rest. Condensed hides the title and uses
 * 10sp text. setupEmptyComponent gives a single blank row.
 */
package br.com.velrerix.presentation.smallgroup

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.presentation.smallgroup.widgets.exclusive_component.SmallGroupExclusiveComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmallGroupExclusiveComponentTest {
    private val groups = listOf("Jovens", "Casais", "Louvor").map { SmallGroup(null, it, null, null) }

    @After fun tearDown() { stopKoin() }

    /**
     * Runs the setup only after the component is in the activity. It then measures, lays it out at
     * 1000 by 200 and idles the main looper. Without this, the RecyclerView would create no child
     * rows, and rows() would come back empty.
     */
    private fun show(setup: SmallGroupExclusiveComponent.() -> Unit): SmallGroupExclusiveComponent {
        val activity: Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return SmallGroupExclusiveComponent(activity).also {
            activity.setContentView(it)
            it.setup()
            it.measure(0, 0); it.layout(0, 0, 1000, 200)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Reads only the rows that are attached and treats each one as a TextView.
     */
    private fun SmallGroupExclusiveComponent.rows(): List<TextView> {
        val list = findViewById<RecyclerView>(R.id.small_group_exclusive_component_recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }
    }

    @Test
    fun setupListsEveryGroupName() {
        val component = show { setup(groups) }
        assertEquals(listOf("Jovens", "Casais", "Louvor"), component.rows().map { it.text.toString() })
    }

    @Test
    fun collapsedShowsFirstGroupAndCountOfTheOthers() {
        val component = show { setup(groups, collapsed = true) }
        // Three groups collapse into one row: the first name plus the count of the other two.
        assertEquals(listOf("Jovens +2"), component.rows().map { it.text.toString() })
    }

    @Test
    fun condensedHidesTitleAndUsesSmallerText() {
        val component = show { setup(groups, condensed = true) }
        assertEquals(View.GONE, component.findViewById<View>(R.id.small_group_exclusive_component_title).visibility)
        // 10sp in pixels is 10 times scaledDensity, compared within 0.01.
        assertEquals(10f * component.resources.displayMetrics.scaledDensity, component.rows()[0].textSize, 0.01f)
    }

    @Test
    fun emptyComponentShowsOneEmptyRow() {
        val component = show { setupEmptyComponent() }
        assertEquals(listOf(""), component.rows().map { it.text.toString() })
    }
}
