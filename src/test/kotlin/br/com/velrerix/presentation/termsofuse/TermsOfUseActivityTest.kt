/*
 * Starts TermsOfUseActivity with TermsOfUse items in the TERMS_OF_USE_LIST extra. It checks the
 * list and the title, the continue button gated by the checkbox, the back key, acceptance on the
 * backend, and the subscriptions link. After continue, each term's accepted flag is read from the
 * backend data. A refused term comes back as a toast carrying the backend's message.
 */
package br.com.velrerix.presentation.termsofuse

import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.BackendRule
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.data.preferences.PreferencesWrapper
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import br.com.velrerix.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TermsOfUseActivityTest {
    @get:Rule val backendRule = BackendRule()

    /**
     * setup() takes the activity through create, start and resume, so its views exist when the
     * test reads them.
     */
    private fun start(vararg terms: TermsOfUse): TermsOfUseActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), TermsOfUseActivity::class.java)
            .putExtra("TERMS_OF_USE_LIST", arrayOf(*terms))
        return Robolectric.buildActivity(TermsOfUseActivity::class.java, intent).setup().get()
    }

    private val TermsOfUseActivity.continueButton get() = findViewById<Button>(R.id.terms_of_use_continue_button)

    @Test
    fun listsTheTermsAndAcceptsThemOnlyWhenChecked() {
        val activity = start(TermsOfUse(1, "Termos de uso", "Regras"), TermsOfUse(2, "Privacidade", "Dados"))
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.terms_of_use_recycler_view).adapter!!.itemCount)
        // Both the activity title and the action bar show the first term's title with three
        // leading spaces.
        assertEquals("   Termos de uso", activity.title)
        assertEquals("   Termos de uso", activity.supportActionBar!!.title)
        val checkBox = activity.findViewById<CheckBox>(R.id.terms_of_use_check_box)
        assertFalse(activity.continueButton.isEnabled)
        checkBox.performClick()
        assertTrue(activity.continueButton.isEnabled)
        checkBox.performClick()
        assertFalse(activity.continueButton.isEnabled)
        // Pressing back here leaves the activity running.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)

        checkBox.performClick()
        activity.continueButton.performClick()
        // Continue disables itself while the request runs. The activity finishes only after the
        // backend has marked both terms accepted.
        assertFalse(activity.continueButton.isEnabled)
        waitUntil { activity.isFinishing }
        val accepted = backendRule.backend.array("terms_of_use").map { it.asJsonObject.get("accepted").asBoolean }
        assertEquals(listOf(true, true), accepted)
    }

    @Test
    fun aRefusedAcceptShowsTheMessageAndEnablesContinueAgain() {
        val activity = start(TermsOfUse(99, "Antigo", "Removido"))
        activity.findViewById<CheckBox>(R.id.terms_of_use_check_box).performClick()
        activity.continueButton.performClick()
        // Term 99 is unknown to the backend. The button is enabled again after the failure, and
        // the toast shows the backend's message.
        waitUntil { activity.continueButton.isEnabled }
        assertEquals("Termo 99 não encontrado", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun opensTheSubscriptionsPageOfTheStoredSite() {
        val activity = start(TermsOfUse(1, "Termos de uso", "Regras"))
        val link = activity.findViewById<android.view.View>(R.id.terms_of_use_subscriptions)
        link.performClick()
        // With no site URL stored, the link shows an error toast and starts nothing. Once a URL is
        // set, it opens an ACTION_VIEW of the site URL plus "/assinaturas".
        assertEquals(activity.getString(R.string.error_no_subscription_url_found), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        PreferencesWrapper.getInstance().subGroup.websiteUrl = "https://velrerix.example"
        link.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://velrerix.example/assinaturas", opened.dataString)
    }
}
