/*
 * Checks that ShareBottomView.setConfiguration stores the configuration in its configuration
 * LiveData and shows the title in share_bottom_view_title once the pending bindings run.
 */
package br.com.velrerix.presentation.share

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.presentation.share.model.ShareConfiguration
import br.com.velrerix.presentation.share.widgets.ShareBottomView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareBottomViewTest {
    @After fun tearDown() { stopKoin() }

    @Test
    fun setConfigurationUpdatesLiveDataAndView() {
        val view = ShareBottomView(ApplicationProvider.getApplicationContext())
        val configuration = ShareConfiguration("Compartilhe")
        view.setConfiguration(configuration)
        // Data binding applies changes on the next frame, so the pending bindings are run now,
        // before the title text is read.
        view.binding.executePendingBindings()
        assertEquals(configuration, view.configuration.value)
        assertEquals("Compartilhe", view.findViewById<TextView>(R.id.share_bottom_view_title).text.toString())
    }
}
