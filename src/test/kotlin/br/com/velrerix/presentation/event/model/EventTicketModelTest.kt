/*
 * Checks the display helpers of EventTicketModel over an EventTicketEntity built by ticket(). A
 * blank ticket name falls back to the user's name. The payment text comes from the type and the
 * method, with " - " when both are null. onRetryClick runs the retryLoadingBuyerInfoList callback
 * once. Koin is stopped after each test so the next Robolectric run can start it again.
 */
package br.com.velrerix.presentation.event.model

import br.com.velrerix.core.model.user.User
import br.com.velrerix.domain.entity.event.EventTicketEntity
import br.com.velrerix.domain.entity.event.Price
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventTicketModelTest {
    @After fun tearDown() { stopKoin() }

    /**
     * Only the name, type, method and free flag vary. The price is always 0.0 and the user always
     * has id 7.
     */
    private fun ticket(name: String?, type: String?, method: PaymentMethod?, free: Boolean? = null) = EventTicketModel(
        EventTicketEntity(1, null, null, null, type, method, User(7, "Maria", null), name, null, Price(0.0, free))
    )

    @Test
    fun ownerNameFallbackPaymentTypeTextAndRetry() {
        assertEquals("Maria", ticket(" ", null, null).getTicketOwnerName())
        assertEquals("Pix", ticket(null, "Pix", PaymentMethod.PIX).getPaymentType())
        // With method FREE and a free price, the text is "FREE" even though the type says "Pix".
        assertEquals("FREE", ticket(null, "Pix", PaymentMethod.FREE, free = true).getPaymentType())
        assertEquals(" - ", ticket(null, null, null).getPaymentType())
        var retried = 0
        ticket(null, null, null).apply { retryLoadingBuyerInfoList = { retried++ } }.onRetryClick()
        assertEquals(1, retried)
    }
}
