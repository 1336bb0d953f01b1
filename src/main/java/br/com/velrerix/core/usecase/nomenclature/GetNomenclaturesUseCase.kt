package br.com.velrerix.core.usecase.nomenclature

import br.com.velrerix.domain.repository.NomenclatureRepository

/**
 * Fetches the nomenclatures from the backend.
 */
class GetNomenclaturesUseCase(private val repository: NomenclatureRepository) {
    suspend fun call() = repository.getNomenclatures()
}
