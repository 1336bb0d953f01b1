package br.com.velrerix.data.data_sources.nomenclature

import android.content.Context

/**
 * Keeps the date of the last nomenclature update as epoch milliseconds; 0 until one is stored.
 */
class NomenclatureLocalDataSource(context: Context) {
    private val preferences = context.getSharedPreferences("nomenclatures", Context.MODE_PRIVATE)

    fun getLastUpdateDate(): Long = preferences.getLong(KEY_LAST_UPDATE, 0)

    fun setLastUpdateDate(date: Long) = preferences.edit().putLong(KEY_LAST_UPDATE, date).apply()

    private companion object {
        const val KEY_LAST_UPDATE = "last_update_date"
    }
}
