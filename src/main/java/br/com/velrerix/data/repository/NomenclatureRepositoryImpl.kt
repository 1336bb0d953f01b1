/*
 * Keeps nomenclatures in two places: a remote source read as a page, and a local store made of a
 * DAO plus a last-update timestamp. Remote pages are mapped to Nomenclature entities. Saving turns
 * entities into table rows for the DAO, and reading observes the DAO's LiveData and wraps each
 * emission in a NomenclatureGroup. None of these steps calls another, so a caller must fetch, save
 * and set the date itself.
 */
package br.com.velrerix.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import br.com.velrerix.base.mapper.ListMapper
import br.com.velrerix.common.model.Result
import br.com.velrerix.core.model.page.EventPage
import br.com.velrerix.data.data_sources.nomenclature.NomenclatureLocalDataSource
import br.com.velrerix.data.data_sources.nomenclature.NomenclatureRemoteDataSource
import br.com.velrerix.data.network.model.nomenclature.NomenclatureResponse
import br.com.velrerix.data.network.util.safeCall
import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import br.com.velrerix.domain.repository.NomenclatureRepository
import br.com.velrerix.infra.database.dao.NomenclatureDao
import br.com.velrerix.infra.database.table.NomenclatureTable
import br.com.velrerix.infra.mapper.base.PagedListMapper
import java.util.Date

class NomenclatureRepositoryImpl(
    private val nomenclatureRemoteDataSource: NomenclatureRemoteDataSource,
    private val nomenclatureLocalDataSource: NomenclatureLocalDataSource,
    private val nomenclatureDao: NomenclatureDao,
    private val nomenclatureResponseToEntityPagedListMapper: PagedListMapper<NomenclatureResponse, Nomenclature>,
    private val nomenclatureTableToEntityMapper: ListMapper<NomenclatureTable, Nomenclature>,
    private val nomenclatureEntityToTableMapper: ListMapper<Nomenclature, NomenclatureTable>
) : NomenclatureRepository {
    /**
     * The stored value is read as milliseconds since the epoch; for example, 86400000 gives one
     * day after the epoch.
     */
    override fun getLastUpdateDate(): Date {
        return Date(nomenclatureLocalDataSource.getLastUpdateDate())
    }

    override fun setLastUpdateDate(date: Date) {
        // date.time is in milliseconds, which matches getLastUpdateDate, so a round trip keeps
        // millisecond precision.
        nomenclatureLocalDataSource.setLastUpdateDate(date.time)
    }

    override fun getNomenclatureGroups(): LiveData<NomenclatureGroup> {
        // Transformations.map applies the lambda on the main thread to each value the DAO's
        // LiveData emits, and only while the result is observed. Each emission rebuilds the group
        // from the whole converted list.
        return Transformations.map(nomenclatureDao.getAll()) {
            NomenclatureGroup(nomenclatureTableToEntityMapper.convert(it))
        }
    }

    override suspend fun saveNomenclatures(nomenclatures: List<Nomenclature>) {
        // The converted list becomes an array and is spread into the DAO's vararg insert, so an
        // empty list makes a call with no rows.
        nomenclatureDao.insert(*(nomenclatureEntityToTableMapper.convert(nomenclatures)).toTypedArray())
    }

    override suspend fun getNomenclatures(): Result<EventPage<Nomenclature>> {
        return safeCall {
            val response = nomenclatureRemoteDataSource.getNomenclatures()
            // The mapped page is returned but not stored; persisting it is left to
            // saveNomenclatures.
            return@safeCall Result.Success(nomenclatureResponseToEntityPagedListMapper.map(response))
        }
    }
}
