/*
 * Hands the list to the repository's saveNomenclatures and returns what it returns; the call
 * suspends while the save runs.
 */
package br.com.velrerix.core.usecase.nomenclature

import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.domain.repository.NomenclatureRepository

/**
 * Saves the nomenclatures on the device.
 */
class UpdateNomenclaturesUseCase(private val repository: NomenclatureRepository) {
    suspend fun call(nomenclatures: List<Nomenclature>) = repository.saveNomenclatures(nomenclatures)
}
