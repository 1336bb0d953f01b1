/*
 * Binds the ticket-type and ticket-purchase adapters to a purchase view model built from the
 * backend's ticket event. It checks what the rows display and how quantity changes reach the view
 * model. Each rows call creates a fresh activity whose content is a RecyclerView, and the h2000dp
 * qualifier gives it enough height to lay out every row. Quantities change through clicks on
 * children of each row's PickAmountView, as a user would make them.
 */
package br.com.velrerix.presentation.event.adapters

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.*
import br.com.velrerix.BackendRule
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.presentation.base.components.PickAmountView
import br.com.velrerix.presentation.event.*
import br.com.velrerix.presentation.event.model.PaymentMethodLabelModel
import br.com.velrerix.utils.format.CurrencyFormatter
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class EventTicketPurchaseAdaptersTest {
    @get:Rule val backendRule = BackendRule()

    /**
     * The adapter is set after the layout manager, and idleMain lets layout run before the
     * children are read.
     */
    private fun rows(adapter: RecyclerView.Adapter<*>): List<View> =
        RecyclerView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()).run {
            (context as AppCompatActivity).setContentView(this)
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            idleMain()
            (0 until childCount).map(::getChildAt)
        }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * button is a child index of PickAmountView. The totals below show that index 2 raises the
     * amount.
     */
    private fun View.click(button: Int, times: Int = 1) =
        repeat(times) { findViewById<PickAmountView>(R.id.event_ticket_type_item_picker_amount).getChildAt(button).performClick() }

    @Test
    fun pickingQuantitiesInTheRowsUpdatesTotalsAndUnits() {
        val vm = backendRule.backend.purchaseViewModel()
        val rows = rows(EventTicketTypeAdapter(vm::clearTicketTypes).apply { setData(vm.ticketTypeModels.value!!) })
        // The details show the available count, nothing, or "Esgotado" for a sold-out type.
        assertEquals(listOf("Inteira: 4 disponíveis", "Meia-entrada: ", "Lote promocional: Esgotado"),
            rows.map { it.text(R.id.event_ticket_type_item_title) + ": " + it.text(R.id.event_ticket_type_item_detail) })
        assertEquals(ContextCompat.getColor(rows[0].context, R.color.event_ticket_type_sold_out_background), (rows[2].background as ColorDrawable).color)
        assertEquals(listOf(View.VISIBLE, View.GONE), rows.take(2).map { it.findViewById<View>(R.id.event_ticket_type_small_groups_component).visibility })
        // Five raises on a type with 4 available stop at 4. Lowering from 0, or raising a sold-out
        // type, leaves 0.
        rows[0].click(2, times = 5)
        rows[1].click(0)
        rows[2].click(2)
        assertEquals(listOf(4, 0, 0), vm.ticketTypeModels.value!!.map { it.addedQuantity.value })
        // 4 tickets at 120.0 each give 480.0, formatted the way the view model formats it.
        assertEquals(CurrencyFormatter.format(480.0), vm.totalPriceText.value)
        val units = vm.ticketUnits.value!!
        // One unit per ticket, numbered 1 to 4 out of 4, each tied to the "inteira" type.
        assertEquals((1..4).map { "$it/4 inteira" }, units.map { "${it.index}/${it.totalCount} ${it.getTicketType().id}" })
        // Units get their own field objects, not shared instances.
        assertNotSame(units[0].getFields()!![0], units[1].getFields()!![0])
    }

    @Test
    fun purchaseRowsShowTheAddedTicketsAndPaymentLabels() {
        val vm = backendRule.backend.purchaseViewModel()
        // Sets the first ticket type to 2, so two purchase rows appear.
        vm.add(2)
        val rows = rows(EventTicketPurchaseAdapter().apply { setData(vm.ticketInfoUnits.value!!) })
        assertEquals(List(2) { "Inteira" + CurrencyFormatter.format(120.0) },
            rows.map { it.text(R.id.event_ticket_purchase_ticket_item_title) + it.text(R.id.event_ticket_purchase_ticket_item_price) })
        // One label per PaymentMethod value in declaration order. Two values share the "Boleto"
        // label.
        assertEquals(listOf("Cartão de crédito", "Boleto", "Boleto", "Pix", "Outro", "Gratuito"),
            PaymentMethod.values().map { rows[0].context.getString(PaymentMethodLabelModel(it).paymentTypeResId) })
    }
}
