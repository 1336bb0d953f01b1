/*
 * Drives EventTicketPurchaseViewModel against the backend of BackendRule, whose JSON data the
 * tests read and change between calls. A test adds a ticket unit with add and fills the fields
 * that the unit exposes through getFields. It then navigates, uploads, buys or unlocks the user,
 * and waits on the matching LiveData state. The event data fixes the field positions: index 0 is
 * the owner name, 2 a choice and 3 a file field.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import android.os.SystemClock
import br.com.velrerix.BackendRule
import br.com.velrerix.domain.model.paymentnew.*
import br.com.velrerix.presentation.event.*
import br.com.velrerix.presentation.event.model.*
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseNavigationOptions.*
import br.com.velrerix.presentation.model.*
import br.com.velrerix.waitUntil
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EventTicketPurchaseViewModelTest {
    @get:Rule val backendRule = BackendRule()
    private val data get() = backendRule.backend.data
    private fun viewModel() = backendRule.backend.purchaseViewModel()

    @Test
    fun navigationChecksTicketsAndTheirFields() {
        val vm = viewModel()
        // Navigates, runs the main looper so the posted navigation is delivered, and returns its
        // arg. The arg is a throwable when the step is refused, otherwise a page index: here 1 for
        // information, 2 for payment and 0 for ticket selection.
        fun go(option: EventTicketPurchaseNavigationOptions) = vm.navigate(option, null).let { idleMain(); vm.navigation.value!!.arg }
        assertTrue(go(INFORMATION_FRAGMENT) is EventTicketPurchaseViewModel.NoTicketsAddedThrowable)
        vm.add(1)
        assertEquals(1, go(INFORMATION_FRAGMENT))
        // The first field of the added unit is still blank, so payment is refused with
        // MissingTicketsInfo.
        assertTrue(go(PAYMENT_FRAGMENT) is EventTicketPurchaseViewModel.MissingTicketsInfo)
        vm.ticketUnits.value!![0].getFields()!![0].input.value = "Ana Lima"
        assertEquals(listOf(2, 0), listOf(go(PAYMENT_FRAGMENT), go(SELECT_TICKETS_FRAGMENT)))
    }

    @Test
    fun uploadedFileGivesTheFieldItsName() {
        val vm = viewModel()
        vm.add(1)
        val field = vm.ticketUnits.value!![0].getFields()!![3] as EventTicketInfoFieldFileModel
        val file = File.createTempFile("foto", ".jpg").apply { writeText("x") }
        vm.uploadFile(file.path)
        // The upload finishes off the main thread, so the test polls uploadState. setResponse then
        // turns the answer into the field's value, a path under the event's files folder that ends
        // in the temp file's name.
        waitUntil { vm.uploadState.value?.status == Status.SUCCESS }
        field.setResponse(vm.uploadState.value!!)
        assertTrue(field.getValue().toString().matches(Regex("events/retiro-jovens-2027/files/.*${file.name}")))
    }

    @Test
    fun buyNeedsATotalAndPostsTheBackendsErrorOrTheUnpaidTransaction() {
        val vm = viewModel()
        // With no ticket added there is no total, so payment stays disabled until add(1).
        assertFalse(vm.isPaymentEnabled())
        vm.add(1)
        assertTrue(vm.isPaymentEnabled())
        val fields = vm.ticketUnits.value!![0].getFields()!!
        fields[0].input.value = "Ana Lima"
        fields[2].input.value = EventTicketInfoFieldChoicesModel("g", "G")
        fields[4].input.value = "u"
        vm.buyTicket(PaymentInput(120.0), "captcha")
        // The backend's user starts blocked, so the first purchase fails with message "Usuário
        // bloqueado" and code 18. Setting "blocked" to false in the data lets the second purchase
        // succeed with an unpaid transaction.
        waitUntil { vm.buyTicketState.value?.status == Status.ERROR }
        val error = vm.buyTicketState.value!!.error as PaymentErrorThrowable
        assertEquals("Usuário bloqueado" to 18, error.message to error.code)
        data.getAsJsonObject("user").addProperty("blocked", false)
        vm.buyTicket(PaymentInput(120.0), "captcha")
        waitUntil { vm.buyTicketState.value?.status == Status.SUCCESS }
        assertFalse((vm.buyTicketState.value!!.data as EventTransactionModel).entity.isPaid()!!)
        // The last stored transaction is the request body as the backend kept it. It is checked
        // for the captcha token, the owner name, the choice label and id, and the file URL.
        val sent = data.getAsJsonArray("transactions").last().toString()
        assertTrue(sent, listOf("recaptcha_response\":\"captcha", "owner_name\":\"Ana Lima", "field_value\":\"G", "choice_id\":\"g", "file_url\":\"u")
            .all { it in sent })
    }

    @Test
    fun unlockUserPublishesErrorOrProcessedNoSoonerThanTheDelay() {
        val vm = viewModel()
        listOf(" " to ProcessState.Error::class, "captcha" to ProcessState.Processed::class).forEach { (token, outcome) ->
            val start = SystemClock.uptimeMillis()
            vm.unlockUser(token)
            waitUntil { idleMain(); outcome.isInstance(vm.unlockUserState.value) }
            assertTrue(SystemClock.uptimeMillis() - start >= 3000)
        }
    }
}
