package br.com.velrerix.domain.model.date

import android.content.Context
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A date range as the backend sends it: ISO local date-times ("2026-12-20T09:00:00").
 */
class DateInfo(
    @SerializedName("start") private val start: String?,
    @SerializedName("end") private val end: String?
) : Serializable {
    fun start() = DatePoint(start ?: "")
    fun end() = DatePoint(end ?: "")

    /** "20/12/2026 09:00 - 18:00"; a range that ends on another day reads "10/07/2031 18:00 - 13/07/2031 12:00". */
    fun format(context: Context): String {
        val endDate = end().formattedDate().takeIf { it != start().formattedDate() }?.let { "$it " } ?: ""
        return "${start().formattedDate()} ${start().time()} - $endDate${end().time()}"
    }

    /**
     * One point of the range, read from its ISO text.
     */
    class DatePoint(private val value: String) : Serializable {
        fun formattedDate() = value.substringBefore('T').split('-').reversed().joinToString("/")
        fun time() = value.substringAfter('T', "").take(5)
        fun day() = value.substringBefore('T').substringAfterLast('-')
        fun month() = value.substringBefore('T').split('-').getOrElse(1) { "" }
    }
}
