/*
 * Retrofit API for news: a listing paged by offset only, filtered by bundle id and optionally by
 * category, plus one item by id and the category list.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.PagedListResponse
import br.com.velrerix.data.network.model.news.NewsCategoryResponse
import br.com.velrerix.models.News
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NewsService {
    /** A null category lists every category. */
    @GET("news")
    suspend fun getNews(
        @Query("bundle_id") bundleId: String,
        @Query("offset") offset: Long,
        @Query("category") category: Long?
    ): PagedListResponse<News>

    @GET("news/{id}")
    suspend fun getNewsDetail(@Path("id") newsId: Int): News

    /**
     * Categories come back as a paged listing, although no limit or offset is sent.
     */
    @GET("news/categories")
    suspend fun getNewsCategories(): PagedListResponse<NewsCategoryResponse>
}
