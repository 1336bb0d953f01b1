/*
 * Retrofit API for the home content and the nomenclature list; both are GETs without parameters,
 * and getNomenclatures answers with a paged listing.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.core.model.home.Home
import br.com.velrerix.data.network.model.PagedListResponse
import br.com.velrerix.data.network.model.nomenclature.NomenclatureResponse
import retrofit2.http.GET

interface HomeService {
    @GET("home")
    suspend fun getHome(): Home

    @GET("nomenclatures")
    suspend fun getNomenclatures(): PagedListResponse<NomenclatureResponse>
}
