package br.com.velrerix.domain.usecase.news

import br.com.velrerix.domain.repository.NewsRepository

/**
 * The news item's details, loaded from the backend when collected.
 */
class ViewNewsUseCase(private val newsRepository: NewsRepository) {
    operator fun invoke(newsId: Int) = newsRepository.getNewsDetail(newsId)
}
