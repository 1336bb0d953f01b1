/*
 * Reads news from the backend: listings paged by offset, either unfiltered or for one category, a
 * single item by id, and the category list.
 */
package br.com.velrerix.data.data_sources.news

import br.com.velrerix.data.network.model.PagedListResponse
import br.com.velrerix.data.network.model.news.NewsCategoryResponse
import br.com.velrerix.models.News

interface NewsRemoteDataSource {
    suspend fun getNews(bundleId: String, offset: Long): PagedListResponse<News>
    suspend fun getNewsByCategory(bundleId: String, offset: Long, category: Long): PagedListResponse<News>
    suspend fun getNewsDetail(newsId: Int): News
    suspend fun getNewsCategories(): PagedListResponse<NewsCategoryResponse>
}
