/*
 * The Room database, which holds the nomenclature table and gives access to it through its DAO.
 */
package br.com.velrerix.infra.database

import androidx.room.Database
import androidx.room.RoomDatabase
import br.com.velrerix.infra.database.dao.NomenclatureDao
import br.com.velrerix.infra.database.table.NomenclatureTable

/**
 * This is schema version 1, and the schema is not exported. Changing NomenclatureTable means
 * raising the version and giving Room a migration.
 */
@Database(entities = [NomenclatureTable::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun nomenclatureDao(): NomenclatureDao
}
