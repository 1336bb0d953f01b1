/*
 * Checks event presentation models: the inscription status derived from an Event, contact entries
 * that call back a listener, and schedule texts formatted from ISO date-time strings.
 */
package br.com.velrerix.presentation.event.model

import androidx.test.core.app.ApplicationProvider.getApplicationContext
import br.com.velrerix.domain.entity.event.EventScheduleEntity
import br.com.velrerix.domain.model.date.DateInfo
import br.com.velrerix.domain.model.event.Event
import br.com.velrerix.presentation.event.model.EventBaseModel.EventBaseInscriptionStatus.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventModelsTest {
    @After fun tearDown() { stopKoin() }

    @Test
    fun inscriptionStatus() {
        // sold_out beats open inscription (FULL). paused needs none. Open with an empty link is
        // OPEN. An empty link with 0 tickets needs none. 0 tickets alone is FULL. 5 tickets with
        // nothing else is OUT_OF_DATE.
        assertEquals(listOf(FULL, NO_NEED_FOR_SUBSCRIPTION, OPEN, NO_NEED_FOR_SUBSCRIPTION, FULL, OUT_OF_DATE), listOf(
            Event(inscriptionStatus = "sold_out", isInscriptionOpen = true), Event(inscriptionStatus = "paused"),
            Event(isInscriptionOpen = true, inscriptionLink = ""),
            Event(inscriptionLink = "", availableTickets = 0), Event(availableTickets = 0), Event(availableTickets = 5)).map { EventBaseModel(it).getInscriptionStatus() })
    }

    @Test
    fun contactFields() {
        val calls = mutableListOf<String>()
        val listener = object : EventContactListener {
            override fun onTitleClick(title: String) { calls += "title $title" }
            override fun onLinkClick(link: String) { calls += "link $link" }
            override fun onUrlClick(url: String) { calls += "url $url" }
            override fun onNameClick(name: String) { calls += "name $name" }
        }
        val full = EventContactModel(Event(title = "T", url = "U", name = "N", email = "E", phone = "P", address = "A"), listener)
        full.run { applyTitle(); applyName(); applyUrl(); applyPhone(); applyEmail(); applyAddress() }
        // Phone, email and address all report through onLinkClick, while title, name and url have
        // their own callbacks.
        assertEquals(listOf("title T", "name N", "url U", "link P", "link E", "link A"), calls)
        // An event with only a blank title counts as having no value, even with a null listener.
        assertEquals(listOf(true, false), listOf(full.hasAnyValue(), EventContactModel(Event(title = " "), null).hasAnyValue()))
    }

    @Test
    fun scheduleTexts() {
        val day = EventScheduleDayModel("20/12/2030", listOf(
            EventScheduleEntity("Louvor", "", DateInfo("2030-12-20T09:00:00", "2030-12-20T10:30")),
            EventScheduleEntity("Palavra", "", DateInfo("2030-12-20T14:00:00", "2030-12-20T15:05:00"))))
        assertEquals("Programação de 20/12/2030", day.getScheduleInfoTitle(getApplicationContext()))
        val (first, second) = day.scheduleItems
        assertEquals("Palavra", second.title)
        // Whole hours drop their minutes: 09:00 becomes 09h and 10:30 becomes 10h30, joined by a
        // bullet and ending in a colon.
        assertEquals("09h • 10h30:", first.timeRange)
        // The long form reads "Das … às …", so 14:00 to 15:05 becomes "Das 14h às 15h05".
        assertEquals("Das 14h às 15h05", second.getFormattedDate(getApplicationContext()))
    }
}
