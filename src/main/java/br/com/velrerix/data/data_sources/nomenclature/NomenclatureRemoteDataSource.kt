/*
 * Fetches the nomenclature key and value pairs, as one paged listing, from HomeService.
 */
package br.com.velrerix.data.data_sources.nomenclature

import br.com.velrerix.data.network.service.HomeService

class NomenclatureRemoteDataSource(private val homeService: HomeService) {
    suspend fun getNomenclatures() = homeService.getNomenclatures()
}
