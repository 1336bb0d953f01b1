package br.com.velrerix.domain.model.nomeclature

/**
 * The name that the church gives to one of the app's terms, found by its key.
 */
data class Nomenclature(val key: String, val value: String)

data class NomenclatureGroup(val nomenclatures: List<Nomenclature>)
