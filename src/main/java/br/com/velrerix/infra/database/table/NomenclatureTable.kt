/*
 * Rows of the Room table "nomenclature".
 */
package br.com.velrerix.infra.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The key is the primary key, so each key holds one value.
 */
@Entity(tableName = "nomenclature")
data class NomenclatureTable(@PrimaryKey val key: String, val value: String)
