/*
 * Helpers shared by the ticket-purchase tests. They build the purchase view model from the first
 * ticket event in the backend data and feed it ticket quantities. After each change they idle the
 * main looper for 100 ms so posted LiveData updates land before assertions.
 */
package br.com.velrerix.presentation.event

import android.os.Looper
import br.com.velrerix.domain.model.event.Event
import br.com.velrerix.domain.usecase.event.PassEventToPurchaseUseCase
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.stub.StubBackend
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration

fun idleMain() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

/**
 * The chosen event is passed in through the use case before the view model is resolved. The
 * observers keep its derived LiveData active so their values get computed.
 */
fun StubBackend.purchaseViewModel() = GlobalContext.get().run {
    get<PassEventToPurchaseUseCase>().pass(gson.fromJson(array("ticket_events")[0], Event::class.java))
    get<EventTicketPurchaseViewModel>()
}.also { vm -> listOf(vm.ticketUnits, vm.totalPrice, vm.totalPriceText, vm.ticketInfoUnits).forEach { it.observeForever {} }; idleMain() }

fun EventTicketPurchaseViewModel.add(vararg quantities: Int) {
    // zip stops at the shorter list, so passing fewer quantities leaves the later ticket types
    // untouched.
    ticketTypeModels.value!!.zip(quantities.toList()).forEach { (model, quantity) -> model.setAddedQuantity(quantity) }
    clearTicketTypes()
    idleMain()
}
