/*
 * Retrofit API for small groups, paged by limit and offset; SmallGroupRemoteDataSourceImpl derives
 * the offset from a page number, and a null contentOf is left out of the query.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.PagedListResponse
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import retrofit2.http.GET
import retrofit2.http.Query

interface SmallGroupService {
    @GET("small-groups")
    suspend fun getSmallGroups(
        @Query("content_of") contentOf: SmallGroupContentOf?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): PagedListResponse<SmallGroupResponse>
}
