/*
 * Reads small groups from the backend one page at a time, optionally filtered by contentOf;
 * Retrofit leaves a null contentOf out of the query.
 */
package br.com.velrerix.data.data_sources.smallgroup

import br.com.velrerix.data.network.model.PagedListResponse
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf

interface SmallGroupRemoteDataSource {
    /** [page] counts from 0; each page holds [pageSize] groups. */
    suspend fun getSmallGroups(contentOf: SmallGroupContentOf?, page: Int, pageSize: Int): PagedListResponse<SmallGroupResponse>
}
