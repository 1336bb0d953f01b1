package br.com.velrerix.infra.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.velrerix.infra.database.table.NomenclatureTable

@Dao
interface NomenclatureDao {
    @Query("SELECT * FROM nomenclature")
    fun getAll(): LiveData<List<NomenclatureTable>>

    /** A nomenclature saved again replaces the stored one with the same key. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg nomenclatures: NomenclatureTable)
}
