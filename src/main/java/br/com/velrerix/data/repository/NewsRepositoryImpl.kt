/*
 * Fetches news pages, single news items and news categories from the remote data source and
 * reshapes them for callers. Paged responses pass through the paged list mapper into an EventPage
 * of News, and categories pass through the category mapper into CategoryItem values. The suspend
 * methods build their Result inside safeCall. The detail method instead returns a cold Flow that
 * runs on the IO dispatcher. The only state is the injected collaborators, so the calls need no
 * order.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.core.model.page.EventPage
import br.com.velrerix.data.data_sources.news.NewsRemoteDataSource
import br.com.velrerix.data.network.util.safeCall
import br.com.velrerix.data.network.util.safeFlowCall
import br.com.velrerix.domain.repository.NewsRepository
import br.com.velrerix.infra.mapper.base.PagedListMapper
import br.com.velrerix.infra.mapper.news.NewsCategoryMapper
import br.com.velrerix.models.News
import br.com.velrerix.presentation.base.components.CategoryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class NewsRepositoryImpl(
    private val newsRemoteDataSource: NewsRemoteDataSource,
    private val pagedListResponseToPagedListMapper: PagedListMapper<News, News>,
    private val newsCategoryToCategoryTypeMapper: NewsCategoryMapper
) : NewsRepository {
    override suspend fun getNews(bundleId: String, offset: Long): Result<EventPage<News>> {
        return safeCall {
            val response = newsRemoteDataSource.getNews(bundleId = bundleId, offset = offset)
            // The mapper's output is the EventPage<News> that the return type requires, so the
            // page wrapper is converted here and its items stay News.
            return@safeCall Result.Success(pagedListResponseToPagedListMapper.map(response))
        }
    }

    override suspend fun getNewsByCategory(
        bundleId: String,
        offset: Long,
        category: Long
    ): Result<EventPage<News>> {
        return safeCall {
            val response =
                newsRemoteDataSource.getNewsByCategory(
                    bundleId = bundleId,
                    offset = offset,
                    category = category
                )
            // This follows the same path as getNews, with the category id added to the request.
            return@safeCall Result.Success(pagedListResponseToPagedListMapper.map(response))
        }
    }

    /**
     * The flow is cold, so no request is made until it is collected, and each collection fetches
     * again. flowOn moves the fetch and emit onto IO while the collector keeps its own context.
     */
    override fun getNewsDetail(newsId: Int): Flow<News> {
        return flow<News> {
            safeFlowCall {
                emit(newsRemoteDataSource.getNewsDetail(newsId))
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getNewsCategories(): Result<List<CategoryItem>> {
        return safeCall {
            val response = newsRemoteDataSource.getNewsCategories()
            // Only the response's objects field is mapped, so any other fields of the category
            // response are dropped.
            return@safeCall Result.Success(newsCategoryToCategoryTypeMapper.map(response.objects))
        }
    }
}
