/*
 * Builds BlockedUserComponent with three callbacks that all append to calls, then checks its
 * dialogs. The unlock dialog shows contacts and starts the captcha. The error dialog hides blank
 * contacts. The processing and success dialogs ignore the back key. isUnlockCodeError accepts only
 * a payment error with code 18.
 */
package br.com.velrerix.presentation.user

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable
import br.com.velrerix.presentation.user.widgets.unlock.BlockedUserComponent
import br.com.velrerix.waitUntil
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BlockedUserComponentTest {
    /**
     * Lazy, so the activity and the component are created inside a test, once the runner has set
     * up the environment.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
    private val calls = mutableListOf<String>()
    private val component by lazy { BlockedUserComponent(activity, activity, { calls += it }, { calls += it }, { calls += it }) }
    private val contact = R.id.user_unlock_feature_contact_layout
    private val email = R.id.user_unlock_feature_info_email
    private val phone = R.id.user_unlock_feature_info_phone
    private val action = R.id.user_unlock_feature_action_button

    @After fun tearDown() { stopKoin() }

    private fun Dialog.view(id: Int) = findViewById<View>(id)
    private fun Dialog.text(id: Int) = (view(id) as TextView).text.toString()
    private fun string(id: Int) = activity.getString(id)

    @Test
    fun unlockDialogShowsContactsAndStartsTheCaptcha() {
        // Later calls return the same dialog even with null arguments. The phone is trimmed and
        // shown formatted, while its callback gets the trimmed value unformatted.
        val dialog = component.createDialog("igreja@x.com", " +55 11 98765-4321 ")
        assertSame(dialog, component.createDialog(null, null))
        dialog.show()
        assertEquals(listOf("E-mail: igreja@x.com", "Telefone: +55 (11) 98765-4321"), listOf(dialog.text(email), dialog.text(phone)))
        assertEquals(View.GONE, dialog.view(contact).visibility)
        // Clicking email and phone reports their values. Clicking the action adds nothing to calls
        // and leads to the captcha error toast.
        listOf(email, phone, action).forEach { dialog.view(it).performClick() }
        assertEquals(listOf("igreja@x.com", "+55 11 98765-4321"), calls)
        waitUntil { ShadowToast.getTextOfLatestToast() == string(R.string.user_unlock_feature_captcha_error) }
        // Shown again after dismissal, the dialog uses the complete subtitle and shows the contact
        // layout.
        dialog.dismiss()
        dialog.show()
        assertEquals(string(R.string.user_unlock_feature_decision_dialog_subtitle_complete), dialog.text(R.id.user_unlock_feature_subtitle))
        assertEquals(View.VISIBLE, dialog.view(contact).visibility)
    }

    @Test
    fun errorDialogHidesBlankContactsAndItsButtonClosesIt() {
        val dialog = component.createErrorUnlockDialog().apply { show() }
        assertEquals(string(R.string.ok), dialog.text(action))
        // The contact layout is shown, but email and phone are hidden because none was given.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(contact, email, phone).map { dialog.view(it).visibility })
        dialog.view(action).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun processingAndSuccessDialogsCannotBeCancelled() {
        val (processing, success) = component.createProcessingDialog()!! to component.createSuccessDialog()!!
        // The back key leaves both dialogs showing.
        listOf(processing, success).forEach { it.show(); it.onBackPressed(); assertTrue(it.isShowing) }
        assertEquals(string(R.string.user_unlock_feature_processing), processing.text(R.id.base_message_dialog_title))
        success.view(R.id.base_message_dialog_positive_button).performClick()
        assertFalse(success.isShowing)
    }

    @Test
    fun onlyAPaymentErrorWithCode18IsAnUnlockCodeError() {
        // Code 17, an unrelated exception whose message is "18", and null all give false.
        assertTrue(component.isUnlockCodeError(PaymentErrorThrowable("blocked", code = 18)))
        listOf(PaymentErrorThrowable("x", code = 17), IllegalStateException("18"), null)
            .forEach { assertFalse(component.isUnlockCodeError(it)) }
    }
}
