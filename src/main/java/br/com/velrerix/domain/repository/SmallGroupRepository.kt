package br.com.velrerix.domain.repository

import br.com.velrerix.core.model.page.EventPage
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import kotlinx.coroutines.flow.Flow

/**
 * Small groups come page by page as a Flow. The contentOf parameter may be null; otherwise it
 * narrows the groups to one kind of content.
 */
interface SmallGroupRepository {
    fun getSmallGroups(page: Int, pageSize: Int, contentOf: SmallGroupContentOf?): Flow<EventPage<SmallGroup>>
}
