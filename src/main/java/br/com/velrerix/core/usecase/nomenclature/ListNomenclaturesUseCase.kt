package br.com.velrerix.core.usecase.nomenclature

import br.com.velrerix.domain.repository.NomenclatureRepository

/**
 * The saved nomenclatures, following every later save.
 */
class ListNomenclaturesUseCase(private val repository: NomenclatureRepository) {
    fun call() = repository.getNomenclatureGroups()
}
