/*
 * Groups one day's schedule entries under a date string and builds a localized heading containing
 * that date.
 */
package br.com.velrerix.presentation.event.model

import android.content.Context
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.domain.entity.event.EventScheduleEntity

class EventScheduleDayModel(
    val date: String,
    private val eventScheduleList: List<EventScheduleEntity>,
) {
    /**
     * Builds new item wrappers on every read rather than caching them.
     */
    val scheduleItems: List<EventScheduleItemModel>
        get() = eventScheduleList.map { EventScheduleItemModel(it) }

    fun getScheduleInfoTitle(context: Context): String {
        return context.applicationContext.resources.getString(R.string.event_detail_time_schedule_info_title, date)
    }
}
