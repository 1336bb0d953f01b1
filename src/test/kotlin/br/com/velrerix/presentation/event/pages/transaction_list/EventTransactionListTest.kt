/*
 * Exercises the transaction list screen. EventTransactionListViewModel, taken from Koin, loads
 * pages of transactions from the backend, and EventTransactionAdapter renders them.
 * EventTransactionListModel rows report their actions to a listener. EventTicketDetailFragment
 * shows one ticket and loads its buyer fields. The listener records copy actions in calls and the
 * tapped row in opened, and it forwards cancel requests to the view model. Some steps hold the
 * lock on the backend data while starting a load, which lets the LOADING state be checked before
 * the new value arrives.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.BackendRule
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.core.model.page.EventPage
import br.com.velrerix.domain.entity.event.EventTicketTransaction
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventTransactionListTest {
    @get:Rule val backendRule = BackendRule()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Lazy, so Koin is asked for the view model only inside a test, after the rule has run.
     */
    private val viewModel by lazy { GlobalContext.get().get<EventTransactionListViewModel>() }
    private var calls = ""
    private var opened: EventTransactionListModel? = null
    private val listener = object : EventTransactionListListener {
        override fun onCopyPixCode(m: EventTransactionListModel) { calls += "pix " }
        override fun onCopyBilletCode(m: EventTransactionListModel) { calls += "billet" }
        override fun onCancelTransaction(m: EventTransactionListModel) = viewModel.cancelTransaction(m.entity)
        override fun onOpenTicketsQrCode(m: EventTransactionListModel) {}
        override fun openEventTicketDetail(m: EventTransactionListModel) { opened = m }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Remembers the current value and starts a first-page or next-page load while holding the data
     * lock. It runs the main looper and, for a reachable first page, expects LOADING. It then
     * waits for a value that differs by identity from the old one and is no longer LOADING, and
     * returns its status.
     */
    private fun load(more: Boolean = false, reachable: Boolean = true): Status {
        val before = viewModel.transactionList.value
        synchronized(backendRule.backend.data) {
            if (more) viewModel.loadMoreTransactions() else viewModel.loadTransactions()
            idle()
            if (!more && reachable) assertEquals(Status.LOADING, viewModel.transactionList.value?.status)
        }
        // The identity check matters because a repeated load can end in the same status as the
        // previous value.
        waitUntil { viewModel.transactionList.value.let { it !== before && it?.status != Status.LOADING } }
        return viewModel.transactionList.value!!.status
    }

    /**
     * Valid only after a successful load. It casts the page data and each item to
     * EventTicketTransaction.
     */
    private fun page() = (viewModel.transactionList.value!!.data as EventPage<*>).items.map { it as EventTicketTransaction }

    @Test
    fun transactionsArePagedIntoTheListAndATicketTapOpensItsDetail() {
        val adapter = EventTransactionAdapter(activity, listener)
        val list = RecyclerView(activity).also { it.layoutManager = LinearLayoutManager(activity); it.adapter = adapter }
        activity.setContentView(list)
        viewModel.transactionList.observe(activity) { adapter.setData(it) }
        // The first page fills the adapter with 10 rows, and the next page adds 1 row, giving 11
        // with the offset at 10.
        assertEquals(Status.SUCCESS, load())
        assertEquals(10, adapter.itemCount)
        assertEquals(Status.SUCCESS, load(more = true))
        assertEquals(10L, viewModel.currentPageInfo.offset)
        assertEquals(11, adapter.itemCount)
        // Three more next-page calls move the offset from 10 to 40, 10 per call, while the adapter
        // stays at 11 rows.
        synchronized(backendRule.backend.data) { repeat(3) { viewModel.loadMoreTransactions() }; idle() }
        waitUntil { viewModel.currentPageInfo.offset == 40L }
        idle()
        assertEquals(11, adapter.itemCount)
        // A fresh first-page load replaces the list with its 10 rows.
        assertEquals(Status.SUCCESS, load())
        assertEquals(10, adapter.itemCount)

        // The first row's nested list shows that transaction's 3 tickets. Tapping the second one
        // opens the detail with selectedTicketPos 1 for transaction tr-1.
        val tickets = list.getChildAt(0).findViewById<RecyclerView>(R.id.rv_tickets)
        waitUntil { tickets.childCount == 3 }
        tickets.getChildAt(1).performClick()
        assertEquals(1 to "tr-1", opened!!.run { selectedTicketPos to entity.id() })

        // With the backend stopped, a next-page load reports SUCCESS and the adapter keeps its 10
        // rows.
        backendRule.backend.stop()
        assertEquals(Status.SUCCESS, load(more = true))
        assertEquals(10, adapter.itemCount)
    }

    @Test
    fun firstPageIsEmptyOrAnError() {
        // Emptying the transactions array makes the first page EMPTY_RESPONSE. Stopping the
        // backend then gives ERROR, and reachable = false skips the LOADING check.
        backendRule.backend.array("transactions").run { while (size() > 0) remove(0) }
        assertEquals(Status.EMPTY_RESPONSE, load())
        backendRule.backend.stop()
        assertEquals(Status.ERROR, load(reachable = false))
    }

    @Test
    fun rowActionsFollowTheTransaction() {
        load()
        // The first three transactions in the data are a pix one, a billet one and a finished one.
        // copyCode sends each to its own listener method.
        val (pix, billet, finished) = page().take(3).map { EventTransactionListModel(it, listener) }
        pix.copyCode(); billet.copyCode()
        assertEquals("pix billet", calls)
        // Each string lists, in order: the cancel button, the payment status, the QR code and the
        // copy-billet-digits button.
        val flags = listOf(pix, billet, finished).map { it.run { "${showCancelButton()} ${showPaymentStatus()} ${showQrCode()} ${showCopyBilletDigitsButton()}" } }
        assertEquals(listOf("true false true false", "false true false true", "false false true false"), flags)
        assertEquals("Ingresso único", billet.getTicketPositionLabel(activity))
        assertEquals("07/08/2026 19:00 - 09/08/2026 12:00", billet.getFormattedDateToShowOnTicket(activity))

        // Cancelling the finished transaction fails, while cancelling the pix one succeeds. After
        // that the pix transaction no longer heads the first page, so tr-2 and tr-3 lead.
        finished.cancelTransaction()
        waitUntil { viewModel.cancelTransactionResult.value?.status == Status.ERROR }
        pix.cancelTransaction()
        waitUntil { viewModel.cancelTransactionResult.value?.status == Status.SUCCESS }
        load()
        assertEquals(listOf("tr-2", "tr-3"), page().take(2).map { it.id() })
    }

    /**
     * Hosts the detail fragment in a dialog. Once the dialog's view exists, the detail is added
     * into a FrameLayout with id 1, and commitNow attaches it right away.
     */
    class Host(private val detail: EventTicketDetailFragment) : DialogFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) =
            FrameLayout(requireContext()).also { it.id = 1 }

        override fun onViewCreated(view: View, state: Bundle?) {
            childFragmentManager.beginTransaction().add(view.id, detail).commitNow()
        }
    }

    @Test
    fun ticketDetailShowsTheTicketAndLoadsItsBuyerInfo() {
        load()
        // Position 1 is shown as "2 de 3", one-based, out of the transaction's 3 tickets.
        val detail = EventTicketDetailFragment.newInstance(EventTransactionListModel(page()[0], listener), 1)
        val host = Host(detail).also { it.show(activity.supportFragmentManager, null); idle() }
        val view = detail.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        assertEquals("2 de 3", text(R.id.event_speaker_info_position))
        assertEquals("Conferência Fonte 2026", text(R.id.event_ticket_detail_item_title_text_view))
        assertEquals(listOf("20/12/2026 09:00 - 18:00", "20/12/2026 - 09:00h"),
            listOf(text(R.id.event_ticket_detail_item_date_text_view), text(R.id.event_ticket_detail_item_start_date_text_view)))
        assertEquals("Rua das Flores, 100", text(R.id.event_ticket_detail_item_local_text_view))
        assertEquals("Meia-entrada", text(R.id.event_ticket_detail_item_ticket_type_text_view))
        assertEquals(View.GONE, view.findViewById<View>(R.id.event_ticket_detail_item_owner_name_text_view).visibility)
        assertTrue(view.findViewById<android.widget.ImageView>(R.id.event_ticket_detail_item_qr_code).drawable != null)

        // With the transaction removed, tapping the button fails to load the buyer info and shows
        // the error container. Putting the transaction back and tapping the error retries. Holding
        // the lock lets the test see the load container before the answer.
        val transaction = backendRule.backend.array("transactions").remove(0)
        view.findViewById<View>(R.id.button).performClick()
        val error = view.findViewById<View>(R.id.view_container_error)
        waitUntil { error.visibility == View.VISIBLE }
        backendRule.backend.array("transactions").add(transaction)
        synchronized(backendRule.backend.data) {
            error.performClick(); idle()
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.view_container_load).visibility)
        }
        val rows = view.findViewById<RecyclerView>(R.id.buyer_recycler_view)
        // Three buyer rows appear. The first shows the owner's name, and the third's key ends with
        // a colon.
        waitUntil { rows.childCount == 3 }
        assertEquals("Ana Souza", rows.getChildAt(0).findViewById<TextView>(R.id.field_value).text.toString())
        assertEquals("Igreja:", rows.getChildAt(2).findViewById<TextView>(R.id.field_key).text.toString())

        // The close button dismisses the host dialog, so after idling the host is removing or no
        // longer added.
        view.findViewById<View>(R.id.close_button).performClick()
        idle()
        assertTrue(host.isRemoving || !host.isAdded)
    }
}
