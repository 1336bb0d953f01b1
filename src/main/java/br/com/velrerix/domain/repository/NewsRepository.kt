/*
 * Reads news content. The lists come one page at a time, starting at an offset, as a Result of
 * EventPage, and can be narrowed to a category id. A single item's detail comes as a Flow, and the
 * categories come as CategoryItem values.
 */
package br.com.velrerix.domain.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.core.model.page.EventPage
import br.com.velrerix.models.News
import br.com.velrerix.presentation.base.components.CategoryItem
import kotlinx.coroutines.flow.Flow

interface NewsRepository {
    suspend fun getNews(bundleId: String, offset: Long): Result<EventPage<News>>
    suspend fun getNewsByCategory(bundleId: String, offset: Long, category: Long): Result<EventPage<News>>
    fun getNewsDetail(newsId: Int): Flow<News>
    suspend fun getNewsCategories(): Result<List<CategoryItem>>
}
