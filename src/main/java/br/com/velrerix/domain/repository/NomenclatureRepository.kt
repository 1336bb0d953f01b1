package br.com.velrerix.domain.repository

import androidx.lifecycle.LiveData
import br.com.velrerix.common.model.Result
import br.com.velrerix.core.model.page.EventPage
import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import java.util.Date

/**
 * Keeps the date of the last nomenclature update, which is read and written synchronously. Stored
 * groups are observed as LiveData. Saving is suspending, and getNomenclatures fetches a page of
 * them as a Result.
 */
interface NomenclatureRepository {
    fun getLastUpdateDate(): Date
    fun setLastUpdateDate(date: Date)
    fun getNomenclatureGroups(): LiveData<NomenclatureGroup>
    suspend fun saveNomenclatures(nomenclatures: List<Nomenclature>)
    suspend fun getNomenclatures(): Result<EventPage<Nomenclature>>
}
