/*
 * Loads one page of small groups from the remote source, optionally filtered by contentOf, maps it
 * into an EventPage of SmallGroup and exposes it as a cold Flow. The dispatcher is injected rather
 * than fixed, so the request runs on whatever dispatcher is supplied. Each collection of the
 * returned flow makes a new request and emits one page.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.core.model.page.EventPage
import br.com.velrerix.data.data_sources.smallgroup.SmallGroupRemoteDataSource
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse
import br.com.velrerix.data.network.util.safeFlowCall
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import br.com.velrerix.domain.repository.SmallGroupRepository
import br.com.velrerix.infra.mapper.base.PagedListMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SmallGroupRepositoryImpl(
    private val smallGroupRemoteDataSource: SmallGroupRemoteDataSource,
    private val smallGroupResponseToEntityPagedListMapper: PagedListMapper<SmallGroupResponse, SmallGroup>,
    private val dispatcher: CoroutineDispatcher
) : SmallGroupRepository {
    override fun getSmallGroups(
        page: Int,
        pageSize: Int,
        contentOf: SmallGroupContentOf?
    ): Flow<EventPage<SmallGroup>> {
        // flowOn affects only the upstream builder, so the request, the mapping and emit run on
        // the injected dispatcher while the collector stays in its own context.
        return flow {
            safeFlowCall {
                // A null contentOf is passed through unchanged, and page and pageSize are
                // forwarded exactly as given.
                val response = smallGroupRemoteDataSource.getSmallGroups(
                    contentOf = contentOf,
                    page = page,
                    pageSize = pageSize,
                )
                // The label only exits the lambda; emit returns Unit, and one mapped page is
                // emitted per collection.
                return@safeFlowCall emit(
                    smallGroupResponseToEntityPagedListMapper.map(response)
                )
            }
        }.flowOn(dispatcher)
    }
}
