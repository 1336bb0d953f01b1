/*
 * Forwards every call to NewsService unchanged; the two listings use the same getNews endpoint and
 * differ only in the category they pass, null for the unfiltered one.
 */
package br.com.velrerix.data.data_sources.news

import br.com.velrerix.data.network.service.NewsService

class NewsRemoteDataSourceImpl(private val newsService: NewsService) : NewsRemoteDataSource {
    override suspend fun getNews(bundleId: String, offset: Long) = newsService.getNews(bundleId, offset, null)

    override suspend fun getNewsByCategory(bundleId: String, offset: Long, category: Long) =
        newsService.getNews(bundleId, offset, category)

    override suspend fun getNewsDetail(newsId: Int) = newsService.getNewsDetail(newsId)

    override suspend fun getNewsCategories() = newsService.getNewsCategories()
}
