/*
 * Wraps one schedule entry for display: a name that falls back to the title, and start and end
 * times reformatted into hour labels, either as a plain range string or through a localized string
 * resource.
 */
package br.com.velrerix.presentation.event.model

import android.content.Context
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.domain.entity.event.EventScheduleEntity

class EventScheduleItemModel(
    private val entity: EventScheduleEntity,
) {

    val title: String
        get() = entity.title()

    /**
     * Only an empty description falls back to the title; one made of spaces is kept.
     */
    val displayName: String
        get() = entity.description().ifEmpty { entity.title() }

    val timeRange: String
        get() {
            val start = entity.dateRange().start().time()
            val end = entity.dateRange().end().time()
            // For example, 14:00:00 and 15:30:00 give "14h • 15h30:".
            return "${formatTime(start)} • ${formatTime(end)}:"
        }

    fun getFormattedDate(context: Context): String {
        val start = entity.dateRange().start().time()
        val end = entity.dateRange().end().time()
        return context.applicationContext.resources.getString(
            R.string.event_calendar_formatted_date,
            formatTime(start),
            formatTime(end),
        )
    }

    // Drops the seconds part, then turns "HH:00" into "HHh" and "HH:mm" into "HHhmm"
    private fun formatTime(time: String): String {
        val colonCount = time.count { it == ':' }
        
        // With two or more colons only the last part is dropped, so "14:30:00" becomes "14:30".
        val cleanTime = if (colonCount > 1) {
            time.substringBeforeLast(":") 
        } else {
            time
        }

        // Needs at least two characters, or substring throws; "14:30" ends in "30" and becomes
        // "14h30".
        return if (cleanTime.substring(cleanTime.length - 2) == "00") {
            cleanTime.substringBeforeLast(":") + "h"
        } else {
            cleanTime.replace(':', 'h')
        }
    }
}
