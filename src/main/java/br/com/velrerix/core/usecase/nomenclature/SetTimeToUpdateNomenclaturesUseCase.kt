package br.com.velrerix.core.usecase.nomenclature

import br.com.velrerix.domain.repository.NomenclatureRepository
import java.util.Date

/**
 * Stores when the nomenclatures were last updated.
 */
class SetTimeToUpdateNomenclaturesUseCase(private val repository: NomenclatureRepository) {
    fun call(date: Date = Date()) = repository.setLastUpdateDate(date)
}
