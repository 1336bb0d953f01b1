/*
 * Turns a page number into the limit and offset that SmallGroupService takes: page 2 with pageSize
 * 20 asks for 20 groups starting at offset 40.
 */
package br.com.velrerix.data.data_sources.smallgroup

import br.com.velrerix.data.network.service.SmallGroupService
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf

class SmallGroupRemoteDataSourceImpl(private val smallGroupService: SmallGroupService) : SmallGroupRemoteDataSource {
    override suspend fun getSmallGroups(contentOf: SmallGroupContentOf?, page: Int, pageSize: Int) =
        smallGroupService.getSmallGroups(contentOf, pageSize, page * pageSize)
}
