/*
 * Holds one schedule item's title, description and date range in private fields, exposed through
 * read-only accessor functions and Java-serializable together with them.
 */
package br.com.velrerix.domain.entity.event

import br.com.velrerix.domain.model.date.DateInfo
import java.io.Serializable

/**
 * One item of an event's schedule.
 */
class EventScheduleEntity(
    private val title: String,
    private val description: String,
    private val dateRange: DateInfo
) : Serializable {
    fun title() = title
    fun description() = description
    fun dateRange() = dateRange
}
