package br.com.velrerix.core.usecase.nomenclature

import br.com.velrerix.domain.repository.NomenclatureRepository
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Whether the nomenclatures are due for an update: never updated, or last updated a day or more ago.
 */
class CheckTimeToUpdateNomenclaturesUseCase(private val repository: NomenclatureRepository) {
    fun call(now: Date = Date()): Boolean =
        now.time - repository.getLastUpdateDate().time >= UPDATE_INTERVAL_MS

    companion object {
        val UPDATE_INTERVAL_MS = TimeUnit.DAYS.toMillis(1)
    }
}
